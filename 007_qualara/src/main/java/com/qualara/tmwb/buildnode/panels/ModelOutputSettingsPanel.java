/*
 * Swing settings panel that edits a model node's output properties, with one layout for category
 * models and another for concept models. initPanel reads "model_type" and "language" from the
 * node, picks the layout and binds its radio buttons to string property values. controlValuesReset
 * copies node properties into the controls, and controlValuesApplied writes the controls back to
 * the node. The layouts, button groups and model type set up by initPanel are shared by the other
 * two methods, so initPanel has to run first.
 */
package com.qualara.tmwb.buildnode.panels;

import com.qualara.clementine.ui.component.PropertyTabbedPane;
import com.qualara.copyright.Copyright;
import com.qualara.psapi.core.InvalidPropertyException;
import com.qualara.psapi.core.ObjectLockedException;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.ExtensionObjectWindowHandle;
import com.qualara.psapi.extensions.ui.spi.ExtensionObjectPanel;
import com.qualara.psapi.transform.Processor;
import com.qualara.rosetta.ui.panel.spssml.category.SPSSMLCategoryPanel;
import com.qualara.tmwb.buildnode.EnumButtonGroup;
import com.qualara.tmwb.buildnode.ErrorHandler;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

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
        "\r\n" +
        "")

public class ModelOutputSettingsPanel extends JPanel implements ExtensionObjectPanel {

    /**
     * Builds only the layout matching modelType and wraps its radio buttons in EnumButtonGroups.
     * Each string array lists the property values in the same order as its button array. Groups
     * that belong to the other model type stay null: fieldValuesGroup exists only for concept
     * models, and categoryPathGroup and excludedSubCategoriesGroup exist only for category models.
     */
    private void setupPanelLayout() {
        if (modelType == CATEGORIES) {
            categoriesModelOutputSettingsLayout = new CategoriesModelOutputSettingsLayout(this);

            scoringModeGroup = new EnumButtonGroup(new JRadioButton[]{categoriesModelOutputSettingsLayout.getOutputAsFields(), categoriesModelOutputSettingsLayout.getOutputAsRecords()}, new String[]{"Fields", "Records"});
            addAsGroup = new EnumButtonGroup(new JRadioButton[]{categoriesModelOutputSettingsLayout.getAddAsSuffix(), categoriesModelOutputSettingsLayout.getAddAsPrefix()}, new String[]{"Suffix", "Prefix"});
            categoryPathGroup = new EnumButtonGroup(new JRadioButton[]{categoriesModelOutputSettingsLayout.getFullCatPathButton(), categoriesModelOutputSettingsLayout.getAbbreviatedCatPathButton(), categoriesModelOutputSettingsLayout.getBottomLevelCategoryButton()}, new String[]{"Full", "Abbreviated", "BottomLevel"});
            excludedSubCategoriesGroup = new EnumButtonGroup(new JRadioButton[]{categoriesModelOutputSettingsLayout.getIgnoreDescriptorsButton(), categoriesModelOutputSettingsLayout.getRollUpDescriptorsButton()}, new String[]{"Ignore", "RollUpToParent"});

        } else if (modelType == CONCEPT) {
            // Concept models get a field-values group (Flags or Counts) but no category-path or
            // descriptor groups.
            conceptModelOutputSettingsLayout = new ConceptModelOutputSettingsLayout(this);
            scoringModeGroup = new EnumButtonGroup(new JRadioButton[]{conceptModelOutputSettingsLayout.getOutputAsFields(), conceptModelOutputSettingsLayout.getOutputAsRecords()}, new String[]{"Fields", "Records"});
            fieldValuesGroup = new EnumButtonGroup(new JRadioButton[]
                    {conceptModelOutputSettingsLayout.getFieldValuesFlags(), conceptModelOutputSettingsLayout.getFieldValuesCounts()}, new String[]{"Flags", "Counts"});
            addAsGroup = new EnumButtonGroup(new JRadioButton[]{conceptModelOutputSettingsLayout.getAddAsSuffix(), conceptModelOutputSettingsLayout.getAddAsPrefix()}, new String[]{"Suffix", "Prefix"});
        }
    }


