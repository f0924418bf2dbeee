package com.gartetro.svn.tool.subdivision.handlers;

import com.gartetro.svn.tool.model.NodeSelectionEvent;

import javax.inject.Named;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;

/** Posts the node selection given by the command parameter to the split view. */
public class NodeSelectionHandler {

	@Execute
	public void execute(@Named("com.gartetro.svn.tool.param.event") String event, IEventBroker eventBroker) {
		eventBroker.post("SUBDIVISION/NODE/SELECTION", NodeSelectionEvent.valueOf(event));
	}
}
