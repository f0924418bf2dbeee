package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.ISvnToolService;
import com.gartetro.svn.tool.model.RepoSource;

import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.swt.widgets.Shell;

/** What an {@link ErrorRecoveryDialog} may offer, and what it works on. */
public class RecoveryOptions {

	private final Shell shell;
	private final UISynchronize uiSync;
	private final ISvnToolService service;
	private final RepoOperationHandler handler;
	private final NodeHandler nodeHandler;
	private final RepoSource repoSource;
	private final boolean reload;
	private final String location;
	private final boolean reset;
	private final boolean close;
	private final boolean reloadDefault;

	public RecoveryOptions(Shell shell, UISynchronize uiSync, ISvnToolService service, RepoOperationHandler handler,
			NodeHandler nodeHandler, RepoSource repoSource, boolean reload, String location, boolean reset,
			boolean close, boolean reloadDefault) {
		this.shell = shell;
		this.uiSync = uiSync;
		this.service = service;
		this.handler = handler;
		this.nodeHandler = nodeHandler;
		this.repoSource = repoSource;
		this.reload = reload;
		this.location = location;
		this.reset = reset;
		this.close = close;
		this.reloadDefault = reloadDefault;
	}

	public Shell getShell() {
		return shell;
	}

	public UISynchronize getUiSync() {
		return uiSync;
	}

	public ISvnToolService getService() {
		return service;
	}

	public RepoOperationHandler getHandler() {
		return handler;
	}

	public NodeHandler getNodeHandler() {
		return nodeHandler;
	}

	public RepoSource getRepoSource() {
		return repoSource;
	}

	/** Whether the source may be loaded again from {@link #getLocation()}. */
	public boolean isReload() {
		return reload;
	}

	public String getLocation() {
		return location;
	}

	/** Whether the handler may be reset (the project closed). */
	public boolean isReset() {
		return reset;
	}

	/** Whether the workbench may be closed. */
	public boolean isClose() {
		return close;
	}

	/** Whether reloading is the dialog's default choice. */
	public boolean isReloadDefault() {
		return reloadDefault;
	}
}
