package com.gartetro.svn.tool.model;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import com.gartetro.svn.tool.model.dumpfiles.DumpFileException;

public interface ISvnToolService {

	void load(Path repository, File destination, OperationListener listener, long ticket) throws SourceException;

	void load(String url, File destination, OperationListener listener, long ticket) throws SourceException;

	void export(String url, File destination, OperationListener listener, long ticket) throws SourceException;

	void loadDump(String dumpFile, File destination, OperationListener listener, long ticket) throws SourceException, DumpFileException;

	void loadTestRepository(String source) throws SourceException;

	void loadDiagnostics(String source) throws SourceException;

	void clear();

	/** True and the root when url is a repository root, false and the root when it lies inside one. */
	ValuePair<Boolean, String> checkRepository(String url) throws SourceException;

	/** Null when the file starts with a dump header, else a message. */
	String validateDumpFile(String path) throws IOException;

	ProjectTree getProjectTree();
}
