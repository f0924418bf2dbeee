package com.gartetro.svn.tool.subdivision;

/** A wizard container that wants to know the source page once it is created. */
public interface PageRegisteringContainer {

	void registerSourcePage(SourceInputWizardPage page);
}
