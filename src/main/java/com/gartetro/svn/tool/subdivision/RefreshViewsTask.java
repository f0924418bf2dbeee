package com.gartetro.svn.tool.subdivision;

/** Shows the loaded project in the views (UI thread). */
class RefreshViewsTask implements Runnable {

	static final String TOPIC_LOADED = "SUBDIVISION/PROJECT/LOADED";

	static final String TOPIC_REFRESH = "SUBDIVISION/PROJECT/REFRESH";

	private final RepoOperationHandler handler;

	RefreshViewsTask(RepoOperationHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.eventBroker.send(TOPIC_LOADED, "loaded");
	}
}
