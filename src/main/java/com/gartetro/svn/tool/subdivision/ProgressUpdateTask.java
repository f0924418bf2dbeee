/*
 * Sends the progress count on the refresh topic through the handler's event broker.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.ProgressEvent;

/** Refreshes the views while a load progresses (UI thread). */
class ProgressUpdateTask implements Runnable {

	private final RepoOperationHandler handler;

	private final ProgressEvent event;

	ProgressUpdateTask(RepoOperationHandler handler, ProgressEvent event) {
		this.handler = handler;
		this.event = event;
	}

	@Override
	public void run() {
		// The payload is done/total, for example "3/10" after three of ten steps.
		handler.eventBroker.send(RefreshViewsTask.TOPIC_REFRESH, event.getDone() + "/" + event.getTotal());
	}
}
