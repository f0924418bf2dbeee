package com.gartetro.svn.tool.subdivision;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;

/** Wizard dialog of the operation wizards: once a source page registers, its Finish button loads the source. */
public class OperationWizardDialog extends WizardDialog implements PageRegisteringContainer {

	public OperationWizardDialog(Shell parentShell, IWizard wizard) {
		super(parentShell, wizard);
	}

	@Override
	public void registerSourcePage(SourceInputWizardPage page) {
		Button finish = getButton(IDialogConstants.FINISH_ID);
		if (finish != null) {
			finish.setText("&Load");
		}
	}
}
