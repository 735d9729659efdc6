/*
 * Builds the data for a category web from a page of engine rows. Each row names two categories by
 * ID and gives their document counts and the number of documents they share. Construction resolves
 * each ID to a slash-separated path and collects every path. It then builds two graphs: a flat one
 * linking the exact categories of each row, and a hierarchical one linking their top-level
 * categories, with a node for each leaf and its ancestors. Query methods then filter edges and
 * nodes by a minimum shared count.
 */
package com.qualara.rosetta.ui.panel.visualization;

import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.scoring.CategoryWebTableRow;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryAssignments;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.util.ComparatorHelper;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds both graphs as lists of CategoryCase nodes and FromToInfo edges. initRelationships fills
 * the lists, and the getters read them; the hierarchical pass also reads per-path counts left by
 * the flat pass.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor\r\n\r\n")
public class CategoryRelationship {

  /**
   * Placeholder built without rows, so its lists stay empty: isEmptyRelationship returns true, and
   * its counts and arrays are zero or empty.
   */
  public final static CategoryRelationship EMPTY_CATEGORY_RELATIONSHIP =
      new CategoryRelationship();

  /**
   * Second placeholder, also built without rows and therefore also empty; callers can tell it from
   * the empty one only by reference.
   */
  public final static CategoryRelationship TOO_LARGE_RELATIONSHIP =
      new CategoryRelationship();

  public final Color defaultWebNodeColor = Color.BLUE.brighter();

  /**
   * Nodes of the flat graph, one per distinct path, in path order once initRelationships ends.
   */
  private ArrayList<CategoryCase> categoryCaseList = new ArrayList<CategoryCase>();
  /**
   * Edges of the flat graph, one per row whose two paths differ, kept in row order.
   */
  private ArrayList<FromToInfo> relationshipList = new ArrayList<FromToInfo>();

  // number of documents of each hierarchical category, keyed by category path
  private HashMap<String, Integer> hierarchicalCategoriesNbDocs = new HashMap<String, Integer>();

  HashMap<String, FromToInfo> existsRelationShipHashMap = new HashMap<String, FromToInfo>();

  /**
   * Source rows, read again on each initRelationships pass, refreshData included.
   */
  private PagedResult<CategoryWebTableRow> rowsPage;
  /**
   * Nodes of the hierarchical graph: top-level categories, the leaves named in rows, and every
   * ancestor between them.
   */
  private ArrayList<CategoryCase> hierarchicalCategoryCaseList = new ArrayList<CategoryCase>();
  /**
   * Edges between top-level categories, at most one per unordered pair.
   */
  private ArrayList<FromToInfo> topLevelRelationshipList = new ArrayList<FromToInfo>();
  /**
   * Every resolved path found in the rows. Each CategoryCase scans it to list its direct children,
   * so it must be complete before any case is built.
   */
  private Set<String> lCatNames = new HashSet<String>();

  /**
   * Cache from category ID to resolved path, shared by both row sides, so each ID is looked up in
   * the definitions once.
   */
  private HashMap<String, String> catId2RealPath = new HashMap<String, String>();
  private CategoryDefinitions categoryDefinitions;
  private int totalResponseCount;

  public CategoryRelationship() {
  }

  public CategoryRelationship(PagedResult<CategoryWebTableRow> rowsPage, int totalResponseCount,
      CategoryDefinitions categoryDefinitions) {
    this.rowsPage = rowsPage;
    this.totalResponseCount = totalResponseCount;
    this.categoryDefinitions = categoryDefinitions;
    initRelationships();
  }

  /**
   * Order matters. Names come first because CategoryCase constructors read lCatNames.
   * createRelationships must precede the hierarchical pass because it fills
   * hierarchicalCategoriesNbDocs, which sets the hierarchical frequencies. Sorting runs last, once
   * all cases exist.
   */
  private void initRelationships() {
    createCategoryNames();
    createRelationships();
    createHierarchicalRelationships();
    sortRelationships();
  }

  public CategoryCase findCategoryCase(String categoryID) {
    int index = findCategoryCaseIndex(categoryID);
    return (index >= 0) ? categoryCaseList.get(index) : null;
  }

