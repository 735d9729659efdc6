package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.panel.Rules.ParsedText;
import com.qualara.rosetta.ui.panel.Rules.RulesMasterFilterUtils;
import com.qualara.rosetta.ui.panel.Rules.RulesParser;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * This class contains several utility methods that generates unique rule names, compiles rules, 
 * and returns rule elements.
 *
 */
@Copyright("\r\n\r\n" + 
"Licensed Materials - Property of Example Company\r\n" + 
"\r\n" + 
"Example Products: Text Analytics\r\n" + 
"\r\n" + 
"(C) Copyright Example Company 2003, 2011\r\n" + 
"\r\n" + 
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
"Schedule Contract with Example Company.\r\n" + 
"\r\n")

public class RulesUtilities {
	
    /**
     * Counter shared by every call of makeUniqueName without doCopy. It only grows and is never
     * reset, so numbers are not reused within a run, even after rules are deleted.
     */
    static int startNumber = 1;
    
    /**
     * Generates a unique rule name "rule" followed by a number.
     * @param categoryManager - The category manager instance.
     * @return "rule" followed by a number that no existing rule name uses.
     */
    public static String getUniqueRulesName(CategoryManager categoryManager)
    {
        return makeUniqueName(categoryManager, "rule", false);
    }

    /**
     * Takes in a rule name and returns a unique name; e.g: "rule" followed by a number.
     * @param categoryManager - The category manager instance.
     * @param baseRuleName - The rule name to be used as a basis for a unique rule name.
     * @return Unique rule name.
     */
    public static String makeUniqueName(CategoryManager categoryManager, String baseRuleName)
    {
        return makeUniqueName( categoryManager, baseRuleName, false);

    }
    
    /**
     * Generates a unique rule name, the first clone is copy of, the second clone with a number appended.
     * @param categoryManager - The category manager instance.
     * @param baseRuleName - Rule name.
     * @param doCopy - Default value is false.
     * @return clone name, copy of original name, or base name number.
     */
    public static String makeUniqueName(CategoryManager categoryManager, String baseRuleName, boolean doCopy)
    {

        CategoryRulesElement[] categoryRulesElements = categoryManager.getCategoryRulesElements();
       
        String name;
        if (doCopy)
        {
            name = baseRuleName;
        }
        else
        {
        	// Consumes a number from startNumber before any check. If existing rules hold "rule 1"
        	// and startNumber is 1, this yields "rule 1", the loop finds the clash, and it moves
        	// on to "rule 2".
        	name = baseRuleName + " " + startNumber++;
        }
        // With no existing rules the first candidate is returned unchecked. In copy mode that
        // means the base name itself.
        if (categoryRulesElements.length == 0) {
            return name;
        }
        boolean found = false;
        boolean firstPass = true;
        // Repeats until a candidate matches no existing rule name, compared case-insensitively.
        // Each pass rescans the whole array.
        while (true) {
            for (int i = 0; i < categoryRulesElements.length; i++) {

                // A rule with a null name would throw here.
                if (categoryRulesElements[i].getRulesName().equalsIgnoreCase(name))
                {
                    found = true;
                }
            }
            if (!found) {
                break;
            } else if (doCopy && firstPass) {
                name = "copy of " + baseRuleName;
                baseRuleName = name;
                firstPass = false;
            }
            else {
                // Numbering continues from the shared counter, so the appended number is not
                // always the lowest one free.
                name = baseRuleName + " " + startNumber++;
            }

            firstPass = false;
            // Clears the flag so the next candidate is judged only by its own scan.
            found = false;
        }
        return name;
    }
    /**
     * This method checks the rule elements of a category for a duplicated rule name.
     * @param categoryManager - The category manager instance.
     * @param currentName - The current rule name.
     * @param categoryElementID - The ID of the rule element to leave out of the check.
     * @param category - Each category contains zero or more rules. 
     * @return true if another rule of the category has the current name; otherwise, false.
     */
    public static boolean checkDuplicateUniqueRulesName(CategoryManager categoryManager, String currentName, String categoryElementID, Category category)
    {
    	
    	// Checks only the given category's elements. Rules with the same name in other categories
    	// are not counted as duplicates.
    	CategoryElement[] categoryElements = category.getElements();

        for (int j = 0; j < categoryElements.length; j++) {
            // The element whose id equals categoryElementID, ignoring case, is skipped, so
            // renaming a rule to its own current name is not a duplicate.
            if ((categoryElements[j] instanceof CategoryRulesElement) && !((CategoryRulesElement)categoryElements[j]).getId().equalsIgnoreCase(categoryElementID) && ((CategoryRulesElement)categoryElements[j]).getRulesName().equalsIgnoreCase(currentName)) {
                return true;
            }
        }


        return false;
    }

    /**
     * Returns all the categories in the category manager.
	 * @param categoryManager - The category manager instance.
     *@return all categories.
     */
    private static Category[] getAllCategories(CategoryManager categoryManager)
    {
    	CategoryDefinitions categoryDefinitions = categoryManager.getCategoryDefinitions();

    	return categoryDefinitions.getCategories();
    }
    
