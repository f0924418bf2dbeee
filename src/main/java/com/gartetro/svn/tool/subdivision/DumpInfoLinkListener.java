/*
 * When the mouse is released on the page's info control, shows an information dialog explaining
 * what a dump file source is.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/** Tells the user what a dump file source is. */
class DumpInfoLinkListener extends MouseAdapter {

	private final SourceInputWizardPage page;

	DumpInfoLinkListener(SourceInputWizardPage page) {
		this.page = page;
	}

	@Override
	public void mouseUp(MouseEvent e) {
		// mouseUp fires for any mouse button, so each release opens the dialog.
		MessageDialog.openInformation(page.getShell(), "Dump file", "A file written by svnadmin dump. It starts with an SVN-fs-dump-format-version header and holds the repository's revisions.");
	}
}
