/*
 * Shows a confirmation dialog before a library is published or updated. The message key, icon,
 * title key and lower panel all depend on a warning type given at construction. The constructor
 * stores the name and type, then calls initMyComponents. That method switches on the type: publish
 * types get radio buttons offering a new library name or overwrite, and update types get a plain
 * confirmation line. The OK handler checks the chosen option, and callers read the outcome through
 * getNewLibraryName and isOverwriteSelected. The help topic and the window title also follow the
 * type.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class LibraryWarningsDialog extends OkCancelHelpDialog {

    /**
     * Warning type codes for the constructor. NO_WARNING matches no case in initMyComponents, so
     * it falls to the default branch and gets the unpublished-library layout.
     */
    public static final int NO_WARNING = -1;
    public static final int PUBLISH_UNPUBLISHED_LIBRARY = 0;
    public static final int PUBLISH_OUTOFDATE_LIBRARY = 1;
    public static final int UPDATE_OUTOFDATE_LIBRARY = 2;
    public static final int PUBLISH_OUTOFSYNC_LIBRARY = 3;
    public static final int UPDATE_OUTOFSYNC_LIBRARY = 4;

    /**
     * Library name shown in the title and used as the starting text of the new-name field.
     */
    private String fLibraryName;
    /**
     * Starts equal to the library name. For publish types, okButtonActionPerformed replaces it
     * with the trimmed typed name, or with null when overwrite is chosen.
     */
    private String fNewLibraryName;

    /**
     * One of the type codes above; it drives both the layout built in initMyComponents and the
     * checks in okButtonActionPerformed.
     */
    private int fWarningType;
    /**
     * Translator keys and an icon resource path chosen by the switch in initMyComponents. They
     * must be set before initMainMSgPanel and setTitle read them.
     */
    private String fMainMsg;
    private String fMainIcon;
    private String fTitleStr;

    /** panel to contain the icon and text message */
    private JPanel fIconTextAreaPanel;
    private JPanel fMiddleTextPanel;
    /** groups the two RadioButtons (publish/overwrite) */
    private ButtonGroup fRbButtonGroup;
    private JLabel fIconLabel;
    private JLabel fPlaceHolderLabel;
    private JLabel fMSgLabel;
    private JPanel fRBPanel;
    /**
     * Both buttons join fRbButtonGroup, so at most one is selected; initRBPanel selects
     * publish-new first.
     */
    private JRadioButton fPublishNewRB;
    private JRadioButton fOverWriteRB;

    /** message text pane for the main text message */
    private JTextPane fMainMsgTextPane;

    /** text field for entering the library name in publishing */
    private JTextField fLibNameTextField;


    /**
     * Builds the whole UI right away, so the name and type fields are assigned before
     * initMyComponents reads them.
     */
    public LibraryWarningsDialog(Frame parentFrame, boolean modal, String libraryName, int warningType) {
        super(parentFrame, modal, null);
        fLibraryName = libraryName;
        fNewLibraryName = libraryName;
        fWarningType = warningType;
        initMyComponents();
    }

    /**
     * Returns the field text as it stands, untrimmed; the trimmed copy made on OK is kept in
     * fNewLibraryName.
     */
    public String getNewLibraryName() {
        return fLibNameTextField.getText();
    }

    /**
     * Updates both the stored name and the field text, so a later getNewLibraryName returns it
     * unless the user edits the field.
     */
    public void setNewLibraryName(String libName) {
        fNewLibraryName = libName;
        fLibNameTextField.setText(fNewLibraryName);
    }

    /**
     * True when the overwrite choice, rather than publishing under a new name, is selected in the
     * button group.
     */
    public boolean isOverwriteSelected() {
        assert fOverWriteRB.isVisible();
        return (fOverWriteRB.isSelected());
    }


    /**
     * Initialize components for GUI.
     */
    private void initMyComponents() {
        // Every component is created before the switch, so fields that only one layout uses are
        // still non-null for the other.
        fRbButtonGroup = new ButtonGroup();
        fIconTextAreaPanel = new JPanel();
        fIconLabel = new JLabel();
        fMainMsgTextPane = new JTextPane();
        fMiddleTextPanel = new JPanel();
        fPlaceHolderLabel = new JLabel();
        fMSgLabel = new JLabel();
        fRBPanel = new JPanel();
        fPublishNewRB = new JRadioButton();
        fLibNameTextField = new JTextField();
        fOverWriteRB = new JRadioButton();

        // BorderLayout puts the message row in NORTH, and whichever of the radio or confirmation
        // panels gets built takes CENTER.
        getMainPanel().setLayout(new BorderLayout());

        // Each case sets the message key, icon path and title key. Publish types get the radio
        // panel and update types the confirmation label. For example, UPDATE_OUTOFDATE_LIBRARY
        // yields updateOfdateLibrary, publicVersionMoreRecent.gif, overwriteLocalLibrary and
        // initMiddlePanel.
        switch (fWarningType) {

        case LibraryWarningsDialog.PUBLISH_UNPUBLISHED_LIBRARY:
            // this is library never been published
            fMainMsg = "publishUnpublishedLibrary";
            fMainIcon = "images/neverBeenPublished.gif";
            fTitleStr = "overwritePublicLibrary";
            initRBPanel();
            break;

        case LibraryWarningsDialog.PUBLISH_OUTOFDATE_LIBRARY:
            // this is a local version (when checking status, we know the library is out of dated) is more recent
            fMainMsg = "publishOutofdateLibrary";
            fMainIcon = "images/localVersionMoreRecent.gif";
            fTitleStr = "overwritePublicLibrary";
            initRBPanel();
            break;

        case LibraryWarningsDialog.UPDATE_OUTOFDATE_LIBRARY:
            // this is a public version (when checking status, we know the library is out of dated) is more recent
            fMainMsg = "updateOfdateLibrary";
            fMainIcon = "images/publicVersionMoreRecent.gif";
            fTitleStr = "overwriteLocalLibrary";
            initMiddlePanel();
            break;

        case LibraryWarningsDialog.PUBLISH_OUTOFSYNC_LIBRARY:
            // this is library out of sync and when we are publishing it
            fMainMsg = "publishOutofsyncLibrary";
            fMainIcon = "images/outOfSync.gif";
            fTitleStr = "overwritePublicLibrary";
            initRBPanel();
            break;

        case LibraryWarningsDialog.UPDATE_OUTOFSYNC_LIBRARY:
            // this is library out of sync and when we are updating it
            fMainMsg = "updateOutofsyncLibrary";
            fMainIcon = "images/outOfSync.gif";
            fTitleStr = "overwriteLocalLibrary";
            initMiddlePanel();
            break;

        default:
            // not sure if this would ever happen, create a default just in case
            fMainMsg = "publishUnpublishedLibrary";
            fMainIcon = "images/neverBeenPublished.gif";
            fTitleStr = "overwritePublicLibrary";
            initRBPanel();
        }

        // Only UPDATE_OUTOFSYNC_LIBRARY gets the wb_overwrite_local topic. Every other type,
        // including UPDATE_OUTOFDATE_LIBRARY, uses wb_overwrite_public.
        if(UPDATE_OUTOFSYNC_LIBRARY == fWarningType) // local overwrite
            HelpUtils.addHelpActionForButton(getHelpButton(), "wb_overwrite_local");
        else
            HelpUtils.addHelpActionForButton(getHelpButton(), "wb_overwrite_public");

        // The title is the translated title key, then the library name in double quotes, then the
        // translated questionMarkSign key. For library lib1 that gives the translation, a space,
        // "lib1", then the mark.
        setTitle(Translator.translate(fTitleStr) + " \"" + fLibraryName + "\"" + Translator.translate("questionMarkSign"));
        // The message row is built after the switch because it needs fMainMsg and fMainIcon; pack
        // then sizes the dialog to all the panels added.
        initMainMSgPanel();
        this.pack();
    }


    /**
     * Lays out one grid row and puts it at the top of the dialog. Column 0 holds the icon,
     * anchored at the top and padded by 9 pixels. Column 1 holds the translated message in a
     * read-only pane that fills its cell.
     */
    private void initMainMSgPanel() {
        // two columns, columns[1] also to grow
        fIconTextAreaPanel.setLayout(new GridBagLayout());
        GridBagConstraints c;

        // column 0, icon
        fIconLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // The icon path comes from the switch, for example images/outOfSync.gif for both
        // out-of-sync types.
        ImageIcon icon = new ImageIcon(TheIcons.getResource(fMainIcon));
        fIconLabel.setIcon(icon);
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.ipadx = 9;
        c.anchor = GridBagConstraints.NORTH;
        fIconTextAreaPanel.add(fIconLabel, c);

        // column 1, text
        fMainMsgTextPane.setBorder(null);
        fMainMsgTextPane.setEditable(false);
        fMainMsgTextPane.setText(Translator.translate(fMainMsg));
        // The fixed 450x60 preferred size is what pack uses for the message area, so it bounds how
        // much text shows.
        fMainMsgTextPane.setPreferredSize(new Dimension(450, 60));
        // Disabling the pane keeps it from taking focus or selection. Forcing the disabled text
        // colour to black and making the background transparent makes it read like a label.
        fMainMsgTextPane.setEnabled(false);
        fMainMsgTextPane.setOpaque(false);
        fMainMsgTextPane.setDisabledTextColor(Color.black);
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 0;
        c.fill = GridBagConstraints.BOTH;
        fIconTextAreaPanel.add(fMainMsgTextPane, c);
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        getMainPanel().add(fIconTextAreaPanel, BorderLayout.NORTH);
    }


    /**
     * Builds the confirmation row for update types: a hidden icon label with an 18-pixel right
     * inset, followed by the translated okOverwriteLibrary text. The row goes in the dialog's
     * CENTER.
     */
    private void initMiddlePanel() {
        fPlaceHolderLabel = new JLabel();
        fMSgLabel = new JLabel();
        fMiddleTextPanel.setLayout(new GridBagLayout());
        GridBagConstraints c;

        // column 0, icon for dealing with alightment purpose
        // actually not used here, just for alightment purpose
        fPlaceHolderLabel.setIcon(new ImageIcon(TheIcons.getResource("images/dictionary.gif")));
        c = new GridBagConstraints();
        c.insets = new Insets(0, 0, 0, 18);
        c.anchor = GridBagConstraints.EAST;
        fPlaceHolderLabel.setVisible(false);
        fMiddleTextPanel.add(fPlaceHolderLabel, c);

        // column 1, text
        fMSgLabel.setText(Translator.translate("okOverwriteLibrary"));
        // Default constraints place the label in the next column of the same row.
        c = new GridBagConstraints();
        fMiddleTextPanel.add(fMSgLabel, c);

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.ipady = 12;
        c.anchor = GridBagConstraints.SOUTHWEST;
        getMainPanel().add(fMiddleTextPanel, BorderLayout.CENTER);
        fMiddleTextPanel.setVisible(true);
    }


    /**
     * Builds the publish choice. Row 0 holds the publish-new button and the name field, pre-filled
     * with the current library name. Row 1 holds the overwrite button.
     */
    private void initRBPanel() {
        fPublishNewRB = new JRadioButton();
        fLibNameTextField = new JTextField();
        fPublishNewRB = new JRadioButton();
        GridBagConstraints c;

        fRBPanel.setLayout(new GridBagLayout());

        // first row -- publish new library
        fPublishNewRB.setText(Translator.translate("publishNewLibrary"));
        // Grouping makes the two choices exclusive, so isOverwriteSelected and the OK handler see
        // exactly one state.
        fRbButtonGroup.add(fPublishNewRB);
        c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        fRBPanel.add(fPublishNewRB, c);

        fLibNameTextField.setText(fLibraryName);
        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 0;
        // 86 pixels of internal padding widen the name field beyond the width of its initial text.
        c.ipadx = 86;
        c.insets = new Insets(0, 0, 0, 0);
        c.anchor = GridBagConstraints.WEST;
        fRBPanel.add(fLibNameTextField, c);

        // second row -- overwrite existing library
        fOverWriteRB.setText(Translator.translate("overwriteLibrary"));
        fRbButtonGroup.add(fOverWriteRB);
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        fRBPanel.add(fOverWriteRB, c);

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 2;
        getMainPanel().add(fRBPanel, BorderLayout.CENTER);

        // Publish-new starts selected, so pressing OK at once publishes under the name already in
        // the field.
        fPublishNewRB.setSelected(true);
        fRBPanel.setVisible(true);
    }


    private void reset() {
        Frame parent = (Frame) getParent();
    }


    protected void cancelButtonActionPerformed(ActionEvent evt) {
        reset();
        super.cancelButtonActionPerformed(evt);
    }


    /**
     * Publish types need the name check below before closing. Update types require no input and go
     * straight to the superclass OK handling.
     */
    protected void okButtonActionPerformed(ActionEvent evt) {

        switch (fWarningType) {

        case LibraryWarningsDialog.PUBLISH_UNPUBLISHED_LIBRARY:
        case LibraryWarningsDialog.PUBLISH_OUTOFDATE_LIBRARY:
        case LibraryWarningsDialog.PUBLISH_OUTOFSYNC_LIBRARY:
            // A name that is blank after trimming returns early and skips the superclass OK
            // handling, moving the caret to the field start. For example, "  lib2 " is stored as
            // "lib2", while "   " stops here.
            if (fPublishNewRB.isSelected()) {
                String libName = fLibNameTextField.getText().trim();
                if (libName == null || libName.length() == 0) {
                    fLibNameTextField.setCaretPosition(0);
                    return;
                }
                fNewLibraryName = libName;
            } else {
                fNewLibraryName = null;
            }
            break;

        case LibraryWarningsDialog.UPDATE_OUTOFDATE_LIBRARY:
        case LibraryWarningsDialog.UPDATE_OUTOFSYNC_LIBRARY:
            break;
        }

        reset();
        super.okButtonActionPerformed(evt);
    }

}
