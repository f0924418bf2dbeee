/*
 * Dialog that embeds the OptionsTable's controls; only OK writes the edited values into the model,
 * and Cancel drops them.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/** Edits the output options; OK writes them into the model. */
class OptionsDialog extends Dialog {

	private final OptionsTable table;

	OptionsDialog(Shell parent, OptionsTable table) {
		super(parent);
		this.table = table;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Output options");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		table.createControls(area);
		return area;
	}

	@Override
	protected void okPressed() {
		// apply must read the widgets before super.okPressed closes the dialog and disposes them.
		table.apply();
		super.okPressed();
	}
}
