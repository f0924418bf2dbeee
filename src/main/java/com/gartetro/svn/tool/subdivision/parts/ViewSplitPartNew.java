package com.gartetro.svn.tool.subdivision.parts;

import com.gartetro.svn.tool.model.ISvnToolService;
import com.gartetro.svn.tool.model.FeatureFlags;
import com.gartetro.svn.tool.model.NodeSelectionEvent;
import com.gartetro.svn.tool.model.ProjectException;
import com.gartetro.svn.tool.model.ProjectModel;
import com.gartetro.svn.tool.model.RepoSource;
import com.gartetro.svn.tool.model.SelectionState;
import com.gartetro.svn.tool.model.SvnNode;
import com.gartetro.svn.tool.subdivision.ErrorRecoveryDialog;
import com.gartetro.svn.tool.subdivision.NodeHandler;
import com.gartetro.svn.tool.subdivision.RecoveryOptions;
import com.gartetro.svn.tool.subdivision.RepoOperationHandler;
import com.gartetro.svn.tool.subdivision.StatusFactory;
import com.gartetro.svn.tool.subdivision.TreeExpansionHelper;
import com.gartetro.svn.tool.subdivision.ViewPartActions;
import com.gartetro.svn.tool.subdivision.handlers.ExpandOrCollapseNodeRequestNew;

import flatpack.PluginImageResources;
import flatpack.SwtResources;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.inject.Named;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.Persist;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.di.UISynchronize;
import org.eclipse.e4.ui.model.application.ui.MDirtyable;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.e4.ui.progress.IProgressService;
import org.eclipse.e4.ui.services.EMenuService;
import org.eclipse.e4.ui.workbench.IWorkbench;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.e4.ui.workbench.modeling.ESelectionService;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.osgi.service.log.LogService;

public class ViewSplitPartNew implements ViewPartActions {
    private static final Logger LOG;
    private static final String title;
    private static final boolean debugEnabled;
    @Inject
    ESelectionService selectionService;
    @Inject
    ISvnToolService svnToolService;
    @Inject
    RepoOperationHandler operationHandler;
    @Inject
    MDirtyable dirtyable;
    @Inject
    Shell shell;
    @Inject
    UISynchronize uiSync;
    @Inject
    IProgressService progressService;
    @Inject
    LogService logService;
    @Inject
    IExtensionRegistry extensionRegistry;
    @Inject
    RepoSource repoSource;
    @Inject
    NodeHandler nodeHandler;
    @Inject
    IEventBroker eventBroker;
    private TreeViewer treeViewer;
    private ProjectModel projectModel;
    private Text searchText;
    private SelectionState<SvnNode> selectionState;
    private Button prevButton;
    private Button nextButton;
    private Button refreshButton;
    private Button checkButton;
    private boolean busy = false;
    private Button clearButton;
    private static final String[] ENCODED_STRINGS;
    private static final String[] DECODED_CACHE;

