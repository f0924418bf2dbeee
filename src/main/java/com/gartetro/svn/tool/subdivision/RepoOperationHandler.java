/*
 * Coordinates one repository operation at a time around a single held OperationModel, which
 * setModel stores and persists and reset discards. execute checks the model's input type and the
 * enable flag for its operation type, routes loading through ISvnToolService by input type, then
 * initializes and finishes the model and posts a broker event. runOperation runs a ProgressTask in
 * a cancelable ProgressMonitorDialog and turns each failure cause into an error dialog, sometimes
 * followed by a recovery dialog. It then resets unless a rollback was flagged. Static
 * package-level methods reach the private handlers, which hand event work to the UI thread with
 * syncExec, and all log, message, topic and part-id texts come from a lazily decoded static table.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.CompletionEvent;
import com.gartetro.svn.tool.model.DirectOperation;
import com.gartetro.svn.tool.model.ElementException;
import com.gartetro.svn.tool.model.ErrorEvent;
import com.gartetro.svn.tool.model.ISvnToolService;
import com.gartetro.svn.tool.model.ModelException;
import com.gartetro.svn.tool.model.OperationException;
import com.gartetro.svn.tool.model.OperationListener;
import com.gartetro.svn.tool.model.OperationModel;
import com.gartetro.svn.tool.model.OperationType;
import com.gartetro.svn.tool.model.PathUtils;
import com.gartetro.svn.tool.model.ProgressEvent;
import com.gartetro.svn.tool.model.RepoSource;
import com.gartetro.svn.tool.model.ResultEvent;
import com.gartetro.svn.tool.model.SourceException;
import com.gartetro.svn.tool.model.SourceInputType;
import com.gartetro.svn.tool.model.SvnOperationException;
import com.gartetro.svn.tool.model.ToolException;
import com.gartetro.svn.tool.model.dumpfiles.DumpFileException;

import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.e4.core.di.annotations.Creatable;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Shell;
import org.osgi.service.prefs.BackingStoreException;
import org.tigris.subversion.svnclientadapter.SVNClientException;

/**
 * <h1>RepoOperationHandler</h1>
 * <p>
 * Singleton responsible for handling the entire lifecycle of a repository manipulation operation.
 * It acts as the central coordinator between the user interface, the {@link OperationModel}, 
 * the {@link ISvnToolService}, and various UI components.
 * </p>
 */
@Singleton
@Creatable
public class RepoOperationHandler {
	
	/**
	 * Shared by every instance and handed out to package code through getLogger.
	 */
	private static final Logger logger = Logger.getLogger(RepoOperationHandler.class);
	
	/**
	 * Does the loading, exporting and dump loading in execute, and is cleared by reset.
	 */
	@Inject 
	ISvnToolService svnToolService;
	
	@Inject
	IEventBroker eventBroker;
	
	/**
	 * Current operation; null until setModel and again after reset, so execute, markModelDirty and
	 * clearModelDirty throw NullPointerException if called while it is null.
	 */
	OperationModel operation = null;
	
	/**
	 * Supplies the per-operation enable flags, the ticket and the destination used in execute, and
	 * is passed on to every RecoveryOptions.
	 */
	@Inject 
	NodeHandler options;
	
	/**
	 * Resolves part ids against application in markModelDirty and clearModelDirty.
	 */
	@Inject
	EModelService modelService;
	
	@Inject
	MApplication application;
	
	@Inject
	EPartService partService;
	
	/**
	 * Parent for the progress dialog and for every error dialog opened in runOperation.
	 */
	@Inject
	Shell shell;

	/**
	 * Used only to run UI tasks synchronously from the event handlers below.
	 */
	@Inject
	UISynchronize uiSync;
	
	/**
	 * Closed by runOperation after a fatal OperationException.
	 */
	@Inject
	IWorkbench workbench;
	
	@Inject
	MWindow window;
	
	/**
	 * Its source location seeds the recovery dialogs opened by runOperation.
	 */
	@Inject
	RepoSource repoSource;
	