  /**
   * Linear search by ID, which is the path; returns -1 for null or an unknown ID. The index refers
   * to the current order of categoryCaseList, which is path order after construction.
   */
  public int findCategoryCaseIndex(String categoryID) {
    int foundIndex = -1;
    if (categoryID != null) {
      for (int index = 0; index < categoryCaseList.size(); ++index) {
        CategoryCase categoryCase = categoryCaseList.get(index);
        if (categoryCase.getID().equals(categoryID)) {
          foundIndex = index;
          break;
        }
      }
    }
    return foundIndex;
  }

  public CategoryCase findHierarchicalCategoryCase(String categoryID) {
    int index = findHierarchicalCategoryCaseIndex(categoryID);
    return (index >= 0) ? hierarchicalCategoryCaseList.get(index) : null;
  }

  /**
   * Same search, over the hierarchical nodes.
   */
  public int findHierarchicalCategoryCaseIndex(String categoryID) {
    int foundIndex = -1;
    if (categoryID != null) {
      for (int index = 0; index < hierarchicalCategoryCaseList.size(); ++index) {
        CategoryCase categoryCase = hierarchicalCategoryCaseList.get(index);
        if (categoryCase.getID().equals(categoryID)) {
          foundIndex = index;
          break;
        }
      }
    }
    return foundIndex;
  }

  /**
   * CategoryCase orders by path, and a path sorts before any path that extends it, so 'A' precedes
   * 'A/b'. The edge lists are left in row order.
   */
  private void sortRelationships() {
    Collections.sort(categoryCaseList);
    Collections.sort(hierarchicalCategoryCaseList);
  }

  /**
   * Discards both graphs and the per-path document counts, then rebuilds them from the same rows
   * page; lCatNames and the ID-to-path cache are kept as they are.
   */
  public void refreshData() {
    categoryCaseList = new ArrayList<CategoryCase>();
    relationshipList = new ArrayList<FromToInfo>();
    hierarchicalCategoriesNbDocs = new HashMap<String, Integer>();
    existsRelationShipHashMap = new HashMap<String, FromToInfo>();
    hierarchicalCategoryCaseList = new ArrayList<CategoryCase>();
    topLevelRelationshipList = new ArrayList<FromToInfo>();
    initRelationships();
  }

  /**
   * Largest shared count over the flat edges; 0 when there are none.
   */
  public int getMaxRelationship() {
    int max = 0;
    for (int index = 0; index < getFromToInfos().length; ++index) {
      FromToInfo relationship = getFromToInfos()[index];
      max = Math.max(max, relationship.getCommonResponsesCount());
    }
    return max;
  }

  /**
   * Smallest shared count over the flat edges, e.g. counts 4, 9 and 2 give 2. With no edges, min
   * stays at Integer.MAX_VALUE and is reported as 0.
   */
  public int getMinRelationship() {
    int min = Integer.MAX_VALUE;
    for (int index = 0; index < getFromToInfos().length; ++index) {
      FromToInfo relationship = getFromToInfos()[index];
      min = Math.min(min, relationship.getCommonResponsesCount());
    }

    return (min == Integer.MAX_VALUE) ? 0 : min;
  }

  public boolean isEmptyRelationship() {
    return (categoryCaseList == null) || (categoryCaseList.size() == 0);
  }

  /**
   * This method fills a hashSet with the paths of all categories found in the
   * rows.
   */
  private void createCategoryNames() {

    // Each row adds both of its sides; the set drops repeats, so a path named by many rows is held
    // once.
    for (CategoryWebTableRow row : rowsPage.getList()) {
      lCatNames.add(getRealCatPath1(row));
      lCatNames.add(getRealCatPath2(row));
    }//for

    System.out.println("Number of targeted categories: " + lCatNames.size());
  }

