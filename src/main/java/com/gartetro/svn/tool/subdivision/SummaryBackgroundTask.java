package com.gartetro.svn.tool.subdivision;

import java.util.concurrent.atomic.AtomicBoolean;

/** Checks the summary page again and again (the output may appear or vanish) until it is cancelled. */
class SummaryBackgroundTask implements Runnable {

	static final long INTERVAL_MILLIS = 2000;

	private final SummaryPage page;

	SummaryBackgroundTask(SummaryPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		AtomicBoolean cancelled = SummaryPage.getCancelled(page);
		try {
			while (!cancelled.get()) {
				Thread.sleep(INTERVAL_MILLIS);
				SummaryPage.getUiSync(page).syncExec(() -> {
					if (!cancelled.get()) {
						page.validatePage();
					}
				});
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			SummaryPage.getFinished(page).countDown();
		}
	}
}
