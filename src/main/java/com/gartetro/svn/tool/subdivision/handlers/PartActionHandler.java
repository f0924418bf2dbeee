/*
 * Sends a view command to the active part, which must implement ViewPartActions. The action
 * parameter picks either saving through the part service or one of the tree actions.
 */
package com.gartetro.svn.tool.subdivision.handlers;

import com.gartetro.svn.tool.subdivision.ViewPartActions;

import javax.inject.Named;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.services.IServiceConstants;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

/** Saves, expands, collapses or reveals in the active split view (command parameter "action"). */
public class PartActionHandler {

	@CanExecute
	public boolean canExecute(@Optional @Named(IServiceConstants.ACTIVE_PART) MPart part) {
		// The active part is optional, so null arrives when no part is active. Checking the type
		// here lets execute cast without a check.
		return part != null && part.getObject() instanceof ViewPartActions;
	}

	@Execute
	public void execute(@Named("com.gartetro.svn.tool.param.action") String action,
			@Named(IServiceConstants.ACTIVE_PART) MPart part, EPartService partService) {
		ViewPartActions view = (ViewPartActions) part.getObject();
		switch (action) {
		case "save":
			// false saves without asking the user to confirm.
			partService.savePart(part, false);
			break;
		case "expand":
			view.expandLevel();
			break;
		case "collapse":
			view.collapseAll();
			break;
		case "reveal":
			view.revealSelection();
			break;
		default:
			throw new IllegalArgumentException("Unknown view action: " + action);
		}
	}
}
