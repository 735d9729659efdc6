package com.qualara.translator.ui;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.ExtensionObjectWindowHandle;
import com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel;
import com.qualara.psapi.transform.Processor;
import com.qualara.rosetta.component.lw.LanguagePair;
import com.qualara.rosetta.component.lw.TouchPoint;
import com.qualara.translator.resources.UILocaleTranslator;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

// Panel class for the Translate node
@Copyright("\r\n" + //
        "\r\n" + //
        "Licensed Materials - Property of IBM\r\n" + //
        "\r\n" + //
        "IBM SPSS Products: Text Analytics\r\n" + //
        "\r\n" + //
        "(C) Copyright IBM Corp. 2003, 2011\r\n" + //
        "\r\n" + //
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //
        "Schedule Contract with IBM Corp.\r\n" + //
        "\r\n")
public class TranslationPanel extends JPanel implements ExtensionObjectPanel {
    // Class constants
    // ---------------------------------------------------------------------------------------
    
    // Sizes for the layout manager
    private static final double FILL = TableLayout.FILL;
    private static double preferred = TableLayout.PREFERRED;
    
    // Extension object
    // ---------------------------------------------------------------------------------------
    
    // Node
    private Processor ourNode = null;
    
    // Components
    // ---------------------------------------------------------------------------------------
    
    // Status label
    private JLabel statusLabel;
    // Status panel
    private JPanel statusPanel;
    // Panel for the Translator option pane
    private JPanel settingsPanel;
    // A custom panel that contains the Translator components
    private TranslationSettingsPanel translationSettingsPanel;
    
    // Check if the panel has been initialized
    private boolean initPanel = false;

    // Constructor. Initialize resource bundle
    public TranslationPanel() {
        // The Locale is built from display names, such as "English" and "United States", rather
        // than ISO codes. Bundle lookup then usually falls back to the default bundle rather than
        // a localized one.
        UILocaleTranslator.setResourceBundle(java.util.ResourceBundle.getBundle("com.qualara.translator.resources.ui.LabelsBundle", new java.util.Locale(java.util.Locale.getDefault().getDisplayLanguage(), java.util.Locale.getDefault().getDisplayCountry())));   
    }

    // Initialize the panel. This method is required by the ExtensionObjectPanel interface
    public void initPanel(String id, ExtensionObjectWindowHandle handle, ManagedSession session) {
        // initPanel must run before extensionObjectChanged, controlValuesApplied or
        // controlValuesReset, since they all use ourNode. The flag below guards only
        // extensionObjectChanged.
        ourNode = (Processor) handle.getExtensionObject();
        initPanel = true;

        initComponents();
    }

    // Initialize the UI components
    private void initComponents() {
        try {
            // Create custom panel
            translationSettingsPanel = new TranslationSettingsPanel();
            // Set the panel's layout
            double[][] colsRows = { {0, FILL, 5}, {5, preferred, 5, preferred, 5} };
            setLayout(new TableLayout(colsRows));
            // Create the panel from the custom panel
            JPanel customPanel = translationSettingsPanel.createPanel();
            
            // Construct the status panel
            statusPanel = new JPanel();
            statusLabel = new JLabel(UILocaleTranslator.translate("TranslationPanel.PleaseWaitRetrievingLanguagePairs"));
            Font font = statusLabel.getFont();
            statusLabel.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
            statusLabel.setForeground(Color.RED);                
            statusLabel.setBorder(new EmptyBorder(0, 0, 0, 50));
            statusLabel.setVisible(false);
            statusPanel.add(statusLabel, BorderLayout.CENTER);
            add(statusPanel, "1,1");

            settingsPanel = new JPanel(new BorderLayout());
            TitledBorder border = new TitledBorder(UILocaleTranslator.translate("TranslationPanel.Settings"));
            settingsPanel.add(customPanel, BorderLayout.CENTER);
            settingsPanel.setBorder(border);
            settingsPanel.setEnabled(false);
            add(settingsPanel, "1,3");
                        
            // Inputs stay disabled until the background loader has fetched server data. The loader
            // re-enables them when it finishes, whether or not it succeeds.
            translationSettingsPanel.enableComponents(false);
            loadLanguagePairs();       
        } catch (Exception e) {
            e.printStackTrace();
        }
    } // end of method initComponents
    
