/*
 * Opens a file dialog from the page's shell and puts the chosen dump file path into the page's
 * dump path field.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Text;

/** Lets the user pick the dump file. */
class DumpBrowseListener extends SelectionAdapter {

	private final SourceInputWizardPage page;

	DumpBrowseListener(SourceInputWizardPage page) {
		this.page = page;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		Text text = SourceInputWizardPage.getDumpPathText(page);
		FileDialog dialog = new FileDialog(page.getShell(), SWT.OPEN);
		dialog.setText("Dump file");
		// The second filter, "*", lets the user pick a file with any name.
		dialog.setFilterExtensions(new String[] {"*.dump", "*"});
		// The dialog starts at the path already typed into the field.
		dialog.setFileName(text.getText());
		String path = dialog.open();
		// open returns null when the user cancels, and the field then keeps its text.
		if (path != null) {
			text.setText(path);
		}
	}
}
