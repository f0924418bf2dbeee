/*
 * Runs the handler's operation inside a progress dialog while acting as its listener. Messages and
 * progress become monitor subtasks, and results, errors, completion and progress are passed to the
 * handler's trigger methods. After an uncancelled run it marks a rollback pending and triggers the
 * view sync.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.CompletionEvent;
import com.gartetro.svn.tool.model.ErrorEvent;
import com.gartetro.svn.tool.model.OperationListener;
import com.gartetro.svn.tool.model.ProgressEvent;
import com.gartetro.svn.tool.model.ResultEvent;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/** Runs the handler's operation in the progress dialog and forwards what it reports. */
class ProgressTask implements IRunnableWithProgress, OperationListener {

	private final RepoOperationHandler handler;

	private IProgressMonitor monitor;

	ProgressTask(RepoOperationHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run(IProgressMonitor progressMonitor) throws InvocationTargetException, InterruptedException {
		// The monitor is stored before execute because the listener callbacks below use it; they
		// are only valid while run is active.
		monitor = progressMonitor;
		monitor.beginTask("Running the operation", IProgressMonitor.UNKNOWN);
		try {
			handler.execute(this);
			// Cancellation is reported as InterruptedException, so a cancelled run skips the
			// rollback and sync steps.
			if (monitor.isCanceled()) {
				throw new InterruptedException("The operation was cancelled");
			}
			RepoOperationHandler.setRollbackPending(handler, true);
			RepoOperationHandler.triggerSyncViews(handler);
		} catch (InterruptedException e) {
			throw e;
		} catch (Exception e) {
			// Other failures are wrapped, as IRunnableWithProgress requires.
			throw new InvocationTargetException(e);
		} finally {
			monitor.done();
		}
	}

	@Override
	public void onMessage(String message) {
		RepoOperationHandler.getLogger().info(message);
		monitor.subTask(message);
	}

	@Override
	public void onProgress(ProgressEvent event) {
		monitor.subTask(event.getMessage() + " (" + event.getDone() + "/" + event.getTotal() + ")");
		RepoOperationHandler.triggerProgressUpdate(handler, event);
	}

	@Override
	public void onResult(ResultEvent event) {
		RepoOperationHandler.triggerResultReady(handler, event);
	}

	@Override
	public void onError(ErrorEvent event) {
		RepoOperationHandler.triggerErrorReported(handler, event);
	}

	@Override
	public void onCompletion(CompletionEvent event) {
		RepoOperationHandler.triggerCompletionNotified(handler, event);
	}
}
