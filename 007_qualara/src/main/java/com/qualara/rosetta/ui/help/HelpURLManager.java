/*
 * Maps the application's dialogs, panels and named topics to help pages and works out where the
 * help files sit on disk. One shared instance is built when the class loads, and the static
 * HelpInfo constants below are all made through its createHelpInfo with either the main help type
 * or the tip-of-the-day type. initializeHelpAssociations registers dialog and panel classes with
 * their pages through associateClassToHelp. getDefaultHelpInfo hands out the default page, which
 * setDefaultBuilderHelp can replace. The path methods join the inherited base HELP_PATH with
 * separators, and getModelerHelpFullPath rewrites that path into a language folder.
 */
package com.qualara.rosetta.ui.help;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ui.codeFrameWizard.exportwizard.CategoriesExport;
import com.qualara.rosetta.ui.codeFrameWizard.importwizard.PredefinedCategoriesImport;
import com.qualara.rosetta.ui.codeFrameWizard.panels.CodeFrameExcelDataPanel;
import com.qualara.rosetta.ui.codeFrameWizard.panels.ImportFormatPanel;
import com.qualara.rosetta.ui.codeFrameWizard.panels.ImportOptionsPanel;
import com.qualara.rosetta.ui.codeFrameWizard.panels.PreviewCodeFrame;
import com.qualara.rosetta.ui.dialog.BuildCategoriesAdvancedFrequencyDialog;
import com.qualara.rosetta.ui.dialog.BuildCategoriesAdvancedLingusticsDialog;
import com.qualara.rosetta.ui.dialog.BuildCategoriesDialog;
import com.qualara.rosetta.ui.dialog.CategoryCodeFrameDialog;
import com.qualara.rosetta.ui.dialog.CategoryNameDialog;
import com.qualara.rosetta.ui.dialog.CategoryPropertiesDialog;
import com.qualara.rosetta.ui.dialog.CloseInteractiveSessionDlg;
import com.qualara.rosetta.ui.dialog.CreateClustersDialog;
import com.qualara.rosetta.ui.dialog.CreateSynonymDialog;
import com.qualara.rosetta.ui.dialog.ExtendCategoriesDialog;
import com.qualara.rosetta.ui.dialog.ExtractionDialog;
import com.qualara.rosetta.ui.dialog.ExtractionFilterSettingsDialog;
import com.qualara.rosetta.ui.dialog.LibraryConflictDialog;
import com.qualara.rosetta.ui.dialog.LinkExceptionDialog;
import com.qualara.rosetta.ui.dialog.ManageProjectsDialog;
import com.qualara.rosetta.ui.dialog.MoreCBMenuItemsDlg;
import com.qualara.rosetta.ui.dialog.MoreMenuItemsDlg;
import com.qualara.rosetta.ui.dialog.OpenProjectDialog;
import com.qualara.rosetta.ui.dialog.ProjectPropertiesDialog;
import com.qualara.rosetta.ui.dialog.ProjectSaveAsDialog;
import com.qualara.rosetta.ui.dialog.TLAFilterSettingsDialog;
import com.qualara.rosetta.ui.dialog.TextAnalysisPackageDialog;
import com.qualara.rosetta.ui.dialog.VariablePropertiesDialog;
import com.qualara.rosetta.ui.dialog.surveydata.core.ProjectDataMappingDialog;
import com.qualara.rosetta.ui.dialog.surveydata.core.VariableSelectionDialog;
import com.qualara.rosetta.ui.dialog.surveydata.plugins.excel.ExcelSheetSelector;
import com.qualara.rosetta.ui.dialog.surveydata.plugins.odbc.ConnectionDialog;
import com.qualara.rosetta.ui.dialog.surveydata.plugins.odbc.TableSelectionDialog;
import com.qualara.rosetta.ui.panel.Category.CategoryDefinitionsWindow;
import com.qualara.rosetta.ui.panel.CategoryTree.MainCategoryTreePanel;
import com.qualara.rosetta.ui.panel.Data.DataViewPanel;
import com.qualara.rosetta.ui.panel.Extract.ExtractPanel;
import com.qualara.rosetta.ui.panel.OptionsColorPanel;
import com.qualara.rosetta.ui.panel.OptionsSessionPanel;
import com.qualara.rosetta.ui.panel.OptionsSoundPanel;
import com.qualara.rosetta.ui.panel.Rules.RulesPanel;
import com.qualara.rosetta.ui.panel.cluster.ClusterDataPanel;
import com.qualara.rosetta.ui.panel.cluster.ClusterDefinitionsWindow;
import com.qualara.rosetta.ui.panel.cluster.ClusterTablePanel;
import com.qualara.rosetta.ui.panel.cluster.ClusterVisualizationPanel;
import com.qualara.rosetta.ui.panel.conceptMap.ConcepMapIndexSettingsDialog;
import com.qualara.rosetta.ui.panel.conceptMap.ConceptDisplayDialog;
import com.qualara.rosetta.ui.panel.tla.TLAConceptTablePanel;
import com.qualara.rosetta.ui.panel.tla.TLADataPanel;
import com.qualara.rosetta.ui.panel.tla.TLATablePanel;
import com.qualara.rosetta.ui.panel.tla.TLAVisualizationPanel;
import com.qualara.rosetta.ui.panel.visualization.VisualizationPanel;
import com.qualara.tmwb.buildnode.dialogs.TemplateFrame;
import com.qualara.tmwb.buildnode.panels.TranslationFrame;
import com.qualara.util.LanguageUtil;

