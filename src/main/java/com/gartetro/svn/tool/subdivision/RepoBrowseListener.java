/*
 * Opens a folder chooser that starts at the repository path field's current text, and writes the
 * chosen folder into that field.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Text;

/** Lets the user pick the repository folder. */
class RepoBrowseListener extends SelectionAdapter {

	private final SourceInputWizardPage page;

	RepoBrowseListener(SourceInputWizardPage page) {
		this.page = page;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		Text text = SourceInputWizardPage.getRepoPathText(page);
		DirectoryDialog dialog = new DirectoryDialog(page.getShell());
		dialog.setText("Repository folder");
		dialog.setFilterPath(text.getText());
		String path = dialog.open();
		// open returns null when the user cancels, which leaves the field as it was.
		if (path != null) {
			text.setText(path);
		}
	}
}
