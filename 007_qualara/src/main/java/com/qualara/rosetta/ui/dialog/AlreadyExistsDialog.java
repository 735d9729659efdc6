package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.component.FocusableLabel;
import com.qualara.rosetta.ui.util.ControlUtil;
import com.qualara.rosetta.ui.util.SpringUtilities;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SpringLayout;

/**
 * Dialog to work out what to do if the user tries to save into a project that already exists.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class AlreadyExistsDialog extends OptionDialog {

    private JPanel jContentPane = null;

    /**
     * Defaults to true to match the initially selected Save radio button.
     */
    private boolean saveAs = true;

    private Project project;

    /**
     * True if we are saving a project, a false if we are overwriting.
     * 
     * @return true if we are saving a project, a false if we are overwriting.
     */
    public boolean isSaveAs() {
        return saveAs;
    }

    /**
     * Create new project already exists dialog based upon passed information
     * 
     * @param project project we are asking about
     * @param frame parent Frame
     * @param title title of the dialog
     * @param modal is the dialog modal
     */
    public AlreadyExistsDialog(Project project, Frame frame, String title, boolean modal) {
        // The frame and modal arguments are ignored: the dialog always has no owner and is always
        // modal.
        super((Frame) null, title, true, OptionDialog.OK_CANCEL_BUTTONS, null, true, true);
        this.project = project;
        initialize();
    }

    /**
     * Create new project already exists dialog based upon passed information
     * 
     * @param project project we are asking about
     * @param frame parent Frame
     * @param modal is the dialog modal
     */
    public AlreadyExistsDialog(Project project, Frame frame, boolean modal) {
        // Title starts empty and is set from the localized label below, because the label lookup
        // cannot run before super.
        super((Frame) null, "", true, OptionDialog.OK_CANCEL_BUTTONS, null, true, true); // $codepro.audit.disable
        this.project = project;
        setTitle(UILocale.getLabel("Project.Duplicate"));
        initialize();
    }

    /**
     * This method initializes this Dialog
     * 
     */
    private void initialize() {
        setPanel(getJContentPane());
        this.setSize(500, 200);
    }

    /**
     * This method initializes jContentPane
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new JPanel(new BorderLayout());
            String args[] = new String[1];
            // The project name fills placeholder {0} of the localized message.
            args[0] = project.getName();
            jContentPane.add(new FocusableLabel(MessageFormat.format(UILocale.getLabel("Project.Exists"), args), 10), // $codepro.audit.disable
                            BorderLayout.NORTH);
            jContentPane.add(getSaveOverwritePanel(), BorderLayout.CENTER);

        }
        return jContentPane;
    }

    /** Panel to choose between save as and overwrite */
    private JPanel saveOverwritePane;

    private JRadioButton save;

    private JRadioButton overwrite;

    /**
     * Get the panel containing all the components for choosing save or overwrite
     * 
     * @return JPanel panel with components
     */
    private JPanel getSaveOverwritePanel() {
        if (null == saveOverwritePane) {
            saveOverwritePane = new JPanel(new SpringLayout());
            saveOverwritePane.add(new FocusableLabel(UILocale.getLabel("Project.DoYou"), 10));
            save = ControlUtil.createRadio("Project.Save");
            // saveAs changes only through these listeners; the button group keeps exactly one
            // choice selected.
            save.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    saveAs = true;
                }
            });
            saveOverwritePane.add(save);
            overwrite = ControlUtil.createRadio("Project.Overwrite");
            overwrite.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    saveAs = false;
                }
            });
            saveOverwritePane.add(overwrite);
            ButtonGroup group = new ButtonGroup();
            group.add(save);
            group.add(overwrite);
            // Preselects Save so the dialog opens consistent with saveAs being true.
            group.setSelected(save.getModel(), true);
            save.setEnabled(true);
            // Three rows, one column: the question label, then the two radio buttons. The
            // component count must match rows times columns.
            SpringUtilities.makeCompactGrid(saveOverwritePane, 3, 1, 6, 6, 6, 6);
        }
        return saveOverwritePane;
    }

    /**
     * @see OptionDialog#doOK()
     */
    @Override
    public synchronized void doOK() {
        super.doOK();
    }
}
