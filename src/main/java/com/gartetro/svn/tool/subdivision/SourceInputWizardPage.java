/*
 * Lets the user pick one of three sources for an SVN tool wizard: a local repository directory, a
 * local dump file or a remote URL. It then checks that choice when the wizard finishes.
 * createControl lays out three radio groups, and the listener objects it creates receive the page
 * and call its static accessors to disable all fields and enable one group. Enabling a group also
 * sets inputType, which then decides what performFinish reads, how validateSourcePath checks it,
 * what getSourcePath returns and which page getNextPage picks. Every user-visible text and log
 * message comes from decodeString, which fills a per-index cache on first use.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.ISvnToolService;
import com.gartetro.svn.tool.model.OperationType;
import com.gartetro.svn.tool.model.PathUtils;
import com.gartetro.svn.tool.model.RepoSource;
import com.gartetro.svn.tool.model.SourceInputType;
import com.gartetro.svn.tool.model.ValuePair;

import flatpack.ResourceCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * As a FinishablePage it reports failure by returning a ValidationError from performFinish, and as
 * a SourceInputTypeProvider it exposes the selected source kind to other code.
 */
public class SourceInputWizardPage extends WizardPage implements FinishablePage, SourceInputTypeProvider {

	private static final Logger LOG;
	/**
	 * Starts as the repository choice to match repoRadio, which createControl selects at startup;
	 * only the three enable*Fields methods change it afterwards.
	 */
	private SourceInputType inputType = SourceInputType.REPO_FILE_SYSTEM_LOCATION;
	/**
	 * Parent shell for the progress, error, question and recovery dialogs.
	 */
	private Shell shell;
	/**
	 * validateSourcePath opens its question dialog through this with syncExec, so that method does
	 * not need to run on the UI thread.
	 */
	private UISynchronize uiSync;
	private ISvnToolService svnService;
	private Text repoPathText;
	private Text urlText;
	private Button repoBrowseButton;
	private Label urlHintLabel;
	private Label repoHintLabel;
	private Label urlFieldLabel;
	private Label urlLabel;
	private Label repoLabel;
	private Button dumpRadio;
	private Label dumpLabel;
	private Text dumpPathText;
	private Button dumpBrowseButton;
	private Label dumpHintLabel;
	private Label repoLinkLabel;
	private Label dumpLinkLabel;
	/**
	 * Held only to be passed, with nodeHandler and repoSource, into the RecoveryOptions built when
	 * the source check throws.
	 */
	private RepoOperationHandler operationHandler;
	private NodeHandler nodeHandler;
	private RepoSource repoSource;
	private Button repoRadio;
	private Button urlRadio;
	/**
	 * Read each time the page is shown: the operation type picks the split hint text and whether
	 * the URL choice can be selected.
	 */
	private OperationModeProvider modeProvider;
	private Label splitRepoHint;
	/**
	 * Set after the first time the page is shown, so coming back to this page does not move focus
	 * again.
	 */
	private boolean focusApplied;
	private Label urlNoticeLabel;
	private Label urlLinkLabel;
	/**
	 * Filled once by the static block with 62 entries, which decodeString indexes.
	 */
	private static final String[] ENCODED_STRINGS;
	/**
	 * Parallel cache of the same size, where each slot is null until decodeString first produces
	 * its text.
	 */
	private static final String[] DECODED_STRINGS;

