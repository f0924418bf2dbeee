/*
 * Builds a two-column grid of label and widget for output type, Subversion version and sync,
 * filled from the model taken from the handler at construction; apply writes the widgets' values
 * back into that same model.
 */
package com.gartetro.svn.tool.subdivision;

import com.gartetro.svn.tool.model.OperationModel;
import com.gartetro.svn.tool.model.TargetOutputType;
import com.gartetro.svn.tool.model.TargetSvnVersion;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/** The output options of the handler's model, as editable rows. */
class OptionsTable {

	private final OperationModel model;

	private Combo outputCombo;

	private Combo versionCombo;

	private Button syncButton;

	OptionsTable(RepoOperationHandler handler, Shell shell) {
		this.model = handler.getModel();
	}

	void createControls(Composite parent) {
		Composite table = new Composite(parent, SWT.NONE);
		table.setLayout(new GridLayout(2, false));
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		outputCombo = row(table, "Output type:");
		for (TargetOutputType type : TargetOutputType.values()) {
			outputCombo.add(type.name());
		}
		// Items are added in values() order, so an enum's ordinal is its combo index; with three
		// output types, the second one (ordinal 1) selects item 1.
		outputCombo.select(model.getOutputType().ordinal());
		versionCombo = row(table, "Subversion version:");
		for (TargetSvnVersion version : TargetSvnVersion.values()) {
			versionCombo.add(version.getLabel());
		}
		// With no version in the model, the combo starts with nothing selected.
		if (model.getSvnVersion() != null) {
			versionCombo.select(model.getSvnVersion().ordinal());
		}
		new Label(table, SWT.NONE).setText("Sync:");
		syncButton = new Button(table, SWT.CHECK);
		syncButton.setSelection(model.isSyncEnabled());
	}

	private static Combo row(Composite table, String label) {
		new Label(table, SWT.NONE).setText(label);
		// READ_ONLY limits the combo to its listed items, which keeps the index-to-enum mapping
		// valid.
		Combo combo = new Combo(table, SWT.READ_ONLY);
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return combo;
	}

	/** Writes the values shown into the model. */
	void apply() {
		model.setOutputType(TargetOutputType.values()[outputCombo.getSelectionIndex()]);
		// An index of -1 means no version was chosen, so the model's version is left as it was.
		if (versionCombo.getSelectionIndex() >= 0) {
			model.setSvnVersion(TargetSvnVersion.values()[versionCombo.getSelectionIndex()]);
		}
		model.setSyncEnabled(syncButton.getSelection());
	}
}