import java.io.File;

@Copyright("\r\n" +
        "\r\n" +
        "Licensed Materials - Property of IBM\r\n" +
        "\r\n" +
        "IBM SPSS Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright IBM Corp. 2003, 2012\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with IBM Corp.\r\n" +
        "\r\n")
public final class HelpURLManager extends AbstractHelpURLManager {
    /**
     * Sentinel help type that sits outside the two type values this class passes to
     * createHelpInfo.
     */
    public static final int UNDEFINED_HELP = -1;
    
    /**
     * Every association made in this class and every constant from EXTRACT_TABS to
     * LOAD_TEMPLATE_DLG uses this type; only the tip-of-the-day array uses TIP_OF_THE_DAY_HELP.
     */
    public static final int MAIN_HELP = 0;
    
    public static final int TIP_OF_THE_DAY_HELP = 1;
    
    /**
     * main help sub Directory
     */
    public static final String MAIN_HELP_DIR = "";
    /**
     * tip of the day help sub Directory
     */
    public static final String TIP_OF_TE_DAY_DIR = "";
    /**
     * Help file name
     */
    public static final String HELP_FILE_NAME = "helptext.chm";
    
    /**
     * Help file name
     */
    public static final String MODELER_HELP_FILE_NAME = "helpmain.chm";
    /**
     * Base path for main help: the inherited HELP_PATH, then MAIN_HELP_DIR, then a trailing
     * separator so a file name can be appended directly.
     */
    public static final String MAIN_HELP_PATH = AbstractHelpURLManager.HELP_PATH + MAIN_HELP_DIR
            + File.separator;
    /**
     * Unlike the main path, this one inserts its own separator between HELP_PATH and the TipDay
     * folder and ends with one, giving HELP_PATH/TipDay/ on a system that uses slashes.
     */
    public static final String TIP_OF_THE_DAY_HELP_PATH = AbstractHelpURLManager.HELP_PATH
            + File.separator + "TipDay" + File.separator;
    
    /**
     * Must be declared before every static HelpInfo constant below, because static fields are set
     * in textual order and each constant calls createHelpInfo on this object; if it came later,
     * those calls would hit a null reference.
     */
    private static final HelpURLManager instance = new HelpURLManager();
    
    /**
     * Returns the object created when the class loaded, the same one the static constants were
     * built from.
     */
    public static HelpURLManager getInstance() {
        return instance;
    }
    