  private void createRelationships() {

    // for each row, build a relationship between the two categories
    // if both sides are the same category, just store the number of
    // documents in the category

    for (CategoryWebTableRow row : rowsPage.getList()) {
      // A row pairing a path with itself carries that category's own document count rather than a
      // relationship.
      if (getRealCatPath1(row).compareTo(getRealCatPath2(row)) == 0) {
        hierarchicalCategoriesNbDocs.put(getRealCatPath1(row), row.getNbDocsCat1());
      }
      else {

        // makeCategoryCase reuses an existing case by path, so a category keeps the frequency from
        // the first row that named it. For example, rows A–B with A=10, then A–C with A=12, leave
        // A at 10.
        CategoryCase wn1 = makeCategoryCase(row.getNbDocsCat1(), getRealCatPath1(row));
        CategoryCase wn2 = makeCategoryCase(row.getNbDocsCat2(), getRealCatPath2(row));
        FromToInfo wbr2 = new FromToInfo(wn1, wn2);
        // Replaces the constructor's starting count of one with the row's shared-document count.
        // Rows that repeat a pair each add a separate edge.
        wbr2.setRelationCount(row.getNbSharedDocs());
        relationshipList.add(wbr2);
      }
    }
  }

  /**
   * For each row with two distinct paths, links their top-level categories once per unordered pair
   * and makes hierarchical cases for both leaves, which also creates their ancestors.
   */
  private void createHierarchicalRelationships() {

    for (CategoryWebTableRow row : rowsPage.getList()) {
      
      if (getRealCatPath1(row).compareTo(getRealCatPath2(row)) == 0) {
        continue;
      }
      
      // Two leaves under one top-level category give path1 equal to path2, so that top-level edge
      // links the case with itself.
      String path1 = getTopLevelCategory(getRealCatPath1(row));
      String path2 = getTopLevelCategory(getRealCatPath2(row));

      // if the top level relation doesn't exist yet, create it
      boolean relaFound = false;
      ArrayList<FromToInfo> lRelations = getHierarchicalFromToInfosList();

      // find if the relation exist or not
      for (int k = 0; k < lRelations.size(); ++k) {

        FromToInfo wbr = lRelations.get(k);
        // checkRelationExists ignores direction, so a row giving B–A matches a stored A–B edge.
        if (wbr.checkRelationExists(path1, path2)) {
          relaFound = true;
          break;
        }

      }//for k

      // Only the first row for a top-level pair sets the edge count. For example, rows A/x–B/y
      // sharing 3, then A/z–B/w sharing 5, leave A–B at 3.
      if (!relaFound) {

        // make categorycases and fromtoinfo for
        // the new relation

        CategoryCase wn1 = makeHierarchicalCategoryCase(row.getNbDocsCat1(), path1);
        // The leaf's count is only a fallback here: a self row recorded for the top-level path
        // takes precedence inside makeHierarchicalCategoryCase.
        CategoryCase wn2 = makeHierarchicalCategoryCase(row.getNbDocsCat2(), path2);
        FromToInfo wbr2 = new FromToInfo(wn1, wn2);
        wbr2.setRelationCount(row.getNbSharedDocs());
        topLevelRelationshipList.add(wbr2);
      }

      // create categoryCases specially for the leaves
      makeHierarchicalCategoryCase(row.getNbDocsCat1(), getRealCatPath1(row));
      // Leaves are recorded even when their top-level pair already has an edge; a path that
      // already has a case returns that case unchanged.
      makeHierarchicalCategoryCase(row.getNbDocsCat2(), getRealCatPath2(row));

    }//for

  }

  /**
   * Linear search by path over the flat nodes; null when the path is absent.
   */
  private CategoryCase doesCategoryCaseExist(String name) {

    for (int i = 0; i < categoryCaseList.size(); ++i) {
      CategoryCase wn = categoryCaseList.get(i);

      if (wn.getName().equals(name)) {
        return wn;
      }//if
    }//for

    return null;
  }

  private CategoryCase doesHierarchicalCategoryCaseExist(String name) {

    for (int i = 0; i < hierarchicalCategoryCaseList.size(); ++i) {
      CategoryCase wn = hierarchicalCategoryCaseList.get(i);

      if (wn.getName().equals(name)) {
        return wn;
      }//if
    }//for

    return null;
  }

