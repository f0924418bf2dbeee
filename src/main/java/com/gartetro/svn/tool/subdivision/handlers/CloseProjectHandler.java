/*
 * Resets the operation handler first, then posts the close on the event broker asynchronously.
 * Listeners such as the summary handler drop their loaded state when it arrives.
 */
package com.gartetro.svn.tool.subdivision.handlers;

import com.gartetro.svn.tool.subdivision.RepoOperationHandler;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;

/** Closes the loaded project. */
public class CloseProjectHandler {

	@Execute
	public void execute(RepoOperationHandler handler, IEventBroker eventBroker) {
		handler.reset();
		eventBroker.post("SUBDIVISION/PROJECT/CLOSED", "closed");
	}
}
