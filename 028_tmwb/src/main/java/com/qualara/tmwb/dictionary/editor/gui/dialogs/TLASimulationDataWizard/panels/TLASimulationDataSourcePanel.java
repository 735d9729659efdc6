/*
 * Builds the wizard page where the user picks a text file in an embedded JFileChooser whose own
 * buttons are hidden. The constructor only creates the selection listener and does not register
 * it; the owner attaches and detaches it with addListener and removeListener. While it is
 * attached, every non-null selection change calls doDataEvent on the wizard panel.
 * addCancelListener and removeCancelListener do the same for the chooser's cancel action, which
 * calls doCancel.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs.TLASimulationDataWizard.panels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

@Copyright("\r\n" +
        "\r\n" +
        "Licensed Materials - Property of IBM\r\n" +
        "\r\n" +
        "IBM SPSS Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with IBM Corp.\r\n" +
        "\r\n")
public class TLASimulationDataSourcePanel extends JPanel {
    private JFileChooser chooser;
    private Frame parent;
    private String[] sheetNames;
    private BasicTLASimulationDataWizardPanel basicWizardDialog;
    private FileChooserPropertyChangeListener fileChooserPropertyChangeListener;
    private FileChooserCancelActionListener fileChooserCancelActionListener;
    private boolean bDirectory = false;

    public TLASimulationDataSourcePanel(BasicTLASimulationDataWizardPanel basicWizardDialog){
        this.basicWizardDialog = basicWizardDialog;
        // True only when the simulation data's type equals TLASimulationData.DIRECTORY_TYPE.
        bDirectory = (basicWizardDialog.getSimulationData().getType() == TLASimulationData.DIRECTORY_TYPE);
        initComponents();
        // Created after initComponents has set up the chooser; it receives no events until
        // addListener is called.
        fileChooserPropertyChangeListener = new FileChooserPropertyChangeListener();

    }

    private void initComponents(){
        setLayout(new BorderLayout());
        double pref = TableLayout.PREFERRED;
        double[][] size = {{10,pref,10},   //  columns
                {10,pref,10,pref,10}}; //  rows

        JPanel mainPanel = new JPanel(new BorderLayout());
        JPanel contentPanel = new JPanel(new TableLayout(size));
        JLabel text = new JLabel(Translator.translate("TLASimulationDataWizard.DataSourceTitle"));
        Font font = text.getFont();
        text.setFont(new Font(font.getName(), Font.BOLD, font.getSize() + 2));
        contentPanel.add(text, "1,1");

        JLabel label2 = new JLabel(Translator.translate("TLASimulationDataWizard.DataSourceSelectFile"));

        chooser = new JFileChooser();
        // A stored default path takes precedence. Otherwise the path climbs three levels above the
        // application home, so a home of a/b/c/d gives a/Demos/TextMining. JFileChooser moves up
        // to a usable parent if that directory is missing.
        if (basicWizardDialog.getSimulationData().getDefaultPath() != null) {
            chooser.setCurrentDirectory(new File(basicWizardDialog.getSimulationData().getDefaultPath()));
        }
        else {
            // fall back to the demo folder relative to the application home
            String welcomeDataPath = ApplicationConfig.getInstance().getApplicationHome() + File.separator + ".." + File.separator + ".." +
                    File.separator + ".." + File.separator + "Demos" + File.separator + "TextMining";
            chooser.setCurrentDirectory(new File(welcomeDataPath));
        }
        // Removing the "All Files" choice makes the .txt/.text filter the only one offered. That
        // filter compares extensions case-insensitively and still lists directories so the user
        // can navigate.
        chooser.setAcceptAllFileFilterUsed (false);

        FileNameExtensionFilter filter = new FileNameExtensionFilter(
                "text (*.txt, *.text)", "txt", "text");
        chooser.setFileFilter(filter);

        // Without approve and cancel buttons, the wizard's own controls decide when to move on,
        // and picking a file is reported only through the selection property change.
        chooser.setControlButtonsAreShown (false);
        contentPanel.add(label2, "1,3");
        // The chooser takes the centre of the BorderLayout and so gets all the space left below
        // the title and prompt panel.
        mainPanel.add(chooser, BorderLayout.CENTER);
        mainPanel.add(contentPanel, BorderLayout.NORTH);
        add(mainPanel, BorderLayout.CENTER);
    }

    /**
     * A null selection, for example after the selection is cleared, is ignored, so the wizard
     * panel is notified only when an actual file is chosen.
     */
    private void getDataSourceFile() {

        if (chooser.getSelectedFile() != null )
            basicWizardDialog.doDataEvent();
    }


    public File getSelectedFile(){
        return chooser.getSelectedFile();
    }


    public void removeListener(){
        chooser.removePropertyChangeListener(fileChooserPropertyChangeListener);
    }

    public void addListener(){
        chooser.addPropertyChangeListener(fileChooserPropertyChangeListener);
    }

    /**
     * Creates the listener once and reuses it, so removeCancelListener removes the same instance.
     * Swing keeps duplicate registrations, so two add calls need two remove calls.
     */
    public void addCancelListener() {
        if (fileChooserCancelActionListener == null) {
            fileChooserCancelActionListener = new FileChooserCancelActionListener();
        }
        chooser.addActionListener(fileChooserCancelActionListener);
    }

    public void removeCancelListener() {
        if (fileChooserCancelActionListener != null) {
            chooser.removeActionListener(fileChooserCancelActionListener);
        }
    }

    @Copyright("\r\n" +
            "\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
    private class FileChooserPropertyChangeListener implements PropertyChangeListener{
        /**
         * The name compared here is the value of JFileChooser.SELECTED_FILE_CHANGED_PROPERTY;
         * other chooser properties, such as a change of directory, are ignored.
         */
        public void	propertyChange(PropertyChangeEvent e) {
            if (e.getPropertyName().equalsIgnoreCase("SelectedFileChangedProperty")){
                getDataSourceFile();
            }
        }
    }

    @Copyright("\r\n" +
            "\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
    private class FileChooserCancelActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // The value of JFileChooser.CANCEL_SELECTION, which the chooser fires when its
            // cancelSelection method runs; an approve command does nothing here.
            if (e.getActionCommand().equals("CancelSelection")){
                basicWizardDialog.doCancel();
            }
        }
    }
}