	// Builds the table of encoded strings that decodeString reads from
	static {
		// Each chunk's length is stored as the character just before it. The loop cuts one chunk
		// at a time, changes every character and stores the result at the next free slot.
		String[] strings = new String[62];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		// A char used as a number: the length of the first chunk.
		char chunkLength = '$';
		int position = -1;
		int key = 74;
		boolean lastPart = false;
		while (true) {
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				// The mask repeats every seven characters and is combined with the pass key, so
				// equal input characters at different positions change differently.
				switch (index % 7) {
				case 0: mask = 50; break;
				case 1: mask = 82; break;
				case 2: mask = 105; break;
				case 3: mask = 121; break;
				case 4: mask = 76; break;
				case 5: mask = 95; break;
				default: mask = 90; break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();
			// Skips past the chunk just read; if data is left, the character there gives the next
			// chunk's length.
			if ((position += chunkLength) < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			// A second pass with its own data, key and first length follows the first; lastPart
			// makes the loop stop after that pass.
			if (lastPart) {
				break;
			}
			data = "";
			dataLength = data.length();
			chunkLength = 'M';
			position = -1;
			key = 81;
			lastPart = true;
		}
		ENCODED_STRINGS = strings;
		DECODED_STRINGS = new String[62];
		// The logger is created in the same block, after the string tables.
		LOG = Logger.getLogger(SourceInputWizardPage.class);
	}

	/**
	 * Only stores the collaborators and sets the page name, title and description; no widgets
	 * exist until createControl runs.
	 */
	protected SourceInputWizardPage(
			Shell shell,
			UISynchronize uiSync,
			ISvnToolService svnService,
			RepoOperationHandler operationHandler,
			NodeHandler nodeHandler,
			RepoSource repoSource,
			OperationModeProvider modeProvider  ) {
		super(decodeString(-27801, -9401));
		this.shell = shell;
		this.uiSync = uiSync;
		this.svnService = svnService;
		this.operationHandler = operationHandler;
		this.nodeHandler = nodeHandler;
		this.repoSource = repoSource;
		this.modeProvider = modeProvider;
		setTitle(decodeString(-27804, -16269));
		setDescription(decodeString(-27780, 19045));
	}
	
	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent,SWT.NONE);
		setControl(composite);
		// Three columns with unequal widths. Every row fills exactly three cells, so the bare new
		// Label(...) calls below are spacers, and removing one shifts every later widget into the
		// wrong column.
		composite.setLayout(new GridLayout(3, false));
		IWizardContainer container = getContainer();
		// Only containers that accept page registration learn about this page; with any other
		// container the step is skipped.
		if (container instanceof PageRegisteringContainer) {
			PageRegisteringContainer ctr = (PageRegisteringContainer) container;
			ctr.registerSourcePage(this);
		}
		repoRadio = new Button(composite, SWT.RADIO);
		// The repository choice is selected by default, which matches inputType's initial value.
		// The dump and URL fields below are created disabled for the same reason.
		repoRadio.setSelection(true);
		repoRadio.setFont(ResourceCache.getFont(decodeString(-27814, 7156), 9, SWT.BOLD));
		repoRadio.addSelectionListener(new RepoRadioSelectionListener(this));
		repoRadio.setText(decodeString(-27788, -22449));

		repoLinkLabel = new Label(composite, SWT.NONE);
		repoLinkLabel.addMouseListener(new RepoInfoLinkListener(this));
		repoLinkLabel.setText(decodeString(-27828, 24588));
		
		
		// Fills the third cell of the radio row.
		new Label(composite, SWT.NONE);

		repoLabel = new Label(composite, SWT.NONE);
		repoLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		repoLabel.setText(decodeString(-27836, -17117));

		repoPathText = new Text(composite, SWT.BORDER);
		repoPathText.addModifyListener(new RepoPathModifyListener(this));
		repoPathText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		repoBrowseButton = new Button(composite, SWT.NONE);
		repoBrowseButton.addSelectionListener(new RepoBrowseListener(this));
		repoBrowseButton.setText(decodeString(-27816, 20850));

		new Label(composite, SWT.NONE);

		repoHintLabel = new Label(composite, SWT.NONE);
		// Spans two columns so the hint sits under both the path text and the browse button.
		repoHintLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		repoHintLabel.setText(decodeString(-27838, -5327));

		// Three empty cells make one blank row between the repository and dump groups.
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);

		dumpRadio = new Button(composite, SWT.RADIO);
		dumpRadio.setFont(ResourceCache.getFont(decodeString(-27778, 9927), 9, SWT.BOLD));
		dumpRadio.addSelectionListener(new DumpRadioSelectionListener(this));
		dumpRadio.setText(decodeString(-27812, 16409));

		dumpLinkLabel = new Label(composite, SWT.NONE);
		dumpLinkLabel.addMouseListener(new DumpInfoLinkListener(this));
		dumpLinkLabel.setText(decodeString(-27789, -5125));
		
		
		new Label(composite, SWT.NONE);

		dumpLabel = new Label(composite, SWT.NONE);
		dumpLabel.setEnabled(false);
		dumpLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		dumpLabel.setText(decodeString(-27820, 14906));

		dumpPathText = new Text(composite, SWT.BORDER);
		dumpPathText.setEnabled(false);
		dumpPathText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		dumpPathText.addModifyListener(new DumpPathModifyListener(this));

		dumpBrowseButton = new Button(composite, SWT.NONE);
		dumpBrowseButton.addSelectionListener(new DumpBrowseListener(this));
		dumpBrowseButton.setEnabled(false);
		dumpBrowseButton.setText(decodeString(-27817, -7268));

		new Label(composite, SWT.NONE);

		dumpHintLabel = new Label(composite, SWT.NONE);
		dumpHintLabel.setEnabled(false);
		dumpHintLabel.setText(decodeString(-27792, 28351));