	/**
	 * Cleared at the start of runOperation and otherwise changed only through setRollbackPending;
	 * if true when runOperation ends, reset is skipped so the model and service contents are kept.
	 */
	private boolean rollbackPending;
	
	/**
	 * Static array set to null by the static initializer and otherwise only read and written
	 * through getInstances and setInstances.
	 */
	private static RepoOperationHandler[] instances;
	
	/**
	 * Holds the 58 entries built by the static initializer, still in their encoded form; decrypt
	 * reads them by slot.
	 */
	private static final String[] encodedStrings;
	
	/**
	 * Cache parallel to encodedStrings; a slot stays null until decrypt first decodes it, and from
	 * then on that decoding is returned for the slot.
	 */
	private static final String[] decodedStrings;
	
	// builds the encoded string table from its two packed parts
	static {
		// Entries from both packed parts go into this one array in order, so the second part's
		// entries follow the first part's.
		String[] strings = new String[58];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		// Runs before the table is built, so instances starts out null whenever the class is
		// loaded.
		setInstances(null);
		// The first chunk has a fixed length; each later chunk's length is read from the single
		// character that precedes it in the packed text.
		char chunkLength = '\u001e';
		// Starts at minus one because the loop increments before reading, which also steps over
		// each length character.
		int offset = -1;
		// XOR base for the first part; the second part switches to another base below.
		int xorBase = 43;
		boolean secondPart = false;
		while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int key;
				// The per-character key cycles through seven constants by position within the
				// chunk and is combined with the part's base, so position 7 uses the same key as
				// position 0.
				switch (index % 7) {
				case 0:
					key = 57;
					break;
				case 1:
					key = 14;
					break;
				case 2:
					key = 106;
					break;
				case 3:
					key = 99;
					break;
				case 4:
					key = 73;
					break;
				case 5:
					key = 44;
					break;
				default:
					key = 52;
					break;
				}
				// XOR with the same key twice restores a character, so this step turns the stored
				// text into the form decrypt expects.
				chars[index] = (char) (chars[index] ^ (xorBase ^ key));
				index++;
			} while (index < chars.length);
			// Interning makes equal entries share one String instance.
			strings[count++] = new String(chars).intern();
			// After the chunk, offset points at the next length character; if it is still inside
			// the text, that character gives the next chunk's length.
			if ((offset += chunkLength) < packedLength) {
				chunkLength = packed.charAt(offset);
			}
			else if (!secondPart) {
				packed = "";
				packedLength = packed.length();
				chunkLength = '\u001e';
				offset = -1;
				xorBase = 60;
				secondPart = true;
			}
			else {
				break;
			}
		}
		encodedStrings = strings;
		decodedStrings = new String[58];
	}
	
	/**
	 * Stores the model before saving, so it stays set even when the save throws; unlike
	 * applyChanges, a BackingStoreException goes to the caller.
	 */
	public void setModel(OperationModel operationModel) throws BackingStoreException {		
		this.operation = operationModel;
		ModelStore.save(operation);
	}
	
	/**
	 * Saves the options of the model after the user changed them.
	 */
	public void applyChanges() {
		try {
			// Save failures are logged and swallowed here, so the edited options stay in memory
			// even when they could not be persisted.
			ModelStore.save(operation);
		} catch (BackingStoreException e) {
			logger.error("Could not save the changed options", e);
		}
	}
	
	public void execute(OperationListener listener) throws SourceException, OperationException, DumpFileException, ToolException, ProgressEvent, SvnOperationException, ResultEvent, ErrorEvent, CompletionEvent {
			// Checks run in order: a missing input type fails first with SourceException, then the
			// operation type is checked against its enable flag.
			logger.info(decrypt(1648, 24801));
			SourceInputType inputType = operation.getInputType();
			if (inputType == null) {
				throw new SourceException(decrypt(1663, 31183));
			}

			OperationType type = operation.getOperationType();
			// Each of these three operation types is rejected with an OperationException when
			// options reports it disabled; other types pass these checks.
			if (type == OperationType.DELETE_FROM_REPO && !options.isDeleteEnabled()) {
				throw new OperationException(decrypt(1618, 16121), false, false, false);
			}
			if (type == OperationType.EXTRACT_FROM_REPO && !options.isExtractEnabled()) {
				throw new OperationException(decrypt(1654, -17544), false, false, false);
			}
			if (type == OperationType.SPLIT_REPO && !options.isSplitEnabled()) {
				throw new OperationException(decrypt(1638, 16159), false, false, false);
			}
			
			// Read before the DirectOperation test and passed to the listener-taking service calls
			// below.
			long ticket = options.getTicket();
			
			// A DirectOperation skips loading, initialize, the broker post and finish, after only
			// the checks above and the ticket read.
			if ( operation instanceof DirectOperation) {
				return;
			}

			// reads SVN repo location as based on input type
			switch(inputType) {
			case REPO_FILE_SYSTEM_LOCATION:		
				// A file-system repository location is converted with PathUtils.toPath first; the
				// other cases pass the source as it is.
				svnToolService.load(PathUtils.toPath(operation.getSource()), options.getDestination() , listener, ticket);
				break;
			case SVN_URL:							
				// For an SVN URL, an alternate source is exported rather than loaded.
				if (operation.isAlternateSource()) {
					svnToolService.export(operation.getSource(), options.getDestination(), listener, ticket);
				}
				else {
					svnToolService.load(operation.getSource(), options.getDestination(), listener, ticket);
				}
				
				break;
			case DUMP_FILE_SYSTEM_LOCATION:		
				svnToolService.loadDump(operation.getSource(), options.getDestination(), listener, ticket);
				break;
			// The test-repository and diagnostics cases pass only the source, with no destination,
			// listener or ticket.
			case INTERNAL_TEST_REPO:
				svnToolService.loadTestRepository(operation.getSource());
				break;
			case DIAGNOSTICS_REPORT:
				svnToolService.loadDiagnostics(operation.getSource());
				break;
			default:
				// Any input type without a case ends here; inputType cannot be null at this point
				// because of the check at the top.
				throw new SourceException(decrypt(1636, 5808) + inputType.toString());
			} 
			
			logger.info(decrypt(1607, 20719));
			listener.onMessage(decrypt(1639, 28732));
			// Reached only when the service call returned without throwing, so the model is
			// initialized from the service after loading.
			operation.initialize(svnToolService);
			logger.info(decrypt(1645, 11135));
			// Posts through the broker with topic and data from the table, before finish is
			// called.
			eventBroker.post(decrypt(1612, -5038), decrypt(1611, -8565));
			operation.finish();
	}
	
	public void reset() {
		// Drops the model before clearing the service, then logs and posts a broker event;
		// runOperation calls this in its finally block unless a rollback is pending.
		operation = null;
		svnToolService.clear();
		logger.info(decrypt(1643, 19173));
		eventBroker.post(decrypt(1653, 2890), decrypt(1603, 21367));
	}
	
	/**
	 * Returns null when no model is set or after reset.
	 */
	public OperationModel getModel() {
		return operation;
	}

	public void runOperation() {
		logger.info(decrypt(1602, 20682));
		// Cleared for each run so a flag left from an earlier run cannot keep this run's state
		// alive.
		rollbackPending = false;
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(shell);		
		try {
			// With fork true JFace runs the task outside the UI thread, and with cancelable true
			// the user can cancel; a throwable from the task arrives wrapped in
			// InvocationTargetException, and cancellation may arrive as InterruptedException.
			dialog.run(true, true, new ProgressTask(this));
		} catch (InvocationTargetException e) {
			// Causes are tested in this order and only the first match is handled, so a
			// SourceException whose own cause matches none of the three tested types falls to the
			// final generic branch.
			if (e.getCause() instanceof OperationException) {
				// A fatal OperationException shows an error and then closes the workbench; the
				// finally block still runs reset afterwards unless a rollback is pending.
				if (((OperationException)e.getCause()).isFatal()) {
					logger.fatal(decrypt(1619, -2218), e);
					ErrorDialog.openError(shell, decrypt(1649, 8330), null, new Status(IStatus.ERROR, decrypt(1623, 18688), e.getMessage() + decrypt(1652, 27611)));
					workbench.close();
				}
				else {
					logger.error(decrypt(1659, 25919), e);
					ErrorDialog.openError(shell, decrypt(1621, 2438), null, new Status(IStatus.ERROR, decrypt(1637, 10457), e.getMessage()));
				}
			}
			else if (e.getCause() instanceof ElementException) {
				// An ElementException gets an error dialog and then a recovery dialog, the only
				// recovery case built with its last flag true.
				logger.error(decrypt(1646, 13351), e.getCause());
				MultiStatus resultsStatus = StatusFactory.create(e.getCause(), decrypt(1637, 10457));
				ErrorDialog.openError(shell, decrypt(1628, -22725), decrypt(1647, -31869), resultsStatus);			
				RecoveryOptions recoveryOptions = new RecoveryOptions(shell, uiSync, svnToolService, this, options, repoSource, true, repoSource.getSourceLocation(), true, true, true);
				ErrorRecoveryDialog recoveryDialog = new ErrorRecoveryDialog(null, recoveryOptions);
				recoveryDialog.open();
			}
			else if (e.getCause() instanceof ToolException) {
				// A ToolException only gets an error dialog, with no recovery offered.
				logger.error(decrypt(1651, 23901), e.getCause());
				MultiStatus resultsStatus = StatusFactory.create(e.getCause(), decrypt(1637, 10457));
				ErrorDialog.openError(shell, decrypt(1632, -17671), decrypt(1657, 16099), resultsStatus);				
			}
			else if (e.getCause() instanceof SourceException && e.getCause().getCause() instanceof SVNClientException) {
				// The SVN client's message is searched for a table text; a match gets a plain
				// error dialog, anything else also gets a recovery dialog.
				if (e.getCause().getCause().getMessage().contains(decrypt(1613, -19571))) {
					logger.error(decrypt(1629, -26686), e.getCause());
					MultiStatus resultsStatus = StatusFactory.create(e.getCause(), decrypt(1637, 10457));
					ErrorDialog.openError(shell, decrypt(1605, -24954), decrypt(1642, -24666), resultsStatus);		
				}
				else {
					logger.error(decrypt(1633, 22823), e.getCause());
					MultiStatus resultsStatus = StatusFactory.create(e.getCause(), decrypt(1637, 10457));
					ErrorDialog.openError(shell, decrypt(1641, -3025), decrypt(1617, -10830), resultsStatus);	
					RecoveryOptions recoveryOptions = new RecoveryOptions(shell, uiSync, svnToolService, this, options, repoSource, true, repoSource.getSourceLocation(), true, true, false);
					ErrorRecoveryDialog recoveryDialog = new ErrorRecoveryDialog(null, recoveryOptions);
					recoveryDialog.open();
				}
			}
			else if (e.getCause() instanceof SourceException && e.getCause().getCause() instanceof FileNotFoundException) {
				logger.error(decrypt(1633, 22823), e.getCause());
				// Here the status is built from the inner FileNotFoundException while the dialog
				// message is the SourceException's own message.
				MultiStatus resultsStatus = StatusFactory.create(e.getCause().getCause(), decrypt(1637, 10457));
				ErrorDialog.openError(shell, decrypt(1655, 631), e.getCause().getMessage(), resultsStatus);	
			}
			else if (e.getCause() instanceof SourceException && e.getCause().getCause() instanceof ModelException) {
				logger.error(decrypt(1633, 22823), e.getCause());
				// As in the file-not-found case, the status comes from the inner ModelException.
				MultiStatus resultsStatus = StatusFactory.create(e.getCause().getCause(), decrypt(1637, 10457));
				ErrorDialog.openError(shell, decrypt(1604, 15082), decrypt(1635, 10106), resultsStatus);														
			}
			else {
				// Any other cause gets the generic error dialog followed by a recovery dialog.
				logger.error(decrypt(1615, 24424), e.getCause());
				MultiStatus resultsStatus = StatusFactory.create(e.getCause(), decrypt(1637, 10457));
				ErrorDialog.openError(shell, decrypt(1601, 26765), decrypt(1608, -11163),  resultsStatus);		
				new ErrorRecoveryDialog(null,new RecoveryOptions(shell, uiSync, svnToolService, this, options, repoSource, true, repoSource.getSourceLocation(), true, true, false)).open();
			}
			
		} catch (InterruptedException e) {
			// Cancellation or interruption is reported as an error dialog carrying the exception
			// in its status, with no recovery dialog.
			logger.error(decrypt(1609, 19400), e);
			ErrorDialog.openError(shell, decrypt(1601, 26765), decrypt(1660, -8738), new Status(IStatus.ERROR, decrypt(1637, 10457), e.getMessage(), e));	
		} finally {
			// Runs on success and on every failure path, so the held model and service contents
			// are discarded unless setRollbackPending set the flag during the run.
			if (!rollbackPending) {
				reset();	
			}
		}
	}
	
	/**
	 * Marks the part belonging to the current operation type as dirty.
	 */
	public void markModelDirty() {
		// Each handled operation type maps to its own part id, looked up across the whole
		// application with EModelService.find; any other type throws RuntimeException naming it.
		OperationType operationType = getModel().getOperationType();
		switch(operationType) {
		case SPLIT_REPO:
			markDirty(modelService.find(decrypt(1662, 22145), application));
			break;
		case EXTRACT_FROM_REPO:
			markDirty(modelService.find(decrypt(1614, -21896), application));
			break;
		case DELETE_FROM_REPO:
			markDirty(modelService.find(decrypt(1634, -32368), application));
			break;
		case DIAGNOSTICS_MODE:
			markDirty(modelService.find(decrypt(1606, -27782), application));
			break;
		default:
			throw new RuntimeException(decrypt(1620, 27949) + operationType);
		}
	}
	
	/**
	 * Clears the dirty flag of the part belonging to the current operation type.
	 */
	public void clearModelDirty() {
		// Mirrors markModelDirty case by case, with the same RuntimeException for unhandled types,
		// but reads its part ids from separate table slots.
		OperationType operationType = getModel().getOperationType();
		switch(operationType) {
		case SPLIT_REPO:
			clearDirty(modelService.find(decrypt(1622, -17167), application));
			break;
		case EXTRACT_FROM_REPO:
			clearDirty(modelService.find(decrypt(1600, 31354), application));
			break;
		case DELETE_FROM_REPO:
			clearDirty(modelService.find(decrypt(1656, -22864), application));
			break;
		case DIAGNOSTICS_MODE:
			clearDirty(modelService.find(decrypt(1661, -25232), application));
			break;
		default:
			throw new RuntimeException(decrypt(1610, 22378) + operationType);
		}
	}
	
	private void markDirty(MUIElement element) {
		// The instanceof test also skips a null element, so a part id that find cannot resolve
		// leaves everything unchanged.
		if (element instanceof MDirtyable) {
			MDirtyable dirtyable = (MDirtyable) element;
			dirtyable.setDirty(true);
		}
	}
	
	private void clearDirty(MUIElement element) {
		// Same null and type screening as markDirty.
		if (element instanceof MDirtyable) {
			MDirtyable dirtyable = (MDirtyable) element;
			dirtyable.setDirty(false);
		}
	}

	private void syncViews() {
		logger.info(decrypt(1640, 5746));
		// syncExec runs the task on the UI thread and blocks the caller until it finishes, so a
		// caller on another thread waits for the refresh.
		uiSync.syncExec(new RefreshViewsTask(this));
	}
	
	private void onProgressUpdate(ProgressEvent event) {
		logger.info(decrypt(1616, 9962));
		// Like syncViews, each event handler logs, wraps its event in a task object and runs it
		// synchronously on the UI thread.
		uiSync.syncExec(new ProgressUpdateTask(this, event));
	}
	
	private void onResultReady(ResultEvent event) {
		logger.info(decrypt(1650, -16475));
		uiSync.syncExec(new ResultUpdateTask(this, event));
	}
	
	private void onErrorReported(ErrorEvent event) {
		logger.info(decrypt(1658, -25507));
		uiSync.syncExec(new ErrorReportTask(this, event));
	}
	
	private void onCompletionNotified(CompletionEvent completion) {
		logger.info(decrypt(1644, 5185));
		uiSync.syncExec(new CompletionTask(this, completion));
	}
	
	/**
	 * These package-level static methods give other classes in the package their only access to
	 * the private handlers and the rollback flag; each just forwards to the given handler.
	 */
	static Logger getLogger() {
		return logger;
	}
	
	static void triggerSyncViews(RepoOperationHandler handler) {
		handler.syncViews();
	}
	
	static void triggerProgressUpdate(RepoOperationHandler handler, ProgressEvent event) {
		handler.onProgressUpdate(event);
	}
	
	static void triggerResultReady(RepoOperationHandler handler, ResultEvent event) {
		handler.onResultReady(event);
	}
	
	static void triggerErrorReported(RepoOperationHandler handler, ErrorEvent event) {
		handler.onErrorReported(event);
	}
	
	static void setRollbackPending(RepoOperationHandler handler, boolean pending) {
		// Setting true before runOperation reaches its finally block keeps the model and service
		// contents after the run.
		handler.rollbackPending = pending;
	}
	
	static void triggerCompletionNotified(RepoOperationHandler handler, CompletionEvent completion) {
		handler.onCompletionNotified(completion);
	}
	
	public static void setInstances(RepoOperationHandler[] handlers) {
		// Stores the given array reference itself, and getInstances returns that same reference.
		instances = handlers;
	}
	
	public static RepoOperationHandler[] getInstances() {
		return instances;
	}
	
	/**
	 * Decodes an entry of the string table and caches the result.
	 */
	private static String decrypt(int id, int seed) {
		// The id is XORed with a fixed mask and cut to 16 bits to get the slot; for example id
		// 1637 gives slot 1, which runOperation uses for every status plugin id.
		int index = (id ^ 0x664) & 0xffff;
		// The seed is only used on the first call for a slot; later calls return the cached text
		// whatever seed they pass.
		if (decodedStrings[index] == null) {
			char[] chars = encodedStrings[index].toCharArray();
			int key;
			// The low byte of the entry's first character picks one of 256 key values; that first
			// character is then decoded too, after it has been used for this choice.
			switch (chars[0] & 0xff) {
			case 0: key = 29; break;
			case 1: key = 178; break;
			case 2: key = 32; break;
			case 3: key = 236; break;
			case 4: key = 228; break;
			case 5: key = 110; break;
			case 6: key = 226; break;
			case 7: key = 22; break;
			case 8: key = 19; break;
			case 9: key = 159; break;
			case 10: key = 44; break;
			case 11: key = 89; break;
			case 12: key = 18; break;
			case 13: key = 33; break;
			case 14: key = 128; break;
			case 15: key = 119; break;
			case 16: key = 216; break;
			case 17: key = 204; break;
			case 18: key = 51; break;
			case 19: key = 221; break;
			case 20: key = 76; break;
			case 21: key = 125; break;
			case 22: key = 126; break;
			case 23: key = 104; break;
			case 24: key = 99; break;
			case 25: key = 194; break;
			case 26: key = 109; break;
			case 27: key = 148; break;
			case 28: key = 191; break;
			case 29: key = 173; break;
			case 30: key = 5; break;
			case 31: key = 130; break;
			case 32: key = 161; break;
			case 33: key = 235; break;
			case 34: key = 8; break;
			case 35: key = 96; break;
			case 36: key = 116; break;
			case 37: key = 145; break;
			case 38: key = 224; break;
			case 39: key = 134; break;
			case 40: key = 88; break;
			case 41: key = 202; break;
			case 42: key = 132; break;
			case 43: key = 82; break;
			case 44: key = 1; break;
			case 45: key = 233; break;
			case 46: key = 205; break;
			case 47: key = 105; break;
			case 48: key = 23; break;
			case 49: key = 138; break;
			case 50: key = 34; break;
			case 51: key = 39; break;
			case 52: key = 192; break;
			case 53: key = 97; break;
			case 54: key = 182; break;
			case 55: key = 142; break;
			case 56: key = 117; break;
			case 57: key = 7; break;
			case 58: key = 158; break;
			case 59: key = 175; break;
			case 60: key = 167; break;
			case 61: key = 120; break;
			case 62: key = 17; break;
			case 63: key = 31; break;
			case 64: key = 48; break;
			case 65: key = 115; break;
			case 66: key = 242; break;
			case 67: key = 207; break;
			case 68: key = 68; break;
			case 69: key = 121; break;
			case 70: key = 54; break;
			case 71: key = 41; break;
			case 72: key = 193; break;
			case 73: key = 10; break;
			case 74: key = 90; break;
			case 75: key = 85; break;
			case 76: key = 164; break;
			case 77: key = 170; break;
			case 78: key = 251; break;
			case 79: key = 209; break;
			case 80: key = 91; break;
			case 81: key = 14; break;
			case 82: key = 136; break;
			case 83: key = 144; break;
			case 84: key = 27; break;
			case 85: key = 25; break;
			case 86: key = 52; break;
			case 87: key = 180; break;
			case 88: key = 203; break;
			case 89: key = 40; break;
			case 90: key = 3; break;
			case 91: key = 77; break;
			case 92: key = 93; break;
			case 93: key = 199; break;
			case 94: key = 30; break;
			case 95: key = 217; break;
			case 96: key = 190; break;
			case 97: key = 183; break;
			case 98: key = 12; break;
			case 99: key = 223; break;
			case 100: key = 13; break;
			case 101: key = 45; break;
			case 102: key = 70; break;
			case 103: key = 213; break;
			case 104: key = 123; break;
			case 105: key = 165; break;
			case 106: key = 232; break;
			case 107: key = 131; break;
			case 108: key = 181; break;
			case 109: key = 244; break;
			case 110: key = 20; break;
			case 111: key = 47; break;
			case 112: key = 147; break;
			case 113: key = 72; break;
			case 114: key = 133; break;
			case 115: key = 146; break;
			case 116: key = 49; break;
			case 117: key = 92; break;
			case 118: key = 250; break;
			case 119: key = 218; break;
			case 120: key = 15; break;
			case 121: key = 139; break;
			case 122: key = 255; break;
			case 123: key = 103; break;
			case 124: key = 124; break;
			case 125: key = 67; break;
			case 126: key = 65; break;
			case 127: key = 60; break;
			case 128: key = 238; break;
			case 129: key = 55; break;
			case 130: key = 135; break;
			case 131: key = 100; break;
			case 132: key = 247; break;
			case 133: key = 94; break;
			case 134: key = 196; break;
			case 135: key = 189; break;
			case 136: key = 171; break;
			case 137: key = 24; break;
			case 138: key = 36; break;
			case 139: key = 210; break;
			case 140: key = 101; break;
			case 141: key = 154; break;
			case 142: key = 230; break;
			case 143: key = 106; break;
			case 144: key = 4; break;
			case 145: key = 46; break;
			case 146: key = 137; break;
			case 147: key = 87; break;
			case 148: key = 239; break;
			case 149: key = 249; break;
			case 150: key = 240; break;
			case 151: key = 169; break;
			case 152: key = 237; break;
			case 153: key = 66; break;
			case 154: key = 102; break;
			case 155: key = 38; break;
			case 156: key = 58; break;
			case 157: key = 59; break;
			case 158: key = 212; break;
			case 159: key = 195; break;
			case 160: key = 150; break;
			case 161: key = 211; break;
			case 162: key = 143; break;
			case 163: key = 208; break;
			case 164: key = 246; break;
			case 165: key = 9; break;
			case 166: key = 200; break;
			case 167: key = 184; break;
			case 168: key = 98; break;
			case 169: key = 84; break;
			case 170: key = 69; break;
			case 171: key = 225; break;
			case 172: key = 83; break;
			case 173: key = 168; break;
			case 174: key = 2; break;
			case 175: key = 253; break;
			case 176: key = 11; break;
			case 177: key = 166; break;
			case 178: key = 35; break;
			case 179: key = 215; break;
			case 180: key = 188; break;
			case 181: key = 153; break;
			case 182: key = 155; break;
			case 183: key = 118; break;
			case 184: key = 185; break;
			case 185: key = 50; break;
			case 186: key = 61; break;
			case 187: key = 56; break;
			case 188: key = 149; break;
			case 189: key = 79; break;
			case 190: key = 71; break;
			case 191: key = 172; break;
			case 192: key = 206; break;
			case 193: key = 64; break;
			case 194: key = 75; break;
			case 195: key = 174; break;
			case 196: key = 113; break;
			case 197: key = 43; break;
			case 198: key = 74; break;
			case 199: key = 63; break;
			case 200: key = 37; break;
			case 201: key = 198; break;
			case 202: key = 187; break;
			case 203: key = 0; break;
			case 204: key = 86; break;
			case 205: key = 6; break;
			case 206: key = 231; break;
			case 207: key = 220; break;
			case 208: key = 62; break;
			case 209: key = 114; break;
			case 210: key = 197; break;
			case 211: key = 53; break;
			case 212: key = 16; break;
			case 213: key = 201; break;
			case 214: key = 163; break;
			case 215: key = 78; break;
			case 216: key = 245; break;
			case 217: key = 73; break;
			case 218: key = 95; break;
			case 219: key = 176; break;
			case 220: key = 248; break;
			case 221: key = 219; break;
			case 222: key = 111; break;
			case 223: key = 42; break;
			case 224: key = 186; break;
			case 225: key = 129; break;
			case 226: key = 214; break;
			case 227: key = 162; break;
			case 228: key = 107; break;
			case 229: key = 160; break;
			case 230: key = 243; break;
			case 231: key = 254; break;
			case 232: key = 152; break;
			case 233: key = 108; break;
			case 234: key = 26; break;
			case 235: key = 229; break;
			case 236: key = 81; break;
			case 237: key = 234; break;
			case 238: key = 127; break;
			case 239: key = 222; break;
			case 240: key = 156; break;
			case 241: key = 140; break;
			case 242: key = 177; break;
			case 243: key = 112; break;
			case 244: key = 157; break;
			case 245: key = 151; break;
			case 246: key = 179; break;
			case 247: key = 141; break;
			case 248: key = 227; break;
			case 249: key = 28; break;
			case 250: key = 57; break;
			case 251: key = 252; break;
			case 252: key = 21; break;
			case 253: key = 241; break;
			case 254: key = 80; break;
			default: key = 122; break;
			}
			// Two running keys are derived, each wrapped into 0 to 255: the seed's low byte minus
			// the table key for even positions, and its next byte minus the table key for odd
			// positions. For seed -17544, masking to 16 bits gives 47992, so the low byte is 120
			// and the next byte 187.
			int evenKey = (seed & 0xff) - key;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((seed & 0xffff) >>> 8) - key;
			if (oddKey < 0) {
				oddKey += 256;
			}
			for (int position = 0; position < chars.length; position++) {
				if (position % 2 == 0) {
					chars[position] = (char) (chars[position] ^ evenKey);
					// After decoding, the key is rotated right by three bits within a byte and
					// XORed with the decoded character, so each position's key depends on every
					// earlier decoded character of the same parity.
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
				}
				else {
					chars[position] = (char) (chars[position] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
				}
			}
			// Stored so that later calls for this slot skip decoding.
			decodedStrings[index] = new String(chars).intern();
		}
		return decodedStrings[index];
	}
}
