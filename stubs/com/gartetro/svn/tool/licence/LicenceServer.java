/*
 * Stand-in for the product's licence server, which is not available here.
 * It always refuses: it holds no key, licenses no feature and issues no ticket.
 */
package com.gartetro.svn.tool.licence;

public final class LicenceServer {

	/** The ticket that stands for "no licence". */
	public static final long NO_TICKET = 0L;

	private LicenceServer() {
	}

	/** Whether the named feature is licensed: never. */
	public static boolean isLicensed(String feature) {
		return false;
	}

	/** The ticket of the current licence: none is ever issued. */
	public static long getTicket() {
		return NO_TICKET;
	}
}
