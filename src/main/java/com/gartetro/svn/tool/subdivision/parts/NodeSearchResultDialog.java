/*
 * Shows the search term, the number of matches and each match's path in a single-selection list,
 * where a list index is also the index into nodes. Picking an entry stores that node and posts it
 * on the REVEAL topic. A double click or Enter closes the dialog as OK.
 */
package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.SvnNode;

import java.util.List;

import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/** Lets the user pick one of several nodes that match a search; each pick is revealed in the tree at once. */
class NodeSearchResultDialog extends Dialog {
    private final IEventBroker eventBroker;
    private final String searchTerm;
    private final List<SvnNode> nodes;
    private SvnNode selectedNode;

    NodeSearchResultDialog(Shell parent, IEventBroker eventBroker, String searchTerm, List<SvnNode> nodes) {
        super(parent);
        this.eventBroker = eventBroker;
        this.searchTerm = searchTerm;
        this.nodes = nodes;
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("Search results");
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        new Label(area, SWT.NONE).setText(this.nodes.size() + " nodes match \"" + this.searchTerm + "\":");
        org.eclipse.swt.widgets.List list = new org.eclipse.swt.widgets.List(area, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
        // Makes the list fill the dialog, with a preferred size of 450 by 250 pixels.
        GridDataFactory.fillDefaults().grab(true, true).hint(450, 250).applyTo(list);
        this.nodes.forEach(node -> list.add(node.getPath()));
        list.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // The index is -1 when nothing is selected, so it is checked before the lookup.
                if (list.getSelectionIndex() >= 0) {
                    selectedNode = nodes.get(list.getSelectionIndex());
                    eventBroker.post("SUBDIVISION/NODE/REVEAL", selectedNode);
                }
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                okPressed();
            }
        });
        // The first match starts as the pick, so nodes must not be empty or get(0) throws. select
        // sends no selection event, so this node is not revealed until the user picks one.
        list.select(0);
        this.selectedNode = this.nodes.get(0);
        return area;
    }

    SvnNode getSelectedNode() {
        // Not cleared on Cancel; it holds whatever was picked last.
        return this.selectedNode;
    }
}
