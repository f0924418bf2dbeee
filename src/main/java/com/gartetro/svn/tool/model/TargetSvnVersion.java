package com.gartetro.svn.tool.model;

/** Repository formats that `svnadmin create --compatible-version` accepts for FSFS. */
public enum TargetSvnVersion {
	SVN_1_4("1.4"), SVN_1_5("1.5"), SVN_1_6("1.6"), SVN_1_7("1.7"), SVN_1_8("1.8"), SVN_1_9("1.9"),
	SVN_1_10("1.10"), SVN_1_11("1.11"), SVN_1_12("1.12"), SVN_1_13("1.13"), SVN_1_14("1.14");

	private final String label;

	TargetSvnVersion(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
