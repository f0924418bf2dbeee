/*
 * Answers per-operation licence checks through LicenceServer, logging a warning for each failed
 * check, and supplies the output folder under the system temporary directory. The e4 injector
 * creates one shared instance on demand.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.licence.LicenceServer;

import java.io.File;

import javax.inject.Singleton;

import org.apache.log4j.Logger;
import org.eclipse.e4.core.di.annotations.Creatable;

/** Answers which operations are licensed and where their output goes. */
@Creatable
@Singleton
public class NodeHandler {

	private static final Logger logger = Logger.getLogger(NodeHandler.class);

	public boolean isDeleteEnabled() {
		return isLicensed("delete");
	}

	public boolean isExtractEnabled() {
		return isLicensed("extract");
	}

	public boolean isSplitEnabled() {
		return isLicensed("split");
	}

	public long getTicket() {
		return LicenceServer.getTicket();
	}

	/** The folder the operations write their output into. */
	public File getDestination() {
		File destination = new File(System.getProperty("java.io.tmpdir"), "svntool-output");
		// mkdirs creates any missing parent folders and leaves an existing folder as it is.
		destination.mkdirs();
		return destination;
	}

	/**
	 * Every call asks LicenceServer again; nothing is cached here.
	 */
	private boolean isLicensed(String feature) {
		boolean licensed = LicenceServer.isLicensed(feature);
		if (!licensed) {
			logger.warn("No licence for the " + feature + " operation");
		}
		return licensed;
	}
}
