package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.ResultEvent;

import org.eclipse.jface.dialogs.MessageDialog;

/** Marks the project changed and shows a result of the operation (UI thread). */
class ResultUpdateTask implements Runnable {

	private final RepoOperationHandler handler;

	private final ResultEvent event;

	ResultUpdateTask(RepoOperationHandler handler, ResultEvent event) {
		this.handler = handler;
		this.event = event;
	}

	@Override
	public void run() {
		handler.markModelDirty();
		handler.eventBroker.send(RefreshViewsTask.TOPIC_REFRESH, "result");
		MessageDialog.openInformation(handler.shell, "Result", event.getMessage());
	}
}