    @Override
    public void initPanel(String panelName, ExtensionObjectWindowHandle extensionObjectWindowHandle,
                          ManagedSession managedSession) {
        // The window's extension object is cast to Processor, so every later property read and
        // write goes through ourNode.
        ExtensionObject eo = extensionObjectWindowHandle.getExtensionObject();
        ourNode = (Processor) eo;
        try {
            String type = (String) ourNode.getPropertyValue("model_type");
            // The comparison is exact and case-sensitive: only "Categories" selects the category
            // layout, and any other string selects the concept layout.
            if (type.equals("Categories")) {
                modelType = CATEGORIES;
            } else {
                modelType = CONCEPT;
            }

            // Stored before the layout is built so getModelLang can report it later; if the
            // property read throws, modelLang keeps its default.
            this.modelLang = (String) ourNode.getPropertyValue("language");

            // If reading a property throws, this line never runs and no layout or group is
            // created.
            setupPanelLayout();
        } catch (InvalidPropertyException ex) {
           ErrorHandler.showError(this, ex.getMessage());
        }
    }

    @Override
    public JComponent getUIComponent() {
        // The panel itself is the component the host displays.
        return this;
    }

    @Override
    public boolean isPrintable() {
        return false;
    }

    @Override
    public JComponent getPrintableComponent() {
        return null;
    }

    @Override
    public Object getHelpReference() {
        return null;
    }

    @Override
    public void controlValuesApplied() {
        try {
            if (modelType == CATEGORIES) {
                // The EnumButtonGroup getSelected calls write the value string paired with the
                // selected radio button, for example "Records" when the records button is chosen.
                ourNode.setPropertyValue("scoring_mode", scoringModeGroup.getSelected());
                ourNode.setPropertyValue("true_value", categoriesModelOutputSettingsLayout.getTrueValue().getText());
                ourNode.setPropertyValue("false_value", categoriesModelOutputSettingsLayout.getFalseValue().getText());
                ourNode.setPropertyValue("extension_category", categoriesModelOutputSettingsLayout.getExtension().getText());
                ourNode.setPropertyValue("add_as", addAsGroup.getSelected());
                // Checkbox states are boxed as Boolean because setPropertyValue takes an object;
                // controlValuesReset unboxes them with booleanValue.
                ourNode.setPropertyValue("fix_punctuation", new Boolean(categoriesModelOutputSettingsLayout.getFixPunctuation().isSelected()));
                ourNode.setPropertyValue("score_only_lowest_level_category", new Boolean(categoriesModelOutputSettingsLayout.getScoreOnlyLowestLevelCategory().isSelected()));

                // "NotUsed" is written first as the default and is only overwritten when the combo
                // box that matters for the current scoring mode is past index 0.
                ourNode.setPropertyValue("category_codes", "NotUsed");
                // Scoring mode picks the combo box to read. Example: mode "Records" with category
                // codes index 1 stores "PrefixToCategoryName", while mode "Fields" with extension
                // index 1 stores "FieldNameExtension". The combo box for the other mode is
                // ignored.
                if (scoringModeGroup.getSelected().compareToIgnoreCase("Fields") == 0) {
                    if (categoriesModelOutputSettingsLayout.getExtensionComboBox().getSelectedIndex() != 0) {
                        ourNode.setPropertyValue("category_codes", "FieldNameExtension");
                    }
                } else {
                    if (categoriesModelOutputSettingsLayout.getCategoryCodesComboBox().getSelectedIndex() != 0) {
                        ourNode.setPropertyValue("category_codes", "PrefixToCategoryName");
                    }
                }

                ourNode.setPropertyValue("category_path", categoryPathGroup.getSelected());
                ourNode.setPropertyValue("excluded_subcategories_descriptors", excludedSubCategoriesGroup.getSelected());

            } else {

                ourNode.setPropertyValue("scoring_mode", scoringModeGroup.getSelected());
                ourNode.setPropertyValue("field_values", fieldValuesGroup.getSelected());
                ourNode.setPropertyValue("true_value", conceptModelOutputSettingsLayout.getTrueValue().getText());
                ourNode.setPropertyValue("false_value", conceptModelOutputSettingsLayout.getFalseValue().getText());
                ourNode.setPropertyValue("extension_concept", conceptModelOutputSettingsLayout.getExtension().getText());
                ourNode.setPropertyValue("add_as", addAsGroup.getSelected());
                ourNode.setPropertyValue("fix_punctuation", new Boolean(conceptModelOutputSettingsLayout.getFixPunctuation().isSelected()));
            }
            // Clearing "extension" after the model-specific extension is saved means a later reset
            // keeps extension_category or extension_concept, because reset only lets a non-empty
            // "extension" override the text field.
            ourNode.setPropertyValue("extension", "");
        } catch (InvalidPropertyException ex) {
            ErrorHandler.showError(this, ex.getMessage());
        } catch (ObjectLockedException ex) {
            ErrorHandler.showError(this, ex.getMessage());
        }
    }

