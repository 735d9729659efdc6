package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.PropertySetProvider;
import com.qualara.rosetta.session.util.FileException;
import com.qualara.rosetta.ui.accessibility.AccessibleScrollPane;
import com.qualara.rosetta.ui.clipboard.ClipBoardManager;
import com.qualara.rosetta.ui.component.PrintableEditorPane;
import com.qualara.rosetta.ui.help.HTMLPaneClipBoardManager;
import com.qualara.rosetta.ui.help.HTMLPaneClipBoardPopupMenu;
import com.qualara.rosetta.ui.util.ActionTable;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.rosetta.ui.util.UIFileUtil;
import com.qualara.util.ui.BrowserLauncher;
import com.qualara.util.web.FILE_HTMLUtilities;
import com.qualara.util.web.HTMLUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.event.DocumentListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class HTMLOutputPanel extends BaseRosettaPanel {
    String html;

    PrintableEditorPane pane;

    PropertySetProvider propertySetProvider;

    String htmlProperty;

    HTMLPaneClipBoardPopupMenu popup;

    HTMLPaneClipBoardManager clipBoardManager;

    static Color selectionColor = Color.lightGray;

    private static final String[] HTML_OUTPUT_COMMANDS = new String[] {
            "HTMLOutputPanel.LaunchBrowser", "HTMLOutputPanel.Back" };

    private JLabel urlDisplayLabel;

    /**
     * Pages left behind by pushPage, most recent on top; currentURL is never on it, so the back
     * button is enabled only when there is an earlier page to return to.
     */
    private Stack stack = new Stack();

    /**
     * Last page that loaded successfully through displayPage; stays null while the panel still
     * shows the initial HTML string.
     */
    private URL currentURL = null;

    JButton backButton;

    public HTMLOutputPanel(String html) {
        // Default preferred size is 700 by 400 pixels, and links open in an external browser.
        this(html, 700, 400);
    }

    public HTMLOutputPanel(String html, int width, int height) {
        this(html, width, height, false);
    }

    public HTMLOutputPanel(PropertySetProvider propertySetProvider,
            String htmlProperty, int width, int height) {
        // The property value is read once here, so later changes to the property are not shown
        // unless loadOutput is called after html is updated.
        this((String) propertySetProvider.getProperties().get(htmlProperty),
                width, height);
        this.propertySetProvider = propertySetProvider;
        this.htmlProperty = htmlProperty;
    }

    public HTMLOutputPanel(String html, int width, int height,
            boolean noExternalBrowser) {
        this.html = html;
        urlDisplayLabel = new JLabel();
        setPreferredSize(new Dimension(width, height));
        try {
            pane = new PrintableEditorPane();
        } catch (Exception e) {
            LogManager.getLogger(this.getClass().getName()).debug(
                    "", e);
        }
        // Set before loadOutput so the text is parsed as HTML; if the pane could not be created
        // above, this line throws NullPointerException.
        pane.setEditorKit(new HTMLEditorKit());
        pane.setEditable(false);
        // Loaded before the clipboard manager and popup are attached, so they see the pane with
        // its initial document.
        loadOutput();
        popup = new HTMLPaneClipBoardPopupMenu(pane);
        clipBoardManager = new HTMLPaneClipBoardManager(pane);
        clipBoardManager.addPopupMenu(popup);

        pane.addMouseListener(new MouseAdapter() {
            // Both press and release are checked because which of the two is the popup trigger
            // differs between platforms.
            public void mouseReleased(MouseEvent e) {
                maybeShowPopup(e);
            }

            public void mousePressed(MouseEvent e) {
                maybeShowPopup(e);
            }
        });

        // Follow activated links and show the target of the link under the mouse.
        pane.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                URL url = e.getURL();                                                
                if (null != url) {
                    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                        // Track the history of activated links when no external browser is used
                        if (null != url) {
                            // With external browsing off, the link opens inside this pane and
                            // enters the history; otherwise the pane keeps its page and the
                            // browser shows the link.
                            if (noExternalBrowser) {
                                pushPage(url);
                            } else {
                                BrowserLauncher.displayURL(url.toString());
                            }
                        }
                    } else if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
                        // The label is only added to the layout when external browsing is on, so
                        // in the other mode this text is set but never displayed.
                        urlDisplayLabel.setText(url.toString());
                    } else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
                        urlDisplayLabel.setText("");
                    }
                }
            }
        });

        ActionTable actions = getActionTable();
        int row_offset = 0;
        // Rows are assigned top to bottom by row_offset, so the button row always sits above the
        // scroller.
        if (noExternalBrowser) {
            backButton = ControlUtil.createButton(actions
                    .getAction("HTMLOutputPanel.Back"),
                    "HTMLOutputPanel.Back", true, false, false);
            add(backButton, row_offset++, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NONE, GridBagConstraints.WEST);

        } else {
            JButton button = ControlUtil.createButton(actions
                    .getAction("HTMLOutputPanel.LaunchBrowser"),
                    "HTMLOutputPanel.LaunchBrowser", true, false, false);
            add(button, row_offset++, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NONE, GridBagConstraints.WEST);
        }
        AccessibleScrollPane scroller = new AccessibleScrollPane(pane);
        // Only the scroller has weights of 1.0, so it takes all extra space when the panel is
        // resized.
        add(scroller, row_offset++, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.BOTH, GridBagConstraints.CENTER);

        if (!noExternalBrowser) {
            // Empty label that shows the url associated with the link on which the mouse is over.
            add(urlDisplayLabel, row_offset++, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.NONE, GridBagConstraints.EAST);        
        }
    }

    /**
     * Sets the property set provider and the name of the property under which the html is held.
     * @param propertySetProvider
     * @param htmlProperty
     */
    public void setHTMLPropertySetProvider(PropertySetProvider propertySetProvider, String htmlProperty) {
        this.propertySetProvider = propertySetProvider;
        this.htmlProperty = htmlProperty;
    }

    protected PropertySetProvider getPropertySetProvider() {
        return propertySetProvider;
    }

    protected String getHTMLPropertyName() {
        return htmlProperty;
    }
    
    /**
     * Display the page located at the specified url.
     * @return true if the url can be loaded.
     * @param url The url to load
     */
    public boolean displayPage(URL url) {
        // Returns false when the page fails to load; the previous page, if there is one, is loaded
        // again so the pane is not left broken.
        try {
            pane.setPage(url);
            return true;
        } catch (Exception ex1) {
            // If the given url can't be display then
            // redisplay the last known good page if any.
            if (currentURL != null) {
                try {
                    pane.setPage(currentURL);
                } catch (Exception ex2) {
                    return false;
                }
            }
            return false;
        }
    }
    
    /**
     * Show the page at the given url and push it onto the stack.
     * @param url The url to display
     */
    public void pushPage(URL url) {
        // The history changes only when the new page actually loaded, so a failed link leaves
        // stack and currentURL untouched.
        if (displayPage(url)) {
            // The first successful push has no currentURL to save, so back stays disabled until a
            // second page has been opened.
            if (currentURL != null) {
                stack.push(currentURL);
            }
            currentURL = url;
        }
        refreshBackButtonStatus();
    }
    
    /**
     * Show the page from the top of the stack.
     */
    public void popPage() {
        if (!stack.empty()) {
            URL url = (URL)stack.pop();
            // The popped URL stays off the stack even if it fails to load; currentURL is then left
            // unchanged.
            if (displayPage(url)) {
                currentURL = url;
            }
            refreshBackButtonStatus();
        }
    }
    
    /** 
     * Refresh the back button based on status of 'stack'
     */
    public void refreshBackButtonStatus() {
        // Null when the panel was built with an external browser, as no back button exists then.
        if (backButton != null) {
            backButton.setEnabled(!stack.empty());
        }
    }
    
    public void addDocumentListener(DocumentListener listener) {
        // Registers on the current document only; if setPage or setText installs a new document,
        // the listener stays on the old one.
        pane.getDocument().addDocumentListener(listener);
    }

    public void removeDocumentListener(DocumentListener listener) {
        pane.getDocument().removeDocumentListener(listener);
    }

    private void maybeShowPopup(MouseEvent e) {
        if (e.isPopupTrigger()) {
            popup.getPopupMenu().show(e.getComponent(), e.getX(), e.getY());
        }
    }

    protected void addCommandActions() {
        super.addCommandActions();
        getActionTable().addCommandActions(HTML_OUTPUT_COMMANDS, this);
    }

    public void doLaunchBrowser() {
        String extension = ".html";
        File file = null;
        try {
            // A new temporary file is written on each call, holding the original html rather than
            // any page reached by following links.
            file = File.createTempFile("clemHTMLOutput", extension);
            FILE_HTMLUtilities.writeFile(html, file.getCanonicalPath());
            BrowserLauncher.displayURL("file://" + file.getCanonicalPath());
        } catch (IOException e) {
            // file is null here if createTempFile itself failed.
            UIFileUtil.fileError(this, new FileException(file, e));
        }
    }
    
    public void doBack() {
        popPage();
    }
    
    /**
     * retrieves the next component for focus
     * 
     * @param nextFocus
     *            the next focus component
     * @return Component to get focus by default it will be the component passed
     *         in, if it was null, then the last child of the parent is used.
     */
    private Component getNextFocusComponent(Component nextFocus) {
        Container parent = getParent();

        if (null == nextFocus) {
            if (null == parent) {
                return this;
            }
            // With no explicit target, focus falls to the parent's last child; a parent with no
            // children makes getComponent throw.
            Component parentComponent = parent.getComponent(parent
                    .getComponentCount() - 1);
            if (null != parentComponent) {
                return parentComponent;
            }
        }

        return nextFocus;
    }

    /**
     * retrieves the previous component for focus
     * 
     * @param previousFocus
     *            the previous focus component
     * @return Component to get focus by default it will be the component passed
     *         in, if it was null, then the first child of the parent is used.
     */
    private Component getPreviousFocusComponent(Component previousFocus) {
        Container parent = getParent();

        if (null == previousFocus) {
            if (null == parent) {
                return this;
            }
            // With no explicit target, focus falls to the parent's first child; a parent with no
            // children makes getComponent throw.
            Component parentComponent = parent.getComponent(0);
            if (null != parentComponent) {
                return parentComponent;
            }
        }

        return previousFocus;
    }

    /**
     * Load the html 
     */
    public void loadOutput() {
        // Meta tags are removed before display; this replaces whatever page link navigation had
        // loaded but leaves the history stack as it is.
        pane.setText( HTMLUtilities.stripMetaTag(html));
    }

    public void selectAll() {
        clipBoardManager.doSelectAll();
    }

    public void clearSelection() {
        clipBoardManager.doClearSelection();
    }

    public void copy() {
        clipBoardManager.doCopy();
    }

    public PrintableEditorPane getPane() {
        return pane;
    }

    public ClipBoardManager getClipBoardManager() {
        return clipBoardManager;
    }

}
