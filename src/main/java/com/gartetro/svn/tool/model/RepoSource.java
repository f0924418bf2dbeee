/*
 * Holds the current project's source location as one shared instance that the e4 injector can
 * create. Because the field is volatile, a value set on one thread is seen by readers on others;
 * getRepository returns the same value.
 */
package com.gartetro.svn.tool.model;

import javax.inject.Singleton;

import org.eclipse.e4.core.di.annotations.Creatable;

/** The source location of the current project. */
@Creatable
@Singleton
public class RepoSource {

	private volatile String location;

	public String getSourceLocation() {
		return location;
	}

	public String getRepository() {
		return location;
	}

	public void setSourceLocation(String location) {
		this.location = location;
	}
}
