/*
 * A modal dialog with a spinner; after OK, getLevel returns the chosen number of levels.
 */
package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

/** Asks how many levels of the tree to expand. */
class ExpandLevelDialog extends Dialog {
    private Spinner spinner;
    /**
     * Starts at 2 and keeps the last confirmed value when the dialog is cancelled.
     */
    private int level = 2;

    ExpandLevelDialog(Shell parent) {
        super(parent);
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("Expand tree");
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        new Label(area, SWT.NONE).setText("Levels to expand:");
        this.spinner = new Spinner(area, SWT.BORDER);
        // Sets the selection, minimum 1, maximum 50, no decimal digits, a step of 1 and a page
        // step of 5.
        this.spinner.setValues(this.level, 1, 50, 0, 1, 5);
        return area;
    }

    @Override
    protected void okPressed() {
        // Read before super.okPressed, which closes the dialog and disposes the spinner.
        this.level = this.spinner.getSelection();
        super.okPressed();
    }

    int getLevel() {
        return this.level;
    }
}
