package com.gartetro.svn.tool.subdivision;

import org.apache.log4j.Logger;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Stops the summary page's background check. The wait runs on its own thread: the check
 * itself needs the UI thread to finish.
 */
class CancelButtonListener extends SelectionAdapter {

	private static final Logger logger = Logger.getLogger(CancelButtonListener.class);

	private final SummaryPage page;

	CancelButtonListener(SummaryPage page) {
		this.page = page;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		((Button) e.widget).setEnabled(false);
		Thread waiter = new Thread(() -> {
			try {
				page.cancelAndAwait();
				logger.info("Summary check stopped");
			} catch (InterruptedException ex) {
				Thread.currentThread().interrupt();
			}
		}, "summary-cancel");
		waiter.setDaemon(true);
		waiter.start();
	}
}
