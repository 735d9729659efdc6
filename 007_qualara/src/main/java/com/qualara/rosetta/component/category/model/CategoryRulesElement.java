package com.qualara.rosetta.component.category.model;

import com.ibm.spss.textanalytics.category.DescriptorExpr;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ANDFilter;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.RulesUtilities;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.util.text.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;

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
"\r\n"
)
public class CategoryRulesElement extends CategoryElementBase {

  /**
   * Minus one marks a value that has not been set; nothing in this class assigns it except setNBD.
   */
  protected int nbdValue = -1;

  /**
   * Minus one marks a value that has not been set; nothing in this class assigns it except setOcc.
   */
  protected int occValue = -1;

    private String rulesName;
    private String beanEquation;
    private boolean isParsed = true;
    private String[] selectionIDS;
    private MasterFilter[] highlightMasterFilters;
    private MasterFilter[] masterFilters;
    private boolean isEditing = false;
    private boolean customName = false;

    /**
     * Returns the beanEquation.
     *
     * @return String
     */
    public String getBeanEquation() {
        return beanEquation;
    }

    /**
     * Sets the beanEquation.
     *
     * @param beanEquation The beanEquation to set
     */
    public void setBeanEquation(String beanEquation) {
        this.beanEquation = beanEquation;
    }

    /**
     * Sets the isParsed.
     *
     * @param isParsed The isParsed to set
     */
    public void setIsParsed(boolean isParsed) {
        this.isParsed = isParsed;
    }

    /**
     * Returns the isParsed.
     *
     * @return boolean
     */
    public boolean getIsParsed() {
        return this.isParsed;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return this.getDisplayText();
    }

    /**
     * Returns the selectionIDS.
     *
     * @return String[]
     */
    public String[] getSelectionIDS() {
        // Returns an empty array instead of null so callers can loop without a null check, but the
        // empty array is new each time and is not stored.
        return (this.selectionIDS != null) ? this.selectionIDS : new String[0];
    }

    /**
     * Sets the selectionIDS.
     *
     * @param selectionIDS The selectionIDS to set
     */
    public void setSelectionIDS(String[] selectionIDS) {
        this.selectionIDS = selectionIDS;
    }

    /**
     * Returns the isEditing.
     *
     * @return boolean
     */
    public boolean getIsEditing() {
        return this.isEditing;
    }

    /**
     * Sets the isEditing.
     *
     * @param isEditing The isEditing to set
     */
    public void setIsEditing(boolean isEditing) {
        this.isEditing = isEditing;
    }

    /**
     * Returns the highlightMasterFilters.
     *
     * @return MasterFilter[]
     */
    public MasterFilter[] getHighlightMasterFilters() {
        // Returns an empty array instead of null, so the null test in clone never sees null from
        // this getter.
        return (this.highlightMasterFilters != null) ? this.highlightMasterFilters : new MasterFilter[0];
    }

    /**
     * Sets the highlightMasterFilters.
     *
     * @param highlightMasterFilters The highlightMasterFilters to set
     */
    public void setHighlightMasterFilters(MasterFilter[] highlightMasterFilters) {
        this.highlightMasterFilters = highlightMasterFilters;
    }

	/**
	 * @return the rules name
	 */
	public String getRulesName() {
		return rulesName;
	}

	/**
	 * @param string the rules name to set
	 */
	public void setRulesName(String string) {
		rulesName = string;
	}

  /*
   * (non-Javadoc)
   * @see com.qualara.rosetta.component.category.model.AbstractCategoryRule#createUniqueName(com.qualara.rosetta.component.category.model.CategoryManager)
   */
  @Override
public String createUniqueName(CategoryManager categoryManager) {
    return RulesUtilities.getUniqueRulesName(categoryManager);
  }

  /**
   * Returns a clone and, when asked, gives it a new id made of the old id followed by a random
   * UUID. If clone fails the error is only logged, and copy stays null, so the id step throws
   * NullPointerException.
   */
  public synchronized Object copy(boolean createUniqueId) {
    CategoryRulesElement copy = null;
    try {
      copy = (CategoryRulesElement)clone();
    } catch (CloneNotSupportedException e) {
      LogManager.getLogger(getClass().getName()).debug("", e);
    }
    if (createUniqueId) {
      // The new id keeps the old id as its prefix, so the copy's id differs from the source while
      // still starting with it.
      copy.setId(this.getId() + CategoryRulesElement.createUniqueID());
    }

    return copy;
  }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    public synchronized Object clone() throws CloneNotSupportedException {

        // super.clone already copies every field shallowly, so the assignments below change
        // nothing for those fields; arrays would otherwise be shared with the source.
        CategoryRulesElement copy = (CategoryRulesElement) super.clone();

        copy.rulesName = this.rulesName;
        copy.isParsed = this.isParsed;
        copy.isEditing = this.isEditing;
        String[] selectionIDS = this.getSelectionIDS();


        // selectionIDS always goes through getSelectionIDS, so a null array on the source becomes
        // a copied empty array on the copy.
        copy.selectionIDS = StringUtil.copyArrays(selectionIDS);
        MasterFilter[] highlightMasterFilters = this.getHighlightMasterFilters();
        if (null != highlightMasterFilters) {
            // These arrays are built into a local only and never assigned to the copy, so the copy
            // keeps the same filter arrays as the source.
            MasterFilter[] toFilterArray = new MasterFilter[highlightMasterFilters.length];
            System.arraycopy(highlightMasterFilters, 0, toFilterArray, 0, highlightMasterFilters.length);
            MasterFilter[] masterFilters = this.getMasterFilters();
            if (null != masterFilters) {
                toFilterArray = new MasterFilter[masterFilters.length];
                System.arraycopy(masterFilters, 0, toFilterArray, 0, masterFilters.length);
            }
        }


        return copy;
    }


