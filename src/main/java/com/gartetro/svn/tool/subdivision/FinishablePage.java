package com.gartetro.svn.tool.subdivision;

/** A wizard page that checks its input when the wizard finishes. */
public interface FinishablePage {

	/** @return the error that keeps the wizard from finishing, or null */
	ValidationError performFinish();
}
