/*
 * When the dump file radio becomes selected, resets all radios and inputs of the source page, then
 * reselects this radio and enables only the dump fields.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/** Switches the source page to the dump file input. */
class DumpRadioSelectionListener extends SelectionAdapter {

	private final SourceInputWizardPage page;

	DumpRadioSelectionListener(SourceInputWizardPage page) {
		this.page = page;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// SWT also notifies the radio that loses selection; that event stops here.
		if (!((Button) e.widget).getSelection()) {
			return;
		}
		SourceInputWizardPage.clearRadioSelectionsOf(page);
		SourceInputWizardPage.disableInputsOf(page);
		SourceInputWizardPage.getDumpRadio(page).setSelection(true);
		SourceInputWizardPage.enableDumpFieldsOf(page);
	}
}
