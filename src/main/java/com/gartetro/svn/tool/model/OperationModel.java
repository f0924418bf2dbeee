/*
 * Holds the settings of one repository operation and the tree it works on, and writes the settings
 * as a properties project file. The operation type, input kind and source are fixed at
 * construction; the rest come through setters, and the output type starts as a dump file.
 * initialize must run after the service has loaded a source, because it takes the service's
 * current tree and fails when there is none. finish stamps the load time, and save writes every
 * setting, that time included, through store, which subclasses extend with their own keys. The
 * output paths and the project file are all built from projectLocation and projectName.
 */
package com.gartetro.svn.tool.model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/** The settings of one operation and the tree it works on. */
public class OperationModel {

	private static final Logger logger = Logger.getLogger(OperationModel.class);

	private final OperationType operationType;

	private final SourceInputType inputType;

	private final String source;

	private boolean alternateSource;

	private String projectName;

	private String projectLocation;

	private TargetOutputType outputType = TargetOutputType.DUMP_FILE;

	private TargetSvnVersion svnVersion;

	private boolean syncEnabled;

	private ProjectTree tree;

	/**
	 * Epoch milliseconds set by finish; zero means finish has not run, and store then leaves out
	 * the loaded key.
	 */
	private long finishedAt;

	public OperationModel(OperationType type, SourceInputType inputType, String source) {
		this.operationType = type;
		this.inputType = inputType;
		this.source = source;
	}

	public OperationType getOperationType() {
		return operationType;
	}

	public SourceInputType getInputType() {
		return inputType;
	}

	public SourceInputType getSourceType() {
		return inputType;
	}

	public String getSource() {
		return source;
	}

	public String getSourcePath() {
		return source;
	}

	public boolean isAlternateSource() {
		return alternateSource;
	}

	public void setAlternateSource(boolean alternateSource) {
		this.alternateSource = alternateSource;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectLocation() {
		return projectLocation;
	}

	public void setProjectLocation(String projectLocation) {
		this.projectLocation = projectLocation;
	}

	public TargetOutputType getOutputType() {
		return outputType;
	}

	public void setOutputType(TargetOutputType outputType) {
		this.outputType = outputType;
	}

	public TargetSvnVersion getSvnVersion() {
		return svnVersion;
	}

	public void setSvnVersion(TargetSvnVersion svnVersion) {
		this.svnVersion = svnVersion;
	}

	public boolean isSyncEnabled() {
		return syncEnabled;
	}

	public void setSyncEnabled(boolean syncEnabled) {
		this.syncEnabled = syncEnabled;
	}

	/** The output paths: one per side for a split, else one. */
	public String[] getSelectedPaths() {
		// The suffix is ".dump" for DUMP_FILE, ".txt" for EXCLUDE_FILE and empty for any other
		// type, such as REPOSITORY. For example, projectName "demo", location "/out", SPLIT_REPO
		// and DUMP_FILE give /out/demo_1.dump and /out/demo_2.dump.
		String suffix = outputType == TargetOutputType.DUMP_FILE ? ".dump"
				: outputType == TargetOutputType.EXCLUDE_FILE ? ".txt" : "";
		if (operationType == OperationType.SPLIT_REPO) {
			return new String[] { output(projectName + "_1" + suffix), output(projectName + "_2" + suffix) };
		}
		return new String[] { output(projectName + suffix) };
	}

	private String output(String name) {
		// With a null projectLocation, java.io.File uses the name alone, which is a path relative
		// to the working directory.
		return new File(projectLocation, name).getPath();
	}

	/** True while an output path already exists. */
	public boolean isInvalid() {
		// Any existing output, file or folder, makes the model invalid; for a split, one existing
		// side is enough.
		for (String path : getSelectedPaths()) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

	public void initialize(ISvnToolService service) throws SourceException {
		// This is whatever tree the service loaded last; it is null when no load has succeeded, or
		// when clear or a new load has run since.
		ProjectTree loaded = service.getProjectTree();
		if (loaded == null) {
			String message = "No repository tree was loaded from " + source;
			// The same text serves as the SourceException message and as the message of its
			// ModelException cause.
			throw new SourceException(message, new ModelException(message));
		}
		tree = loaded;
		logger.info("Operation " + operationType + " holds " + loaded.size() + " paths");
	}

	public ProjectTree getTree() {
		return tree;
	}

	/** Records when the source was loaded; save() writes it. */
	public void finish() {
		finishedAt = System.currentTimeMillis();
		logger.info("Operation " + operationType + " on " + source + " is ready");
	}

	public void save() throws ProjectException {
		File file = getProjectFile();
		Properties properties = new Properties();
		store(properties);
		try {
			// getParentFile is null when the project file has no parent folder, for example when
			// the location is null. The result of mkdirs is not checked, so a folder that could
			// not be made shows up as the FileOutputStream IOException.
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			// try-with-resources closes the stream even when writing the properties throws.
			try (OutputStream out = new FileOutputStream(file)) {
				properties.store(out, "Subversion tool project");
			}
		} catch (IOException e) {
			// Write failures become a ProjectException whose needsRecovery is false.
			throw new ProjectException("Cannot write the project file " + file, e, false);
		}
		logger.info("Project saved to " + file);
	}

	/** Puts the settings into the properties that save() writes. */
	protected void store(Properties properties) {
		properties.setProperty("operation", operationType.name());
		properties.setProperty("input", inputType.name());
		// The source must not be null here, because Properties, being a Hashtable, rejects null
		// values with a NullPointerException.
		properties.setProperty("source", source);
		properties.setProperty("alternateSource", Boolean.toString(alternateSource));
		properties.setProperty("output", outputType.name());
		properties.setProperty("sync", Boolean.toString(syncEnabled));
		// The version key is written only when a version has been chosen.
		if (svnVersion != null) {
			properties.setProperty("svnVersion", svnVersion.getLabel());
		}
		if (finishedAt != 0) {
			properties.setProperty("loaded", Long.toString(finishedAt));
		}
	}

	/** The project file. */
	public File getProjectFile() {
		// For example, "demo" in "/out" gives /out/demo.svnproject.
		return new File(projectLocation, projectName + ".svnproject");
	}
}
