/*
 * On a mouse release over its link, shows a fixed information dialog on the page's shell
 * explaining the repository URL source.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/** Tells the user what a repository URL source is. */
class UrlInfoLinkListener extends MouseAdapter {

	private final SourceInputWizardPage page;

	UrlInfoLinkListener(SourceInputWizardPage page) {
		this.page = page;
	}

	@Override
	public void mouseUp(MouseEvent e) {
		// The dialog is informational only, and its result is ignored.
		MessageDialog.openInformation(page.getShell(), "Repository URL", "The address of a Subversion repository that the svn client can reach, for example on a server. The repository is read through that address.");
	}
}
