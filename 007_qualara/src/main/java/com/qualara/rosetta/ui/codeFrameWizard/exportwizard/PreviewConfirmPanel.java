package com.qualara.rosetta.ui.codeFrameWizard.exportwizard;

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.catbuilder.CategoryInfo;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryAPIException;
import com.ibm.spss.textanalytics.catbuilder.api.CategoryBuilderAPI;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.scoring.CategoryScores;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.codeFrameWizard.importwizard.CellType;
import com.qualara.rosetta.ui.codeFrameWizard.importwizard.ExcelPreviewPanel;
import com.qualara.rosetta.ui.codeFrameWizard.importwizard.ExcelPreviewTable;
import com.qualara.rosetta.ui.model.CategoryTreeModel;
import com.qualara.rosetta.ui.panel.CategoryTree.CategoryTreeTable;

import info.clearthought.layout.TableLayout;

import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Export preview step that shows the first rows of the sheet, the export settings and a colour
 * legend. It also keeps the full sheet in fullData for the actual export.
 */
public class PreviewConfirmPanel extends JPanel implements ItemListener {

  private ExcelPreviewTable table;
  private JCheckBox scoresCheckbox, annotationsCheckbox, descriptorsCheckbox, numberDescriptorsCheckbox;
  JLabel columnNamesLabel, levelLabel, codeLabel, categoryLabel, annotationLabel, scoresLabel, descriptorsLabel, numDescriptorsLabel;
  JPanel columnNamesBox, levelBox, codeBox, categoryBox, annotationBox, scoresBox, descriptorsBox, numDescriptorsBox;
  JPanel container;
  int applicationID;
  Vector<DefaultMutableTreeNode> topNodes;
  CategoriesExport wizard;

  /**
   * data holds the preview rows, including the header row when one is shown. fullData holds every
   * row, with no header row and no types. Both are null when no rows were built.
   */
  String[][] data, fullData;
  CellType[][] types;

  static double PREFERRED = TableLayout.PREFERRED;
  static double FILL = TableLayout.FILL;
  /**
   * The outer grid uses 10-pixel margins. It has rows for the title, the welcome text and the
   * centre area, which fills the remaining space, plus a 30-pixel bottom strip.
   */
  static double panelSize[][] = {
    { 10.0, FILL, 10.0 },
    { 10.0, PREFERRED, 10.0, PREFERRED, 10.0, FILL, 30.0 }
  };
  /**
   * The legend grid has a box in column 1 and a label in column 3. Entries sit on odd rows 1 to
   * 15, with 10-pixel gaps between them.
   */
  static double legendSize[][] = {
    { 10.0, PREFERRED, 10.0, PREFERRED },
    { 10.0, PREFERRED, 10.0, PREFERRED, 10.0, PREFERRED, 10.0, PREFERRED, 10.0, PREFERRED, 10.0, PREFERRED, 10.0, PREFERRED, 10.0, PREFERRED }
  };