  /**
   * This method will check if the categorycase exists and if so, it will just
   * return it, otherwise it will create a new one. The check is done using the
   * name and not the frequency.
   */
  public CategoryCase makeCategoryCase(int frequency, String catPath) {

    CategoryCase categoryCase = doesCategoryCaseExist(catPath);

    if (categoryCase == null) {

      // create a new categorycase with the name and the given frequency
      categoryCase = new CategoryCase(frequency, catPath, lCatNames);
      // The new case takes its children from lCatNames as it stands at this moment.
      categoryCaseList.add(categoryCase);
    }

    return categoryCase;
  }

  /**
   * Creates a hierarchical case and, recursively, any missing ancestors. The frequency argument is
   * used only when no self row recorded a count for the path, and the resolved value is passed up
   * as each ancestor's fallback. Example: making 'A/b/c' with 4, where only 'A' has a self row of
   * 20, gives 'A/b/c'=4, 'A/b'=4 and 'A'=20.
   */
  public CategoryCase makeHierarchicalCategoryCase(int frequency, String catPath) {

    // if the category exists within the list, no thing to do
    CategoryCase categoryCase = doesHierarchicalCategoryCaseExist(catPath);

    if (categoryCase == null) {

      // if the category case does not exist, set the real frequency of it,
      // create it and create its parent (recursively)

      Integer nbDocs = hierarchicalCategoriesNbDocs.get(catPath);
      int realFequency = (nbDocs == null) ? frequency : nbDocs;

      // create a new categorycase with the name and the real frequency
      categoryCase = new CategoryCase(realFequency, catPath, lCatNames);
      hierarchicalCategoryCaseList.add(categoryCase);

      // manage the creation of parent if necessary
      String parentPath = categoryCase.getParentID();

      // top level categories have no parent
      if (parentPath != null) {

        // get the parent and make it (recursively)
        CategoryCase parent = doesHierarchicalCategoryCaseExist(parentPath);

        if (parent == null) {
          makeHierarchicalCategoryCase(realFequency, parentPath);
        }

      }//if
    }//if

    return categoryCase;
  }

  /**
   * Overwrites the frequency of an existing hierarchical case and then of each ancestor in turn,
   * stopping at the first ancestor with no case; it never creates cases. Example: setting 'A/b/c'
   * to 7 when 'A' has a case but 'A/b' does not changes only 'A/b/c'.
   */
  public void setHierarchicalCategoryCase(int frequency, String catPath) {

    CategoryCase categoryCase = doesHierarchicalCategoryCaseExist(catPath);
    // no create new stuffs, just set the real frequency
    if (categoryCase != null) {
      categoryCase.frequency = frequency;

      // manage the setting in frequency for parent if necessary
      String parentPath = categoryCase.getParentID();

      // root categories have no parent
      if (parentPath != null) {

        // get the parent and set it (recursively)
        CategoryCase parent = doesHierarchicalCategoryCaseExist(parentPath);

        // this parent really exist
        if (parent != null) {
          setHierarchicalCategoryCase(frequency, parentPath);
        }

      }// end if parent not null

    }//if

  }

  /**
   * Returns the live list, so changes made by callers alter this graph; the array getters return a
   * new array each call.
   */
  public ArrayList<FromToInfo> getFromToInfosList() {
    return relationshipList;
  }

  public FromToInfo[] getFromToInfos() {
    return (relationshipList != null) ? relationshipList.toArray(new FromToInfo[relationshipList
        .size()]) : new FromToInfo[0];
  }

  public ArrayList<FromToInfo> getHierarchicalFromToInfosList() {
    return topLevelRelationshipList;
  }

  public FromToInfo[] getHierarchicalFromToInfos() {
    return (topLevelRelationshipList != null) ? topLevelRelationshipList
        .toArray(new FromToInfo[topLevelRelationshipList.size()])
        : new FromToInfo[0];
  }

  public int getNumberOfRelationships() {
    return (relationshipList != null) ? relationshipList.size() : 0;
  }