    // Load language pairs from server to Translator option pane
    private void loadLanguagePairs() {
        // Show busy animation
        ImageIcon animationSearchImage = UILocaleTranslator.getAnimationSearchImage();
        if (animationSearchImage != null)
            statusLabel.setIcon(animationSearchImage);
        statusLabel.setVisible(true);
                
        // Start a new thread to load language pairs
        LanguagePairTouchPointLoader languagePairLoader = new LanguagePairTouchPointLoader();
        // The loader thread touches Swing components directly, not through the event dispatch
        // thread. Code changed here must stay aware that the UI is updated from a background
        // thread.
        languagePairLoader.start();
    } // end of method loadLanguagePairs
    
    // Custom component. This method is required by the ExtensionObjectPanel interface
    public JComponent getUIComponent() {
        return this;
    }

    // This method is required by the ExtensionObjectPanel interface
    public boolean isPrintable() {
        return false;
    }

    // This method is required by the ExtensionObjectPanel interface
    public JComponent getPrintableComponent() {
        return null;
    }

    // This method is required by the ExtensionObjectPanel interface
    public Object getHelpReference() {
        return null;
    }

    // Reset values in the dialog
    public void extensionObjectChanged() {
        // Events that arrive before initPanel has run are ignored, because ourNode and the
        // settings panel do not exist yet.
        if (initPanel)
            controlValuesReset();

    } // end of method extensionObjectChanged
    
    // This method is required by the ExtensionObjectPanel interface
    public void disposePanel() {
    }

    // Save the panel values to the node
    public void controlValuesApplied() {
        try {
            // Translation label
            ourNode.setPropertyValue("translation_label", translationSettingsPanel.getLabelText());
            
            // Save and reuse
            ourNode.setPropertyValue("use_previous_translation", Boolean.toString(translationSettingsPanel.getSaveAndReuse()));

            // Server info
            ourNode.setPropertyValue("lw_server_type", "HTTP");
            // The same URL is written under both "lw_hostname" and "url". controlValuesReset reads
            // back only "url".
            ourNode.setPropertyValue("lw_hostname", translationSettingsPanel.getURL());
                        
            // Language pair
            LanguagePair languagePair = translationSettingsPanel.getLanguagePair();
            if (languagePair != null) {
                if (languagePair.getSourceLanguage() != null) {
                    ourNode.setPropertyValue("translate_from_id", languagePair.getSourceLanguage().getAbbreviation());
                    ourNode.setPropertyValue("translate_from", languagePair.getSourceLanguage().getName());
                }
                if (languagePair.getTargetLanguage() != null) {
                    ourNode.setPropertyValue("translate_to_id", languagePair.getTargetLanguage().getAbbreviation());
                    ourNode.setPropertyValue("translate_to", languagePair.getTargetLanguage().getName());
                }
                // An ID of zero or below is not written, so the node keeps any earlier "lpid".
                if (languagePair.getID() > 0)
                    ourNode.setPropertyValue("lpid", languagePair.getID());
            }

            // Touch point
            TouchPoint touchPoint = translationSettingsPanel.getTouchPoint();
            if (touchPoint != null) {
                ourNode.setPropertyValue("touch_point_id", String.valueOf(touchPoint.getID()));
                if (touchPoint.getName() != null)
                    ourNode.setPropertyValue("touch_point_name", touchPoint.getName());
            }

            // User ID, account ID, URL and API key
            ourNode.setPropertyValue("user_id", translationSettingsPanel.getUserID());
            ourNode.setPropertyValue("account_id", translationSettingsPanel.getAccountID());
            ourNode.setPropertyValue("url", translationSettingsPanel.getURL());
            ourNode.setPropertyValue("apiKey", translationSettingsPanel.getAPIKey());
            
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("error --------------  controlValuesApplied (TranslationPanel");
            JOptionPane.showMessageDialog(TranslationPanel.this, "From controlValuesApplied\n" + ex.getMessage (), "Translate Node", JOptionPane.ERROR_MESSAGE);
        }
    } // end of method controlValuesApplied
    