    @Override
    public void controlValuesReset() {
        try {
            if (modelType == CATEGORIES) {
                // Each group's setSelected takes the stored value string and selects the matching
                // radio button, reversing what controlValuesApplied wrote.
                scoringModeGroup.setSelected((String) ourNode.getPropertyValue("scoring_mode"));
                categoriesModelOutputSettingsLayout.getTrueValue().setText((String) ourNode.getPropertyValue("true_value"));
                categoriesModelOutputSettingsLayout.getFalseValue().setText((String) ourNode.getPropertyValue("false_value"));

                categoriesModelOutputSettingsLayout.getExtension().setText((String) ourNode.getPropertyValue("extension_category"));

                // A non-empty "extension" value replaces the extension_category text just loaded.
                // An empty string leaves that text in place.
                String extension = (String) ourNode.getPropertyValue("extension");

                if (extension.length() != 0) {
                    categoriesModelOutputSettingsLayout.getExtension().setText(extension);
                }

                addAsGroup.setSelected((String) ourNode.getPropertyValue("add_as"));
                categoriesModelOutputSettingsLayout.getFixPunctuation().setSelected(((Boolean) ourNode.getPropertyValue("fix_punctuation")).booleanValue());
                categoriesModelOutputSettingsLayout.getScoreOnlyLowestLevelCategory().setSelected(((Boolean) ourNode.getPropertyValue("score_only_lowest_level_category")).booleanValue());
                // Called after the scoring-mode buttons and the checkboxes are restored, so the
                // layout acts on the loaded state.
                categoriesModelOutputSettingsLayout.handlerForScoringMode();
                String excludedSubCategories = (String) ourNode.getPropertyValue("category_codes");

                // Resetting to index 0 first means a records-mode value other than
                // "PrefixToCategoryName" leaves the combo at index 0, which apply saves as
                // "NotUsed".
                categoriesModelOutputSettingsLayout.getCategoryCodesComboBox().setSelectedIndex(0);  // reset combo box
                // Reads the scoring mode back from the group just restored, matching the branch
                // controlValuesApplied took. In fields mode, a stored "PrefixToCategoryName"
                // matches neither test, so the extension combo keeps its current index.
                if (scoringModeGroup.getSelected().compareToIgnoreCase("Fields") == 0) {
                    if (excludedSubCategories.compareToIgnoreCase("NotUsed") == 0) {
                        categoriesModelOutputSettingsLayout.getExtensionComboBox().setSelectedIndex(0);
                    } else if (excludedSubCategories.compareToIgnoreCase("FieldNameExtension") == 0) {
                        categoriesModelOutputSettingsLayout.getExtensionComboBox().setSelectedIndex(1);
                    }
                    // Runs after the extension combo index is set, so the layout acts on the
                    // restored selection.
                    categoriesModelOutputSettingsLayout.handlerForFieldNameExtension();

                } else { // Records
                    if (excludedSubCategories.compareToIgnoreCase("PrefixToCategoryName") == 0) {
                        categoriesModelOutputSettingsLayout.getCategoryCodesComboBox().setSelectedIndex(1);
                    }
                }


                // Category path and descriptor handling are restored last, independent of the
                // scoring mode.
                categoryPathGroup.setSelected((String) ourNode.getPropertyValue("category_path"));
                excludedSubCategoriesGroup.setSelected((String) ourNode.getPropertyValue("excluded_subcategories_descriptors"));

            } else {
                // The concept branch does not use "category_codes", "category_path" or the
                // descriptor setting.
                scoringModeGroup.setSelected((String) ourNode.getPropertyValue("scoring_mode"));
                fieldValuesGroup.setSelected((String) ourNode.getPropertyValue("field_values"));

                conceptModelOutputSettingsLayout.getTrueValue().setText((String) ourNode.getPropertyValue("true_value"));
                conceptModelOutputSettingsLayout.getFalseValue().setText((String) ourNode.getPropertyValue("false_value"));
                conceptModelOutputSettingsLayout.getExtension().setText((String) ourNode.getPropertyValue("extension_concept"));
                // Same override rule as the category branch: only a non-empty "extension" replaces
                // the extension_concept text.
                String extension = (String) ourNode.getPropertyValue("extension");
                if (extension.length() != 0) {
                    conceptModelOutputSettingsLayout.getExtension().setText(extension);
                }
                addAsGroup.setSelected((String) ourNode.getPropertyValue("add_as"));
                conceptModelOutputSettingsLayout.getFixPunctuation().setSelected(((Boolean) ourNode.getPropertyValue("fix_punctuation")).booleanValue());
                // Field values, scoring mode, and the other concept controls are all restored
                // before both handlers run, so the handlers see the loaded values.
                conceptModelOutputSettingsLayout.handlerForFieldValues();
                conceptModelOutputSettingsLayout.handlerForScoringMode();
            }

        } catch (InvalidPropertyException ex) {
            ErrorHandler.showError(this, ex.getMessage());
        }

        // Let category panels in sibling tabs react to the descriptor handling buttons
        Container container = this.getParent();
        // Only a PropertyTabbedPane parent is searched. Each tab is checked by index, and both
        // descriptor radio buttons register every SPSSMLCategoryPanel tab they find as an action
        // listener.
        if (container instanceof PropertyTabbedPane) {
            for (int ii = 0; ii < ((PropertyTabbedPane) container).getTabCount(); ii++) {
                Component comp = ((PropertyTabbedPane) container).getComponentAt(ii);
                if (comp instanceof SPSSMLCategoryPanel) {
                    categoriesModelOutputSettingsLayout.getIgnoreDescriptorsButton().addActionListener((SPSSMLCategoryPanel) comp);
                    categoriesModelOutputSettingsLayout.getRollUpDescriptorsButton().addActionListener((SPSSMLCategoryPanel) comp);

                }
            }
        }
    }

