/*
 * Wizard with one summary page, built in addPages from the fields injected in the constructor.
 * Finish succeeds only when validating the page returns no error, so a failing check keeps the
 * wizard open.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.RepoSource;

import javax.inject.Inject;
import javax.inject.Provider;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.progress.IProgressService;
import org.eclipse.jface.wizard.Wizard;

/** Shows the summary of the loaded operation; finishes once its output check passes. */
public class SummaryWizard extends Wizard {

	private SummaryPage page;

	@Inject
	UISynchronize uiSync;

	@Inject
	IProgressService progressService;

	@Inject
	Provider<RepoOperationHandler> handler;

	@Inject
	NodeHandler nodeHandler;

	@Inject
	RepoSource repoSource;

	public SummaryWizard(IEclipseContext context) {
		// Injection comes first because addPages passes the injected fields to the page.
		ContextInjectionFactory.inject(this, context);
		setWindowTitle("Summary");
	}

	@Override
	public void addPages() {
		page = new SummaryPage(handler.get(), getShell(), uiSync, progressService, nodeHandler, repoSource);
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		return page.validatePage() == null;
	}
}
