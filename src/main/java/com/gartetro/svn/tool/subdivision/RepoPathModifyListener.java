package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/** Clears the source page's error once the repository path is edited. */
class RepoPathModifyListener implements ModifyListener {

	private final SourceInputWizardPage page;

	RepoPathModifyListener(SourceInputWizardPage page) {
		this.page = page;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		page.setErrorMessage(null);
	}
}
