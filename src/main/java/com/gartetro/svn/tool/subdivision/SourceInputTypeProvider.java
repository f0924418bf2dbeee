/*
 * Gives the kind of source input a provider currently holds.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.SourceInputType;

public interface SourceInputTypeProvider {

	SourceInputType getInputType();
}
