package com.gartetro.svn.tool.subdivision.handlers;

import com.gartetro.svn.tool.model.OperationType;
import com.gartetro.svn.tool.subdivision.OperationWizard;
import com.gartetro.svn.tool.subdivision.OperationWizardDialog;

import javax.inject.Named;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.swt.widgets.Shell;

/** Opens the wizard of a new operation of the type given by the command parameter. */
public class NewOperationHandler {

	@Execute
	public void execute(@Named("com.gartetro.svn.tool.param.type") String type, IEclipseContext context, Shell shell) {
		new OperationWizardDialog(shell, new OperationWizard(OperationType.valueOf(type), context)).open();
	}
}
