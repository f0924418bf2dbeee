package com.gartetro.svn.tool.subdivision.handlers;

import com.gartetro.svn.tool.model.ISvnToolService;
import com.gartetro.svn.tool.model.SvnToolService;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.workbench.lifecycle.PostContextCreate;

/** Life cycle of the application: puts the service into the application context. */
public class LifeCycle {

	@PostContextCreate
	void postContextCreate(IEclipseContext context) {
		context.set(ISvnToolService.class, new SvnToolService());
	}
}