    // Reset the panel values to those stored in the node
    public void controlValuesReset() {
        try {
            // Server info
            String serverType = (String) ourNode.getPropertyValue("lw_server_type");
            String source = (String) ourNode.getPropertyValue("translate_from");
            String target = (String) ourNode.getPropertyValue("translate_to");
            // The API key comes from the current panel state, not from the node, so a reset keeps
            // whatever key is shown.
            String apiKey = translationSettingsPanel.getAPIKey();
            String url = (String) ourNode.getPropertyValue("url");
            String userID = (String) ourNode.getPropertyValue("user_id");
            String accountID = (String) ourNode.getPropertyValue("account_id");
            String tpid = (String) ourNode.getPropertyValue("touch_point_id");
            String tpname = (String) ourNode.getPropertyValue("touch_point_name");
            String usePreviousTranslation = (String) ourNode.getPropertyValue("use_previous_translation");
            String labelText = (String) ourNode.getPropertyValue("translation_label");
            
            // Throws NullPointerException if the node has no server type. The catch below reports
            // it in a dialog. For other server types the server fields are left as they are.
            if (serverType.equalsIgnoreCase("HTTP"))
                translationSettingsPanel.addServerInfo(url, userID, apiKey, accountID, source, target, tpid, tpname);            
            
            // Set label, save and reuse
            translationSettingsPanel.setLabelText(labelText);
            // A null or non-"true" value gives false.
            translationSettingsPanel.setSaveAndReuse(Boolean.parseBoolean(usePreviousTranslation));
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("error --------------  controlValuesReset (Translation Panel");
            JOptionPane.showMessageDialog(TranslationPanel.this, "From controlValuesReset\n" + e.getMessage (), "Translate Node", JOptionPane.ERROR_MESSAGE);
        }
    } // end of method controlValuesReset
    
    // Loads language pairs and touch points in the background and restores the node's saved selections
    class LanguagePairTouchPointLoader extends Thread {
        // Override the run method of Thread class
        @Override
        public void run() {
            try {
                // Load saved values from preferences
                translationSettingsPanel.loadValuesFromPrefences();
                
                // Load language pairs
                translationSettingsPanel.loadLanguagePairs();
                // Saved selections are restored only after the lists are loaded, because
                // findLanguagePair and findTouchPoint search the loaded lists. A saved pair
                // missing on the server is silently left unselected.
                String source = (String) ourNode.getPropertyValue("translate_from");
                String target = (String) ourNode.getPropertyValue("translate_to");
                LanguagePair languagePair = translationSettingsPanel.findLanguagePair(source, target);
                if (languagePair != null) {
                    translationSettingsPanel.setLanguagePair(languagePair);
                    translationSettingsPanel.setLanguagePairSelection(source, target);
                }
                                
                // Load touch points
                translationSettingsPanel.loadTouchPoints();
                String touchPointID = (String) ourNode.getPropertyValue("touch_point_id");
                String touchPointName = (String) ourNode.getPropertyValue("touch_point_name");
                TouchPoint touchPoint = translationSettingsPanel.findTouchPoint(touchPointID, touchPointName);
                if (touchPoint != null) {
                    translationSettingsPanel.setTouchPoint(touchPoint);
                    translationSettingsPanel.setTouchPointSelection(touchPointID, touchPointName);
                }
                 
                // Hide busy animation
                statusLabel.setVisible(false);
                statusLabel.setIcon(null);
                // Show data
                translationSettingsPanel.enableComponents(true);
            } catch (Exception ex) {
                ex.printStackTrace();
                // Hide busy animation and let the user edit the settings
                statusLabel.setVisible(false);
                statusLabel.setIcon(null);
                translationSettingsPanel.enableComponents(true);
                JOptionPane.showMessageDialog(TranslationPanel.this, "From LanguagePairTouchPointLoader\n" + ex.getMessage (), "Translate Node", JOptionPane.ERROR_MESSAGE);
            }
        } // end of method run
    } // end of class LanguagePairTouchPointLoader
  
} // end of class TranslationPanel
