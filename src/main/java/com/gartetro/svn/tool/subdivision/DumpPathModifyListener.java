package com.gartetro.svn.tool.subdivision;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/** Clears the source page's error once the dump file path is edited. */
class DumpPathModifyListener implements ModifyListener {

	private final SourceInputWizardPage page;

	DumpPathModifyListener(SourceInputWizardPage page) {
		this.page = page;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		page.setErrorMessage(null);
	}
}
