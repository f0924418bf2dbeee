/*
 * Runs on the UI thread at the end of an operation: it sends a refresh event, makes every part
 * with unsaved changes visible, and then shows the completion message in a dialog.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.CompletionEvent;

import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.workbench.modeling.EPartService.PartState;
import org.eclipse.jface.dialogs.MessageDialog;

/** Refreshes the views, shows the parts holding unsaved results and tells the user the operation ended (UI thread). */
class CompletionTask implements Runnable {

	private final RepoOperationHandler handler;

	private final CompletionEvent completion;

	CompletionTask(RepoOperationHandler handler, CompletionEvent completion) {
		this.handler = handler;
		this.completion = completion;
	}

	@Override
	public void run() {
		// send delivers the event synchronously, so the views refresh before the dialog opens.
		handler.eventBroker.send(RefreshViewsTask.TOPIC_REFRESH, "completed");
		for (MPart part : handler.partService.getParts()) {
			// Only dirty parts are shown; parts without unsaved results keep their current state.
			if (part.isDirty()) {
				handler.partService.showPart(part, PartState.VISIBLE);
			}
		}
		// The dialog is modal and blocks the UI thread until the user closes it.
		MessageDialog.openInformation(handler.shell, "Operation completed", completion.getMessage());
	}
}