    /**
     * Each constant pairs a help type with a page path relative to the help root, and they are
     * built once at class load through the shared instance.
     */
    public static final HelpInfo EXTRACT_TABS = instance.createHelpInfo(MAIN_HELP, "extract_tabs.htm");
    public static final HelpInfo ACCESSIBILITY_HELP = instance.createHelpInfo(MAIN_HELP, "textmining/tmwb/accessibility_keyboard_tmwb.htm");
    public static final HelpInfo ENTIRE_PROJECT_TABS = instance.createHelpInfo(MAIN_HELP, "entireproject_tabs.htm");
    public static final HelpInfo QUESTION_COMBO = instance.createHelpInfo(MAIN_HELP, "questions_combobox.htm");
    public static final HelpInfo DEFAULT_HELP = instance.createHelpInfo(MAIN_HELP, "textmining/tmwb/tmwb_intro.htm");
    // the instance is built before the default help above, so its default is set once that is
    static {
        // When instance was constructed, DEFAULT_HELP had not been assigned yet, so the field
        // initializer for DEFAULT stored null; without this block getDefaultHelpInfo would return
        // null until setDefaultBuilderHelp was called.
        instance.DEFAULT = DEFAULT_HELP;
    }
    /**
     * Another possible default page; callers can install it with setDefaultBuilderHelp, since
     * nothing here assigns it to DEFAULT.
     */
    public static final HelpInfo DEFAULT_BUILDER_HELP = instance.createHelpInfo(MAIN_HELP, "textmining/tmwb/tmwb-templates-intro.htm");
    public static final HelpInfo TRANSLATION_SETTINGS = instance.createHelpInfo(MAIN_HELP, "textmining/tmfc/tmfc_translation_settings.htm");
    public static final HelpInfo MORE_CAT_DLG = instance.createHelpInfo(MAIN_HELP, "textmining/tmwb/tmwb_cat_addtocat.htm");
    public static final HelpInfo MORE_TYPES_DLG = instance.createHelpInfo(MAIN_HELP, "textmining/tmwb/tmwb_refining_add_to_type.htm");
    public static final HelpInfo MORE_SYNONYM_DLG = instance.createHelpInfo(MAIN_HELP, "textmining/tmwb/tmwb_refining_syno.htm");
    /**
     * This constant and the next point to the same page, so both dialogs open identical help.
     */
    public static final HelpInfo MORE_FORCE_IN_OUT_DLG = instance.createHelpInfo(MAIN_HELP, "tas_intro.htm");
    public static final HelpInfo MORE_FORCE_IN_OUT_NEWCAT_DLG = instance.createHelpInfo(MAIN_HELP, "tas_intro.htm");
    public static final HelpInfo MAKE_TAP_DLG = instance.createHelpInfo(MAIN_HELP, "textmining/shared_entities/tm_tap_make.htm");
    public static final HelpInfo UPDATE_TAP_DLG = instance.createHelpInfo(MAIN_HELP, "textmining/shared_entities/tm_tap_update.htm");
    public static final HelpInfo LOAD_TAP_DLG = instance.createHelpInfo(MAIN_HELP, "textmining/shared_entities/tm_tap_load.htm");
    public static final HelpInfo LOAD_TEMPLATE_DLG = instance.createHelpInfo(MAIN_HELP, "textmining/tmfc/textmining_model_select_template.htm");
    
    
    /**
     * Pages for the tip-of-the-day sequence, all tagged with TIP_OF_THE_DAY_HELP, nineteen entries
     * in the order they are listed.
     */
    protected static final HelpInfo TIP_OF_THE_DAY[] = {
            instance.createHelpInfo(TIP_OF_THE_DAY_HELP, "iterate.htm"),
            instance.createHelpInfo(TIP_OF_THE_DAY_HELP, "id.htm"),
            instance.createHelpInfo(TIP_OF_THE_DAY_HELP, "extract.htm"),
            instance.createHelpInfo(TIP_OF_THE_DAY_HELP, "useterms.htm"),
            instance.createHelpInfo(TIP_OF_THE_DAY_HELP, "createcat.htm"),
            instance.createHelpInfo(TIP_OF_THE_DAY_HELP, "import-cats.htm"),
            instance.createHelpInfo(TIP_OF_THE_DAY_HELP, "copycat.htm"),
            instance.createHelpInfo(TIP_OF_THE_DAY_HELP, "rules.htm"),
            instance.createHelpInfo(TIP_OF_THE_DAY_HELP, "hover.htm"),
            instance.createHelpInfo(TIP_OF_THE_DAY_HELP, "filechooser.htm"),
            instance.createHelpInfo(TIP_OF_THE_DAY_HELP, "viz1.htm"),
            instance.createHelpInfo(TIP_OF_THE_DAY_HELP, "viz2.htm"),
            instance.createHelpInfo(TIP_OF_THE_DAY_HELP, "columns.htm"),
            instance.createHelpInfo(TIP_OF_THE_DAY_HELP, "copy.htm"),
            instance.createHelpInfo(TIP_OF_THE_DAY_HELP, "terms.htm"),
            instance.createHelpInfo(TIP_OF_THE_DAY_HELP, "forcesearch.htm"),
            instance.createHelpInfo(TIP_OF_THE_DAY_HELP, "project-share.htm"),
            instance.createHelpInfo(TIP_OF_THE_DAY_HELP, "allview.htm"),
            instance.createHelpInfo(TIP_OF_THE_DAY_HELP, "end.htm")
    };
    
