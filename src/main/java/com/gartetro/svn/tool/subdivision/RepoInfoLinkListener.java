/*
 * On a mouse release over its link, shows a fixed information dialog on the page's shell
 * explaining the repository folder source.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/** Tells the user what a repository folder source is. */
class RepoInfoLinkListener extends MouseAdapter {

	private final SourceInputWizardPage page;

	RepoInfoLinkListener(SourceInputWizardPage page) {
		this.page = page;
	}

	@Override
	public void mouseUp(MouseEvent e) {
		// Using mouseUp rather than mouseDown opens the dialog when the click is released.
		MessageDialog.openInformation(page.getShell(), "Repository folder", "A Subversion repository on this computer: the folder that svnadmin create made, holding the repository's format file and its db folder.");
	}
}