    /**
     * Returns a random UUID string, which is used both as the id of new rules and as the suffix of
     * copied ids.
     */
    public static String createUniqueID(){
    	UUID uuID = UUID.randomUUID();
    	return uuID.toString();
    }

    /**
     * Creates a new instance of CategoryRulesElement.
     * The new Rule will be an AND-Rule between the MasterFilters
     * @param masterFilters array of MasterFilter objects
     * @return the new rule
     */
    public static CategoryRulesElement createAndRule(MasterFilter[] masterFilters) {
        // Joins the filters with "&", so two filters A and B give the text "A & B".
        return createRule(masterFilters, "&");
    }

    /**
     * Creates a new instance of CategoryRulesElement.
     * The new Rule will be an AND-Rule between the given rules
     * @param rules list of rule strings and MasterFilter objects
     * @param session
     * @return the new rule
     */
    public static CategoryRulesElement createAndRule(ArrayList rules, Session session) {
        return createRule(rules, "&", session);
    }

    /**
     * @param masterFilters
     * @param operand
     * @return the new rule
     */
    public static CategoryRulesElement createRule(MasterFilter[] masterFilters, String operand) {
        CategoryRulesElement categoryRulesElement = new CategoryRulesElement();
        initRule(categoryRulesElement, masterFilters, operand);
        return categoryRulesElement;
    }

    /**
     * Creates a new instance of CategoryRulesElement.
     * The given rules are joined with the operand
     * @param rules list of rule strings and MasterFilter objects
     * @param operand
     * @param session
     * @return the new rule
     */
    public static CategoryRulesElement createRule(ArrayList rules, String operand, Session session) {
        CategoryRulesElement categoryRulesElement = new CategoryRulesElement();
        initRule(categoryRulesElement, rules, operand, session);
        return categoryRulesElement;
    }

    /**
     * @param categoryRulesElement
     * @param masterFilters
     * @param operand
     */
    protected static void initRule(
        CategoryRulesElement categoryRulesElement,
        MasterFilter[] masterFilters,
        String operand) {
        // The same array becomes both the highlight filters and the master filters, and is not
        // copied.
        categoryRulesElement.setHighlightMasterFilters(masterFilters);
        categoryRulesElement.setMasterFilters(masterFilters);
        // The equation text is used as display text, bean equation and rules name alike, so all
        // three start out equal.
        String equation = createEquation(masterFilters, operand);
        categoryRulesElement.setDisplayText(equation);
        categoryRulesElement.setBeanEquation(equation);
        categoryRulesElement.setId(createUniqueID());
        categoryRulesElement.setRulesName(equation);

    }

    /**
     * @param categoryRulesElement
     * @param rules
     * @param operand
     * @param session
     */
    protected static void initRule(
        CategoryRulesElement categoryRulesElement,
        ArrayList rules, 
        String operand, 
        Session session) {
        // Joins the items with the operand, wrapping strings in parentheses and turning
        // MasterFilters into equation text. For ["a", f] and "&" this gives "(a) & " followed by
        // the text for f. An empty list gives "". Any other item type throws ClassCastException.
        StringBuffer r = new StringBuffer("");
        for (int i = 0; i < rules.size(); i++) {
            if (i > 0) {
                r.append(" " + operand + " ");
            }
            if (rules.get(i) instanceof String) {
                r.append("(" + rules.get(i) + ")");
            } else {
                r.append(createEquation((MasterFilter)rules.get(i)));
            }
        }
        
        String equation = r.toString();
        categoryRulesElement.setDisplayText(equation);
        categoryRulesElement.setBeanEquation(equation);
        categoryRulesElement.setId(createUniqueID());
        categoryRulesElement.setRulesName(equation);
    
    	// Compiling needs the session's extraction manager, so session must not be null. The
    	// display text, equation, id and name are all set before compiling.
    	ExtractionManager extractionManager = session.getExtractionManager();

        RulesUtilities.compileCategoryRule(categoryRulesElement, extractionManager);
    }
    