    /**
     * Returns all the category rule elements (e.g: categories that have rules).
     * @param session - The session instance.
     *@return categoryRules, the category rules, or null if there are none.
     */
    private static CategoryRulesElement[] getCategoryRulesElement(Session session)
    {
        ArrayList ruleElements = new ArrayList();

        Project project = session.getProjectAdministrator().getProject();
        CategoryDefinitions categoryDefinitions = project.getCategoryManager().getCategoryDefinitions();
        // Get all the categories.
        Category[] categories = categoryDefinitions.getCategories();
        // Check the elements of each category. First we find rules that are 
        // able to be compiled.
        for (int i = 0; i < categories.length; i++) {
        	// Loop through each and every category element.
            CategoryElement[] categoryElements = categories[i].getElements();
            for (int j = 0; j < categoryElements.length; j++) {
            	// For each category element that is of type rule element.
                if (categoryElements[j] instanceof CategoryRulesElement) {
                    // Add this element to the list.
                    ruleElements.add((CategoryRulesElement)categoryElements[j]);
                }
            }

        }
        // Returns null rather than an empty array when no rule elements exist, so callers must
        // check for null.
        if (ruleElements.size() > 0)
        {
            return (CategoryRulesElement[])ruleElements.toArray(new CategoryRulesElement[ruleElements.size()]);
        }
        return null;
    }

    /**
     * Compiles all the rules.
     * @param session - The session instance.
     * @param question - The question is the combination of the column field data and its corresponding UI component.
     */
    public static void compileAllCategoryRules(UISession session, Question question) {
    	// Gathers rule elements across every category of the session's project. A null result
    	// means there are none.
    	CategoryRulesElement[] categoryRuleElements = getCategoryRulesElement(session);

    	if (categoryRuleElements != null)
    	{
    		for( int i=0; i< categoryRuleElements.length; i++)
    		{
    			// Creates a new parser for each rule, so nothing carries over between rules.
    			RulesParser rulesParser = new RulesParser();
    			String equation = categoryRuleElements[i].getDisplayText();
    	        // Empty or null display text marks the rule as unparsed. A non-null but unparsable
    	        // text leaves its earlier state unchanged.
    	        if ((equation != null)&&(equation.length() > 0)) {
    	            ParsedText[] selections = rulesParser.parseSelection( equation);

    	            if (selections != null) {
    	            	HashSet highlightingMasterFilterSet = new HashSet();

    	                // Fills highlightingMasterFilterSet as a side effect, and the set is read
    	                // just below.
    	                String[] IDs = RulesMasterFilterUtils.getSelectionIDsFromParsedText(selections, false , session.getExtractionManager() , highlightingMasterFilterSet);

    	                categoryRuleElements[i].setIsParsed(true);
    	         
    	                // Both setters get separate arrays built from the same set, so the two
    	                // filter lists start with equal contents.
    	                categoryRuleElements[i].setHighlightMasterFilters((MasterFilter[]) highlightingMasterFilterSet.toArray( new MasterFilter[ highlightingMasterFilterSet.size()]));
    	                categoryRuleElements[i].setMasterFilters((MasterFilter[]) highlightingMasterFilterSet.toArray( new MasterFilter[ highlightingMasterFilterSet.size()]));
    	                categoryRuleElements[i].setSelectionIDS(IDs);    	        
    	            }
    	        }
    	        else
    	        {
    	        	categoryRuleElements[i].setIsParsed(false);
    	        }    			
    		}
    	}
    }
    
    /**
     * Compiles a single rule.
     * @param categoryRulesElement - Category rule element to be compiled.
     * @param extractionManager - The extraction manager instance.
     */
    public static void compileCategoryRule(CategoryRulesElement categoryRulesElement, ExtractionManager extractionManager)
    {
		// A null element is ignored without error.
		if (categoryRulesElement != null) {
			RulesParser rulesParser = new RulesParser();
			String equation = categoryRulesElement.getDisplayText();
			if ((equation != null) && (equation.length() > 0)) {
				// Same steps as one iteration of compileAllCategoryRules, but using the given
				// extraction manager.
				ParsedText[] selections = rulesParser.parseSelection(equation);
				if (selections != null) {
					HashSet highlightingMasterFilterSet = new HashSet();
					String[] IDs = RulesMasterFilterUtils.getSelectionIDsFromParsedText(selections, false, extractionManager, highlightingMasterFilterSet);
					categoryRulesElement.setIsParsed(true);
					categoryRulesElement.setHighlightMasterFilters((MasterFilter[]) highlightingMasterFilterSet.toArray( new MasterFilter[ highlightingMasterFilterSet.size()]));
	                categoryRulesElement.setMasterFilters((MasterFilter[]) highlightingMasterFilterSet.toArray( new MasterFilter[ highlightingMasterFilterSet.size()]));
					categoryRulesElement.setSelectionIDS(IDs);
				}
			} else {
				categoryRulesElement.setIsParsed(false);
			}
		}       
    }
}