  /**
   * topNodes are the tree nodes used only to decide the checkbox defaults. An applicationID of -1
   * means there is no session, so no rows are built.
   */
  public PreviewConfirmPanel(CategoriesExport wizard, int applicationID, Vector<DefaultMutableTreeNode> topNodes) {
    super(new TableLayout(panelSize));
    this.applicationID = applicationID;
    this.topNodes = topNodes;
    this.wizard = wizard;

    // create all components
    JLabel title = new JLabel(UILocale.getLabel("CategoriesExport.PreviewConfirmPanelHeader"));
    JLabel welcome = new JLabel(UILocale.getLabel("CategoriesExport.PreviewConfirmPanelWelcome"));
    Font font = title.getFont();
    title.setFont(new Font(font.getName(), Font.BOLD, font.getSize() + 2)); // arrange them
    JPanel centerPanel = new JPanel(new TableLayout(new double[][] { { FILL, 10.0, PREFERRED }, { FILL } }));
    JPanel sidePanel = new JPanel(new TableLayout(new double[][] { { FILL }, { PREFERRED, 10.0, FILL } }));
    container = new JPanel(new TableLayout(new double[][] { { FILL }, { FILL, 3 } }));
    centerPanel.add(container, "0,0");
    centerPanel.add(sidePanel, "2,0");
    JPanel settings = new JPanel(new TableLayout(new double[][] {
      { 10, FILL },
      { 10, PREFERRED, 10, PREFERRED, 10, PREFERRED, 10, PREFERRED }
    }));
    sidePanel.add(settings, "0,0");
    settings.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("PredefinedCategoriesImport.SettingsBorder")));
    // the checkboxes control which parts of the categories are exported
    scoresCheckbox = new JCheckBox(UILocale.getLabel("CategoriesExport.ScoresCheckbox"));
    annotationsCheckbox = new JCheckBox(UILocale.getLabel("CategoriesExport.AnnotationsCheckbox"));
    descriptorsCheckbox = new JCheckBox(UILocale.getLabel("CategoriesExport.DescriptorsCheckbox"), true);
    numberDescriptorsCheckbox = new JCheckBox(UILocale.getLabel("CategoriesExport.NumberDescriptorsCheckbox"), true);
    // set the enabled and selected settings for these checkboxes
    boolean hasScores = hasScores();
    scoresCheckbox.setSelected(hasScores);
    scoresCheckbox.setEnabled(hasScores);
    boolean annotationsPresent = areAnnotationsPresent();
    annotationsCheckbox.setSelected(annotationsPresent);
    annotationsCheckbox.setEnabled(annotationsPresent);
    boolean descriptorPresent = areDescriptorsPresent();
    descriptorsCheckbox.setSelected(descriptorPresent);
    descriptorsCheckbox.setEnabled(descriptorPresent);
    // The descriptor-count checkbox follows the descriptor check, because a count is only offered
    // when descriptors exist.
    numberDescriptorsCheckbox.setSelected(descriptorPresent);
    numberDescriptorsCheckbox.setEnabled(descriptorPresent);
    // checkboxes stacked in the settings panel
    settings.add(scoresCheckbox, "1,1");
    settings.add(annotationsCheckbox, "1,3");
    settings.add(descriptorsCheckbox, "1,5");
    settings.add(numberDescriptorsCheckbox, "1,7");
    // The legend fills the space left below the settings panel.
    JPanel legend = new JPanel(new TableLayout(legendSize)); // legend below the settings
    sidePanel.add(legend, "0,2");
    legend.setBorder(BorderFactory.createTitledBorder(UILocale.getLabel("PredefinedCategoriesImport.LegendBorder"))); // get the legend labels
    columnNamesLabel = new JLabel(UILocale.getLabel("CategoriesExport.ColumnNames"));
    levelLabel = new JLabel(UILocale.getLabel("PredefinedCategoriesImport.LevelLegend"));
    codeLabel = new JLabel(UILocale.getLabel("PredefinedCategoriesImport.CodeLegend"));
    categoryLabel = new JLabel(UILocale.getLabel("PredefinedCategoriesImport.CategoryLegend"));
    annotationLabel = new JLabel(UILocale.getLabel("PredefinedCategoriesImport.AnnotationLegend"));
    scoresLabel = new JLabel(UILocale.getLabel("CategoriesExport.Scores"));
    descriptorsLabel = new JLabel(UILocale.getLabel("CategoriesExport.Descriptors"));
    numDescriptorsLabel = new JLabel(UILocale.getLabel("CategoriesExport.NumDescriptors")); // create boxes of corresponding colors for each row of the legend
    UIPreferences uiPrefs = BasicApplication.getUIPreferences();
    columnNamesBox = ExcelPreviewPanel.createBox(CellType.HEADER.getColor(uiPrefs));
    levelBox = ExcelPreviewPanel.createBox(CellType.LEVEL.getColor(uiPrefs));
    codeBox = ExcelPreviewPanel.createBox(CellType.CODE.getColor(uiPrefs));
    categoryBox = ExcelPreviewPanel.createBox(CellType.CATEGORY.getColor(uiPrefs));
    annotationBox = ExcelPreviewPanel.createBox(CellType.ANNOTATION.getColor(uiPrefs));
    scoresBox = ExcelPreviewPanel.createBox(CellType.SCORE.getColor(uiPrefs));
    descriptorsBox = ExcelPreviewPanel.createBox(CellType.KEYWORD.getColor(uiPrefs));
    numDescriptorsBox = ExcelPreviewPanel.createBox(CellType.NUM_DESCRIPTORS.getColor(uiPrefs)); // add all elements of the legend to the legend panel
    // Each box sits in column 1 and is centred in its cell. Its label sits in column 3 of the same
    // row.
    legend.add(columnNamesBox, "1,1,C,C");
    legend.add(columnNamesLabel, "3,1");
    legend.add(levelBox, "1,3,C,C");
    legend.add(levelLabel, "3,3");
    legend.add(codeBox, "1,5,C,C");
    legend.add(codeLabel, "3,5");
    legend.add(categoryBox, "1,7,C,C");
    legend.add(categoryLabel, "3,7");
    legend.add(annotationBox, "1,9,C,C");
    legend.add(annotationLabel, "3,9");
    legend.add(scoresBox, "1,11,C,C");
    legend.add(scoresLabel, "3,11");
    legend.add(descriptorsBox, "1,13,C,C");
    legend.add(descriptorsLabel, "3,13");
    legend.add(numDescriptorsBox, "1,15,C,C");
    legend.add(numDescriptorsLabel, "3,15");
    add(title, "1,1");
    add(welcome, "1,3");
    add(centerPanel, "1,5");
    // add the table with the right settings
    updateTable();

    // depending on which checkbox is checked or unchecked, change the settings
    // for the table
    scoresCheckbox.addItemListener(this);
    annotationsCheckbox.addItemListener(this);
    descriptorsCheckbox.addItemListener(this);
    numberDescriptorsCheckbox.addItemListener(this);
  }

  public String[][] getData() {
    return data;
  }

  @Override
  public void itemStateChanged(ItemEvent e) {
    updateTable();
  }

  /**
   * Builds the preview from the tree nodes rather than from the session. It uses the same layout
   * rules as updateTable.
   */
  public void updateTable_v17() {
    boolean hasScores = scoresCheckbox.isSelected();
    boolean hasAnnnotations = annotationsCheckbox.isSelected();
    boolean hasDescriptors = descriptorsCheckbox.isSelected();
    boolean hasNumDescriptors = numberDescriptorsCheckbox.isSelected();

    // A shallow tree always uses the indented layout with a header row. Otherwise the choice comes
    // from the format page: indented sheets get no header row, and level-column sheets get one.
    boolean indented = (isShallow() ? true
            : wizard.getFormatSelectPanel().isIndentedFormat());
    boolean hasColumnNames = isShallow() ? true : !wizard
            .getFormatSelectPanel().isIndentedFormat();
    boolean hasCodes = areCodesPresent(topNodes);

    // The old table must be removed before the new one is added into the same cell of container.
    if (table != null) {
      container.remove(table);
    }

    Vector<Vector<String>> dataCells = new Vector<Vector<String>>();
    Vector<Vector<CellType>> typeCells = new Vector<Vector<CellType>>();
    CategoryScores categoryScores = null;
    // categoryScores stays null without a session, but buildExcelSheet_v17 calls getScore on every
    // category node.
    if(applicationID!=-1)
      categoryScores = BasicApplication.getSession(applicationID).getCategoryManager().getCategoryScores();
    for (DefaultMutableTreeNode topNode : topNodes) {
      buildExcelSheet_v17(topNode, hasCodes, hasScores, hasAnnnotations, hasDescriptors, hasNumDescriptors, indented, 0, dataCells, typeCells, categoryScores);
    }

    data = StringVectorToArray(dataCells);
    types = CellTypeVectorToArray(typeCells);

    // data is null when no rows were built, so no header is added then.
    if( hasColumnNames && data!=null ) {
      String[] headerStrings = determineHeaderColumnStrings( types );
      CellType[] headerTypes = new CellType[headerStrings.length];
      for( int i = 0; i < headerTypes.length; i++ ) {
        // An empty header string marks a column that holds only blanks or descriptors padded into
        // it. Such a column gets type NONE so it is not coloured.
        if( headerStrings[i].equals("") ) {
          headerTypes[i] = CellType.NONE;
        } else {
          headerTypes[i] = CellType.HEADER;
        }
      }
      // The header row goes first. The data rows keep their order below it.
      data = appendArrays( new String[][] { headerStrings }, data );
      types = appendArrays( new CellType[][] { headerTypes }, types );
    }

    table = new ExcelPreviewTable( data, types, 0, 0, applicationID );

    container.add(table, "0,0");
    // enable the legend entries
    boolean levelEnabled = !indented;
    boolean codeEnabled = true;
    boolean categoryEnabled = true;
    boolean annotationEnabled = hasAnnnotations;
    boolean scoresEnabled = hasScores;
    boolean descriptorsEnabled = hasDescriptors;
    boolean numDescriptorsEnabled = hasNumDescriptors;
    columnNamesLabel.setEnabled(hasColumnNames);
    ExcelPreviewPanel.enableBox(columnNamesBox, hasColumnNames);
    levelLabel.setEnabled(levelEnabled);
    ExcelPreviewPanel.enableBox(levelBox, levelEnabled);
    codeLabel.setEnabled(codeEnabled);
    ExcelPreviewPanel.enableBox(codeBox, codeEnabled);
    categoryLabel.setEnabled(categoryEnabled);
    ExcelPreviewPanel.enableBox(categoryBox, categoryEnabled);
    annotationLabel.setEnabled(annotationEnabled);
    ExcelPreviewPanel.enableBox(annotationBox, annotationEnabled);
    scoresLabel.setEnabled(scoresEnabled);
    ExcelPreviewPanel.enableBox(scoresBox, scoresEnabled);
    descriptorsLabel.setEnabled(descriptorsEnabled);
    ExcelPreviewPanel.enableBox(descriptorsBox, descriptorsEnabled);
    numDescriptorsLabel.setEnabled(numDescriptorsEnabled);
    ExcelPreviewPanel.enableBox(numDescriptorsBox, numDescriptorsEnabled);

    validate();
  }

  /**
   * Builds the global Excel Sheet with the categories to be exported
   * @param buildAll True to build all categories, false for a short preview
   * @param hasScores True if the exported categories have scoring weights
   * @param hasAnnotations True if the exported categories have annotations
   * @param hasDescriptors True if the exported categories have descriptors
   * @param hasNumDescriptors True if the exported categories have number of descriptors
   * @param isIndented True for the indented format
   * @param indentation Indentation of the top categories
   * @param dataCells Rows of cell values to be filled
   * @param typeCells Rows of cell types to be filled, or null
   */

  public void buildGlobalExcelSheet(boolean buildAll, boolean hasScores, boolean hasAnnotations, boolean hasDescriptors, boolean hasNumDescriptors, boolean isIndented, int indentation, Vector<Vector<String>> dataCells, Vector<Vector<CellType>> typeCells) {
    Session session = null;
    if(applicationID!=-1){
      session = BasicApplication.getSession(applicationID);
    }

    if(session!=null){
      CategoryBuilderAPI.GetCategoriesConfig config = new CategoryBuilderAPI.GetCategoriesConfig();
      // These flags ask for the recursive counts of codes, annotations and descriptors on the
      // root. getNbCodesR decides whether a code column exists at all.
      config.setShowNbCodesR(true);
      config.setShowNbAnnotationsR(true);
      config.setShowNbDescriptorsR(true);

      try{
        CategoryInfo categoryInfoConfig = session.getASProtoHelper().getRootCategory(config);
        boolean hasCodes = categoryInfoConfig.getNbCodesR() != 0;
        // Sorting by code in ascending order is requested only when at least one code exists.
        // Otherwise the server's default order is kept.
        if(hasCodes) {
          CategoryBuilderAPI.CategorySortConfig.SortFieldParamValue sortField = CategoryBuilderAPI.CategorySortConfig.SortFieldParamValue.code;
          CategoryBuilderAPI.CategorySortConfig.SortOrderParamValue sortOrder = CategoryBuilderAPI.CategorySortConfig.SortOrderParamValue.ascending;
          config.setSortField(sortField);
          config.setSortOrder(sortOrder);
        }
        CategoryScores categoryScores = null;
        if(applicationID!=-1)
          categoryScores = BasicApplication.getSession(applicationID).getCategoryManager().getCategoryScores();
        // With buildAll set, every page of 500 top categories is read. The do-while always reads
        // page 1 first, so this also covers a single page. The loop stops after getLastPage() as
        // returned by the most recent page.
        if( buildAll ) {
          PagedResult<CategoryInfo> catsPage = null;
          int page = 1;
          do {
            catsPage = session.getASProtoHelper().getCategories(config, page, 500);
            for (CategoryInfo catInfo : catsPage.getList())
              buildExcelSheet(catInfo, categoryInfoConfig, hasCodes, hasScores, hasAnnotations,
                hasDescriptors, hasNumDescriptors, isIndented, 0, dataCells, typeCells, categoryScores);
            page++;
          } while( page <= catsPage.getLastPage() );
        } else {
          // The preview reads only the first 5 top categories, each with its full subtree.
          PagedResult<CategoryInfo> catsPage = session.getASProtoHelper().getCategories(config, 1, 5);
          for (CategoryInfo catInfo : catsPage.getList())
            buildExcelSheet(catInfo, categoryInfoConfig, hasCodes, hasScores, hasAnnotations,
              hasDescriptors, hasNumDescriptors, isIndented, 0, dataCells, typeCells, categoryScores);
        }
      } catch(CategoryAPIException e) {
        System.out.println(e.getMessage());
        JOptionPane.showMessageDialog(this, e.getMessage(),
          UILocale.getLabel("CategoriesExport.PreviewConfirmPanelHeader"), JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /**
   * Builds an Excel Sheet recursively from a given category
   * @param catInfo The category info of the category to be exported
   * @param hasCodes True if the exported category has a code
   * @param hasScores True if the exported category has a scoring weight
   * @param hasAnnotations True if the exported category has annotations
   * @param hasDescriptors True if the exported category has descriptors
   * @param hasNumDescriptors True if the exported categories have number of descriptors
   * @param isIndented True for the indented format
   * @param indentation Depth of the category
   * @param dataCells Rows of cell values to be filled
   * @param typeCells Rows of cell types to be filled, or null
   */

  private void buildExcelSheet(CategoryInfo catInfo, CategoryInfo config, boolean hasCodes, boolean hasScores, boolean hasAnnotations, boolean hasDescriptors, boolean hasNumDescriptors, boolean isIndented, int indentation, Vector<Vector<String>> dataCells, Vector<Vector<CellType>> typeCells, CategoryScores categoryScores) {
    int score;
    Vector<String> dataRow = new Vector<String>();
    Vector<CellType> typeRow = null;
    if( typeCells!=null ) typeRow = new Vector<CellType>();

    // In the indented layout, depth is shown as empty leading cells, so depth 2 puts the code or
    // name in column 2. Otherwise a single level column holds depth + 1.
    if(isIndented) {
      for(int i = 0; i < indentation; i++) {
        dataRow.add("");
        if( typeRow!=null ) typeRow.add(CellType.NONE);
      }
    } else {
      // Example: a top category at depth 0 gets level "1".
      dataRow.add(String.valueOf(indentation + 1));
      if( typeRow!=null ) typeRow.add(CellType.LEVEL);
    }
    if(hasCodes) {
      // A missing code or annotation becomes "", so the cell count per row stays fixed for the
      // enabled columns.
      dataRow.add(catInfo.getCode() == null ? "" : catInfo.getCode());
      if( typeRow!=null ) typeRow.add(CellType.CODE);
    }
    dataRow.add(catInfo.getName());
    if( typeRow!=null ) typeRow.add(CellType.CATEGORY);

    if(hasAnnotations) {
      dataRow.add(catInfo.getAnnotation() == null ? "" : catInfo.getAnnotation());
      if( typeRow!=null ) typeRow.add(CellType.ANNOTATION);
    }
    if(hasNumDescriptors) {
      int numberDescriptors = catInfo.getNbDescriptorsR();
      dataRow.add(String.valueOf(numberDescriptors));
      if( typeRow!=null ) typeRow.add(CellType.NUM_DESCRIPTORS);
    }
    // A score of -1 means the category has none. The score cell is then left out, which makes that
    // row shorter than its neighbours.
    score = categoryScores.getScore(catInfo.getId());
    if(score != -1 && hasScores) {
      dataRow.add(String.valueOf(score));
      if( typeRow!=null ) typeRow.add(CellType.SCORE);
    }

    dataCells.add(dataRow);
    if( typeCells!=null ) typeCells.add(typeRow);

    if( hasDescriptors ) { // add the descriptor strings
      // Descriptor text is placed in the name column. Indented: the cell right of the category's
      // name at its depth. Level layout: column 2 after the level and code columns, or column 1
      // without codes. For example, the flat layout with codes gives "", "", "_word".
      int descriptorIndent = isIndented ? indentation + 1 : (hasCodes ? 2 : 1);
      // Each descriptor is written with a leading "_" so it reads apart from category names in the
      // sheet.
      for (String descriptor : catInfo.getDescriptors()) {
        dataRow = new Vector<String>();
        typeRow = null;
        if( typeCells!=null ) typeRow = new Vector<CellType>();

        for (int i=0; i<descriptorIndent; i++) {
          dataRow.add("");
          if( typeRow!=null ) typeRow.add(CellType.NONE);
        }
        dataRow.add("_" + descriptor);
        if( typeRow!=null ) typeRow.add(CellType.KEYWORD);

        // Blank annotation and count cells are added only when scores are shown. They push the
        // descriptor's score into the same column as the category scores. Without scores, nothing
        // follows the descriptor.
        if (hasScores) {
          if (hasAnnotations) {
            dataRow.add("");
            if( typeRow!=null ) typeRow.add(CellType.ANNOTATION);
          }
          if (hasNumDescriptors) {
            dataRow.add("");
            if( typeRow!=null ) typeRow.add(CellType.NUM_DESCRIPTORS);
          }
          // Descriptor scores are looked up by the descriptor text, while category scores use the
          // category id.
          score = categoryScores.getScore(descriptor);
          if (score != -1 && hasScores) {
            dataRow.add(String.valueOf(score));
            if( typeRow!=null ) typeRow.add(CellType.SCORE);
          }
        }

        dataCells.add(dataRow);
        if( typeCells!=null ) typeCells.add(typeRow);
      }
    }

    for (CategoryInfo subCatInfo : catInfo.getSubcats()) {
      buildExcelSheet(subCatInfo, config, hasCodes, hasScores, hasAnnotations,
                      hasDescriptors, hasNumDescriptors, isIndented, indentation + 1, dataCells, typeCells, categoryScores);
    }
  }

  /**
   * Rebuilds every category with no header row and no cell types. getData(true) returns this for
   * the export.
   */
  public void updateFullData() {
    boolean hasScores = scoresCheckbox.isSelected();
    boolean hasAnnnotations = annotationsCheckbox.isSelected();
    boolean hasDescriptors = descriptorsCheckbox.isSelected();
    boolean hasNumDescriptors = numberDescriptorsCheckbox.isSelected();
    boolean indented = (isShallow() ? true : wizard.getFormatSelectPanel().isIndentedFormat());
    boolean hasColumnNames = isShallow() ? true : !wizard.getFormatSelectPanel().isIndentedFormat();

    Vector<Vector<String>> dataCells = new Vector<Vector<String>>();
    Vector<Vector<CellType>> typeCells = new Vector<Vector<CellType>>();
    // A null typeCells skips building the type grid, which the export does not need.
    buildGlobalExcelSheet(true, hasScores, hasAnnnotations, hasDescriptors, hasNumDescriptors, indented, 0, dataCells, null);
    fullData = StringVectorToArray(dataCells);
  }

  /**
   * true returns the full sheet without a header row. false returns the preview, with a header row
   * when column names apply.
   */
  public String[][] getData(boolean buildAll) {
    return buildAll ? fullData : data;
  }

  /**
   * Rebuilds the preview table and legend from the session for the current checkbox and format
   * settings. It then rebuilds the full sheet, so both stay in step after every change.
   */
  public void updateTable() {
    boolean hasScores = scoresCheckbox.isSelected();
    boolean hasAnnnotations = annotationsCheckbox.isSelected();
    boolean hasDescriptors = descriptorsCheckbox.isSelected();
    boolean hasNumDescriptors = numberDescriptorsCheckbox.isSelected();
    boolean indented = (isShallow() ? true : wizard.getFormatSelectPanel().isIndentedFormat());
    boolean hasColumnNames = isShallow() ? true : !wizard.getFormatSelectPanel().isIndentedFormat();

    // The old table is removed first so container's cell 0,0 holds only the new one.
    if (table != null) container.remove(table);
    Vector<Vector<String>> dataCells = new Vector<Vector<String>>();
    Vector<Vector<CellType>> typeCells = new Vector<Vector<CellType>>();
    buildGlobalExcelSheet(false, hasScores, hasAnnnotations, hasDescriptors, hasNumDescriptors, indented, 0, dataCells, typeCells);

    data = StringVectorToArray(dataCells);
    types = CellTypeVectorToArray(typeCells);

    // data is null when no category was built, and no header is added in that case.
    if( hasColumnNames && data!=null ) {
      String[] headerStrings = determineHeaderColumnStrings( types );
      CellType[] headerTypes = new CellType[headerStrings.length];
      for( int i = 0; i < headerTypes.length; i++ ) {
        if( headerStrings[i].equals("") ) {
          headerTypes[i] = CellType.NONE;
        } else {
          headerTypes[i] = CellType.HEADER;
        }
      }
      // appendArrays takes its width from the header row. That row is as wide as the padded types
      // grid, so no column is lost.
      data = appendArrays( new String[][] { headerStrings }, data );
      types = appendArrays( new CellType[][] { headerTypes }, types );
    }

    table = new ExcelPreviewTable( data, types, 0, 0, applicationID );
    container.add(table, "0,0");

    // Only the non-indented layout has a level column, so only that layout enables the level
    // legend entry.
    boolean levelEnabled = !indented;
    boolean codeEnabled = true;
    boolean categoryEnabled = true;
    boolean annotationEnabled = hasAnnnotations;
    boolean scoresEnabled = hasScores;
    boolean descriptorsEnabled = hasDescriptors;
    boolean numDescriptorsEnabled = hasNumDescriptors;
    columnNamesLabel.setEnabled(hasColumnNames);
    ExcelPreviewPanel.enableBox(columnNamesBox, hasColumnNames);
    levelLabel.setEnabled(levelEnabled);
    ExcelPreviewPanel.enableBox(levelBox, levelEnabled);
    codeLabel.setEnabled(codeEnabled);
    ExcelPreviewPanel.enableBox(codeBox, codeEnabled);
    categoryLabel.setEnabled(categoryEnabled);
    ExcelPreviewPanel.enableBox(categoryBox, categoryEnabled);
    annotationLabel.setEnabled(annotationEnabled);
    ExcelPreviewPanel.enableBox(annotationBox, annotationEnabled);
    scoresLabel.setEnabled(scoresEnabled);
    ExcelPreviewPanel.enableBox(scoresBox, scoresEnabled);
    descriptorsLabel.setEnabled(descriptorsEnabled);
    ExcelPreviewPanel.enableBox(descriptorsBox, descriptorsEnabled);
    numDescriptorsLabel.setEnabled(numDescriptorsEnabled);
    ExcelPreviewPanel.enableBox(numDescriptorsBox, numDescriptorsEnabled);
    validate();

    // The full sheet is rebuilt on every preview update. Each checkbox change therefore reads
    // every page of categories from the session.
    updateFullData();
  }

  /**
   * Returns true if none of the top nodes has a category folder as a child
   *
   * @return True if the categories to be exported have only one level
   */

  private boolean isShallow() {
    // Only category-folder children count as a deeper level, so top nodes holding only descriptors
    // are still shallow.
    for(DefaultMutableTreeNode topNode : topNodes)
      for (int i = 0; i < topNode.getChildCount(); i++)
        if (CategoryTreeModel.isCategoryFolder(topNode.getChildAt(i)))
          return false;
    return true;
  }

  /**
   * Returns true if the given top nodes have any categories with codes
   *
   * @param topNodes Top nodes of the categories to be exported.
   * @return True if any categories within the top nodes have codes
   */

  public static boolean areCodesPresent(Vector<DefaultMutableTreeNode> topNodes) {
    for(DefaultMutableTreeNode topNode : topNodes)
      if(areCodesPresentRecursive(topNode))
        return true;
    return false;
  }

  /**
   * Returns true if a given node or any of its children have codes
   *
   * @param node A node of the categories to be exported.
   * @return True if any categories within node have codes
   */

  private static boolean areCodesPresentRecursive(DefaultMutableTreeNode node) {
    // A node that is not a category folder ends the search on its branch. Descriptors below a
    // category are never searched for codes.
    boolean isCategory = CategoryTreeModel.isCategoryFolder(node);
    if (! isCategory) {
      return false;
    }
    Object userObject = node.getUserObject();
    Category category = ((CategoryTreeModel.CategoryFolderInfo) userObject).getCategory();
    String code = category.getCode();
    // A code made only of whitespace counts as no code.
    if (code != null && ! code.trim().equals("")) {
      return true;
    }
    for (int i = 0; i < node.getChildCount(); i++) {
      DefaultMutableTreeNode daughter = (DefaultMutableTreeNode) node.getChildAt(i);
      if (areCodesPresentRecursive(daughter)) {
        return true;
      }
    }
    return false;
  }

   /**
    * Returns true if the given top nodes have any categories without codes
    *
    * @param topNodes Top nodes of the categories to be exported.
    * @return True if any categories within the top nodes have no code
    */

  public static boolean areNonCodedCatsPresent(Vector<DefaultMutableTreeNode> topNodes) {
    for(DefaultMutableTreeNode topNode : topNodes)
      if(areNonCodedCatsPresentRecursive(topNode))
        return true;
    return false;
  }
  /**
   * Returns true if there are non-coded cats within the given node or any of
   * its child nodes.
   *
   * @param node A node of the categories to be exported
   * @return True if any categories within node have no code
   *
   */

  private static boolean areNonCodedCatsPresentRecursive(DefaultMutableTreeNode node) {
    boolean isCategory = CategoryTreeModel.isCategoryFolder(node);
    if( !isCategory ) return false;
    Object userObject = node.getUserObject();
    Category category = ((CategoryTreeModel.CategoryFolderInfo) userObject).getCategory();
    String code = category.getCode();
    // A null or whitespace-only code counts as non-coded. The first such category ends the search.
    if (code == null || code.trim().equals("")) return true;
    for( int i = 0; i < node.getChildCount(); i++ ) {
      DefaultMutableTreeNode daughter = (DefaultMutableTreeNode) node.getChildAt(i);
      if( areNonCodedCatsPresentRecursive(daughter) ) return true;
    }
    return false;
  }

  /**
   * Returns true if the top nodes have any categories with annotations
   *
   * @return True if any categories within the top nodes have annotations
   *
   */
  private boolean areAnnotationsPresent() {
    for(DefaultMutableTreeNode topNode : topNodes)
      if(areAnnotationsPresentRecursive(topNode))
        return true;
    return false;
  }

  /**
   * Returns true if a given node or any of its children have annotations
   *
   * @param node A node of the categories to be exported.
   * @return True if any categories within node have annotations
   */

  private static boolean areAnnotationsPresentRecursive(DefaultMutableTreeNode node) {
    boolean isCategory = CategoryTreeModel.isCategoryFolder(node);
    if( !isCategory ) return false;
    Object userObject = node.getUserObject();
    Category category = ((CategoryTreeModel.CategoryFolderInfo) userObject).getCategory();
    String annotation = category.getAnnotation();
    // A null or whitespace-only annotation counts as none.
    if( annotation!=null && !annotation.trim().equals("") ) return true;
    for( int i = 0; i < node.getChildCount(); i++ ) {
      DefaultMutableTreeNode daughter = (DefaultMutableTreeNode) node.getChildAt(i);
      if( areAnnotationsPresentRecursive(daughter) ) return true;
    }
    return false;
  }

  /**
   * Returns true if the top nodes have any categories with descriptors
   *
   * @return True if any categories within the top nodes have descriptors
   *
   */

  private boolean areDescriptorsPresent() {
    for(DefaultMutableTreeNode topNode : topNodes)
      if(areDescriptorsPresentRecursive(topNode))
        return true;
    return false;
  }

  /**
   * Returns true if a given node or any of its children have descriptors
   *
   * @param node A node of the categories to be exported.
   * @return True if any categories within node have descriptors
   */

  private static boolean areDescriptorsPresentRecursive(DefaultMutableTreeNode node) {
    // Any node that is not a folder and has non-blank text counts as a descriptor. Folders and
    // nodes with blank text are searched through their children instead.
    if( CategoryTreeModel.isCategoryFolder(node) || node.toString().trim().equals("") ) {
      for( int i = 0; i < node.getChildCount(); i++ ) {
        DefaultMutableTreeNode daughter = (DefaultMutableTreeNode) node.getChildAt(i);
        if( areDescriptorsPresentRecursive(daughter) ) return true;
      }
      return false;
    }
    return true;
  }

  /**
   * Returns true if the session's categories have scoring weights
   *
   * @return True if there are scoring weights, or if there is no session
   *
   */

  private boolean hasScores() {
    // With no session this returns true, so the scores checkbox starts selected and enabled.
    if(applicationID!=-1)
      return BasicApplication.getSession(applicationID).getCategoryManager().getCategoryScores().hasScores();
    return true;
  }

  public CategoryTreeTable getTreeTable(){
    CategoryTreeTable treeTable = new CategoryTreeTable( new CategoryTreeModel(applicationID), applicationID);
    if( treeTable == null) treeTable = new CategoryTreeTable( new CategoryTreeModel(applicationID), applicationID);
    return treeTable;
  }

  /**
   * Builds the Excel Sheet recursively from a given node to add a new row into the Vector of rows passed in
   * by reference as the argument dataCells
   *
   * @param node A node of the categories to be exported.
   * @param hasCodes True if the exported category has a code
   * @param hasScores True if the exported category has scoring weight
   * @param hasAnnotations True if the exported category has annotations
   * @param hasDescriptors True if the exported category has descriptors
   * @param hasNumDescriptors True if the exported categories have number of descriptors
   * @param isIndented True for the indented format
   * @param indentation Depth of the node
   * @param dataCells Vector that represents the Excel Sheet that need to be
   * constructed.
   * @param typeCells Vector of the cell types of the Excel Sheet
   */

  private void buildExcelSheet_v17(DefaultMutableTreeNode node, boolean hasCodes,
          boolean hasScores, boolean hasAnnotations, boolean hasDescriptors, boolean hasNumDescriptors,
          boolean isIndented, int indentation, Vector<Vector<String>> dataCells, Vector<Vector<CellType>> typeCells, CategoryScores categoryScores)
  {
    // Non-folder nodes are treated as descriptors and are skipped entirely, with their subtrees,
    // when descriptors are off.
    boolean isCategory = CategoryTreeModel.isCategoryFolder(node);
    if( !isCategory && !hasDescriptors ) return;
    Vector<String> dataRow = new Vector<String>();
    Vector<CellType> typeRow = new Vector<CellType>();

    if (isCategory) {
      Object userObject = node.getUserObject();
      Category category = ((CategoryTreeModel.CategoryFolderInfo) userObject).getCategory();
      if( isIndented ) {
        for( int i = 0; i < indentation; i++ ) {
          dataRow.add("");
          typeRow.add(CellType.NONE);
        }
      } else {
        dataRow.add(String.valueOf(indentation+1));
        typeRow.add(CellType.LEVEL);
      }
      if (hasCodes) {
        // Unlike buildExcelSheet, a null code or annotation is stored as null here.
        // StringVectorToArray turns it into "".
        dataRow.add(category.getCode());
        typeRow.add(CellType.CODE);
      }
      dataRow.add(node.toString());
      typeRow.add(CellType.CATEGORY);
      if (hasAnnotations) {
        dataRow.add(category.getAnnotation());
        typeRow.add(CellType.ANNOTATION);
      }
      if (hasNumDescriptors) {
        int numberDescriptors = category.getNumberOfElementsForHierarchy();
        dataRow.add(String.valueOf(numberDescriptors));
        typeRow.add(CellType.NUM_DESCRIPTORS);
      }
      // Categories are scored by their scoring id. -1 means no score, and then the cell is
      // omitted.
      int score = categoryScores.getScore(category.getScoringID());
      if(score != -1 && hasScores) {
        dataRow.add(String.valueOf(score));
        typeRow.add(CellType.SCORE);
      }
    } else if(hasDescriptors) {
      // A descriptor node is already one level deeper than its category, so the indented layout
      // uses its own depth. The level layout always uses 2 here, whether or not codes are shown.
      int descriptorIndent = isIndented ? indentation : 2;
      for( int i = 0; i < descriptorIndent; i++ ) {
        dataRow.add("");
        typeRow.add(CellType.NONE);
      }
      dataRow.add("_" + node.toString());
      typeRow.add(CellType.KEYWORD);
    }

    dataCells.add(dataRow);
    typeCells.add(typeRow);

    for( int i = 0; i < node.getChildCount(); i++ ) {
      DefaultMutableTreeNode daughter = (DefaultMutableTreeNode) node.getChildAt(i);
      buildExcelSheet_v17(
        daughter, hasCodes, hasScores, hasAnnotations, hasDescriptors,
        hasNumDescriptors, isIndented, indentation + 1, dataCells, typeCells, categoryScores );
    }
  }

  /**
   * Turns the rows into a rectangular array as wide as the longest row. Null cells inside a row
   * become "". Cells past a row's own length stay null. Returns null when there are no rows.
   */
  private String[][] StringVectorToArray(Vector<Vector<String>> sheet) {
    int maxColumns = 0;
    // Example: rows of 3, 5 and 2 cells give a 3 x 5 array.
    for(Vector v : sheet) {
      int columns = v.size();
      if(columns > maxColumns)
        maxColumns = columns;
    }

    int rows = sheet.size();
    String result[][] = new String[rows][];
    for(int i=0; i<rows; i++) {
      int columns = sheet.get(i).size();
      String row[] = new String[maxColumns];
      for(int j=0; j<columns; j++){
        String cell = sheet.get(i).get(j);
        if(cell == null)
          cell = "";
        row[j] = cell;
      }
      result[i] = row;
    }

    // Callers test for null rather than for zero length before adding a header.
    if(result.length == 0)
      result = null;

    return result;
  }

  /**
   * Same shape rule as for the strings, but short rows are padded with NONE so every cell has a
   * type. Returns null when there are no rows.
   */
  private CellType[][] CellTypeVectorToArray(Vector<Vector<CellType>> sheet) {
    int maxColumns = 0;
    for(Vector v : sheet) {
      int columns = v.size();
      if(columns > maxColumns)
        maxColumns = columns;
    }

    int rows = sheet.size();
    CellType result[][] = new CellType[rows][];
    for(int i=0; i<rows; i++) {
      int columns = sheet.get(i).size();
      CellType row[] = new CellType[maxColumns];
      for(int j=0; j<columns; j++)
        row[j] = sheet.get(i).get(j);
      for(int j=columns; j<maxColumns; j++)
        row[j] = CellType.NONE;
      result[i] = row;
    }

    if(result.length == 0)
      result = null;

    return result;

  }

  /**
   * Stacks arr2 below arr1. Every row is cut or sized to arr1[0].length, so arr1 must not be empty
   * and arr2's rows must be at least that wide.
   */
  private String[][] appendArrays( String[][] arr1, String[][] arr2 ) {
    int cols = arr1[0].length;
    String[][] res = new String[arr1.length+arr2.length][cols];
    for( int row = 0; row < arr1.length; row++ )
      for( int col = 0; col < cols; col++ )
        res[row][col] = arr1[row][col];
    for( int row = 0; row < arr2.length; row++ )
      for( int col = 0; col < cols; col++ )
        res[row+arr1.length][col] = arr2[row][col];
    return res;
  }

  private CellType[][] appendArrays( CellType[][] arr1, CellType[][] arr2 ) {
    int cols = arr1[0].length;
    CellType[][] res = new CellType[arr1.length+arr2.length][cols];
    for( int row = 0; row < arr1.length; row++ )
      for( int col = 0; col < cols; col++ )
        res[row][col] = arr1[row][col];
    for( int row = 0; row < arr2.length; row++ )
      for( int col = 0; col < cols; col++ )
        res[row+arr1.length][col] = arr2[row][col];
    return res;
  }

  /**
   * Names each column after the type found in it, which becomes the header text. A column with no
   * typed cell gets "". types must hold at least one row.
   */
  String[] determineHeaderColumnStrings( CellType[][] types ) {
    int rows = types.length;
    int cols = types[0].length;
    String[] res = new String[cols];
    for( int col = 0; col < cols; col++ ) {
      CellType type = CellType.NONE;
      for( int row = 0; row < rows; row++ ) { // the last type other than NONE and KEYWORD names the column
        // Example: a column holding KEYWORD, CATEGORY and KEYWORD gets the CATEGORY name. A column
        // holding only KEYWORD and NONE gets the KEYWORD name.
        if( types[row][col]==CellType.KEYWORD ) { // descriptors only name a column that holds nothing else
          if( type==CellType.NONE ) {
            type = CellType.KEYWORD;
          }
        } else if( types[row][col]!=CellType.NONE ) {
          // If a column mixes other types, the lowest such row wins.
          type = types[row][col];
        }
      }
      if( type==CellType.NONE ) {
        res[col] = "";
      } else {
        res[col] = type.toString();
      }
    }
    return res;
  }
}
