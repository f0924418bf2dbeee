package com.gartetro.svn.tool.model;

/** Receives what the service reports while it loads a source. */
public interface OperationListener {

	void onMessage(String message);

	void onProgress(ProgressEvent event);

	void onResult(ResultEvent event);

	void onError(ErrorEvent event);

	void onCompletion(CompletionEvent event);
}