    /**
     * Has no body, so node changes reach the controls only when controlValuesReset runs.
     */
    public void extensionObjectChanged() {
    }

    @Override
    public void disposePanel() {
    }

    /**
     * Returns the "language" property read in initPanel, or "en" if initPanel has not set it.
     */
    public String getModelLang() {
        return modelLang;
    }


    /**
     * Set by initPanel and used by both controlValuesApplied and controlValuesReset to read and
     * write node properties.
     */
    private Processor ourNode = null;

    /**
     * Only the layout matching modelType is created; the other stays null.
     */
    private ConceptModelOutputSettingsLayout conceptModelOutputSettingsLayout = null;
    private CategoriesModelOutputSettingsLayout categoriesModelOutputSettingsLayout = null;

    private EnumButtonGroup scoringModeGroup = null;
    private EnumButtonGroup fieldValuesGroup = null;
    private EnumButtonGroup categoryPathGroup = null;
    private EnumButtonGroup excludedSubCategoriesGroup = null;
    private EnumButtonGroup addAsGroup = null;

    /**
     * Internal codes for the two model types, compared against modelType throughout.
     */
    private static final int CONCEPT = 0;
    private static final int CATEGORIES = 1;
    /**
     * Stays CONCEPT until initPanel reads "model_type".
     */
    private int modelType = CONCEPT;

    private String modelLang = "en";
}
