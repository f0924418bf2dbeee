package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.ValuePair;

/** Puts the repository root the check found into the page's URL field. */
class AcceptResponseRunnable implements Runnable {

	private final SourceInputWizardPage page;

	private final ValuePair<Boolean, String> response;

	AcceptResponseRunnable(SourceInputWizardPage page, ValuePair<Boolean, String> response) {
		this.page = page;
		this.response = response;
	}

	@Override
	public void run() {
		SourceInputWizardPage.getUrlText(page).setText(response.getSecond());
	}
}
