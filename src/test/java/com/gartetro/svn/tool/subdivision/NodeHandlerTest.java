/*
 * Checks that a NodeHandler built by injection from a fresh, empty Eclipse context reports split,
 * extract and delete as disabled.
 */
package com.gartetro.svn.tool.subdivision;

import static org.junit.Assert.assertFalse;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.junit.Test;

public class NodeHandlerTest {

	@Test
	public void licenceRefusesSplitExtractAndDelete() {
		IEclipseContext context = EclipseContextFactory.create();
		NodeHandler handler = ContextInjectionFactory.make(NodeHandler.class, context);
		assertFalse(handler.isSplitEnabled());
		assertFalse(handler.isExtractEnabled());
		assertFalse(handler.isDeleteEnabled());
	}
}
