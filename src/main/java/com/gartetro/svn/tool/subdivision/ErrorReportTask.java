/*
 * Logs an operation error with its cause and shows it in an error dialog on the handler's shell.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.ErrorEvent;

import org.eclipse.jface.dialogs.MessageDialog;

/** Shows an error the operation reported and went on after (UI thread). */
class ErrorReportTask implements Runnable {

	private final RepoOperationHandler handler;

	private final ErrorEvent event;

	ErrorReportTask(RepoOperationHandler handler, ErrorEvent event) {
		this.handler = handler;
		this.event = event;
	}

	@Override
	public void run() {
		RepoOperationHandler.getLogger().error(event.getMessage(), event.getCause());
		String message = event.getMessage();
		if (event.getCause() != null) {
			// The cause's message follows after a blank line, so "Write failed" with the cause
			// "disk full" reads "Write failed", an empty line, then "disk full".
			message += "\n\n" + event.getCause().getMessage();
		}
		MessageDialog.openError(handler.shell, "Error during the operation", message);
	}
}