    /**
     * Mutable default page returned by getDefaultHelpInfo; its initializer runs while the static
     * instance is being built, before DEFAULT_HELP exists, which is why the static block above
     * assigns it again.
     */
    public HelpInfo DEFAULT = DEFAULT_HELP;
    
    /**
     * Wraps the page name in a MAIN_HELP HelpInfo and passes it to the inherited overload, so
     * every class registered through this helper gets the main help type.
     */
    protected void associateClassToHelp(Class object, String htmlFileName) {
        associateClassToHelp(object, createHelpInfo(MAIN_HELP, htmlFileName));
    }
    
    /**
     * Get the path for the specific help.
     * 
     * @param helpType help type
     * @return return the full path to a specific help type.
     */
    @Override
    public String getPathFromHelpType(int helpType) {
        // Returns one fixed relative path whatever type is passed, so main and tip-of-the-day
        // entries are given the same location by this method.
        return "/ta_guide_ddita/";
    }
    
    /**
     * Gives the main help file name; the modeler file name constant is not returned by any method
     * here.
     */
    public String getHelpFileName() {
        return HELP_FILE_NAME;
    }
    
    public String getHelpFullPath() {
        String sPath = null;
        sPath = MAIN_HELP_PATH ;
        // The main help path is passed through the inherited removeFileStarterText before it is
        // returned.
        return removeFileStarterText(sPath);
    }

    /**
     * Builds a language-specific help folder from the main help path, using the ISO language code
     * taken from the current locale.
     */
    public String getModelerHelpFullPath() {
        String sPath = getHelpFullPath();
        String language = LanguageUtil.getLanguageIsoCodeFromLocale();
        // insert the language code
        int iPos = sPath.indexOf(File.separator + "ext" + File.separator);
        // indexOf finds only the first ext folder; the check needs a position above zero, so a
        // path without it (-1) or one starting with it (0) is returned unchanged.
        if (iPos > 0)
        {
            // Drops the ext segment and everything after it, then appends help, i18n, the language
            // code and help again; for example, /opt/app/ext/x/ with code "de" becomes
            // /opt/app/help/i18n/de/help/.
            sPath = sPath.substring(0, iPos);
            sPath = sPath + File.separator + "help" + File.separator + "i18n"
                + File.separator + language + File.separator + "help"
                + File.separator;
        }
        return sPath;
    }

    /**
     * Initialize the help nodes association.
     * insert the default help for each frames
     *
     */
    @Override
    public void initializeHelpAssociations() {
        // Runs the association steps in a fixed order: toolbar commands, controls, simple dialogs
        // and other dialogs; associateSharedPanels is not part of this sequence.
        associateToolbarCmdsToHelp();
        
        associateControls();
        associateSimpleDialogs();
        associateOtherDialogs();
    }

    /**
     * Has no body, so the control step adds no associations.
     */
    private void associateControls() {
    }

    @Override
    public HelpInfo getDefaultHelpInfo() {
        // Returns whatever DEFAULT holds now, which is DEFAULT_HELP after class load unless
        // setDefaultBuilderHelp has replaced it.
        return DEFAULT;
    }

    
    public void setDefaultBuilderHelp(HelpInfo defaultHelpInfo) {
        // Replaces the default for this shared instance, so every later getDefaultHelpInfo call
        // returns the new value.
        DEFAULT = defaultHelpInfo;
    }
    
    /*
     * Toolbar command ID to help 
     */
    @Override
    protected void associateToolbarCmdsToHelp() {
    }

    /**
     * Has no body, so all class associations made by this class come from associateSimpleDialogs.
     */
    @Override
    protected void associateOtherDialogs() {
    }
    
