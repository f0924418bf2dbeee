/*
 * Fills a wizard page with read-only fields that mirror an operation model (operation kind,
 * project, source, output, selected paths, sync flag), validates that model, and lets the user run
 * the operation after a confirmation listing the selected paths that exist. createControl builds
 * the widgets, then calls updateDisplay, which copies the model into them and ends in
 * validatePage; then it starts a background thread. That thread shares the cancelled flag, the
 * finished latch, the UI synchronizer and the model through the static accessors, while dispose
 * and cancelAndAwait raise the flag. Every user-visible string comes from decodeString, which
 * reads a table that the static initializer builds and caches each result.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.OperationModel;
import com.gartetro.svn.tool.model.OperationType;
import com.gartetro.svn.tool.model.RepoSource;
import com.gartetro.svn.tool.model.SourceInputType;
import com.gartetro.svn.tool.model.TargetOutputType;
import com.gartetro.svn.tool.model.TargetSvnVersion;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.mutable.MutableBoolean;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.progress.IProgressService;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SummaryPage extends WizardPage {
	
	private static final String decodeKey;
	private static final Logger log;
	/**
	 * Holds DELETE_FROM_REPO only until the first updateDisplay, which overwrites it with the
	 * model's operation type; getOperation returns whatever was last displayed.
	 */
	private OperationType operation = OperationType.DELETE_FROM_REPO;
	
	/**
	 * Taken from the handler's getModel in the constructor and read afresh on every updateDisplay,
	 * validatePage and runAction, so changes made to that model show up on the next refresh.
	 */
	private OperationModel settings;
	private Text projectNameText;
	private Text projectLocationText;
	private Text sourcePathText;
	private Text selectedPathsText;
	private Text outputText;
	private Text detailText;
	private Text sourceText;
	private RepoOperationHandler operationHandler;
	private Shell shell;
	private Button actionButton;
	private Label pathsLabel;
	private Label detailLabel;
	private Text modeText;
	private Label statusLabel;
	private Text syncText;
	private IProgressService progressService;
	private UISynchronize uiSync;
	/**
	 * Set to true by dispose and cancelAndAwait and never reset here; helper classes read it
	 * through getCancelled to learn the page is going away.
	 */
	private AtomicBoolean cancelled = new AtomicBoolean(false);
	private Button cancelButton;
	private AtomicInteger counter = new AtomicInteger();
	/**
	 * Has a count of one, so a single countDown releases every waiter in cancelAndAwait; helpers
	 * reach it through getFinished.
	 */
	private CountDownLatch finished = new CountDownLatch(1);
	private NodeHandler nodeHandler;
	private RepoSource repoSource;
	
	/**
	 * The page starts incomplete; only a validatePage pass with no error message marks it
	 * complete. The model must be available from the handler here, because settings is fixed for
	 * the page's lifetime.
	 */
	protected SummaryPage(RepoOperationHandler operationHandler, Shell shell, final UISynchronize uiSync,  IProgressService progressService, NodeHandler nodeHandler, RepoSource repoSource) {
		super(decodeString(-23556, 5878));
		this.uiSync = uiSync;
		this.progressService=progressService;
		this.nodeHandler = nodeHandler;
		this.repoSource = repoSource;
		setImageDescriptor(flatpack.ImageProvider.getImageDescriptor(decodeString(-23598, 27525), decodeString(-23588, -1632)));
		this.operationHandler = operationHandler;
		this.shell = shell;
		settings = this.operationHandler.getModel();
		setTitle(decodeString(-23589, 32368));
		setDescription(decodeString(-23557, -7195));
		setPageComplete(false);
	}

	/**
	 * Returns null when the page is valid, and otherwise a ValidationMessage carrying the same
	 * text shown as the page error; the action button's visibility and the page's completeness are
	 * both set from that outcome.
	 */
	public ValidationMessage validatePage() {
		// Clearing first means a model that has become valid again drops the previous error rather
		// than keeping it.
		setErrorMessage(null);
		if(settings.isInvalid()) {
			// The message depends on how many selected paths exist on disk: more than one picks
			// the first text, and zero or one picks the second.
			if(countExistingFiles()>1) {
				setErrorMessage(decodeString(-23577, 21231));
			} else {
				setErrorMessage(decodeString(-23603, 11846));
			}
		}
		// The action button is shown only while there is an error, so the user gets it exactly
		// when the page cannot be completed.
		if(getErrorMessage() == null) {
			actionButton.setVisible(false);
			setPageComplete(true);
			return null;
		} else {
			actionButton.setVisible(true);
			setPageComplete(false);
			return new ValidationMessage(getErrorMessage());
		}
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);
		// Five columns: each summary row is a right-aligned label in one cell plus a read-only
		// text spanning the other four.
		container.setLayout(new GridLayout(5, false));

		Label label = new Label(container, SWT.NONE);
		label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		label.setText(decodeString(-23610, -13637));

		projectNameText = new Text(container, SWT.BORDER);
		projectNameText.setEditable(false);
		projectNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		
		Label label_6 = new Label(container, SWT.NONE);
		label_6.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		label_6.setText(decodeString(-23592, -15494));
		
		detailText = new Text(container, SWT.BORDER);
		detailText.setEditable(false);
		detailText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		
		Label label_1 = new Label(container, SWT.NONE);
		label_1.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		label_1.setText(decodeString(-23565, -12029));
		
		projectLocationText = new Text(container, SWT.BORDER);
		projectLocationText.setEditable(false);
		projectLocationText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		
		Label label_2 = new Label(container, SWT.NONE);
		label_2.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		label_2.setText(decodeString(-23586, 12200));
		
		sourceText = new Text(container, SWT.BORDER);
		sourceText.setEditable(false);
		sourceText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		
		Label label_4 = new Label(container, SWT.NONE);
		label_4.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		label_4.setText(decodeString(-23562, -354));
		
		sourcePathText = new Text(container, SWT.BORDER);
		sourcePathText.setEditable(false);
		GridData gd_sourcePathText = new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1);
		// Sets a preferred width for the source path field only; the other fields rely on FILL and
		// grab to stretch.
		gd_sourcePathText.widthHint = 472;
		sourcePathText.setLayoutData(gd_sourcePathText);
		
		Label label_5 = new Label(container, SWT.NONE);
		label_5.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		label_5.setText(decodeString(-23579, -29034));
		
		outputText = new Text(container, SWT.BORDER);
		outputText.setEditable(false);
		outputText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		
		pathsLabel = new Label(container, SWT.WRAP);
		pathsLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		pathsLabel.setText(decodeString(-23595, -18120));
		
		selectedPathsText = new Text(container, SWT.BORDER | SWT.WRAP);
		selectedPathsText.setEditable(false);
		selectedPathsText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		
		statusLabel = new Label(container, SWT.NONE);
		statusLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		statusLabel.setText(decodeString(-23604, -26140));
		
		syncText = new Text(container, SWT.BORDER);
		syncText.setEditable(false);
		syncText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 4, 1));
		// These three empty labels fill cells so that the refresh button, spanning two, completes
		// a row of five.
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		new Label(container, SWT.NONE);
		
		Button btnRefresh = new Button(container, SWT.NONE);
		btnRefresh.setLayoutData(new GridData(SWT.RIGHT, SWT.TOP, false, false, 2, 1));
		btnRefresh.addSelectionListener(new RefreshButtonListener(this));
		btnRefresh.setText(decodeString(-23574, 1760));
		
		detailLabel = new Label(container, SWT.NONE);
		detailLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		detailLabel.setText(decodeString(-23605, 19635));
		
		modeText = new Text(container, SWT.BORDER | SWT.WRAP);
		modeText.setEditable(false);
		modeText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		
		// The row reads detailLabel (1), modeText (3) and cancelButton (1), which fills the five
		// columns; the empty label after it plus actionButton's span of four make up the next row.
		cancelButton = new Button(container, SWT.NONE);
		cancelButton.addSelectionListener(new CancelButtonListener(this));
		cancelButton.setText(decodeString(-23591, 16710));
		new Label(container, SWT.NONE);
		// Only SPLIT_REPO gets the first mode text; every other operation type, including
		// DIAGNOSTICS_MODE, shows the second.
		OperationType operType = settings.getOperationType();
		if(operType == OperationType.SPLIT_REPO) {			
			modeText.setText(decodeString(-23614, -24509));
		} else {
			modeText.setText(decodeString(-23600, 14817));
		}
		
		// Cancel stays usable for every other operation type.
		if(operType == OperationType.DIAGNOSTICS_MODE) {
			cancelButton.setEnabled(false);
		}
		
		// The action button must exist before updateDisplay runs, because that ends in
		// validatePage, which sets the button's visibility; calling it earlier would hit a null
		// field.
		actionButton = new Button(container, SWT.NONE);
		actionButton.setImage(flatpack.ImageProvider.getImage(decodeString(-23553, 18885), decodeString(-23571, -21913)));

		actionButton.addSelectionListener(new ActionButtonListener(this));
		actionButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 4, 1));
		// Same split as validatePage: more than one existing selected path gets the first label,
		// and zero or one gets the second.
		if(countExistingFiles()>1) {
			actionButton.setText(decodeString(-23561, 13027));
		} else {
			actionButton.setText(decodeString(-23569, -13080));
		}
		
		// Hidden until validatePage finds an error; the updateDisplay call just below settles the
		// real state.
		actionButton.setVisible(false);
		updateDisplay();
		// Started last, after every widget exists and has been filled, so the task sees a fully
		// built page; it receives the page itself and reaches the shared state through the static
		// accessors.
		Thread t = new Thread(new SummaryBackgroundTask(this), decodeString(-23583, 11862));
		t.start();
	}
	
	/**
	 * Asks for confirmation, then runs RunActionOperation under the progress service's busy
	 * cursor. Failures go to an error dialog built from a MultiStatus, and success or failure
	 * decides whether the display is refreshed or an error message is shown.
	 */
	@SuppressWarnings("nls")
	protected void runAction() {
		log.info(decodeString(-23566, 19168));
		
		StringBuilder fileList = new StringBuilder();
		int fileCount = countExistingFiles();
		// With nothing on disk there is nothing to act on, so the user gets an error, the summary
		// is refreshed (which also revalidates) and no confirmation is asked.
		if(fileCount==0) {
			log.error(decodeString(-23563, 7032));
			MessageDialog.openError(shell, decodeString(-23570, -16576), decodeString(-23597, -11118));
			updateDisplay();
			return;
		}
		String[] selectedPaths = settings.getSelectedPaths();
		String typeText;

		// The wording is chosen from the first selected path only; a path that does not exist
		// reports isDirectory as false and so gets the second text.
		if(new File(selectedPaths[0]).isDirectory()) {
			typeText = decodeString(-23558, -24660);
		} else {
			typeText = decodeString(-23616, 19981);
		}
		String nOfM = fileCount > 1 ? "" : "";
		fileList.append(decodeString(-23578, -16412) + typeText + nOfM + decodeString(-23581, -24001));
		// Only paths that exist are listed, so with selected paths a and b where only b exists,
		// the confirmation shows a single entry for b, each entry prefixed and ending with a
		// newline.
		for(String path: selectedPaths) {
			File f = new File(path);
			if(f.exists()){
				fileList.append(decodeString(-23568, -29165));
				fileList.append(path);
				fileList.append("\n");
			}
		}

		
		// Declining the question skips the operation entirely and only logs.
		if(MessageDialog.openQuestion(null, decodeString(-23613, 6792) + typeText + nOfM, fileList.toString())) {
			// Starts false and is passed into the operation; unless RunActionOperation sets it,
			// the failure message below is shown, including after an exception has already been
			// reported in the catch block.
			final MutableBoolean dialogResult = new MutableBoolean(false);
			try {
				// busyCursorWhile blocks here until the operation returns or throws, so the result
				// check below sees its final outcome.
				progressService.busyCursorWhile(new RunActionOperation(this, typeText, nOfM, dialogResult));
			} catch (Throwable e) {
				log.error(decodeString(-23587, 25444), e);
				MultiStatus status = StatusFactory.createMultiStatus(e, decodeString(-23598, 27525));
		        ErrorDialog.openError(shell, decodeString(-23580, 24541), decodeString(-23573, -3986), status);
			}
			// Success refreshes every field from the model, which also re-runs validatePage.
			if(dialogResult.booleanValue()) {
				updateDisplay();
				log.info(decodeString(-23576, -24699));
			} else {
				MessageDialog.openError(shell, decodeString(-23555, 27605), decodeString(-23584, -3944));
			}
		}else {
			log.info(decodeString(-23606, -31738));
		}
	}

	/**
	 * Counts selected paths that exist on disk at call time, so the count can change between calls
	 * as files appear or vanish; an empty selection gives zero.
	 */
	@SuppressWarnings("nls")
	private int countExistingFiles() {
		int fileCount = 0;
		String[] selectedPaths = settings.getSelectedPaths();
		for(String path: selectedPaths) {
			File f = new File(path);
			if(f.exists())
				fileCount++;
		}
		return fileCount;
	}
	
	@SuppressWarnings("nls")
	private void openDialog() {
		OptionsTable optionsTable = new OptionsTable(operationHandler, shell);
		OptionsDialog optionsDialog = new OptionsDialog(shell, optionsTable);
		if(optionsDialog.open()==Window.OK) {
			operationHandler.applyChanges();
			updateDisplay();
		}
	}
	
	/**
	 * Copies each model value into its widget, mapping enum values to display text. The three
	 * switches throw a RuntimeException for any enum value they do not list, so adding a constant
	 * to OperationType, SourceInputType or TargetOutputType needs a case here.
	 */
	@SuppressWarnings("nls")
	protected void updateDisplay() {
		projectNameText.setText(settings.getProjectName());
		OperationType operType = settings.getOperationType();
		// Recorded here so getOperation reports the type that was last shown.
		operation = operType;
		switch(operType) {
			case DELETE_FROM_REPO:
				detailLabel.setText(decodeString(-23609, -4444));
				detailText.setText(decodeString(-23599, -12159));
				break;
			case EXTRACT_FROM_REPO:
				detailLabel.setText(decodeString(-23609, -4444));
				detailText.setText(decodeString(-23602, -14161));
				break;
			case SPLIT_REPO:
				detailLabel.setText(decodeString(-23559, -6747));
				detailText.setText(decodeString(-23601, -29266));
				break;
			case DIAGNOSTICS_MODE:
				detailLabel.setText(decodeString(-23593, 5112));
				detailText.setText(decodeString(-23612, 11074));
				break;
			default:
				throw new RuntimeException(decodeString(-23582, -4796));
		}
		projectLocationText.setText(settings.getProjectLocation());
		SourceInputType sourceType = settings.getSourceType();
		switch(sourceType) {
			case REPO_FILE_SYSTEM_LOCATION:
				sourceText.setText(decodeString(-23567, 23023));
				break;
			case DUMP_FILE_SYSTEM_LOCATION:
				sourceText.setText(decodeString(-23656, 5042));
				break;
			case SVN_URL:
				sourceText.setText(decodeString(-23611, -2486));
				break;
			case INTERNAL_TEST_REPO:
				sourceText.setText(decodeString(-23575, -12720));
				break;
			default:
				throw new RuntimeException(decodeString(-23594, -12819));
		}
		sourcePathText.setText(settings.getSourcePath());
		TargetOutputType targetType = settings.getOutputType();
		TargetSvnVersion version = settings.getSvnVersion();
        switch (targetType) {
        case DUMP_FILE:
            outputText.setText(decodeString(-23607, 14410));
            break;
        case REPOSITORY:
            // For repository output the text is followed by the chosen SVN version's label, or by
            // a fixed fallback text when no version is set.
            outputText.setText(decodeString(-23596, -12932) + (version == null?decodeString(-23615, 2294):version.getLabel()));
            break;
        case EXCLUDE_FILE:
            outputText.setText(decodeString(-23564, 22540));
            break;
        default:
            throw new RuntimeException(decodeString(-23572, 27514));
        }
        String[] selectedPaths = settings.getSelectedPaths();
        // Only selections of exactly one or two paths update the label and text; any other count
        // leaves whatever was shown before.
        if(selectedPaths.length==1) {
            pathsLabel.setText(decodeString(-23585, 13083));
            selectedPathsText.setText(selectedPaths[0]);
        } else if(selectedPaths.length==2) {
            pathsLabel.setText(decodeString(-23590, -15251));
            selectedPathsText.setText(selectedPaths[0] + "\n" + selectedPaths[1]);
        }
		if(settings.isSyncEnabled()) {
			syncText.setText(decodeString(-23608, -12263));
        } else {
			syncText.setText(decodeString(-23560, -30061));
        }
        // Runs last so the error message, action button and page completeness reflect the values
        // just displayed.
        validatePage();
	}
	
	
	/**
	 * @return the operation
	 */
	public OperationType getOperation() {
		return operation;
	}
	
	@Override
	public void dispose() {
		// Raises the shared flag before the widgets are disposed, so helpers checking getCancelled
		// can stop touching them.
		cancelled.set(true);
		super.dispose();
	}

	/**
	 * Signals cancellation and waits until the finished latch is counted down.
	 */
	public void cancelAndAwait() throws InterruptedException {
		// Blocks until something counts the latch down; if nothing does, this call does not return
		// unless the thread is interrupted, which throws InterruptedException.
		cancelled.set(true);
		finished.await();
	}
	// Accessors used by the page's helper classes

	static AtomicBoolean getCancelled(SummaryPage page) {
		return page.cancelled;
	}

	static UISynchronize getUiSync(SummaryPage page) {
		return page.uiSync;
	}

	static CountDownLatch getFinished(SummaryPage page) {
		return page.finished;
	}

	static OperationModel getSettings(SummaryPage page) {
		return page.settings;
	}

	private static final String[] decodedStrings;
	private static final String[] decodedCache;

	/**
	 * Returns the table string at the index derived from salt, converted once with keys derived
	 * from keyIdx and then cached. The same salt always yields the same cached string, whatever
	 * keyIdx is passed later.
	 */
	private static String decodeString(final int salt, final int keyIdx) {
		// Keeps the low 16 bits after an XOR with a fixed constant; for salt -23556, which is
		// 0xFFFFA3FC as an int, the XOR gives 0x24, so index 36 of the 65-entry table.
		final int i = (salt ^ 0xffffa3d8) & 0xffff;
		if (SummaryPage.decodedCache[i] == null) {
			final char[] chars = SummaryPage.decodedStrings[i].toCharArray();
			final int mask;
			// The low byte of the stored string's first char chooses one of 256 mask values.
			switch (chars[0] & 0xff) {
			case 0:
				mask = 132;
				break;
			case 1:
				mask = 158;
				break;
			case 2:
				mask = 254;
				break;
			case 3:
				mask = 23;
				break;
			case 4:
				mask = 198;
				break;
			case 5:
				mask = 202;
				break;
			case 6:
				mask = 77;
				break;
			case 7:
				mask = 164;
				break;
			case 8:
				mask = 135;
				break;
			case 9:
				mask = 55;
				break;
			case 10:
				mask = 118;
				break;
			case 11:
				mask = 83;
				break;
			case 12:
				mask = 15;
				break;
			case 13:
				mask = 98;
				break;
			case 14:
				mask = 146;
				break;
			case 15:
				mask = 107;
				break;
			case 16:
				mask = 243;
				break;
			case 17:
				mask = 121;
				break;
			case 18:
				mask = 16;
				break;
			case 19:
				mask = 192;
				break;
			case 20:
				mask = 86;
				break;
			case 21:
				mask = 20;
				break;
			case 22:
				mask = 168;
				break;
			case 23:
				mask = 68;
				break;
			case 24:
				mask = 125;
				break;
			case 25:
				mask = 149;
				break;
			case 26:
				mask = 70;
				break;
			case 27:
				mask = 119;
				break;
			case 28:
				mask = 223;
				break;
			case 29:
				mask = 147;
				break;
			case 30:
				mask = 8;
				break;
			case 31:
				mask = 203;
				break;
			case 32:
				mask = 138;
				break;
			case 33:
				mask = 166;
				break;
			case 34:
				mask = 224;
				break;
			case 35:
				mask = 208;
				break;
			case 36:
				mask = 22;
				break;
			case 37:
				mask = 33;
				break;
			case 38:
				mask = 215;
				break;
			case 39:
				mask = 0;
				break;
			case 40:
				mask = 29;
				break;
			case 41:
				mask = 66;
				break;
			case 42:
				mask = 2;
				break;
			case 43:
				mask = 181;
				break;
			case 44:
				mask = 28;
				break;
			case 45:
				mask = 128;
				break;
			case 46:
				mask = 229;
				break;
			case 47:
				mask = 250;
				break;
			case 48:
				mask = 34;
				break;
			case 49:
				mask = 127;
				break;
			case 50:
				mask = 188;
				break;
			case 51:
				mask = 113;
				break;
			case 52:
				mask = 155;
				break;
			case 53:
				mask = 109;
				break;
			case 54:
				mask = 36;
				break;
			case 55:
				mask = 137;
				break;
			case 56:
				mask = 50;
				break;
			case 57:
				mask = 209;
				break;
			case 58:
				mask = 237;
				break;
			case 59:
				mask = 226;
				break;
			case 60:
				mask = 5;
				break;
			case 61:
				mask = 178;
				break;
			case 62:
				mask = 136;
				break;
			case 63:
				mask = 49;
				break;
			case 64:
				mask = 114;
				break;
			case 65:
				mask = 97;
				break;
			case 66:
				mask = 123;
				break;
			case 67:
				mask = 72;
				break;
			case 68:
				mask = 111;
				break;
			case 69:
				mask = 85;
				break;
			case 70:
				mask = 227;
				break;
			case 71:
				mask = 81;
				break;
			case 72:
				mask = 213;
				break;
			case 73:
				mask = 80;
				break;
			case 74:
				mask = 210;
				break;
			case 75:
				mask = 45;
				break;
			case 76:
				mask = 140;
				break;
			case 77:
				mask = 48;
				break;
			case 78:
				mask = 58;
				break;
			case 79:
				mask = 96;
				break;
			case 80:
				mask = 115;
				break;
			case 81:
				mask = 130;
				break;
			case 82:
				mask = 126;
				break;
			case 83:
				mask = 93;
				break;
			case 84:
				mask = 17;
				break;
			case 85:
				mask = 129;
				break;
			case 86:
				mask = 217;
				break;
			case 87:
				mask = 56;
				break;
			case 88:
				mask = 26;
				break;
			case 89:
				mask = 154;
				break;
			case 90:
				mask = 197;
				break;
			case 91:
				mask = 25;
				break;
			case 92:
				mask = 199;
				break;
			case 93:
				mask = 247;
				break;
			case 94:
				mask = 54;
				break;
			case 95:
				mask = 218;
				break;
			case 96:
				mask = 24;
				break;
			case 97:
				mask = 148;
				break;
			case 98:
				mask = 59;
				break;
			case 99:
				mask = 167;
				break;
			case 100:
				mask = 180;
				break;
			case 101:
				mask = 32;
				break;
			case 102:
				mask = 78;
				break;
			case 103:
				mask = 171;
				break;
			case 104:
				mask = 249;
				break;
			case 105:
				mask = 65;
				break;
			case 106:
				mask = 100;
				break;
			case 107:
				mask = 35;
				break;
			case 108:
				mask = 11;
				break;
			case 109:
				mask = 44;
				break;
			case 110:
				mask = 190;
				break;
			case 111:
				mask = 232;
				break;
			case 112:
				mask = 89;
				break;
			case 113:
				mask = 122;
				break;
			case 114:
				mask = 142;
				break;
			case 115:
				mask = 73;
				break;
			case 116:
				mask = 1;
				break;
			case 117:
				mask = 12;
				break;
			case 118:
				mask = 182;
				break;
			case 119:
				mask = 106;
				break;
			case 120:
				mask = 69;
				break;
			case 121:
				mask = 156;
				break;
			case 122:
				mask = 21;
				break;
			case 123:
				mask = 206;
				break;
			case 124:
				mask = 139;
				break;
			case 125:
				mask = 253;
				break;
			case 126:
				mask = 141;
				break;
			case 127:
				mask = 195;
				break;
			case 128:
				mask = 219;
				break;
			case 129:
				mask = 231;
				break;
			case 130:
				mask = 221;
				break;
			case 131:
				mask = 172;
				break;
			case 132:
				mask = 75;
				break;
			case 133:
				mask = 151;
				break;
			case 134:
				mask = 131;
				break;
			case 135:
				mask = 27;
				break;
			case 136:
				mask = 103;
				break;
			case 137:
				mask = 40;
				break;
			case 138:
				mask = 18;
				break;
			case 139:
				mask = 255;
				break;
			case 140:
				mask = 74;
				break;
			case 141:
				mask = 46;
				break;
			case 142:
				mask = 6;
				break;
			case 143:
				mask = 214;
				break;
			case 144:
				mask = 63;
				break;
			case 145:
				mask = 79;
				break;
			case 146:
				mask = 176;
				break;
			case 147:
				mask = 183;
				break;
			case 148:
				mask = 14;
				break;
			case 149:
				mask = 170;
				break;
			case 150:
				mask = 238;
				break;
			case 151:
				mask = 234;
				break;
			case 152:
				mask = 211;
				break;
			case 153:
				mask = 230;
				break;
			case 154:
				mask = 179;
				break;
			case 155:
				mask = 62;
				break;
			case 156:
				mask = 64;
				break;
			case 157:
				mask = 41;
				break;
			case 158:
				mask = 200;
				break;
			case 159:
				mask = 4;
				break;
			case 160:
				mask = 47;
				break;
			case 161:
				mask = 207;
				break;
			case 162:
				mask = 91;
				break;
			case 163:
				mask = 225;
				break;
			case 164:
				mask = 177;
				break;
			case 165:
				mask = 116;
				break;
			case 166:
				mask = 19;
				break;
			case 167:
				mask = 133;
				break;
			case 168:
				mask = 244;
				break;
			case 169:
				mask = 189;
				break;
			case 170:
				mask = 94;
				break;
			case 171:
				mask = 84;
				break;
			case 172:
				mask = 175;
				break;
			case 173:
				mask = 150;
				break;
			case 174:
				mask = 53;
				break;
			case 175:
				mask = 233;
				break;
			case 176:
				mask = 161;
				break;
			case 177:
				mask = 212;
				break;
			case 178:
				mask = 7;
				break;
			case 179:
				mask = 174;
				break;
			case 180:
				mask = 252;
				break;
			case 181:
				mask = 60;
				break;
			case 182:
				mask = 201;
				break;
			case 183:
				mask = 112;
				break;
			case 184:
				mask = 173;
				break;
			case 185:
				mask = 153;
				break;
			case 186:
				mask = 57;
				break;
			case 187:
				mask = 39;
				break;
			case 188:
				mask = 38;
				break;
			case 189:
				mask = 248;
				break;
			case 190:
				mask = 169;
				break;
			case 191:
				mask = 144;
				break;
			case 192:
				mask = 82;
				break;
			case 193:
				mask = 251;
				break;
			case 194:
				mask = 61;
				break;
			case 195:
				mask = 241;
				break;
			case 196:
				mask = 37;
				break;
			case 197:
				mask = 95;
				break;
			case 198:
				mask = 163;
				break;
			case 199:
				mask = 101;
				break;
			case 200:
				mask = 102;
				break;
			case 201:
				mask = 185;
				break;
			case 202:
				mask = 160;
				break;
			case 203:
				mask = 87;
				break;
			case 204:
				mask = 71;
				break;
			case 205:
				mask = 52;
				break;
			case 206:
				mask = 228;
				break;
			case 207:
				mask = 92;
				break;
			case 208:
				mask = 90;
				break;
			case 209:
				mask = 240;
				break;
			case 210:
				mask = 196;
				break;
			case 211:
				mask = 105;
				break;
			case 212:
				mask = 245;
				break;
			case 213:
				mask = 31;
				break;
			case 214:
				mask = 76;
				break;
			case 215:
				mask = 143;
				break;
			case 216:
				mask = 236;
				break;
			case 217:
				mask = 88;
				break;
			case 218:
				mask = 193;
				break;
			case 219:
				mask = 159;
				break;
			case 220:
				mask = 51;
				break;
			case 221:
				mask = 110;
				break;
			case 222:
				mask = 124;
				break;
			case 223:
				mask = 67;
				break;
			case 224:
				mask = 43;
				break;
			case 225:
				mask = 157;
				break;
			case 226:
				mask = 235;
				break;
			case 227:
				mask = 9;
				break;
			case 228:
				mask = 194;
				break;
			case 229:
				mask = 145;
				break;
			case 230:
				mask = 239;
				break;
			case 231:
				mask = 152;
				break;
			case 232:
				mask = 165;
				break;
			case 233:
				mask = 108;
				break;
			case 234:
				mask = 10;
				break;
			case 235:
				mask = 99;
				break;
			case 236:
				mask = 42;
				break;
			case 237:
				mask = 120;
				break;
			case 238:
				mask = 117;
				break;
			case 239:
				mask = 104;
				break;
			case 240:
				mask = 246;
				break;
			case 241:
				mask = 162;
				break;
			case 242:
				mask = 187;
				break;
			case 243:
				mask = 222;
				break;
			case 244:
				mask = 186;
				break;
			case 245:
				mask = 3;
				break;
			case 246:
				mask = 242;
				break;
			case 247:
				mask = 220;
				break;
			case 248:
				mask = 204;
				break;
			case 249:
				mask = 30;
				break;
			case 250:
				mask = 13;
				break;
			case 251:
				mask = 205;
				break;
			case 252:
				mask = 191;
				break;
			case 253:
				mask = 184;
				break;
			case 254:
				mask = 216;
				break;
			default:
				mask = 134;
				break;
			}
			// Two 8-bit keys come from keyIdx: its low byte and its second byte, each minus the
			// mask, with 256 added back when negative. For keyIdx 5878 (0x16F6) and a mask of 100,
			// k1 is 246-100=146 and k2 is 22-100+256=178.
			int k1 = ((keyIdx & 0xff) - mask);
			if (k1 < 0) {
				k1 += 256;
			}
			int k2 = ((((keyIdx & 0xffff) >>> 8) & 0xff) - mask);
			if (k2 < 0) {
				k2 += 256;
			}
			int k1a = k1;
			int k2a = k2;
			// Even positions use the first key and odd positions the second. After each char is
			// changed, its key is rotated right by 3 bits within 8 bits and XORed with the new
			// char's low byte, so every result depends on all earlier chars of the same parity.
			for (int j = 0; j < chars.length; j++) {
				if (j % 2 == 0) {
					chars[j] = (char) (chars[j] ^ k1a);
					// An 8-bit rotate right by three: 146 (10010010) becomes 18 | 64, which is 82
					// (01010010).
					k1a = ((k1a >>> 3) | (k1a << 5)) & 0xff;
					k1a ^= (int) chars[j] & 0xff;
				} else {
					chars[j] = (char) (chars[j] ^ k2a);
					k2a = ((k2a >>> 3) | (k2a << 5)) & 0xff;
					k2a ^= (int) chars[j] & 0xff;
				}
			}
			// Interned and cached, so later calls with the same salt skip the conversion and
			// return the identical String instance.
			SummaryPage.decodedCache[i] = new String(chars).intern();
		}
		return SummaryPage.decodedCache[i];
	}

	static {
		// Builds the 65-entry string table in two passes over encoded text, each pass with its own
		// first chunk length and key.
		final String[] strings = new String[65];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		int chunkLength = 13;
		int pos = -1;
		int key = 25;
		boolean secondPart = false;
		while (true) {
			pos++;
			// Reads one chunk starting at pos; pos was advanced past the length char, which is why
			// it starts at -1 for the first chunk.
			final char[] chars = encoded.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				final int mask;
				switch (j % 7) {
				case 0:
					mask = 93;
					break;
				case 1:
					mask = 126;
					break;
				case 2:
					mask = 37;
					break;
				case 3:
					mask = 5;
					break;
				case 4:
					mask = 57;
					break;
				case 5:
					mask = 73;
					break;
				default:
					mask = 40;
					break;
				}
				// Each char is XORed with the pass key combined with a mask that cycles every
				// seven positions; for instance, with key 25, position 0 uses 25 ^ 93 and position
				// 7 uses it again.
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);
			strings[count++] = new String(chars).intern();
			// After a chunk, pos points at the char giving the next chunk's length, which the
			// following loop turn skips by incrementing pos first.
			if ((pos += chunkLength) < encodedLength) {
				// the length of the next chunk is stored in the char right before it
				chunkLength = encoded.charAt(pos);
				continue;
			}
			// The second pass ends the loop; the first pass instead resets the text, chunk length,
			// position and key for the second.
			if (secondPart) {
				break;
			}
			encoded = "";
			encodedLength = "".length();
			chunkLength = 30;
			pos = -1;
			key = 30;
			secondPart = true;
		}
		decodedStrings = strings;
		// The cache starts empty and is filled on demand by decodeString, whose first call is on
		// the line below, so it must be created before that call.
		decodedCache = new String[65];
		decodeKey = decodeString(-23554, -17970);
		log = Logger.getLogger(SummaryPage.class);
	}
}