  /**
   * Only -1 turns the filter off; any other value keeps edges whose shared count is at least that
   * value. Example: counts 2, 5 and 8 with minimum 5 keep the 5 and 8 edges.
   */
  public FromToInfo[] getFromToInfos(int minCommonResponsesCount) {
    ArrayList<FromToInfo> arrayList = new ArrayList<FromToInfo>();

    for (int index = 0; index < relationshipList.size(); ++index) {
      FromToInfo relationship = relationshipList.get(index);
      if ((minCommonResponsesCount == -1)
          || (relationship.getCommonResponsesCount() >= minCommonResponsesCount)) {
        arrayList.add(relationship);
      }
    }

    return (arrayList != null) ? arrayList.toArray(new FromToInfo[arrayList.size()])
        : new FromToInfo[0];
  }

  public int getNumberOfHierarchicalRelationships() {
    return (topLevelRelationshipList != null) ? topLevelRelationshipList.size() : 0;
  }

  public FromToInfo[] getHierarchicalFromToInfos(int minCommonResponsesCount) {

    ArrayList<FromToInfo> arrayList = new ArrayList<FromToInfo>();

    for (int index = 0; index < topLevelRelationshipList.size(); ++index) {
      FromToInfo relationship = topLevelRelationshipList.get(index);
      if ((minCommonResponsesCount == -1)
          || (relationship.getCommonResponsesCount() >= minCommonResponsesCount)) {
        arrayList.add(relationship);
      }
    }

    return (arrayList != null) ? arrayList.toArray(new FromToInfo[arrayList.size()])
        : new FromToInfo[0];
  }

  public CategoryCase[] getCategoryCases() {
    return (categoryCaseList != null) ? categoryCaseList.toArray(new CategoryCase[categoryCaseList
        .size()]) : new CategoryCase[0];
  }

  /**
   * Any negative minimum keeps every node. Otherwise a node stays only if an edge that passes
   * getFromToInfos at that minimum has it as either end.
   */
  public CategoryCase[] getCategoryCases(int minCommonResponsesCount) {
    CategoryCase[] categoryCases = getCategoryCases();

    ArrayList<CategoryCase> arrayList = new ArrayList<CategoryCase>();
    for (int index = 0; index < categoryCases.length; ++index) {
      CategoryCase categoryCase = categoryCases[index];
      if ((minCommonResponsesCount < 0) || hasRelationship(categoryCase, minCommonResponsesCount)) {
        arrayList.add(categoryCase);
      }
    }

    return (arrayList != null) ? arrayList.toArray(new CategoryCase[arrayList.size()])
        : new CategoryCase[0];
  }

  public CategoryCase[] getHiearchicalCategoryCases() {
    return (hierarchicalCategoryCaseList != null) ? hierarchicalCategoryCaseList
        .toArray(new CategoryCase[hierarchicalCategoryCaseList.size()]) : new CategoryCase[0];
  }

  public CategoryCase[] getHiearchicalCategoryCases(int minCommonResponsesCount) {
    CategoryCase[] categoryCases = getHiearchicalCategoryCases();

    ArrayList<CategoryCase> arrayList = new ArrayList<CategoryCase>();
    for (int index = 0; index < categoryCases.length; ++index) {
      CategoryCase categoryCase = categoryCases[index];
      if ((minCommonResponsesCount < 0) || hasRelationship(categoryCase, minCommonResponsesCount)) {
        arrayList.add(categoryCase);
      }
    }

    return (arrayList != null) ? arrayList.toArray(new CategoryCase[arrayList.size()])
        : new CategoryCase[0];
  }

  /**
   * Keeps hierarchical nodes without a parent, which are paths with no '/', and tests them against
   * the top-level edges rather than the flat ones.
   */
  public CategoryCase[] getTopLevelCategoryCases(int minCommonResponsesCount) {

    CategoryCase[] categoryCases = getHiearchicalCategoryCases();

    ArrayList<CategoryCase> arrayList = new ArrayList<CategoryCase>();
    for (int index = 0; index < categoryCases.length; ++index) {
      CategoryCase categoryCase = categoryCases[index];
      if (categoryCase.getParentID() == null) {
        if ((minCommonResponsesCount < 0)
            || hasHierarchicalRelationship(categoryCase, minCommonResponsesCount)) {
          arrayList.add(categoryCase);
        }
      }
    }

    return (arrayList != null) ? arrayList.toArray(new CategoryCase[arrayList.size()])
        : new CategoryCase[0];
  }

