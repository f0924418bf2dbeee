package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/** Shows the summary again from the current settings. */
class RefreshButtonListener extends SelectionAdapter {

	private final SummaryPage page;

	RefreshButtonListener(SummaryPage page) {
		this.page = page;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		page.updateDisplay();
	}
}
