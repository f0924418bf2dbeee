/*
 * Gives the operation type that a wizard or page was created for.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.OperationType;

public interface OperationModeProvider {

	OperationType getOperationType();
}
