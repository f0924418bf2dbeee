package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/** Runs the summary page's action (removing the existing output). */
class ActionButtonListener extends SelectionAdapter {

	private final SummaryPage page;

	ActionButtonListener(SummaryPage page) {
		this.page = page;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		page.runAction();
	}
}