  /**
   * This method returns the top level category of a full-name. If the
   * Category full-name is Disney/Animation/Cartoon, then it returns Disney.
   * This is used in "createHierarchicalRelationships()" for building the top
   * level relationships between categories.
   */
  public String getTopLevelCategory(String catPath) {

    int index = catPath.indexOf('/');

    if (index == -1) { // catPath has no sub-categories
      return catPath;
    }

    return catPath.substring(0, index);
  }

  /**
   * Prefers the full name from the category definitions and falls back to the row's own path; the
   * result is cached by ID, so later rows skip the lookup.
   */
  private String getRealCatPath1(CategoryWebTableRow row) {

    String catId1 = row.getCatId1();
    String path = catId2RealPath.get(catId1);

    if (path == null) {
      Category cat1 = categoryDefinitions.getCategory(catId1);

      // fall back to the row's path if the model has no category with this ID
      if (cat1 != null) {
        path = cat1.getFullName();
      }
      else {
        path = row.getCatPath1();
      }
      catId2RealPath.put(catId1, path);
    }

    return path;
  }

  /**
   * Same resolution for the second side. Because the cache is shared, an ID seen first on either
   * side is resolved only once.
   */
  private String getRealCatPath2(CategoryWebTableRow row) {
    String catId2 = row.getCatId2();
    String path = catId2RealPath.get(catId2);

    if (path == null) {
      Category cat2 = categoryDefinitions.getCategory(catId2);

      // fall back to the row's path if the model has no category with this ID
      if (cat2 != null) {
        path = cat2.getFullName();
      }
      else {
        path = row.getCatPath2();
      }
      catId2RealPath.put(catId2, path);
    }

    return path;
  }

  /**
   * Refilters the flat edges on each call, then looks for an edge whose either end has this node's
   * ID.
   */
  private boolean hasRelationship(CategoryCase categoryCase, int minCommonResponsesCount) {
    FromToInfo[] fromToinfos = getFromToInfos(minCommonResponsesCount);
    boolean hasRelationship = false;
    if (fromToinfos.length > 0) {
      for (int index = 0; index < fromToinfos.length; ++index) {
        FromToInfo fromToInfo = fromToinfos[index];
        if (categoryCase.getID().equals(fromToInfo.getFromCase().getID())
            || categoryCase.getID().equals(fromToInfo.getToCase().getID())) {
          hasRelationship = true;
          break;
        }
      }
    }
    return hasRelationship;
  }

  /**
   * Same test against the top-level edges.
   */
  private boolean hasHierarchicalRelationship(CategoryCase categoryCase,
      int minCommonResponsesCount) {
    FromToInfo[] fromToinfos = getHierarchicalFromToInfos(minCommonResponsesCount);
    boolean hasRelationship = false;
    if (fromToinfos.length > 0) {
      for (int index = 0; index < fromToinfos.length; ++index) {
        FromToInfo fromToInfo = fromToinfos[index];
        if (categoryCase.getID().equals(fromToInfo.getFromCase().getID())
            || categoryCase.getID().equals(fromToInfo.getToCase().getID())) {
          hasRelationship = true;
          break;
        }
      }
    }
    return hasRelationship;
  }

  /**
   * Labels in categoryCaseList order, each path followed by its frequency in parentheses, e.g.
   * 'A/b(12)'.
   */
  public String[] getCategoryCaseLabels() {
    ArrayList<String> arrayList = new ArrayList<String>();

    for (int index = 0; index < categoryCaseList.size(); ++index) {
      CategoryCase categoryCase = categoryCaseList.get(index);
      arrayList.add(categoryCase.getDisplayName() + "(" + categoryCase.getFrequency() + ")");
    }

    return (arrayList != null) ? arrayList.toArray(new String[arrayList.size()]) : new String[0];
  }

