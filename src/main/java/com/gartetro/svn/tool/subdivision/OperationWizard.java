/*
 * Wizard that starts a new operation of one type. Its fields are injected in the constructor, then
 * addPages builds the single source page from them. On finish the page's check must pass; a model
 * is then built from the page's input, named and placed, the repo source location is set, and the
 * model is handed to the handler and run.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.ISvnToolService;
import com.gartetro.svn.tool.model.OperationModel;
import com.gartetro.svn.tool.model.OperationType;
import com.gartetro.svn.tool.model.ProjectModel;
import com.gartetro.svn.tool.model.RepoSource;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Provider;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.jface.wizard.Wizard;
import org.osgi.service.prefs.BackingStoreException;

/** The wizard of a new operation: asks for the source, then loads it through the handler. */
public class OperationWizard extends Wizard implements OperationModeProvider {

	private final OperationType type;
	private SourceInputWizardPage page;

	@Inject
	UISynchronize uiSync;

	@Inject
	ISvnToolService svnToolService;

	@Inject
	Provider<RepoOperationHandler> handler;

	@Inject
	NodeHandler nodeHandler;

	@Inject
	RepoSource repoSource;

	public OperationWizard(OperationType type, IEclipseContext context) {
		this.type = type;
		// Injection must happen here, before addPages, which passes the injected fields to the
		// page.
		ContextInjectionFactory.inject(this, context);
		setWindowTitle("New operation: " + type);
	}

	@Override
	public OperationType getOperationType() {
		return type;
	}

	@Override
	public void addPages() {
		page = new SourceInputWizardPage(getShell(), uiSync, svnToolService, handler.get(), nodeHandler, repoSource, this);
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		// A non-null validation error keeps the wizard open.
		if (page.performFinish() != null) {
			return false;
		}
		// Splitting a repository uses ProjectModel, and every other type uses a plain
		// OperationModel.
		OperationModel model = type == OperationType.SPLIT_REPO
				? new ProjectModel(page.getInputType(), page.getSourcePath())
				: new OperationModel(type, page.getInputType(), page.getSourcePath());
		// the project is named after the source's last path segment and kept in the output folder
		String name = new File(page.getSourcePath()).getName();
		// Example: the source "/data/app.dump" gives the project "app", and "/data/app" also gives
		// "app".
		model.setProjectName(name.endsWith(".dump") ? name.substring(0, name.length() - ".dump".length()) : name);
		model.setProjectLocation(nodeHandler.getDestination().getPath());
		repoSource.setSourceLocation(page.getSourcePath());
		try {
			handler.get().setModel(model);
		} catch (BackingStoreException e) {
			page.setErrorMessage("The settings could not be stored: " + e.getMessage());
			// If the settings cannot be stored, the error shows on the page and nothing runs.
			return false;
		}
		handler.get().runOperation();
		return true;
	}
}