    /**
     * @param masterFilter
     * @return the equation text
     */
    public static String createEquation(MasterFilter masterFilter) {
        StringBuffer buffer = new StringBuffer();
        boolean closingBracketNeeded = false;

            // Builds one filter's text. AND roots with more than one element are wrapped in [ ].
            // Literal roots join elements with " | " and all other roots with " + ". Types are
            // written as <name>. As in the array form, term text is escaped with
            // backslashOperatorChars.
            List elements = masterFilter.getElements();
            // start square bracket if more elements
            if (elements.size() > 1
                && masterFilter.getRootFilter() instanceof ANDFilter) {
                buffer.append("[");
            }
            for (int elementIndex = 0; elementIndex < elements.size(); elementIndex++) {
                // separate with operand
                if (elementIndex >= 1) {
                    if (masterFilter.getRootFilter()
                        instanceof LiteralFilter) {
                        buffer.append(" | ");
                    } else {
                        buffer.append(" + ");
                    }
                }
                Object obj = elements.get(elementIndex);
                if (obj instanceof Term) {
                    // insert reg expr start bracket
                    if (elementIndex == 0
                        && masterFilter.getRootFilter() instanceof MatchedPatternFilter) {
                        // A matched-pattern root opens a bracket before its first term. A lone
                        // term closes it with " + .]", for example "[abc + .]". Otherwise the
                        // bracket is closed once after the loop.
                        buffer.append("[");
                        closingBracketNeeded = true;
                    }
                    // append element
                    buffer.append(DescriptorExpr.backslashOperatorChars(((Term) obj).getContent()));
                    if (elements.size() == 1
                        && masterFilter.getRootFilter() instanceof MatchedPatternFilter) {
                        buffer.append(" + .]");
                        closingBracketNeeded = false;
                    }
                } else if (obj instanceof Type) {
                    buffer.append("<" + ((Type) obj).getName() + ">");
                }
            }

            // close reg expr bracket
            if (closingBracketNeeded) {
                buffer.append("]");
                closingBracketNeeded = false;
            }
            // close square bracket if more elements
            if (elements.size() > 1
                && masterFilter.getRootFilter() instanceof ANDFilter) {
                buffer.append("]");
            }
        

        return buffer.toString();
    }
        
    /**
     * @param masterFilters
     * @param operand
     * @return the equation text
     */
    public static String createEquation(MasterFilter[] masterFilters, String operand) {
        // Same rules as the single-filter form, but term text is escaped with
        // backslashOperatorChars, and filters are joined with " operand ". An empty array gives
        // "".
        StringBuffer buffer = new StringBuffer();
        boolean closingBracketNeeded = false;

        for (int index = 0; index < masterFilters.length; index++) {
            MasterFilter masterFilter = masterFilters[index];
            if (index >= 1) {
                buffer.append(" " + operand + " ");
            }
            List elements = masterFilter.getElements();
            // start square bracket if more elements
            if (elements.size() > 1
                && masterFilter.getRootFilter() instanceof ANDFilter) {
                buffer.append("[");
            }
            for (int elementIndex = 0; elementIndex < elements.size(); elementIndex++) {
                // separate with operand
                if (elementIndex >= 1) {
                    if (masterFilter.getRootFilter()
                        instanceof LiteralFilter) {
                        buffer.append(" | ");
                    } else {
                        buffer.append(" + ");
                    }
                }
                Object obj = elements.get(elementIndex);
                if (obj instanceof Term) {
                    // insert reg expr start bracket
                    if (elementIndex == 0
                        && masterFilter.getRootFilter() instanceof MatchedPatternFilter) {
                        buffer.append("[");
                        closingBracketNeeded = true;
                    }
                    // append element
                    buffer.append(DescriptorExpr.backslashOperatorChars(((Term) obj).getContent()));
                    if (elements.size() == 1
                        && masterFilter.getRootFilter() instanceof MatchedPatternFilter) {
                        buffer.append(" + .]");
                        closingBracketNeeded = false;
                    }
                } else if (obj instanceof Type) {
                    buffer.append("<" + ((Type) obj).getName() + ">");
                }
            }

            // close reg expr bracket
            if (closingBracketNeeded) {
                buffer.append("]");
                // Reset here so the next filter's brackets are decided by its own terms only.
                closingBracketNeeded = false;
            }
            // close square bracket if more elements
            if (elements.size() > 1
                && masterFilter.getRootFilter() instanceof ANDFilter) {
                buffer.append("]");
            }
        }

        return buffer.toString();
    }

  /**
   * Sets the masterFilters.
   * @param mf The masterFilters to set
   */
  public void setMasterFilters(MasterFilter[] mf) {
    masterFilters = mf;
  }

  /**
   * Returns the masterFilters.
   * @return MasterFilter[]
   */
  public MasterFilter[] getMasterFilters() {
    return masterFilters;
  }

  public int getNBD() {
    return nbdValue;
  }

  public int getOcc() {
    return occValue;
  }

  public void setNBD(int v) {
    this.nbdValue = v;
  }

  public void setOcc(int v) {
    this.occValue = v;
  }

  @Override
  public void setApplicationID(int index) {
    // ignored
  }

  public boolean isCustomName() {
    return customName;
  }

  public void setCustomName(boolean b) {
    customName = b;
  }

}
