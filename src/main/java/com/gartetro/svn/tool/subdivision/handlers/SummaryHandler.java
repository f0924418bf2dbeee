/*
 * Tracks whether a project is loaded through the LOADED and CLOSED broker topics, and enables the
 * summary command only while one is. On LOADED it also activates the split part when the handler's
 * model is a ProjectModel. Executing opens the summary wizard in a modal dialog.
 */
package com.gartetro.svn.tool.subdivision.handlers;

import com.gartetro.svn.tool.model.ProjectModel;
import com.gartetro.svn.tool.subdivision.RepoOperationHandler;
import com.gartetro.svn.tool.subdivision.SummaryWizard;

import javax.inject.Inject;
import javax.inject.Provider;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.EPartService.PartState;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

/** Opens the summary of the loaded operation; shows the split view when a split project is loaded. */
public class SummaryHandler {

	static final String SPLIT_PART = "com.gartetro.svn.tool.part.split";

	/**
	 * Looked up through a provider, so the current handler is fetched when the event arrives.
	 */
	@Inject
	Provider<RepoOperationHandler> handler;

	private boolean loaded;

	/**
	 * Optional lets injection skip this method while no event is present, instead of failing.
	 */
	@Inject
	@Optional
	void onLoaded(@UIEventTopic("SUBDIVISION/PROJECT/LOADED") Object data, EPartService partService) {
		loaded = true;
		if (handler.get().getModel() instanceof ProjectModel) {
			partService.showPart(SPLIT_PART, PartState.ACTIVATE);
		}
	}

	@Inject
	@Optional
	void onClosed(@UIEventTopic("SUBDIVISION/PROJECT/CLOSED") Object data) {
		loaded = false;
	}

	@CanExecute
	public boolean canExecute() {
		return loaded;
	}

	@Execute
	public void execute(IEclipseContext context, Shell shell) {
		new WizardDialog(shell, new SummaryWizard(context)).open();
	}
}