		// Four spacers: one finishes the dump hint row, and three make a blank row before the URL
		// group.
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);

		urlRadio = new Button(composite, SWT.RADIO);
		urlRadio.setFont(ResourceCache.getFont(decodeString(-27778, 9927), 9, SWT.BOLD));
		urlRadio.setText(decodeString(-27783, 4074));
		
		urlRadio.addSelectionListener(new UrlRadioSelectionListener(this));
		
		urlLinkLabel = new Label(composite, SWT.NONE);
		urlLinkLabel.addMouseListener(new UrlInfoLinkListener(this));
		urlLinkLabel.setText(decodeString(-27834, 24077));
		
		
		new Label(composite, SWT.NONE);

		urlLabel = new Label(composite, SWT.NONE);
		urlLabel.setEnabled(false);
		urlLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
		urlLabel.setText(decodeString(-27821, 9340));

		urlText = new Text(composite, SWT.BORDER);
		urlText.setEnabled(false);
		urlText.addModifyListener(new UrlModifyListener(this));
		// Spans two columns because the URL row has no browse button, so the text takes that cell.
		urlText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

		new Label(composite, SWT.NONE);

		urlHintLabel = new Label(composite, SWT.NONE);
		urlHintLabel.setEnabled(false);
		urlHintLabel.setText(decodeString(-27807, 14785));

		new Label(composite, SWT.NONE);
		new Label(composite, SWT.NONE);
		
		// URL-specific notice (hidden by default)
		urlNoticeLabel = new Label(composite, SWT.WRAP);
		// A fixed height hint reserves room for the wrapped notice. The grid keeps a hidden
		// control's cell, so the notice's space stays reserved when it is hidden.
		GridData noticeData = new GridData(SWT.LEFT, SWT.FILL, false, false, 2, 1);
		noticeData.heightHint = 39;
		urlNoticeLabel.setLayoutData(noticeData);
		urlNoticeLabel.setFont(ResourceCache.getFont(decodeString(-27778, 9927), 9, SWT.NORMAL));
		urlNoticeLabel.setForeground(ResourceCache.getColor(SWT.COLOR_RED));
		urlNoticeLabel.setText(decodeString(-27833, -18607));
		// enableUrlFields shows it and disableInputs hides it again.
		urlNoticeLabel.setVisible(false); // Hidden by default when repo is default option
		
		splitRepoHint = new Label(composite, SWT.WRAP | SWT.BORDER);
		// Spans all three columns and takes extra space both ways; the 600 width hint gives the
		// wrapping label a preferred width to wrap against.
		GridData hintData = new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1);
		hintData.widthHint = 600;
		splitRepoHint.setLayoutData(hintData);
		// Set here so the label is filled when first built, and set again by setVisible so it
		// follows the current mode.
		updateSplitRepoHint();
	}
	
	
	@Override
	public void setVisible(boolean visible) {
		// The superclass call comes first so the page's visibility changes before the early return
		// when hiding.
		super.setVisible(visible);
		if (!visible) {
			return;
		}
		// Update split repo hint when page becomes visible
		updateSplitRepoHint();
		// Repository path gets focus only on the first showing, even if the user has since picked
		// another source.
		if (!focusApplied) {
			repoPathText.setFocus();
			focusApplied = true;
		}
		// In diagnostics mode the URL radio and its link are disabled; in every other mode both
		// are enabled again, so the state follows the mode each time the page is shown.
		if (this.modeProvider.getOperationType() == OperationType.DIAGNOSTICS_MODE) {
			urlRadio.setEnabled(false);
			urlLinkLabel.setEnabled(false);
		} else {
			urlRadio.setEnabled(true);
			urlLinkLabel.setEnabled(true);
		}
		
	}
	
	/**
	 * Picks one of two hint texts: one for the split-repository operation and one for every other
	 * operation type.
	 */
	private void updateSplitRepoHint() {
		if (this.modeProvider.getOperationType() == OperationType.SPLIT_REPO) {
			splitRepoHint.setText(decodeString(-27819, -28521));
		} else {
			splitRepoHint.setText(decodeString(-27840, -6005));
		}
	}
	
	/**
	 * Unselects all three radios, so a listener can then select exactly one.
	 */
	private void clearRadioSelections() {
		urlRadio.setSelection(false);
		repoRadio.setSelection(false);
		dumpRadio.setSelection(false);
	}
	
	/**
	 * Clears any error message, disables every field of all three groups and hides the URL notice.
	 * A listener then enables only the chosen group, so two groups are never active at once.
	 */
	private void disableInputs() {
		setErrorMessage(null);
		repoPathText.setEnabled(false);
		repoBrowseButton.setEnabled(false);
		disableControl(urlText);
		disableControl(urlHintLabel);
		repoHintLabel.setEnabled(false);
		// These go through disableControl because it tolerates a null control, whereas the direct
		// setEnabled calls would throw on null.
		disableControl(urlFieldLabel);
		disableControl(urlLabel);
		repoLabel.setEnabled(false);
		dumpLabel.setEnabled(false);
		dumpPathText.setEnabled(false);
		dumpBrowseButton.setEnabled(false);
		dumpHintLabel.setEnabled(false);
		urlNoticeLabel.setVisible(false);
	}
	
	private void disableControl(Control control) {
		if (control != null) {
			control.setEnabled(false);
		}
	}

	/**
	 * Enabling a group also sets inputType, keeping the enabled fields and the source kind used by
	 * performFinish in step; dump and URL follow the same pattern.
	 */
	private void enableRepoFields() {
		repoPathText.setEnabled(true);
		repoBrowseButton.setEnabled(true);
		repoHintLabel.setEnabled(true);
		repoLabel.setEnabled(true);
		inputType = SourceInputType.REPO_FILE_SYSTEM_LOCATION;
	}

	private void enableDumpFields() {
		dumpLabel.setEnabled(true);
		dumpPathText.setEnabled(true);
		dumpBrowseButton.setEnabled(true);
		dumpHintLabel.setEnabled(true);
		inputType = SourceInputType.DUMP_FILE_SYSTEM_LOCATION;
	}

	private void enableUrlFields() {
		urlText.setEnabled(true);
		urlHintLabel.setEnabled(true);
		urlLabel.setEnabled(true);
		// The notice is visible only while the URL group is active.
		urlNoticeLabel.setVisible(true);
		inputType = SourceInputType.SVN_URL;
	}
	
	@Override
	public ValidationError performFinish() {
		// Cleared first so a message left from an earlier attempt does not make this attempt count
		// as failed.
		setErrorMessage(null);
		// Stays null if inputType matches none of the three kinds; validateSourcePath reports that
		// case with its own message. Each branch trims the field text, unlike getSourcePath.
		String sourcePath = null;
		if (inputType == SourceInputType.REPO_FILE_SYSTEM_LOCATION) {
			sourcePath = repoPathText.getText().trim();
		} else if (inputType == SourceInputType.SVN_URL) {
			sourcePath = urlText.getText().trim();
		} else if (inputType == SourceInputType.DUMP_FILE_SYSTEM_LOCATION) {
			sourcePath = dumpPathText.getText().trim();
		}
		ProgressMonitorDialog monitorDialog = new ProgressMonitorDialog(shell);
		try {
			// fork is true, so the runnable runs off the UI thread while the dialog shows
			// progress, and cancelable is false, so the user cannot stop it.
			monitorDialog.run(true, false, new SourceCheckRunnable(this, sourcePath));
		} catch (InvocationTargetException e) {
			LOG.error(decodeString(-27777, -23240), e);
			setErrorMessage(decodeString(-27839, 31105));
			MultiStatus statusWithChildren = StatusFactory.createMultiStatus(e, decodeString(-27782, 24106));
			ErrorDialog.openError(shell, decodeString(-27824, 3782),
					decodeString(-27839, 31105),
					statusWithChildren);
			ErrorRecoveryDialog recoveryDialog = new ErrorRecoveryDialog(null, new RecoveryOptions(
					shell,
					uiSync,
					svnService,
					operationHandler,
					nodeHandler,
					repoSource,
					true,
					repoSource.getSourceLocation(),
					true,
					true,
					true
				));
			recoveryDialog.open();
		} catch (InterruptedException e) {
			LOG.error(decodeString(-27800, 19168), e);
			ErrorDialog.openError(
					shell,
					decodeString(-27835, -9662),
					decodeString(-27784, 2770),
					new Status(IStatus.ERROR, decodeString(-27779, 13482), e.getMessage(), e));
		}
		// A null result means the page accepted the source. Any error message left on the page,
		// whether set here or by work done inside the runnable, becomes the returned
		// ValidationError.
		return (getErrorMessage() != null) ? new ValidationError(getErrorMessage()) : null;
	}

	/**
	 * Returns null when the path is usable for the current inputType, otherwise a message. Checks
	 * run from cheap to costly: null, empty, existence and kind on disk, and only then a call into
	 * the service, so the service never sees an empty or missing path.
	 */
	private String validateSourcePath(String sourcePath) {
		String errorMessage = null;
		if (sourcePath == null) {
			errorMessage = decodeString(-27837, 31042);
		} else if (inputType == SourceInputType.REPO_FILE_SYSTEM_LOCATION) {
			if (sourcePath.equals("")) {
				errorMessage = decodeString(-27829, 29453);
			} else {
				File repoLocation = new File(sourcePath);
				if (!repoLocation.exists()) {
					errorMessage = decodeString(-27803, 28969);
				} else if (!repoLocation.isDirectory()) {
					errorMessage = decodeString(-27818, -4080);
				} else {
					try {
						// The directory path is turned into a file URL first, because
						// checkRepository is given a URL in both the repository and the URL
						// branch.
						String sourceUrl = PathUtils.toFileUrl(sourcePath);
						ValuePair<Boolean, String> response = svnService.checkRepository(sourceUrl);
						// A null response and a negative response get different messages. A thrown
						// exception gets its own prefix followed by the exception's message.
						if (response != null) {
							if (response.getFirst()) {
								errorMessage = null;
							} else {
								errorMessage = decodeString(-27806, -16382);
							}
						} else {
							errorMessage = decodeString(-27796, 2199);
						}
					} catch (Exception e) {
						errorMessage = decodeString(-27799, 21383) + e.getMessage();
					}
				}
			}
		} else if (inputType == SourceInputType.SVN_URL) {
			if (sourcePath.equals("")) {
				errorMessage = decodeString(-27794, -1917);
			} else {
				// Only paths starting with one of five accepted prefixes reach the service;
				// anything else fails at once.
				if (sourcePath.startsWith(decodeString(-27798, -12303))
						|| sourcePath.startsWith(decodeString(-27805, 11281))
						|| sourcePath.startsWith(decodeString(-27808, 14872))
						|| sourcePath.startsWith(decodeString(-27832, -9431))
						|| sourcePath.startsWith(decodeString(-27790, 3514))) {
					try {
						ValuePair<Boolean, String> response = svnService.checkRepository(sourcePath);
						if (response != null) {
							// Unlike the directory case, a negative answer is not final here. The
							// user is asked with a two-button question that includes the
							// response's second value.
							if (response.getFirst()) {
								errorMessage = null;
							} else {
								errorMessage = null;
								final MessageDialog dlg = new MessageDialog(shell, decodeString(-27787, -16760), null,
										decodeString(-27813, 27270) + response.getSecond(),
										MessageDialog.QUESTION, new String[] {decodeString(-27831, 31808),
												decodeString(-27785, -17463)}, 0);
								// syncExec blocks until the dialog closes on the UI thread, so the
								// return code read next is already final. MessageDialog.OK is 0,
								// the first button, which is also the default.
								uiSync.syncExec(new OpenDialogRunnable(this, dlg));
								if (dlg.getReturnCode() == MessageDialog.OK) {
									// The accepted response is handed to AcceptResponseRunnable on
									// the UI thread; choosing the other button leaves an error
									// message.
									uiSync.syncExec(new AcceptResponseRunnable(this, response));
									errorMessage = null;
								} else {
									errorMessage = decodeString(-27822, 13028);
								}
							}
						} else {
							errorMessage = decodeString(-27823, -5356);
						}
					} catch (Exception e) {
						errorMessage = decodeString(-27795, 16489) + e.getMessage();
					}
				} else {
					errorMessage = decodeString(-27793, 28467);
				}
			}
		} else if (inputType == SourceInputType.DUMP_FILE_SYSTEM_LOCATION) {
			if (sourcePath.equals("")) {
				errorMessage = decodeString(-27786, -8061);
			} else {
				File dumpFile = new File(sourcePath);
				if (!dumpFile.exists()) {
					errorMessage = decodeString(-27781, -2547);
				} else if (!dumpFile.isFile()) {
					errorMessage = decodeString(-27811, -24112);
				} else {
					try {
						// The service's return value becomes the result directly, so a null from
						// validateDumpFile means the dump file is accepted.
						errorMessage = svnService.validateDumpFile(sourcePath);
					} catch (FileNotFoundException fnfe) {
						LOG.error(decodeString(-27797, -16457) + sourcePath, fnfe);
						errorMessage = decodeString(-27830, -10277)
								+ sourcePath;
					} catch (IOException ioe) {
						LOG.error(
								decodeString(-27810, 22437) + sourcePath
								+ decodeString(-27809, 29694),
								ioe);
						errorMessage = decodeString(-27815, 21635)
								+ sourcePath
								+ decodeString(-27802, -7106);
					}
				}
			}
		}
		return errorMessage;
	}

	/**
	 * Returns the raw, untrimmed field text for the current kind, unlike the trimmed value
	 * performFinish checks. Any other inputType value throws.
	 */
	public String getSourcePath() {
		String sourcePath = null;
		switch (inputType) {
		case REPO_FILE_SYSTEM_LOCATION:
			sourcePath = repoPathText.getText();
			break;
		case DUMP_FILE_SYSTEM_LOCATION:
			sourcePath = dumpPathText.getText();
			break;
		case SVN_URL:
			sourcePath = urlText.getText();
			break;
		default:
			throw new RuntimeException(decodeString(-27827, -6646) + inputType);
		}
		return sourcePath;
	}

	@Override
	public SourceInputType getInputType() {
		return inputType;
	}

	@Override
	public IWizardPage getNextPage() {
		// remote URL sources continue with the default next page, local sources jump to a fixed page
		if (getInputType() == SourceInputType.SVN_URL) {
			return super.getNextPage();
		} else {
			// Local sources go to a named page; Wizard.getPage returns null when no page with that
			// name was added.
			return getWizard().getPage(decodeString(-27791, -21963));
		}
	}

	// Accessors used by the page's listener classes

	static void disableInputsOf(SourceInputWizardPage page) {
		page.disableInputs();
	}

	static void enableRepoFieldsOf(SourceInputWizardPage page) {
		page.enableRepoFields();
	}

	static void clearRadioSelectionsOf(SourceInputWizardPage page) {
		page.clearRadioSelections();
	}

	static Button getRepoRadio(SourceInputWizardPage page) {
		return page.repoRadio;
	}

	static Text getRepoPathText(SourceInputWizardPage page) {
		return page.repoPathText;
	}

	static void enableDumpFieldsOf(SourceInputWizardPage page) {
		page.enableDumpFields();
	}

	static Button getDumpRadio(SourceInputWizardPage page) {
		return page.dumpRadio;
	}

	static Text getDumpPathText(SourceInputWizardPage page) {
		return page.dumpPathText;
	}

	static void enableUrlFieldsOf(SourceInputWizardPage page) {
		page.enableUrlFields();
	}

	static Button getUrlRadio(SourceInputWizardPage page) {
		return page.urlRadio;
	}

	/**
	 * Gives code outside the page the same check performFinish relies on, with the page's current
	 * inputType deciding which rules apply.
	 */
	static String validateSourcePathOf(SourceInputWizardPage page, String sourcePath) {
		return page.validateSourcePath(sourcePath);
	}

	static UISynchronize getUiSync(SourceInputWizardPage page) {
		return page.uiSync;
	}

	static Text getUrlText(SourceInputWizardPage page) {
		return page.urlText;
	}

	/**
	 * Returns the text for an id, building it on first request and returning the cached value
	 * afterwards. The id must map to an index from 0 to 61, or the array access throws.
	 */
	private static String decodeString(int id, int seed) {
		// XOR with the constant and keeping the low 16 bits turns the negative id into a table
		// index. For example, -27801 is 0xFFFF9367 as an int; XOR with 0xFFFF9370 gives 0x17, so
		// index 23.
		int index = (id ^ 0xffff9370) & 0xffff;
		if (DECODED_STRINGS[index] == null) {
			char[] chars = ENCODED_STRINGS[index].toCharArray();
			int shift;
			// The low byte of the entry's first character picks a shift from this table; the
			// default case covers the only remaining byte value, 255.
			switch (chars[0] & 0xff) {
			case 0: shift = 112; break;
			case 1: shift = 39; break;
			case 2: shift = 48; break;
			case 3: shift = 40; break;
			case 4: shift = 97; break;
			case 5: shift = 142; break;
			case 6: shift = 163; break;
			case 7: shift = 68; break;
			case 8: shift = 178; break;
			case 9: shift = 57; break;
			case 10: shift = 155; break;
			case 11: shift = 183; break;
			case 12: shift = 152; break;
			case 13: shift = 203; break;
			case 14: shift = 246; break;
			case 15: shift = 20; break;
			case 16: shift = 12; break;
			case 17: shift = 137; break;
			case 18: shift = 76; break;
			case 19: shift = 250; break;
			case 20: shift = 29; break;
			case 21: shift = 92; break;
			case 22: shift = 103; break;
			case 23: shift = 180; break;
			case 24: shift = 118; break;
			case 25: shift = 177; break;
			case 26: shift = 211; break;
			case 27: shift = 105; break;
			case 28: shift = 132; break;
			case 29: shift = 21; break;
			case 30: shift = 123; break;
			case 31: shift = 221; break;
			case 32: shift = 144; break;
			case 33: shift = 220; break;
			case 34: shift = 179; break;
			case 35: shift = 172; break;
			case 36: shift = 74; break;
			case 37: shift = 251; break;
			case 38: shift = 226; break;
			case 39: shift = 236; break;
			case 40: shift = 120; break;
			case 41: shift = 249; break;
			case 42: shift = 10; break;
			case 43: shift = 232; break;
			case 44: shift = 109; break;
			case 45: shift = 104; break;
			case 46: shift = 93; break;
			case 47: shift = 128; break;
			case 48: shift = 195; break;
			case 49: shift = 83; break;
			case 50: shift = 237; break;
			case 51: shift = 69; break;
			case 52: shift = 182; break;
			case 53: shift = 54; break;
			case 54: shift = 111; break;
			case 55: shift = 214; break;
			case 56: shift = 81; break;
			case 57: shift = 79; break;
			case 58: shift = 99; break;
			case 59: shift = 248; break;
			case 60: shift = 153; break;
			case 61: shift = 171; break;
			case 62: shift = 166; break;
			case 63: shift = 200; break;
			case 64: shift = 115; break;
			case 65: shift = 113; break;
			case 66: shift = 16; break;
			case 67: shift = 50; break;
			case 68: shift = 131; break;
			case 69: shift = 154; break;
			case 70: shift = 60; break;
			case 71: shift = 91; break;
			case 72: shift = 0; break;
			case 73: shift = 88; break;
			case 74: shift = 241; break;
			case 75: shift = 70; break;
			case 76: shift = 59; break;
			case 77: shift = 4; break;
			case 78: shift = 227; break;
			case 79: shift = 192; break;
			case 80: shift = 174; break;
			case 81: shift = 110; break;
			case 82: shift = 5; break;
			case 83: shift = 119; break;
			case 84: shift = 31; break;
			case 85: shift = 204; break;
			case 86: shift = 7; break;
			case 87: shift = 73; break;
			case 88: shift = 43; break;
			case 89: shift = 212; break;
			case 90: shift = 176; break;
			case 91: shift = 82; break;
			case 92: shift = 127; break;
			case 93: shift = 139; break;
			case 94: shift = 141; break;
			case 95: shift = 107; break;
			case 96: shift = 156; break;
			case 97: shift = 133; break;
			case 98: shift = 252; break;
			case 99: shift = 8; break;
			case 100: shift = 219; break;
			case 101: shift = 233; break;
			case 102: shift = 164; break;
			case 103: shift = 52; break;
			case 104: shift = 198; break;
			case 105: shift = 213; break;
			case 106: shift = 47; break;
			case 107: shift = 230; break;
			case 108: shift = 19; break;
			case 109: shift = 61; break;
			case 110: shift = 217; break;
			case 111: shift = 51; break;
			case 112: shift = 114; break;
			case 113: shift = 143; break;
			case 114: shift = 202; break;
			case 115: shift = 96; break;
			case 116: shift = 193; break;
			case 117: shift = 135; break;
			case 118: shift = 162; break;
			case 119: shift = 15; break;
			case 120: shift = 22; break;
			case 121: shift = 63; break;
			case 122: shift = 124; break;
			case 123: shift = 100; break;
			case 124: shift = 89; break;
			case 125: shift = 90; break;
			case 126: shift = 223; break;
			case 127: shift = 169; break;
			case 128: shift = 170; break;
			case 129: shift = 85; break;
			case 130: shift = 146; break;
			case 131: shift = 116; break;
			case 132: shift = 55; break;
			case 133: shift = 225; break;
			case 134: shift = 58; break;
			case 135: shift = 130; break;
			case 136: shift = 95; break;
			case 137: shift = 194; break;
			case 138: shift = 84; break;
			case 139: shift = 6; break;
			case 140: shift = 11; break;
			case 141: shift = 240; break;
			case 142: shift = 151; break;
			case 143: shift = 108; break;
			case 144: shift = 101; break;
			case 145: shift = 106; break;
			case 146: shift = 75; break;
			case 147: shift = 35; break;
			case 148: shift = 94; break;
			case 149: shift = 49; break;
			case 150: shift = 238; break;
			case 151: shift = 28; break;
			case 152: shift = 77; break;
			case 153: shift = 145; break;
			case 154: shift = 78; break;
			case 155: shift = 134; break;
			case 156: shift = 215; break;
			case 157: shift = 165; break;
			case 158: shift = 242; break;
			case 159: shift = 229; break;
			case 160: shift = 121; break;
			case 161: shift = 254; break;
			case 162: shift = 161; break;
			case 163: shift = 62; break;
			case 164: shift = 231; break;
			case 165: shift = 87; break;
			case 166: shift = 2; break;
			case 167: shift = 207; break;
			case 168: shift = 3; break;
			case 169: shift = 9; break;
			case 170: shift = 17; break;
			case 171: shift = 14; break;
			case 172: shift = 65; break;
			case 173: shift = 44; break;
			case 174: shift = 36; break;
			case 175: shift = 206; break;
			case 176: shift = 167; break;
			case 177: shift = 25; break;
			case 178: shift = 185; break;
			case 179: shift = 27; break;
			case 180: shift = 126; break;
			case 181: shift = 245; break;
			case 182: shift = 173; break;
			case 183: shift = 56; break;
			case 184: shift = 1; break;
			case 185: shift = 239; break;
			case 186: shift = 222; break;
			case 187: shift = 216; break;
			case 188: shift = 147; break;
			case 189: shift = 235; break;
			case 190: shift = 201; break;
			case 191: shift = 228; break;
			case 192: shift = 247; break;
			case 193: shift = 34; break;
			case 194: shift = 33; break;
			case 195: shift = 102; break;
			case 196: shift = 187; break;
			case 197: shift = 41; break;
			case 198: shift = 64; break;
			case 199: shift = 86; break;
			case 200: shift = 18; break;
			case 201: shift = 98; break;
			case 202: shift = 149; break;
			case 203: shift = 67; break;
			case 204: shift = 184; break;
			case 205: shift = 175; break;
			case 206: shift = 80; break;
			case 207: shift = 197; break;
			case 208: shift = 13; break;
			case 209: shift = 157; break;
			case 210: shift = 148; break;
			case 211: shift = 160; break;
			case 212: shift = 243; break;
			case 213: shift = 244; break;
			case 214: shift = 122; break;
			case 215: shift = 190; break;
			case 216: shift = 210; break;
			case 217: shift = 30; break;
			case 218: shift = 24; break;
			case 219: shift = 129; break;
			case 220: shift = 168; break;
			case 221: shift = 136; break;
			case 222: shift = 26; break;
			case 223: shift = 255; break;
			case 224: shift = 181; break;
			case 225: shift = 218; break;
			case 226: shift = 125; break;
			case 227: shift = 159; break;
			case 228: shift = 158; break;
			case 229: shift = 38; break;
			case 230: shift = 209; break;
			case 231: shift = 37; break;
			case 232: shift = 150; break;
			case 233: shift = 117; break;
			case 234: shift = 196; break;
			case 235: shift = 66; break;
			case 236: shift = 53; break;
			case 237: shift = 23; break;
			case 238: shift = 208; break;
			case 239: shift = 188; break;
			case 240: shift = 199; break;
			case 241: shift = 72; break;
			case 242: shift = 42; break;
			case 243: shift = 224; break;
			case 244: shift = 138; break;
			case 245: shift = 205; break;
			case 246: shift = 46; break;
			case 247: shift = 71; break;
			case 248: shift = 140; break;
			case 249: shift = 234; break;
			case 250: shift = 186; break;
			case 251: shift = 189; break;
			case 252: shift = 253; break;
			case 253: shift = 191; break;
			case 254: shift = 45; break;
			default: shift = 32; break;
			}
			// The seed's low byte feeds even positions and its second byte feeds odd positions,
			// each reduced by the shift and wrapped into 0..255. For seed -9401 (0xFFFFDB47) the
			// bytes are 71 and 219; with a shift of 100 the even key becomes 71-100+256 = 227 and
			// the odd key 119.
			int evenKey = (seed & 0xff) - shift;
			if (evenKey < 0) {
				evenKey += 256;
			}
			int oddKey = ((seed & 0xffff) >>> 8) - shift;
			if (oddKey < 0) {
				oddKey += 256;
			}
			// Even and odd positions keep separate rolling keys. After each character, its key is
			// rotated right by three within eight bits and XORed with the character just produced.
			// For example, key 227 rotates to 124, so the next key is 124 XOR that character,
			// masked to 0..255.
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char) (chars[i] ^ evenKey);
					evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char) (chars[i] ^ oddKey);
					oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
				}
			}
			// Interned and stored in the slot, so later calls with any id mapping to this index
			// skip the work and return the same instance.
			DECODED_STRINGS[index] = new String(chars).intern();
		}
		return DECODED_STRINGS[index];
	}
}