  public String[] getCategoryCaseDisplayNames() {
    ArrayList<String> arrayList = new ArrayList<String>();

    for (int index = 0; index < categoryCaseList.size(); ++index) {
      CategoryCase categoryCase = categoryCaseList.get(index);

      String name = categoryCase.getDisplayName();

      arrayList.add(name);
    }

    return (arrayList != null) ? arrayList.toArray(new String[arrayList.size()]) : new String[0];
  }

  /**
   * Frequencies in the same order as the labels and display names, so index i of each array refers
   * to one node; empty when there are no nodes.
   */
  public Double[] getFrequencies() {
    Double[] frequencies = new Double[0];

    if ((categoryCaseList != null) && (categoryCaseList.size() > 0)) {
      frequencies = new Double[categoryCaseList.size()];

      for (int index = 0; index < categoryCaseList.size(); ++index) {
        CategoryCase categoryCase = categoryCaseList.get(index);
        frequencies[index] = new Double(categoryCase.getFrequency());
      }
    }

    return frequencies;
  }

  /**
   * Arrays.asList gives a fixed-size view of the copied array, and sorting it reorders that array
   * in place. Copying into a new ArrayList keeps relationshipList growable for addRelationship.
   * Collections.sort is stable, so edges whose from-names tie keep their order.
   */
  public void sortFromDisplayNamesAscending() {
    FromToInfo[] fromToinfos = getFromToInfos();
    List<FromToInfo> list = Arrays.asList(fromToinfos);
    Collections.sort(list, new FromDisplayNameComparator());
    relationshipList = new ArrayList<FromToInfo>(list);
  }

  /**
   * Adds a flat edge by path, creating any missing node with frequency 0. New nodes are appended
   * without re-sorting, and their paths are not added to lCatNames.
   */
  public void addRelationship(String cat1, String cat2, int relationshipCount) {
    CategoryCase wn1 = doesCategoryCaseExist(cat1);
    if (wn1 == null) {
      wn1 = makeCategoryCase(0, cat1);
    }

    CategoryCase wn2 = doesCategoryCaseExist(cat2);
    if (wn2 == null) {
      wn2 = makeCategoryCase(0, cat2);
    }

    FromToInfo fromToInfo = new FromToInfo(wn1, wn2);
    fromToInfo.addRelationCount(relationshipCount);
    relationshipList.add(fromToInfo);
  }

  /**
   * Returns the total number of responses.
   */
  public int getTotalResponseCount() {
    return totalResponseCount;
  }

  /**
   * Returns the same count as getTotalResponseCount.
   */
  public int getNumResponsesBasedOn() {
    return totalResponseCount;
  }

  public CategoryDefinitions getCategoryDefinitions() {
    return categoryDefinitions;
  }

  /**
   * The relationship is built from the engine's category web rows, which carry counts and not the
   * documents behind them, so it holds no category assignments.
   */
  public CategoryAssignments getCategoryAssignments() {
    return null;
  }

  /**
   * The documents the relationship is based on: the engine's rows carry counts only, so none are
   * listed.
   */
  public String[] getBaseResponses() {
    return new String[0];
  }

  /**
   * A node keyed by its slash-separated path, which serves as its ID, name and display name. Its
   * parent is the path up to the last '/', and its children are the direct descendants found in
   * the name set given at construction.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor\r\n\r\n")
  public class CategoryCase implements Comparable {

    /**
     * Set by the constructor; setHierarchicalCategoryCase writes it directly from the outer class.
     */
    private int frequency = -1;

    private String catPath;
    private String parentCatPath; // null if the node is root
    private ArrayList<String> childrenCatIDs = new ArrayList<String>();

    public CategoryCase(int frequency, String catPath, Set<String> lCatNames) {
      this.frequency = frequency;
      this.catPath = catPath;
      initParentChild(lCatNames);
    }