    // Builds the encoded string table read by decode(int, int).
    static {
        String[] decoded = new String[55];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u000f';
        int position = -1;
        outer:
        while (true) {
            int key = 28;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            boolean secondBlock = false;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 53;
                            break;
                        case 1:
                            mask = 57;
                            break;
                        case 2:
                            mask = 76;
                            break;
                        case 3:
                            mask = 19;
                            break;
                        case 4:
                            mask = 125;
                            break;
                        case 5:
                            mask = 40;
                            break;
                        default:
                            mask = 94;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);
                String value = new String(chars).intern();
                decoded[count++] = value;
                if (secondBlock) {
                    if ((position += chunkLength) >= dataLength) {
                        break outer;
                    }
                    chunkLength = data.charAt(position);
                } else {
                    if ((position += chunkLength) < dataLength) {
                        chunkLength = data.charAt(position);
                        continue outer;
                    }
                    data = "";
                    dataLength = "".length();
                    chunkLength = '\u0005';
                    position = -1;
                }
                key = 58;
                position++;
                chunk = data.substring(position, position + chunkLength);
                secondBlock = true;
            }
        }
        ENCODED_STRINGS = decoded;
        DECODED_CACHE = new String[55];
        title = decode(12890, -18667);
        LOG = Logger.getLogger(ViewSplitPartNew.class);
        debugEnabled = FeatureFlags.getBoolean(decode(12879, 18904), decode(12865, 30175), false);
    }

    @Inject
    public ViewSplitPartNew() {
    }

    @PostConstruct
    public void createPartControl(Composite parent, EMenuService menuService, IWorkbench workbench, MPart part) {
        this.selectionState = new SelectionState<>();
        this.projectModel = (ProjectModel) this.operationHandler.getModel();
        parent.setLayout(new GridLayout(4, false));
        this.prevButton = new Button(parent, SWT.NONE);
        this.prevButton.setEnabled(false);
        this.prevButton.addSelectionListener(new PrevButtonListener(this));
        this.prevButton.setImage(PluginImageResources.getPluginImage(decode(12872, 20514), decode(12921, -10765)));
        this.prevButton.setToolTipText(decode(12887, -9176));
        this.nextButton = new Button(parent, SWT.NONE);
        this.nextButton.setEnabled(false);
        this.nextButton.addSelectionListener(new NextButtonListener(this));
        this.nextButton.setImage(PluginImageResources.getPluginImage(decode(12872, 20514), decode(12926, 15225)));
        this.nextButton.setToolTipText(decode(12906, 21097));
        this.searchText = new Text(parent, SWT.BORDER);
        this.searchText.setFont(SwtResources.getFont(decode(12908, -20077), 10, SWT.NORMAL));
        this.searchText.setBackground(SwtResources.getColor(SWT.COLOR_WHITE));
        this.searchText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
        this.searchText.addKeyListener(new SearchKeyListener(this));
        this.searchText.addModifyListener(new SearchModifyListener(this));
        this.clearButton = new Button(parent, SWT.NONE);
        this.clearButton.setEnabled(false);
        this.clearButton.addSelectionListener(new ClearButtonListener(this));
        this.clearButton.setText(decode(12875, 3479));
        this.treeViewer = new TreeViewer(parent, SWT.BORDER | SWT.FULL_SELECTION);
        this.treeViewer.addDoubleClickListener(new TreeDoubleClickListener(this));
        Tree tree = this.treeViewer.getTree();
        tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1));
        tree.setHeaderVisible(true);
        TreeViewerColumn col = new TreeViewerColumn(this.treeViewer, SWT.NONE);
        TreeColumn column = col.getColumn();
        column.setWidth(250);
        column.setText(decode(12893, 32389));
        TreeViewerColumn col2 = new TreeViewerColumn(this.treeViewer, SWT.RIGHT);
        TreeColumn column2 = col2.getColumn();
        column2.setToolTipText(decode(12871, -14780));
        column2.setWidth(55);
        column2.setText(decode(12920, 13901));
        TreeViewerColumn col3 = new TreeViewerColumn(this.treeViewer, SWT.RIGHT);
        TreeColumn column3 = col3.getColumn();
        column3.setToolTipText(decode(12889, -26308));
        column3.setWidth(55);
        column3.setText(decode(12923, 22725));
        TreeViewerColumn col4 = new TreeViewerColumn(this.treeViewer, SWT.NONE);
        TreeColumn column4 = col4.getColumn();
        column4.setWidth(130);
        column4.setToolTipText(decode(12911, 31331));
        column4.setText(decode(12898, 25357));
        col4.setEditingSupport(new RepoSideEditingSupport(this.shell, col4.getViewer(), this.projectModel, 1, this.dirtyable, this.uiSync, this.svnToolService, this.operationHandler, this.nodeHandler, this.repoSource, this.progressService));
        TreeViewerColumn col5 = new TreeViewerColumn(this.treeViewer, SWT.NONE);
        TreeColumn column5 = col5.getColumn();
        column5.setWidth(130);
        column5.setToolTipText(decode(12899, 22906));
        column5.setText(decode(12907, -21880));
        col5.setEditingSupport(new RepoSideEditingSupport(this.shell, col5.getViewer(), this.projectModel, 2, this.dirtyable, this.uiSync, this.svnToolService, this.operationHandler, this.nodeHandler, this.repoSource, this.progressService));
        TreeViewerColumn col6 = new TreeViewerColumn(this.treeViewer, SWT.NONE);
        TreeColumn column6 = col6.getColumn();
        column6.setWidth(40);
        column6.setToolTipText(decode(12881, -3241));
        column6.setText(decode(12874, 20311));
        TreeViewerColumn col7 = new TreeViewerColumn(this.treeViewer, SWT.NONE);
        TreeColumn column7 = col7.getColumn();
        column7.setToolTipText(decode(12870, 25883));
        column7.setWidth(239);
        column7.setText(decode(12910, -13790));
        col7.setEditingSupport(new RepoSideDetailEditingSupport(col7.getViewer(), this.projectModel, 1));
        TreeViewerColumn col8 = new TreeViewerColumn(this.treeViewer, SWT.NONE);
        TreeColumn column8 = col8.getColumn();
        column8.setToolTipText(decode(12925, -9186));
        column8.setWidth(239);
        column8.setText(decode(12897, 31200));
        col8.setEditingSupport(new RepoSideDetailEditingSupport(col7.getViewer(), this.projectModel, 2));
        TreeViewerColumn psCol = null;
        TreeViewerColumn psStatusCol = null;
        if (debugEnabled || FeatureFlags.isDeveloperMode()) {
            psCol = new TreeViewerColumn(this.treeViewer, SWT.NONE);
            TreeColumn psTC = psCol.getColumn();
            psTC.setWidth(239);
            psTC.setText(decode(12876, 15565));
            psStatusCol = new TreeViewerColumn(this.treeViewer, SWT.RIGHT);
            TreeColumn psStatusTC = psStatusCol.getColumn();
            psStatusTC.setToolTipText(decode(12886, 20326));
            psStatusTC.setWidth(55);
            psStatusTC.setText(decode(12927, -938));
        }
        ResourceManager resourceManager = JFaceResources.getResources();
        LocalResourceManager localResourceManager = new LocalResourceManager(resourceManager, parent);
        ImageRegistry imageRegistry = new ImageRegistry(localResourceManager);
        FontRegistry parentRegistry = JFaceResources.getFontRegistry();
        JFaceResources.getColorRegistry().put(decode(12866, -2692), new RGB(100, 100, 100));
        JFaceResources.getColorRegistry().put(decode(12903, -24061), new RGB(0, 0, 255));
        col.setLabelProvider(new NodeTreeLabelProvider(imageRegistry, parentRegistry, this.projectModel, this.treeViewer));
        col2.setLabelProvider(new PrimaryIconLabelProvider(imageRegistry));
        col3.setLabelProvider(new SecondaryIconLabelProvider(imageRegistry));
        col4.setLabelProvider(new RepoSideLabelProvider(imageRegistry, this.projectModel, 1));
        col5.setLabelProvider(new RepoSideLabelProvider(imageRegistry, this.projectModel, 2));
        col6.setLabelProvider(new NodeModelLabelProvider(imageRegistry, this.projectModel));
        col7.setLabelProvider(new RepoSideDetailLabelProvider(imageRegistry, this.projectModel, 1));
        col8.setLabelProvider(new RepoSideDetailLabelProvider(imageRegistry, this.projectModel, 2));
        if (debugEnabled || FeatureFlags.isDeveloperMode()) {
            psCol.setLabelProvider(new PlainNodeLabelProvider());
            psStatusCol.setLabelProvider(new ExtraIconLabelProvider(imageRegistry));
        }
        this.treeViewer.setContentProvider(new NodeTreeContentProvider());
        this.treeViewer.setInput(this.svnToolService.getProjectTree());
        TreeExpansionHelper.install(this.treeViewer);
        this.treeViewer.addSelectionChangedListener(new NodeSelectionChangedListener(this));
        this.treeViewer.setComparator(new NodeViewerComparator(this));
        Composite textBase = new Composite(parent, SWT.NONE);
        GridLayout textGridLayout = new GridLayout(2, false);
        textGridLayout.marginWidth = 0;
        textGridLayout.marginHeight = 0;
        textBase.setLayout(textGridLayout);
        textBase.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 4, 1));
        this.checkButton = new Button(textBase, SWT.CHECK);
        this.checkButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false, 1, 1));
        this.checkButton.setSize(225, 16);
        this.checkButton.addSelectionListener(new CheckButtonListener(this));
        this.checkButton.setSelection(true);
        this.checkButton.setToolTipText(decode(12905, -17853));
        this.checkButton.setText(decode(12869, -12911));
        this.refreshButton = new Button(textBase, SWT.NONE);
        this.refreshButton.setSize(142, 34);
        this.refreshButton.setFont(SwtResources.getFont(decode(12924, -14049), 10, SWT.BOLD));
        this.refreshButton.setImage(PluginImageResources.getPluginImage(decode(12872, 20514), decode(12882, 30388)));
        this.refreshButton.addSelectionListener(new RefreshButtonListener(this));
        this.refreshButton.setText(decode(12864, 6347));
        menuService.registerContextMenu(this.treeViewer.getControl(), decode(12880, -12325));
        part.setLabel(decode(12901, 6298) + this.operationHandler.getModel().getProjectFile().getName() + decode(12883, 3636) + this.operationHandler.getModel().getSource());
    }

    private void performSearch() {
        String searchTerm = this.searchText.getText();
        List<SvnNode> matchingNodes = this.svnToolService.getProjectTree().findNodes(searchTerm);
        if (matchingNodes.isEmpty()) {
            if (FeatureFlags.isDeveloperMode()) {
                Integer revision = null;
                try {
                    revision = Integer.parseInt(searchTerm);
                } catch (NumberFormatException ignored) {
                }
                if (revision != null) {
                    SvnNode foundByRevision = SvnNode.findByNumber(revision);
                    if (foundByRevision == null) {
                        MessageDialog.openInformation(this.shell, decode(12896, -12934), decode(12895, -7018) + searchTerm + decode(12885, 8710));
                        return;
                    }
                    StructuredSelection selection = new StructuredSelection(foundByRevision);
                    this.treeViewer.setSelection(selection, true);
                    setSearchHighlight(false);
                    return;
                }
            }
            MessageDialog.openInformation(this.shell, decode(12867, -1153), decode(12892, 12275) + searchTerm + decode(12873, -2674));
            return;
        } else if (matchingNodes.size() == 1) {
            SvnNode foundNode = matchingNodes.get(0);
            StructuredSelection selection = new StructuredSelection(foundNode);
            this.treeViewer.setSelection(selection, true);
            setSearchHighlight(false);
            return;
        } else {
            NodeSearchResultDialog dialog = new NodeSearchResultDialog(this.shell, this.eventBroker, searchTerm, matchingNodes);
            int result = dialog.open();
            if (result == Window.OK) {
                SvnNode selectedNode = dialog.getSelectedNode();
                if (selectedNode != null) {
                    StructuredSelection selection = new StructuredSelection(selectedNode);
                    this.treeViewer.setSelection(selection, true);
                    setSearchHighlight(false);
                }
            }
        }
    }

    private void setSearchHighlight(boolean highlight) {
        if (highlight) {
            Color highlightColor = null;
            ColorRegistry colorRegistry = JFaceResources.getColorRegistry();
            if (!colorRegistry.hasValueFor(decode(12900, 19564))) {
                RGB rgb = new RGB(255, 205, 205);
                colorRegistry.put(decode(12877, 26879), rgb);
                highlightColor = JFaceResources.getColorRegistry().get(decode(12877, 26879));
            } else {
                highlightColor = JFaceResources.getColorRegistry().get(decode(12877, 26879));
            }
            this.searchText.setBackground(highlightColor);
            this.clearButton.setEnabled(true);
        } else {
            this.searchText.setBackground(null);
            this.clearButton.setEnabled(false);
        }
    }

    @Persist
    public void save(MDirtyable dirty) {
        try {
            this.operationHandler.getModel().save();
            dirty.setDirty(false);
        } catch (ProjectException e) {
            MultiStatus statusWithChildren = StatusFactory.createMultiStatus(e, decode(12868, 4501));
            ErrorDialog.openError(this.shell, decode(12909, -27123), decode(12894, 29776), statusWithChildren);
            if (e.needsRecovery()) {
                ErrorRecoveryDialog dialog = new ErrorRecoveryDialog(null, new RecoveryOptions(this.shell, this.uiSync, this.svnToolService, this.operationHandler, this.nodeHandler, this.repoSource, true, this.repoSource.getRepository(), false, true, false));
                dialog.open();
            }
        }
    }

    @Override
    public void expandLevel() {
        ExpandLevelDialog dialog = new ExpandLevelDialog(this.shell);
        if (dialog.open() == Window.OK) {
            this.treeViewer.expandToLevel(dialog.getLevel());
        }
    }

    @Override
    public void collapseAll() {
        this.treeViewer.collapseAll();
    }

    @Override
    public void revealSelection() {
        for (SvnNode node : this.projectModel.getAssignedNodes()) {
            this.treeViewer.reveal(node);
        }
    }

    private void updateButtons() {
        if (this.selectionState.canGoBack()) {
            this.prevButton.setEnabled(true);
        } else {
            this.prevButton.setEnabled(false);
        }
        if (this.selectionState.canGoForward()) {
            this.nextButton.setEnabled(true);
        } else {
            this.nextButton.setEnabled(false);
        }
    }

    @Inject
    @Optional
    public void onProjectLoaded(@UIEventTopic("SUBDIVISION/PROJECT/LOADED") String action) {
        if (this.treeViewer != null) {
            this.treeViewer.setInput(this.svnToolService.getProjectTree());
        }
    }

    @Inject
    @Optional
    public void onProjectClosed(@UIEventTopic("SUBDIVISION/PROJECT/CLOSED") String action) {
        if (this.treeViewer != null) {
            this.treeViewer.setInput(new Object());
        }
    }

    @Inject
    @Optional
    public void onNodeReveal(@UIEventTopic("SUBDIVISION/NODE/REVEAL") SvnNode node, EPartService partService, MPart mPart) {
        if (this.treeViewer != null) {
            StructuredSelection selection = new StructuredSelection(node);
            this.treeViewer.setSelection(selection, true);
            setSearchHighlight(false);
            partService.activate(mPart);
        }
    }

    @Inject
    @Optional
    public void onProjectRefresh(@UIEventTopic("SUBDIVISION/PROJECT/REFRESH") String action) {
        if (this.treeViewer != null) {
            this.treeViewer.refresh();
        }
    }

    @Inject
    public void onSelectionChanged(@Optional @Named("org.eclipse.ui.selection") SvnNode selection) {
        if (selection != null) {
            this.searchText.setText(selection.getDisplayName());
            setSearchHighlight(false);
            this.selectionState.add(selection);
            updateButtons();
        }
    }

    @Inject
    @Optional
    public void onExpandOrCollapse(@UIEventTopic("SUBDIVISION/NODE/EXPAND_OR_COLLAPSE") ExpandOrCollapseNodeRequestNew request) {
        if (request != null) {
            BusyIndicator.showWhile(this.treeViewer.getControl().getDisplay(), new ExpandOrCollapseRunnable(this, request));
        }
    }

    @Inject
    @Optional
    public void onNodeSelection(@UIEventTopic("SUBDIVISION/NODE/SELECTION") NodeSelectionEvent selectionEvent) {
        if (selectionEvent == null) {
            return;
        }
        if (selectionEvent == NodeSelectionEvent.DESELECT_ALL_USER_SELECTIONS) {
            BusyIndicator.showWhile(this.treeViewer.getControl().getDisplay(), new DeselectAllRunnable(this));
        } else if (selectionEvent == NodeSelectionEvent.SELECT_ALL_ITEMS_AT_ROOT_LEVEL_REPO_1 || selectionEvent == NodeSelectionEvent.SELECT_ALL_ITEMS_AT_ROOT_LEVEL_REPO_2) {
            try {
                this.progressService.busyCursorWhile(new RootLevelSelectionRunnable(this, selectionEvent));
            } catch (Throwable e) {
                LOG.fatal(decode(12902, -20075), e);
                MultiStatus statusWithChildren = StatusFactory.createMultiStatus(e, decode(12872, 20514));
                ErrorDialog.openError(this.shell, decode(12904, 28117), decode(12891, 32496), statusWithChildren);
                ErrorRecoveryDialog dialog = new ErrorRecoveryDialog(null, new RecoveryOptions(this.shell, this.uiSync, this.svnToolService, this.operationHandler, this.nodeHandler, this.repoSource, true, this.repoSource.getRepository(), true, true, true));
                dialog.open();
            }
        }
    }

    private void showError(Throwable e) {
        LOG.fatal(decode(12878, 25364), e);
        MultiStatus statusWithChildren = StatusFactory.createMultiStatus(e, decode(12872, 20514));
        ErrorDialog.openError(this.shell, decode(12884, 292), decode(12888, 7900), statusWithChildren);
        ErrorRecoveryDialog dialog = new ErrorRecoveryDialog(null, new RecoveryOptions(this.shell, this.uiSync, this.svnToolService, this.operationHandler, this.nodeHandler, this.repoSource, true, this.repoSource.getRepository(), true, true, true));
        dialog.open();
    }

    static SelectionState accessSelectionState(ViewSplitPartNew view) {
        return view.selectionState;
    }

    static TreeViewer accessTreeViewer(ViewSplitPartNew view) {
        return view.treeViewer;
    }

    static void runSearch(ViewSplitPartNew view) {
        view.performSearch();
    }

    static void applySearchHighlight(ViewSplitPartNew view, boolean highlight) {
        view.setSearchHighlight(highlight);
    }

    static Button accessRefreshButton(ViewSplitPartNew view) {
        return view.refreshButton;
    }

    static Button accessCheckButton(ViewSplitPartNew view) {
        return view.checkButton;
    }

    static ProjectModel accessProjectModel(ViewSplitPartNew view) {
        return view.projectModel;
    }

    static void reportError(ViewSplitPartNew view, Throwable e) {
        view.showError(e);
    }

    static boolean isBusy(ViewSplitPartNew view) {
        return view.busy;
    }

    static void setBusy(ViewSplitPartNew view, boolean busy) {
        view.busy = busy;
    }

    private static String decode(int id, int seed) {
        int index = (id ^ 0x324d) & 0xffff;
        if (DECODED_CACHE[index] == null) {
            char[] chars = ENCODED_STRINGS[index].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0: offset = 54; break;
                case 1: offset = 230; break;
                case 2: offset = 184; break;
                case 3: offset = 148; break;
                case 4: offset = 160; break;
                case 5: offset = 134; break;
                case 6: offset = 46; break;
                case 7: offset = 26; break;
                case 8: offset = 192; break;
                case 9: offset = 204; break;
                case 10: offset = 239; break;
                case 11: offset = 127; break;
                case 12: offset = 116; break;
                case 13: offset = 135; break;
                case 14: offset = 6; break;
                case 15: offset = 28; break;
                case 16: offset = 56; break;
                case 17: offset = 156; break;
                case 18: offset = 250; break;
                case 19: offset = 158; break;
                case 20: offset = 132; break;
                case 21: offset = 103; break;
                case 22: offset = 175; break;
                case 23: offset = 13; break;
                case 24: offset = 30; break;
                case 25: offset = 133; break;
                case 26: offset = 252; break;
                case 27: offset = 245; break;
                case 28: offset = 101; break;
                case 29: offset = 183; break;
                case 30: offset = 91; break;
                case 31: offset = 55; break;
                case 32: offset = 150; break;
                case 33: offset = 65; break;
                case 34: offset = 122; break;
                case 35: offset = 233; break;
                case 36: offset = 43; break;
                case 37: offset = 86; break;
                case 38: offset = 22; break;
                case 39: offset = 112; break;
                case 40: offset = 207; break;
                case 41: offset = 31; break;
                case 42: offset = 63; break;
                case 43: offset = 90; break;
                case 44: offset = 84; break;
                case 45: offset = 50; break;
                case 46: offset = 171; break;
                case 47: offset = 246; break;
                case 48: offset = 146; break;
                case 49: offset = 224; break;
                case 50: offset = 35; break;
                case 51: offset = 220; break;
                case 52: offset = 47; break;
                case 53: offset = 58; break;
                case 54: offset = 190; break;
                case 55: offset = 68; break;
                case 56: offset = 155; break;
                case 57: offset = 225; break;
                case 58: offset = 165; break;
                case 59: offset = 223; break;
                case 60: offset = 161; break;
                case 61: offset = 2; break;
                case 62: offset = 167; break;
                case 63: offset = 209; break;
                case 64: offset = 211; break;
                case 65: offset = 106; break;
                case 66: offset = 166; break;
                case 67: offset = 7; break;
                case 68: offset = 107; break;
                case 69: offset = 188; break;
                case 70: offset = 70; break;
                case 71: offset = 99; break;
                case 72: offset = 75; break;
                case 73: offset = 232; break;
                case 74: offset = 198; break;
                case 75: offset = 9; break;
                case 76: offset = 111; break;
                case 77: offset = 93; break;
                case 78: offset = 186; break;
                case 79: offset = 119; break;
                case 80: offset = 123; break;
                case 81: offset = 19; break;
                case 82: offset = 113; break;
                case 83: offset = 130; break;
                case 84: offset = 202; break;
                case 85: offset = 53; break;
                case 86: offset = 59; break;
                case 87: offset = 94; break;
                case 88: offset = 110; break;
                case 89: offset = 3; break;
                case 90: offset = 40; break;
                case 91: offset = 124; break;
                case 92: offset = 67; break;
                case 93: offset = 169; break;
                case 94: offset = 168; break;
                case 95: offset = 96; break;
                case 96: offset = 24; break;
                case 97: offset = 244; break;
                case 98: offset = 237; break;
                case 99: offset = 213; break;
                case 100: offset = 23; break;
                case 101: offset = 195; break;
                case 102: offset = 159; break;
                case 103: offset = 138; break;
                case 104: offset = 226; break;
                case 105: offset = 80; break;
                case 106: offset = 242; break;
                case 107: offset = 147; break;
                case 108: offset = 145; break;
                case 109: offset = 181; break;
                case 110: offset = 60; break;
                case 111: offset = 108; break;
                case 112: offset = 71; break;
                case 113: offset = 29; break;
                case 114: offset = 74; break;
                case 115: offset = 255; break;
                case 116: offset = 64; break;
                case 117: offset = 137; break;
                case 118: offset = 92; break;
                case 119: offset = 205; break;
                case 120: offset = 88; break;
                case 121: offset = 191; break;
                case 122: offset = 33; break;
                case 123: offset = 157; break;
                case 124: offset = 57; break;
                case 125: offset = 172; break;
                case 126: offset = 77; break;
                case 127: offset = 236; break;
                case 128: offset = 141; break;
                case 129: offset = 114; break;
                case 130: offset = 210; break;
                case 131: offset = 201; break;
                case 132: offset = 121; break;
                case 133: offset = 173; break;
                case 134: offset = 120; break;
                case 135: offset = 69; break;
                case 136: offset = 253; break;
                case 137: offset = 170; break;
                case 138: offset = 203; break;
                case 139: offset = 177; break;
                case 140: offset = 115; break;
                case 141: offset = 164; break;
                case 142: offset = 215; break;
                case 143: offset = 217; break;
                case 144: offset = 49; break;
                case 145: offset = 37; break;
                case 146: offset = 140; break;
                case 147: offset = 228; break;
                case 148: offset = 235; break;
                case 149: offset = 251; break;
                case 150: offset = 104; break;
                case 151: offset = 222; break;
                case 152: offset = 193; break;
                case 153: offset = 81; break;
                case 154: offset = 109; break;
                case 155: offset = 10; break;
                case 156: offset = 182; break;
                case 157: offset = 0; break;
                case 158: offset = 178; break;
                case 159: offset = 200; break;
                case 160: offset = 176; break;
                case 161: offset = 25; break;
                case 162: offset = 79; break;
                case 163: offset = 8; break;
                case 164: offset = 66; break;
                case 165: offset = 82; break;
                case 166: offset = 194; break;
                case 167: offset = 44; break;
                case 168: offset = 231; break;
                case 169: offset = 102; break;
                case 170: offset = 129; break;
                case 171: offset = 12; break;
                case 172: offset = 180; break;
                case 173: offset = 221; break;
                case 174: offset = 87; break;
                case 175: offset = 52; break;
                case 176: offset = 41; break;
                case 177: offset = 18; break;
                case 178: offset = 34; break;
                case 179: offset = 100; break;
                case 180: offset = 76; break;
                case 181: offset = 153; break;
                case 182: offset = 136; break;
                case 183: offset = 1; break;
                case 184: offset = 238; break;
                case 185: offset = 5; break;
                case 186: offset = 85; break;
                case 187: offset = 4; break;
                case 188: offset = 139; break;
                case 189: offset = 48; break;
                case 190: offset = 39; break;
                case 191: offset = 128; break;
                case 192: offset = 21; break;
                case 193: offset = 227; break;
                case 194: offset = 83; break;
                case 195: offset = 73; break;
                case 196: offset = 152; break;
                case 197: offset = 20; break;
                case 198: offset = 243; break;
                case 199: offset = 144; break;
                case 200: offset = 27; break;
                case 201: offset = 229; break;
                case 202: offset = 14; break;
                case 203: offset = 11; break;
                case 204: offset = 216; break;
                case 205: offset = 197; break;
                case 206: offset = 249; break;
                case 207: offset = 248; break;
                case 208: offset = 98; break;
                case 209: offset = 42; break;
                case 210: offset = 208; break;
                case 211: offset = 125; break;
                case 212: offset = 36; break;
                case 213: offset = 142; break;
                case 214: offset = 151; break;
                case 215: offset = 15; break;
                case 216: offset = 162; break;
                case 217: offset = 154; break;
                case 218: offset = 254; break;
                case 219: offset = 214; break;
                case 220: offset = 45; break;
                case 221: offset = 51; break;
                case 222: offset = 105; break;
                case 223: offset = 163; break;
                case 224: offset = 206; break;
                case 225: offset = 72; break;
                case 226: offset = 247; break;
                case 227: offset = 189; break;
                case 228: offset = 61; break;
                case 229: offset = 234; break;
                case 230: offset = 16; break;
                case 231: offset = 38; break;
                case 232: offset = 185; break;
                case 233: offset = 117; break;
                case 234: offset = 95; break;
                case 235: offset = 199; break;
                case 236: offset = 219; break;
                case 237: offset = 126; break;
                case 238: offset = 241; break;
                case 239: offset = 240; break;
                case 240: offset = 143; break;
                case 241: offset = 187; break;
                case 242: offset = 97; break;
                case 243: offset = 89; break;
                case 244: offset = 17; break;
                case 245: offset = 218; break;
                case 246: offset = 62; break;
                case 247: offset = 179; break;
                case 248: offset = 118; break;
                case 249: offset = 78; break;
                case 250: offset = 174; break;
                case 251: offset = 196; break;
                case 252: offset = 149; break;
                case 253: offset = 32; break;
                case 254: offset = 212; break;
                default: offset = 131; break;
            }
            int low = (seed & 0xff) - offset;
            if (low < 0) {
                low += 256;
            }
            int high = ((seed & 0xffff) >>> 8) - offset;
            if (high < 0) {
                high += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ low);
                    low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ high);
                    high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xff;
                }
            }
            DECODED_CACHE[index] = new String(chars).intern();
        }
        return DECODED_CACHE[index];
    }
}
