package com.gartetro.svn.tool.subdivision.parts;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/** Runs the search when Enter is pressed in the search field. */
class SearchKeyListener extends KeyAdapter {
    private final ViewSplitPartNew view;

    SearchKeyListener(ViewSplitPartNew view) {
        this.view = view;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
            ViewSplitPartNew.runSearch(this.view);
        }
    }
}
