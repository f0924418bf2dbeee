/*
 * Validates a source path under a progress monitor, then puts the result on the page.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/** Checks the chosen source in the background and shows the outcome on the page. */
class SourceCheckRunnable implements IRunnableWithProgress {

	private final SourceInputWizardPage page;

	private final String sourcePath;

	SourceCheckRunnable(SourceInputWizardPage page, String sourcePath) {
		this.page = page;
		this.sourcePath = sourcePath;
	}

	@Override
	public void run(IProgressMonitor monitor) {
		monitor.beginTask("Checking the source " + sourcePath, IProgressMonitor.UNKNOWN);
		try {
			String errorMessage = SourceInputWizardPage.validateSourcePathOf(page, sourcePath);
			// The message is set on the UI thread through syncExec, and a null result clears any
			// error shown.
			SourceInputWizardPage.getUiSync(page).syncExec(() -> page.setErrorMessage(errorMessage));
		} finally {
			monitor.done();
		}
	}
}
