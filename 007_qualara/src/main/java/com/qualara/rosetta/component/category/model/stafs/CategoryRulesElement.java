/*
 * Models a category rule as an array of MasterFilter groups plus the text equation built from
 * them. The static factories create an element, and for filter arrays they hand it to initRule.
 * initRule stores the same array as both master and highlight filters, and turns the
 * createEquation result into display text, bean equation and rules name at once. createEquation
 * renders the Term and Type children of each filter, choosing brackets and separators by the
 * filter's root type, and joins filters with an operand. The array getters return an empty array
 * in place of null.
 */
package com.qualara.rosetta.component.category.model.stafs;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ANDFilter;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.RulesUtilities;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.category.model.CategoryElementBase;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2004, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class CategoryRulesElement extends CategoryElementBase {

	private static Logger logger = LogManager.getLogger(CategoryRulesElement.class.getName());
	
	/**
	 * Both start at -1 and keep that value until setNBD or setOcc assigns one.
	 */
	protected int nbdValue = -1;
	protected int occValue = -1;

	/**
	 * initRule sets this to the same equation string as the display text; the customName flag is
	 * kept separately and is not tied to this value.
	 */
	private String rulesName;
	/**
	 * Backs both getBeanEquation and getEquation, so the two setter pairs overwrite one another.
	 */
	private String beanEquation;
	private boolean isParsed = true;

	/**
	 * May stay null; getSelectionIDS turns null into an empty array, so that getter never returns
	 * null.
	 */
	private String[] selectionIDS;
	/**
	 * initRule points this and masterFilters at the same array, so element changes made through
	 * one getter show through the other.
	 */
	private MasterFilter[] highlightMasterFilters;

    static int uuid = 0;

	private MasterFilter[] masterFilters;

	private boolean isEditing = false;
	private boolean customName = false;

	
	public String getBeanEquation(){
		return beanEquation;
	}
	
	public String getEquation(){
		return getBeanEquation();
	}

	public void setBeanEquation(String newEquation){
		beanEquation = newEquation;
	}
	
	public void setEquation(String newEquation){
		setBeanEquation(newEquation);
	}
	
	public void setIsParsed(boolean tf){
		isParsed = tf;
		
	}
	
	public boolean getIsParsed(){
		return isParsed;
	}
	
	@Override
	public String toString(){
		return getDisplayText();
	}
		
	public String[] getSelectionIDS(){
		return selectionIDS != null ? selectionIDS :  new String[0];
	}
	
	public void setSelectionIDS(String[] newIDS){
		selectionIDS = newIDS;
	}
	
	public boolean getIsEditing(){
		return isEditing;
	}
	
	public void setIsEditing(boolean tf){
		isEditing = tf;
		
	}
	
	public MasterFilter[] getHighlightMasterFilters(){
		return highlightMasterFilters != null ? highlightMasterFilters : new MasterFilter[0];
	}
		
	public void setHighlightMasterFilters(MasterFilter[] filters){
		highlightMasterFilters = filters;
	}
	
	public String getRulesName(){
		return rulesName;
	}

	public void setRulesName(String newName){
		rulesName = newName;
	}
	
	@Override
	public String createUniqueName(CategoryManager categoryManager){
		return RulesUtilities.getUniqueRulesName(categoryManager);
	}

	/**
	 * Returns a clone of this element; with createUniqueId set, the clone's id becomes this id
	 * followed by a random UUID string, so copy and source no longer share an id.
	 */
	public synchronized Object copy(boolean createUniqueId){
		
		CategoryRulesElement copy = null;
	
		try{
			copy = (CategoryRulesElement)clone();
		}catch(CloneNotSupportedException cnse){
			logger.error(cnse.getStackTrace());		
		}
		if(createUniqueId){
			copy.setId(this.getId() + createUniqueID());
		}
		return copy;
		
	}

	@Override
	public synchronized Object clone() throws CloneNotSupportedException{
		return (CategoryRulesElement)super.clone();
	}

	/**
	 * Returns a new random UUID string, used as the id of each rule built by initRule and as the
	 * id suffix in copy.
	 */
	public static String createUniqueID(){
		
        UUID uuID = UUID.randomUUID();
        
        return uuID.toString();
        
	}
	
	/**
	 * Joins the filters with the "&" operand, so filters rendering as "a" and "b" give "a & b".
	 */
	public static CategoryRulesElement createAndRule(MasterFilter[] elements){
		return createRule(elements,"&");
	}	

	public static CategoryRulesElement createAndRule(MasterFilter[] elements, int applicationID){
		return createRule(elements,"&", applicationID);
	}
	
	public static CategoryRulesElement createAndRule(ArrayList elements, int applicationID){
		return createRule(elements,"&", applicationID);
	}

	/**
	 * Creates the element and passes applicationID to setApplicationID before initRule fills in
	 * filters, equation and id.
	 */
	public static CategoryRulesElement createRule(MasterFilter[] elements, String aOperand, int applicationID){
		CategoryRulesElement categoryRulesElement = new CategoryRulesElement();
		categoryRulesElement.setApplicationID(applicationID);
		initRule(categoryRulesElement, elements, aOperand);
		return categoryRulesElement;
	}
	

	public static CategoryRulesElement createRule(MasterFilter[] elements, String aOperand){
		CategoryRulesElement categoryRulesElement = new CategoryRulesElement();
		initRule(categoryRulesElement, elements, aOperand);
		return categoryRulesElement;
	}
	
	public static CategoryRulesElement createRule(ArrayList elements, String aOperand, int applicationID){
		CategoryRulesElement categoryRulesElement = new CategoryRulesElement();
		categoryRulesElement.setApplicationID(applicationID);
		initRule(categoryRulesElement, elements, aOperand, applicationID);
		return categoryRulesElement;
	}
		
	/**
	 * One equation string feeds display text, bean equation and rules name, and the id is a fresh
	 * UUID; with "&" and filters rendering as "a" and "[b + c]", all three texts become "a & [b +
	 * c]".
	 */
	protected static void initRule(CategoryRulesElement categoryRulesElement, MasterFilter[] elements, String aOperand){
		
		categoryRulesElement.setHighlightMasterFilters(elements);
		categoryRulesElement.setMasterFilters(elements);
		String equation = createEquation(elements, aOperand);
		categoryRulesElement.setDisplayText(equation);
		categoryRulesElement.setBeanEquation(equation);
		categoryRulesElement.setId(createUniqueID());
		categoryRulesElement.setRulesName(equation);
		
	}	
	
	protected static void initRule(CategoryRulesElement categoryRulesElement, ArrayList elements, String aOperand, int applicationID){
	}
	
	// Builds the rule text for one filter: AND groups and matched patterns are bracketed,
	// literal alternatives are joined with " | ", other elements with " + ".
    public static String createEquation(MasterFilter masterFilter){
        
        StringBuffer buffer = new StringBuffer();
        
        boolean close = false;
        List children = masterFilter.getElements();
        // An AND group is bracketed only when it has more than one child, so children "a" and "b"
        // give "[a + b]" while a single child stands bare.
        if(children.size() > 1 && masterFilter.getRootFilter() instanceof ANDFilter){
    	    buffer.append("[");
        }
        
        for (int m = 0; m < children.size(); m++){
            if(m>=1){
    	        // Literal alternatives use " | " and every other root uses " + ", so "x" and "y"
    	        // under a LiteralFilter give "x | y".
    	        if(masterFilter.getRootFilter() instanceof LiteralFilter){
    		        buffer.append(" | ");
                }else{
                    buffer.append(" + ");
                }
            }
            Object element = children.get(m);
            
            if (element instanceof Term){
                // A matched pattern opens its bracket only when its first child is a Term; close
                // records that the bracket still has to be closed after the loop.
                if(m==0 && masterFilter.getRootFilter() instanceof MatchedPatternFilter){
                    buffer.append("[");
                    close = true;
                }
                buffer.append(((Term)element).getContent());
                // A lone Term in a matched pattern is closed right here, so "x" becomes "[x + .]",
                // and close is cleared so no second bracket follows.
                if(children.size() == 1 && masterFilter.getRootFilter() instanceof MatchedPatternFilter){
                    buffer.append(" + .]");
                    close = false;
                }
            } else if(element instanceof Type){
                buffer.append("<" + ((Type)element).getName() + ">");
            }
        }
        // Closes the matched-pattern bracket opened above, so terms "x" and "y" give "[x + y]".
        if(close){buffer.append("]");close=false;}
    
        if(children.size() > 1 && masterFilter.getRootFilter() instanceof ANDFilter){
    	    buffer.append("]");
        }
        
        return buffer.toString();
    }

	// Joins the equations of all filters with the given operand.
    public static String createEquation(MasterFilter[] elements, String aOperand){
            
    	StringBuffer buffer = new StringBuffer();
            
            // close is declared outside the loop, so it is reset after each filter; without that
            // reset, a bracket opened for one filter would be closed again after a later filter.
            boolean close = false;
            for (int i = 0; i<elements.length; i++){
                
                MasterFilter masterFilter = elements[i];
                
                if(i>=1){
                    // The operand gets a space on each side, so "&" between "a" and "b" gives "a &
                    // b"; an empty array gives an empty string.
                    buffer.append(" " + aOperand + " ");
                }
                // The rendering of each filter below repeats the single-filter createEquation step
                // for step, so a change to the bracket or separator rules has to be made in both
                // places.
                List children = masterFilter.getElements();
                if(children.size() > 1 && masterFilter.getRootFilter() instanceof ANDFilter){
                    buffer.append("[");
                }
                
                for (int m = 0; m < children.size(); m++){
                    if(m>=1){
                        if(masterFilter.getRootFilter() instanceof LiteralFilter){
                            buffer.append(" | ");
                        }else{
                            buffer.append(" + ");
                        }
                    }
                    Object element = children.get(m);
                    if (element instanceof Term){
                        if(m==0 && masterFilter.getRootFilter() instanceof MatchedPatternFilter){
                            buffer.append("[");
                            close = true;
                        }
                        buffer.append(((Term)element).getContent());
                        if(children.size() == 1 && masterFilter.getRootFilter() instanceof MatchedPatternFilter){
                            buffer.append(" + .]");
                            close = false;
                        }
                    } else if(element instanceof Type){
                        buffer.append("<" + ((Type)element).getName() + ">");
                    }
                }
                if(close){buffer.append("]");close=false;}
                if(children.size() > 1 && masterFilter.getRootFilter() instanceof ANDFilter){
                    buffer.append("]");
                }
            }
           
            return buffer.toString();

    }
	
	public void setMasterFilters(MasterFilter[] masterFilter){
		masterFilters = masterFilter;
	}
	
	public MasterFilter[] getMasterFilters(){
		return masterFilters != null ? masterFilters : new MasterFilter[0];
	}
    
    public int getNBD(){
    	return nbdValue;
    }
    
    public int getOcc(){
    	return occValue;
    }
    
    public void setNBD(int v) {
    	nbdValue = v;
    }

    public void setOcc(int v) {
    	occValue = v;
    }

	public boolean isCustomName() {
		return customName;
	}

	public void setCustomName(boolean customName) {
		this.customName = customName;
	}


	@Override
	public void setApplicationID(int applicationID) {
	}


}