    /**
     * Associates the simple dialogs and panels with their help pages.
     * 
     */
    @Override
    protected void associateSimpleDialogs() {
        // Each call registers a dialog or panel class with a page path relative to the help root,
        // through the helper that applies the main help type.
        associateClassToHelp(OptionsColorPanel.class, "textmining/tmwb/tmwb_options_display.htm");

        associateClassToHelp(OptionsSessionPanel.class, "textmining/tmwb/intro_options_project.htm");

        associateClassToHelp(OptionsSoundPanel.class, "textmining/tmwb/tmwb_options_sounds.htm");

        // This menu dialog and the next share the data pane page with the data view, TLA data and
        // cluster data panels.
        associateClassToHelp(MoreMenuItemsDlg.class, "textmining/tmwb/tmwb_datapane.htm");
        
        associateClassToHelp(MoreCBMenuItemsDlg.class, "textmining/tmwb/tmwb_datapane.htm");
        
        // The cluster definitions window has its own descriptors page, separate from the page used
        // by the cluster table panel.
        associateClassToHelp(ClusterDefinitionsWindow.class, 
                "textmining/tmwb/tmwb_cluster_descriptors.htm");
        
        // This page name has no folder prefix, unlike most paths in this method, so it resolves
        // straight under the help root.
        associateClassToHelp(CategoryDefinitionsWindow.class, "tmwb_catdefs.htm");
        
        
        // Page name with no folder prefix, like the project and import pages further down.
        associateClassToHelp(CategoryNameDialog.class, "tmwb_cat_create_empty.htm");
        
        
        // extract panel
        associateClassToHelp(ExtractionFilterSettingsDialog.class, "textmining/tmwb/tmwb_extract_filter.htm");
        
        // tla panel
        associateClassToHelp(TLAFilterSettingsDialog.class, "textmining/tmwb/tmwb_tla_extract_filter.htm");

        // synonyms/types
        associateClassToHelp(CreateSynonymDialog.class, "textmining/tmwb/tmwb_refining_syno.htm");
        
        // clusters
        associateClassToHelp(CreateClustersDialog.class, "textmining/tmwb/tmwb_cluster_building.htm");

        // concept map
        associateClassToHelp(ConceptDisplayDialog.class, "textmining/tmwb/tmwb_conceptmap.htm");
        
        // categories
        associateClassToHelp(CategoryDefinitionsWindow.class, "textmining/tmwb/tmwb_cat_edit.htm");

        // Concept map index settings 
        associateClassToHelp(ConcepMapIndexSettingsDialog.class,
                    "textmining/tmwb/tmwb_conceptmap_index.htm");
        
        // 'Prevent Concept Pairs' Dialog
        associateClassToHelp(LinkExceptionDialog.class,
                    "textmining/tmwb/tmwb_cat_prevent_concept_pairs_dlg.htm");
        
        // autocat linguistics
        associateClassToHelp(BuildCategoriesAdvancedLingusticsDialog.class, "textmining/shared_entities/tmwb_autoclass_build_ling.htm");

        // autocat frequency
        associateClassToHelp(BuildCategoriesAdvancedFrequencyDialog.class, "textmining/shared_entities/tmwb_autoclass_build_freq.htm");

        // extend cats
        associateClassToHelp(ExtendCategoriesDialog.class, "textmining/shared_entities/tmwb_autoclass_extend_cats.htm");

        // autoclass categories
        associateClassToHelp(BuildCategoriesDialog.class, "textmining/shared_entities/tmwb_autoclass.htm");

        // select template dialog
        associateClassToHelp(TemplateFrame.class, "textmining/tmfc/textmining_model_select_template.htm");
        
        // CMWB: Rules UI
        associateClassToHelp(RulesPanel.class, "textmining/shared_entities/tmwb_cat_ruleeditor.htm");
        
        // Import importing code frame dialog
        associateClassToHelp(CodeFrameExcelDataPanel.class,"textmining/shared_entities/tm_import_cf.htm");
        // The four code frame import panels and the predefined categories import dialog all share
        // one import page, so a single change to that path must keep them together.
        associateClassToHelp(ImportFormatPanel.class,"textmining/shared_entities/tm_import_cf.htm");
        associateClassToHelp(ImportOptionsPanel.class,"textmining/shared_entities/tm_import_cf.htm");
        associateClassToHelp(PreviewCodeFrame.class, "textmining/shared_entities/tm_import_cf.htm");
        // Library conflict handling has its own page, separate from the import wizard pages.
        associateClassToHelp(LibraryConflictDialog.class, "textmining/tmwb/tmwb_share_conflicts.htm");
        
        //Translation Settings dialog
        associateClassToHelp(TranslationFrame.class, "textmining/tmfc/tmfc_translation_settings.htm");
        
        // Extraction Dialog
        associateClassToHelp(ExtractionDialog.class, "textmining/shared_entities/tm_extracting.htm");
        
        // Close Interactive Session Dialog
        associateClassToHelp(CloseInteractiveSessionDlg.class, "textmining/tmwb/tmwb_closing_session.htm");
        
        // Category Definitions Dialog
        associateClassToHelp(CategoryDefinitionsWindow.class,"textmining/shared_entities/tmwb_cat_edit.htm");
        
        // New Category Dialog
        associateClassToHelp(CategoryNameDialog.class, "textmining/shared_entities/tas_catprop.htm");
        
        // Category Properties Dialog
        associateClassToHelp(CategoryPropertiesDialog.class, "textmining/shared_entities/tas_catprop.htm");
        
        // Categories visualizations panel
        associateClassToHelp(VisualizationPanel.class, "textmining/tmwb/tmwb_viz_intro.htm");
        
        // TLA visualizations panel
        associateClassToHelp(TLAVisualizationPanel.class, "textmining/tmwb/tmwb_tla_vizpane.htm");
        
        // Cluster visualizations panel
        associateClassToHelp(ClusterVisualizationPanel.class, "textmining/tmwb/tmwb_clusters_vizpane.htm");
        
        // Categories results tab
        associateClassToHelp(MainCategoryTreePanel.class, "textmining/shared_entities/tmwb_catpane.htm");
        
        // Data View tab
        associateClassToHelp(DataViewPanel.class, "textmining/tmwb/tmwb_datapane.htm");
        
        // The TLA and cluster data panels reuse the data pane page rather than having their own.
        associateClassToHelp(TLADataPanel.class, "textmining/tmwb/tmwb_datapane.htm");
        
        associateClassToHelp(ClusterDataPanel.class, "textmining/tmwb/tmwb_datapane.htm");
        
        // Extract panel
        associateClassToHelp(ExtractPanel.class, "textmining/tmwb/tmwb_extract.htm");
        
        // TLA Table panel
        associateClassToHelp(TLATablePanel.class, "textmining/tmwb/tmwb_tla_patternpanes.htm");
        
        // TLA Drill down Table panel
        associateClassToHelp(TLAConceptTablePanel.class, "textmining/tmwb/tmwb_tla_patternpanes.htm");
        
        // Cluster Table panel
        associateClassToHelp(ClusterTablePanel.class, "textmining/tmwb/tmwb_cluster_intro.htm");
        
        
        
        // Project properties
        associateClassToHelp(ProjectPropertiesDialog.class, "tas_proj_prop.htm");
        
        // Manage Projects
        associateClassToHelp(ManageProjectsDialog.class, "tas_proj_delete.htm");
        
        // Excel import dialog
        associateClassToHelp(ExcelSheetSelector.class, "tas_importexcel.htm");
        
        // Database connection dialog
        associateClassToHelp(ConnectionDialog.class, "tas_importodbc.htm");
        
        // Table selection dialog
        associateClassToHelp(TableSelectionDialog.class, "tas_importodbc.htm");
        
        // Variable Selection dialog
        associateClassToHelp(VariableSelectionDialog.class, "tas_import.htm");
                
        // Variable properties dialog
        associateClassToHelp(VariablePropertiesDialog.class, "tas_variableprops.htm");
        
        // Save Project As
        associateClassToHelp(ProjectSaveAsDialog.class, "tas_proj_save.htm");
        
        // Select project to open
        associateClassToHelp(OpenProjectDialog.class, "tas_proj_open.htm");
        
        // Variable Mapping Dialog
        associateClassToHelp(ProjectDataMappingDialog.class, "tas_reimportdata.htm");
        
        // Create categories from code frame
        associateClassToHelp(CategoryCodeFrameDialog.class, "tas-cat-create-codeframe.htm");
        
        // Predefined import catetegory dialog
        associateClassToHelp(PredefinedCategoriesImport.class, "textmining/shared_entities/tm_import_cf.htm");
        
        // export catetegories dialog
        associateClassToHelp(CategoriesExport.class, "textmining/shared_entities/tm_export_cf.htm");
        
        // TAP dialog
        associateClassToHelp(
                TextAnalysisPackageDialog.class, "textmining/shared_entities/tas_ta_packages.htm");
    }

    
    /**
     * Has no body and is not called from initializeHelpAssociations, so it adds no associations.
     */
    @Override
    protected void associateSharedPanels() {
    }

    
    /**
     * Helpers methods
     */
    public static HelpInfo[] getTipOfTheDayArray() {
        // Returns the static array itself, so callers see the tips in the order they are declared
        // above.
        return TIP_OF_THE_DAY;
    }
    
}
