/*
 * Shows a dialog whose buttons come from a RecoveryOptions: Reload, Reset and Close appear only
 * when allowed, and Continue is always added as the cancel button. Pressing a button first closes
 * the dialog, then acts through the options' handler. Reload points the repo source back at the
 * stored location and runs the operation again, Reset resets the handler, and Close closes the
 * workbench.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.OperationModel;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/** Offers the ways out of an error that its {@link RecoveryOptions} allow. */
public class ErrorRecoveryDialog extends Dialog {

	private static final Logger logger = Logger.getLogger(ErrorRecoveryDialog.class);

	/**
	 * Client ids above CLIENT_ID keep the three actions apart from the JFace built-in button ids,
	 * and buttonPressed compares against them.
	 */
	static final int RELOAD_ID = IDialogConstants.CLIENT_ID + 1;

	static final int RESET_ID = IDialogConstants.CLIENT_ID + 2;

	static final int CLOSE_ID = IDialogConstants.CLIENT_ID + 3;

	private final RecoveryOptions options;

	public ErrorRecoveryDialog(Shell parent, RecoveryOptions options) {
		super(parent);
		this.options = options;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Recover from the error");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		Label label = new Label(area, SWT.WRAP);
		String text = "The tool may be in an inconsistent state. Choose how to go on.";
		if (options.isReload()) {
			text += "\nReload loads the source again from " + options.getLocation() + ".";
		}
		label.setText(text);
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		if (options.isReload()) {
			Button reload = createButton(parent, RELOAD_ID, "Reload", options.isReloadDefault());
			// Reload needs the handler's current model, since buttonPressed reads its source for
			// the log, so the button is greyed out while there is none.
			reload.setEnabled(options.getHandler().getModel() != null);
		}
		if (options.isReset()) {
			createButton(parent, RESET_ID, "Reset", false);
		}
		if (options.isClose()) {
			createButton(parent, CLOSE_ID, "Close the workbench", false);
		}
		// Continue is the default button unless reloading is.
		createButton(parent, IDialogConstants.CANCEL_ID, "Continue", !options.isReloadDefault());
	}

	@Override
	protected void buttonPressed(int buttonId) {
		RepoOperationHandler handler = options.getHandler();
		setReturnCode(buttonId);
		// Closing before acting means the dialog is already gone when the follow-up work, such as
		// a new run, starts.
		close();
		if (buttonId == RELOAD_ID) {
			OperationModel model = handler.getModel();
			logger.info("Reloading " + model.getSource() + " from " + options.getLocation());
			options.getRepoSource().setSourceLocation(options.getLocation());
			handler.runOperation();
		} else if (buttonId == RESET_ID) {
			logger.info("Resetting after an error");
			handler.reset();
		} else if (buttonId == CLOSE_ID) {
			logger.info("Closing the workbench after an error");
			handler.workbench.close();
		}
	}
}
