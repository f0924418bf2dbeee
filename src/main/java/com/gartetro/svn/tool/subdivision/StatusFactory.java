/*
 * Builds an error MultiStatus for a throwable, with one error child for each link of its cause
 * chain.
 */
package com.gartetro.svn.tool.subdivision;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;

/** Builds an error status whose children are the throwable and its causes. */
public final class StatusFactory {

	private StatusFactory() {
	}

	public static MultiStatus create(Throwable throwable, String pluginId) {
		return createMultiStatus(throwable, pluginId);
	}

	public static MultiStatus createMultiStatus(Throwable throwable, String pluginId) {
		MultiStatus status = new MultiStatus(pluginId, IStatus.ERROR, throwable.toString(), throwable);
		// The throwable itself is the first child, so an IOException caused by an EOFException
		// yields two children.
		for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
			status.add(new Status(IStatus.ERROR, pluginId, cause.toString(), cause));
		}
		return status;
	}
}
