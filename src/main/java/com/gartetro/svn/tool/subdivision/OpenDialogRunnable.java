package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.dialogs.MessageDialog;

/** Opens a question of the source page on the UI thread; the caller reads its return code. */
class OpenDialogRunnable implements Runnable {

	private final MessageDialog dialog;

	OpenDialogRunnable(SourceInputWizardPage page, MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.open();
	}
}