    /**
     * Children come only from the given set, so a child path that appears in no row is not listed.
     * Example: for 'A' with names 'A/b', 'A/b/c' and 'AB/x', only 'A/b' qualifies, since 'A/b/c'
     * has the prefix 'A/b' and 'AB/x' has the prefix 'AB'.
     */
    public void initParentChild(Set<String> lCatNames) {

      // get the parent of the category, it is obtained through removing
      // what is after the last indexed "/"
      int index = catPath.lastIndexOf('/');
      if (index != -1) {
        parentCatPath = catPath.substring(0, index);
      }

      // get the children of the category, it is obtained through looking
      // for all catNames starting with this catName, and this catName should
      // be followed with "/" but not containing another "/"
      for (String catName : lCatNames) {

        // if the catName starts with all of this category name,
        // check if its does not contain a "/" after the category name,
        // since after this "/", it should be from the children's name not
        // included in the name of the current category
        if (catName.startsWith(catPath) && !catName.equalsIgnoreCase(catPath)) {
          index = catName.lastIndexOf('/');
          if ((index != -1) && (catName.substring(0, index).compareTo(catPath) == 0)) {
            childrenCatIDs.add(catName);
          }
        }//if
      }//for
    }

    public String getDisplayName() {
      return catPath;
    }

    protected String getName() {
      return catPath;
    }

    public String getLabel() {
      return "label";
    }

    public int getFrequency() {
      return frequency;
    }

    /**
     * Casts without a type check, so comparing with anything other than a CategoryCase throws
     * ClassCastException; the order is by path.
     */
    public int compareTo(Object o) {
      return getID().compareTo(((CategoryCase) o).getID());
    }

    public String getID() {
      return catPath;
    }

    public String getParentID() {
      return parentCatPath;
    }

    public ArrayList<String> getChildrenIDs() {
      return childrenCatIDs;
    }

    /**
     * Splits the path from the end, so the parts come leaf first: 'A/b/c' gives ['c', 'b', 'A'],
     * and a path with no '/' gives a single part.
     */
    public String[] getCatNameParts() {

      ArrayList<String> parts = new ArrayList<String>();
      String catName = catPath;

      int index = 0;

      while ((index = catName.lastIndexOf('/')) != -1) {
        parts.add(catName.substring(index + 1));
        catName = catName.substring(0, index);
      }

      parts.add(catName);

      return parts.toArray(new String[parts.size()]);
    }

    public String toString() {
      return getName();
    }
  }

  /**
   * An edge between two cases with a shared-document count; the getters keep its direction, but
   * checkRelationExists ignores it.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor\r\n\r\n")
  public class FromToInfo {

    private CategoryCase catCase1;
    private CategoryCase catCase2;
    private int commonResponsesCount = 0;

    public FromToInfo(CategoryCase wn1, CategoryCase wn2) {
      catCase1 = wn1;
      catCase2 = wn2;
      // The count starts at one. The row builders overwrite it with setRelationCount, while
      // addRelationship adds to it.
      this.commonResponsesCount = 1;
    }

    public CategoryCase getFromCase() {
      return catCase1;
    }

    public CategoryCase getToCase() {
      return catCase2;
    }

    public int getCommonResponsesCount() {
      return commonResponsesCount;
    }

    public void addRelationCount(int count) {
      commonResponsesCount += count;
    }

    public void setRelationCount(int count) {
      commonResponsesCount = count;
    }

    /**
     * Returns the same value as getCommonResponsesCount.
     */
    public int getCategoryCount() {
      return commonResponsesCount;
    }

    /**
     * True when the names match the two ends in either order, e.g. ('B', 'A') matches an edge from
     * A to B.
     */
    public boolean checkRelationExists(String name1, String name2) {

      if (name1.equals(catCase1.getName())) {
        if (name2.equals(catCase2.getName())) {
          return true;
        }
      }
      else if (name1.equals(catCase2.getName())) {
        if (name2.equals(catCase1.getName())) {
          return true;
        }
      }

      return false;
    }

  }

  /**
   * Orders edges by the display name of their from-case only, ascending through the helper's
   * string comparator; the to-cases play no part.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor\r\n\r\n")
  class FromDisplayNameComparator implements Comparator {
    public int compare(Object o1, Object o2) {
      ComparatorHelper.AscendingComparator comparator = null;
      comparator = ComparatorHelper.getSringComparator();
      o1 = ((FromToInfo) o1).getFromCase().getDisplayName();
      o2 = ((FromToInfo) o2).getFromCase().getDisplayName();

      comparator.setAscending(true);
      return comparator.compare(o1, o2);
    }
  }
}
