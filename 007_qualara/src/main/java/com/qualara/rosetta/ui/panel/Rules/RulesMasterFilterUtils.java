/*
 * Turns the selections of a rule, given as ParsedText items, into arrays of master filter id
 * strings, and records on each selection what it matched. getSelectionIDsFromParsedText first
 * recurses into groups that have sub parsed text instead of text, and stores each group's ids on
 * the group. getSelectionIDs then classifies each remaining selection with determineParsedType and
 * looks it up in the extraction manager's term map, its types map or its TLA model relations.
 * Complex patterns go through getMasterFiltersForComplexPatternRule and
 * getMasterFiltersForBusinessRule. The per-selection results are folded left to right with the
 * '&', '|' and '!' operators, and the caller's highlighting set is filled as a side effect. The
 * strings "0" and "-1" serve as placeholder ids throughout.
 */
package com.qualara.rosetta.ui.panel.Rules;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.session.model.TLAModel;
import com.qualara.rosetta.ui.panel.Rules.components.MasterFilterUserObjectAndOperator;
import com.qualara.rosetta.ui.panel.tla.Relations;
import com.qualara.rosetta.ui.panel.tla.RelationsTerms;

import java.awt.Color;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Copyright("")
public class RulesMasterFilterUtils
{    
    
    
    public static String createKeyForRulesHashMap(MasterFilterUserObject userObject)
	{
        // Builds the key by joining each item's text with "+": a Term gives its content, and any
        // other item is cast to Type and gives its name. For example, Term "Credit" followed by
        // Type "Positive" gives "credit+positive". Every item must be a Term or a Type, or the
        // cast fails.
        StringBuffer buffer = new StringBuffer();
        String itemText;
        Term term;
        
        for(int jj=0; jj < userObject.size(); jj++)
        {
        	Object item = userObject.get(jj);
        	if (item instanceof Term)
        	{
        		term = (Term)item;
		    	itemText = term.getContent();
        		// The separator is written only once something is already in the buffer, so the
        		// key never starts with "+".
        		if (buffer.length() > 0)
        			buffer.append("+");
		    	buffer.append(itemText);
        	}
        	else
        	{ 
        		Type type = (Type)item;
        		itemText = type.getName();
        		if (buffer.length() > 0)
        			buffer.append("+");
        		buffer.append(itemText);
        	}
        }
        // The whole key is lowercased, so "Credit" and "credit" produce the same key.
        return buffer.toString().toLowerCase();
	}
    /**
     * Returns a list of master filter ids (keys, not the filter itself) matching the selections passed in.
     * Selections without text have sub parsed text; their ids are resolved by calling this method
     * recursively and stored on the selection before the ids of all selections are combined.
     * 
     * @param selections
     * @param isRecursion
     * @param extractionManager
     * @param highlightingMasterFilterSet
     * @return
     */
    public static String[] getSelectionIDsFromParsedText(ParsedText[] selections, boolean isRecursion, ExtractionManager extractionManager, HashSet highlightingMasterFilterSet)
	{
    	
    	//loop through selectedTerms
		//for each term check if it has sub items
		//	if it has subtext, then set boolean for flow through to true.
		//	call recursively to return the value
		//if it doesn't have subItems then get selection IDs 
		//set the value selectionIDs attrib
		
    	String[] subIDs = null;
    	boolean isSubParsedExists = false;
    	
    	// Only selections whose text is null are treated as groups; selections with text are left
    	// for getSelectionIDs to resolve.
    	for (int i = 0; i < selections.length; i++)
		{
    		ParsedText parsedText = selections[i];
    		if (parsedText.getText() == null) {
    			
    			// The group's own sub selections are resolved first, so nested groups are worked
    			// out from the innermost outward before the enclosing level combines them.
    			subIDs = getSelectionIDsFromParsedText(parsedText.getSubParsedText(), true, extractionManager, highlightingMasterFilterSet);
    			if (subIDs != null) {
    				parsedText.setSelectionIDs(subIDs);
    			}
    			else { //no ids were returned - didn't find anything matching the rule, so return -1.
    				// A group that matched nothing still gets an id array, so it keeps its place
    				// in the combination order. combineStrings skips "-1" entries when ids are
    				// OR-ed together.
    				String[] temp = new String[1];
    				temp[0] = "-1"; //didn't find anything matching parsed text, so give it a -1, this will keep the ids correct
    				parsedText.setSelectionIDs(temp);
    			}
    			
    			isSubParsedExists = true;
    		}    		
		}
    	// By this point every group carries its ids, which getSelectionIDs reads back through
    	// getSelectionIDs() on each selection and combines with the rest in order.
    	if (!isSubParsedExists) {
    		subIDs = RulesMasterFilterUtils.getSelectionIDs(selections, extractionManager, highlightingMasterFilterSet);
    		return subIDs;
    	}
    	else {
    		subIDs = RulesMasterFilterUtils.getSelectionIDs(selections, extractionManager, highlightingMasterFilterSet);
    		return subIDs;
    	}
    	

	}
    
    
    /**
     * Takes in an array of ParsedText ojects and returns an array of strings of the IDs
     * and sets the ParsedText[] passed in with the userobject, type, operator.
     * Parses text into the type, then looks up the matching terms, types or complex patterns
     * and combines their ids according to the operators.   
     * 
     * @param selections
     * @param extractionManager
     * @param highlightingMasterFilterSet
     * @return
     */
    protected static String[] getSelectionIDs(ParsedText[] selections, ExtractionManager extractionManager, HashSet highlightingMasterFilterSet)
	{

    	// True only after the current selection's wildcard pattern has matched at least one term
    	// key; it is reset for each selection.
    	boolean wildCard = false;
    	
    	ArrayList wildCards = new ArrayList();
    	
        // Holds one entry per contributing selection, in the selection order, so the later fold
        // applies each operator to the result built so far from the entries on its left.
        ArrayList selectionsInOrder = new ArrayList();
        for (int j=0; j < selections.length; j++)
        {
            String selectedText = selections[j].getText();
            wildCard = false;
            
            // A group resolved by getSelectionIDsFromParsedText contributes its stored ids here.
            // Its text is null, so the check below then skips the rest of the loop body for it.
            if( selections[j].getSelectionIDs()!=null)
            	selectionsInOrder.add( new MasterFilterUserObjectAndOperator( selections[j].getSelectionIDs(), selections[j].getOperator(), selections[j].getNotOperator()));
            
            // Selections that are empty or start with a space add no entry and take no part in the
            // combination.
            if (selectedText == null || selectedText.length() == 0 || selectedText.charAt(0) == ' ')
                continue; //ignore selections starting with spaces

            
            //parsed type (get from text)
            // 0 - is term or compoundword   
            // 1 - category 
            // 5 - missing, not found in term dictionary 
            // 6 - missing, category not found 
            // 10 - complex pattern 
            // 11 - missing, complex pattern not found 
            
            int parsedType = RulesMasterFilterUtils.determineParsedType(selectedText, extractionManager);
          
            // Paired codes: type is recorded on the selection when something matches, and
            // notFoundType when nothing does. Both start out as the term codes 0 and 5.
            int type = 0;
            int notFoundType = 5; // default to no match found for terms and compound words
            
            MasterFilterUserObject userObject = null;
            ArrayList<MasterFilterUserObject> lUserObjects = new ArrayList<MasterFilterUserObject>();
            switch(parsedType) 
            {  		        	
                case RulesMasterFilterUtils.CAT_PATTERN_TYPE:
                	
                	// Drops the first and last characters, so "<Positive>" becomes "Positive". The
                	// types map is then looked up with the lowercased name.
                	if (selectedText.length() > 1 ) {
                		selectedText = selectedText.substring(1, selectedText.length() -1);
                	}
                	
                	userObject = ((ExtractionManagerImp)extractionManager).getTypesHashMap().get(selectedText.toLowerCase());
                	if (userObject != null) { //found match
                		lUserObjects.add(userObject);
                	}
                	
                	type = RulesMasterFilterUtils.CAT_PATTERN_TYPE; //idx 1
                	notFoundType = RulesMasterFilterUtils.CAT_MISSING_PATTERN_TYPE;
                	
                	
                	break;
                case RulesMasterFilterUtils.TLA_PATTERN_TYPE:
                	

             	
					// determineParsedType returns this type only when both '[' and ']' are
					// present, so the text has at least two characters and the outer pair can be
					// cut off. "[a + b]" is passed on as "a + b".
					RulesMasterFilterUtils.getMasterFiltersForComplexPatternRule(lUserObjects, selectedText.substring(1,selectedText.length() -1), extractionManager, highlightingMasterFilterSet);
					
					type = RulesMasterFilterUtils.TLA_PATTERN_TYPE;
					notFoundType = RulesMasterFilterUtils.TLA_MISSING_PATTERN_TYPE;	
				
				
						
					break;
                case RulesMasterFilterUtils.TERM_OR_COMPOUND_WORD_TYPE:
                	
                	wildCard = false;
                    
                    // A '*' anywhere in a term of two or more characters makes it a wildcard
                    // search; a lone "*" falls through to an exact lookup.
                    if (selectedText.toLowerCase().lastIndexOf('*') > -1 && selectedText.length() > 1 ) {
                    	
                    	StringBuffer sb = new StringBuffer("");
          
                    
                    	// Fills sb with a regex and reports whether keys made of several words may
                    	// match.
                    	boolean doCompoundWord = getWildCardPattern(selectedText.toLowerCase(), sb);
          	
                    
                       	Pattern pattern = Pattern.compile(sb.toString());
                    
                    	
                    	// The list is shared across loop iterations, so it is replaced here and
                    	// each wildcard selection collects only its own matches.
                    	wildCards = new ArrayList();
                    	
                    	
                    	Iterator iterator = ((ExtractionManagerImp)extractionManager).getTermHashMap().keySet().iterator();  	
                    	
                    	
                    	while (iterator.hasNext())
                    	{
                    		String input = (String)iterator.next(); //go through term map and if matched add to userobjects array    
                    		
                    		// When the pattern is for single words, term keys with an inner space
                    		// are skipped. For "*card" the pattern is "(.*card)$", so "scorecard"
                    		// can match but "credit card" is never tried.
                    		if ( (doCompoundWord == false) && (input.trim().indexOf(' ') >= 0) ) continue;
                    		Matcher matcher = pattern.matcher(input);
                    		
                    		// A pattern such as "a*b", with the star only inside, leaves sb empty.
                    		// An empty regex would match every key with find(), so the length
                    		// check stops that and the selection ends up not found.
                    		if (sb.length() > 0 && matcher.find()) {
	                    	    wildCard = true;
	                    	    wildCards.add(((ExtractionManagerImp)extractionManager).getTermHashMap().get(input));
                    		}
                    	}
                    }
                    else {
                    	// Without a wildcard the term must equal a key of the term map after
                    	// lowercasing.
                    	userObject = ((ExtractionManagerImp)extractionManager).getTermHashMap().get(selectedText.toLowerCase());
                    	if (userObject != null) { //found match
                    		lUserObjects.add(userObject);
                    	}
                    }
                    
                	type = RulesMasterFilterUtils.TERM_OR_COMPOUND_WORD_TYPE;
                	notFoundType = RulesMasterFilterUtils.MISSING_TERM_OR_WORD_TYPE;
                	
                    
                    break;
            }
            
            
            if (wildCard) {
            	
            	// wildCard is set only when a match was added to wildCards, so in this branch the
            	// list is non-empty.
            	selections[j].setWildCard(true);
            	if (wildCards.size() > 0) {
            		//add all userobjects to the list array and set it above.
            		selections[j].setUserObjects(wildCards);
            		
            		  for (int i = 0; i < wildCards.size(); i++) {
                      	userObject = (MasterFilterUserObject)wildCards.get(i);
                      	// Selections carrying the '!' operator are never added to the highlighting
                      	// set, so negated matches are not highlighted.
                      	if (selections[j].getOperator() != '!') {
	                      	highlightingMasterFilterSet.add(userObject.getFilter());
                      	}
            		
                      }
            		  // All wildcard matches are added as one entry, which is combined with the
            		  // result so far using the selection's own operator.
            		  selectionsInOrder.add( new MasterFilterUserObjectAndOperator(extractionManager, wildCards, selections[j].getOperator(), selections[j].getNotOperator()));

            		
            	} else {
            		selectionsInOrder.add( new MasterFilterUserObjectAndOperator( null, selections[j].getOperator(), selections[j].getNotOperator()));
            		selections[j].setType(notFoundType);
            		selections[j].setColor(Color.BLACK);
            	}
            	
            } else if (lUserObjects.size() != 0) {
            	//iterate over every element in lUserObjects and 
            	//add the filter of every element to masterFilterSet    

            	
            	
            	for (int i = 0; i < lUserObjects.size(); i++) {
                	// As in the wildcard branch, filters are collected for highlighting unless the
                	// selection's operator is '!'.
                	if (selections[j].getOperator() != '!') {
	                	highlightingMasterFilterSet.add(lUserObjects.get(i).getFilter());
                	}
                }
            	
              	// One entry stands for all user objects found for this selection, combined with
              	// the others under the selection's operator.
              	selectionsInOrder.add( new MasterFilterUserObjectAndOperator(extractionManager, lUserObjects, selections[j].getOperator(), selections[j].getNotOperator()));
              	// On a match the type code is set but the colour is left as it was; only
              	// selections that match nothing are set to black.
              	selections[j].setType(type);
            
              	selections[j].setUserObjects(lUserObjects);
   	            
   	            
            } 
            else 
            {
            	// A null entry keeps the selection's place in the order. When the fold reaches it,
            	// '&' and '|' replace the null ids with the placeholder "0".
            	selectionsInOrder.add( new MasterFilterUserObjectAndOperator( null, selections[j].getOperator(), selections[j].getNotOperator()));
            	// Records the missing code for this kind: 5 for terms, 6 for categories or 11 for
            	// complex patterns.
            	selections[j].setType(notFoundType);
            	selections[j].setColor(Color.BLACK);
            	
            }
        }
        
        String[] currentIDs = null;
        
        String[] selectedIDs = null;
        String[] resultIDs = null;
        // When no selection contributed, the method returns null instead of an empty array.
        if (selectionsInOrder.size() > 0 )
        {
	        MasterFilterUserObjectAndOperator mfuoAndOperator = (MasterFilterUserObjectAndOperator)selectionsInOrder.get(0);
	        if (mfuoAndOperator.getGetSelectionIDs()!= null)
	        {
	        	// When the first entry carries '!', the seed is whatever
	        	// getSelectionIDsForNotOperator returns, which is {"0"}.
	        	if(mfuoAndOperator.getOperator() == '!')
	        	{
	        		currentIDs = RulesMasterFilterUtils.getSelectionIDsForNotOperator(null, extractionManager, mfuoAndOperator);
	        	}
	        	else
	        	{
	        		currentIDs = mfuoAndOperator.getGetSelectionIDs();	                
	        	}
	        }
	        // With a single entry the seed is returned as is and no duplicates are removed.
	        if(selectionsInOrder.size() > 1)
	        {	
	            // A null seed becomes the placeholder "0", so findANDSelections and combineStrings
	            // get a non-null first array.
	            if (currentIDs == null) currentIDs = new String[]{"0"};	                	                
	            for(int i=1; i < selectionsInOrder.size(); i++)
	            {	
	            	mfuoAndOperator = (MasterFilterUserObjectAndOperator)selectionsInOrder.get(i);
	                // Operators other than '&', '|' and '!' leave the result unchanged for that
	                // entry.
	                switch(mfuoAndOperator.getOperator())
	                {                        		
                		case '&': 
                			selectedIDs = mfuoAndOperator.getGetSelectionIDs();
                			
                			//if the selectedIDs is null, it needs a placeholder so that
                			//findANDSelections works correctly.  Setting it to 0 is OK because
                			//0 can not be a valid selection id.
                			if (selectedIDs == null) {
                				selectedIDs = new String[]{"0"};
                			}
         
                			// Intersection. For current {"3","7","9"} and selected {"7","9","12"},
                			// findANDSelections keeps the shorter array's entries that the other
                			// also contains, giving {"7","9"}. Entries are blanked inside that
                			// shorter array itself.
                			String bothStrings[][] = {currentIDs, selectedIDs};
                			resultIDs = RulesMasterFilterUtils.findANDSelections(bothStrings);                        			
                			currentIDs = resultIDs;
                			
                			break;
                		case '|': 
                			selectedIDs = mfuoAndOperator.getGetSelectionIDs();
                			
                			if (selectedIDs == null) {
                				selectedIDs = new String[]{"0"};
                			}
                		
                			// Union. combineStrings puts the selected ids first, then the current
                			// ones, and drops "-1" entries. Duplicates are removed after the fold.
                			String [] combinedIDs = combineStrings(currentIDs, selectedIDs);
                			currentIDs = combinedIDs;

                			break;
                		case '!': 
                			
                			// A '!' entry replaces everything combined so far with the value from
                			// getSelectionIDsForNotOperator.
                			resultIDs = RulesMasterFilterUtils.getSelectionIDsForNotOperator(currentIDs, extractionManager, mfuoAndOperator);
                			currentIDs = resultIDs;
                			break;                        		
	                } 
	            }    
	            
	            if (currentIDs != null) {
	            	// Duplicates are matched ignoring case, and "0" placeholders are dropped, so
	            	// the fold's fake ids do not reach the caller.
	            	currentIDs = removeDuplicates(currentIDs);       	
	            }	            
	        }
        }
        else
        {
            return null;
        }
        return currentIDs;        
    }
    
    
    public static boolean getWildCardPattern(String term, StringBuffer sb) {
    	 
    	
         // Only the forms that allow a space inside the match set this to true; the plain "*word",
         // "word*" and "*word*" forms leave it false.
         boolean doCompoundWord = false;
         String temp = "";
         for (int ii = 0; ii < term.length(); ii++) {
			// Escapes only '$', '[' and ']'; every other character, such as '.', keeps its regex
			// meaning. The result is lowercased throughout.
			if (term.toLowerCase().charAt(ii) == '$' || term.toLowerCase().charAt(ii) == '[' ||  term.toLowerCase().charAt(ii) == ']'  ) {
				temp += '\\';
			}
			temp += term.toLowerCase().charAt(ii);
		}
         
         //handle begining compoundwords
         if (temp.startsWith("* *")) {
         	// "* *" at the front lets any number of leading words come before the text. For
         	// example, "* *card* *" becomes "\b(.*card.*)\b".
         	doCompoundWord = true;
         	if (temp.endsWith("* *")) {
         		sb.append ( "\\b(.*" + temp.substring(3, temp.length() -3) + ".*)\\b");
         		doCompoundWord = true;
         	}
         	else {
         	   if (temp.endsWith(" *")) {
         	 	  sb.append( "\\b(.*"  + temp.substring(3, temp.length() -2) + ")\\b");
         	 	  doCompoundWord = true;
         	   }
         	   else {
         		   if (temp.endsWith("*")) {
         			   //This handles case of "* *product*"
         			   sb.append( "\\b(.*" + temp.substring(3, temp.length() -1) + ".*)");
         		   }
         		   else {

         			   sb.append( "\\b(.*"  + temp.substring(3) + ")$");
         		   }
         	   }
         	}
         }
         else { 
        	//handle beginning terms and compound words
        	if (temp.startsWith("* ")) {
        		// "* " at the front means the match starts at a word boundary. For example, "*
        		// card" becomes "\b(card)$" and "* card *" becomes "\b(card)\b".
        		doCompoundWord = true;
            	if (temp.endsWith("* *")) {
            		sb.append ( "\\b(" + temp.substring(2, temp.length() -3) + ".*)\\b");
            		doCompoundWord = true;
            	}
            	else {
            	   if (temp.endsWith(" *")) {
            	 	  sb.append( "\\b(" + temp.substring(2, temp.length() -2) + ")\\b");
            	 	  doCompoundWord = true;
            	   }
            	   else {
            		   if (temp.endsWith("*")) {
            			   //This handles case of "* product*"
            			   sb.append( "\\b(" + temp.substring(2, temp.length() -1) + ".*)");
            		   }
            		   else {
                   		   sb.append( "\\b(" + temp.substring(2) + ")$");
            		   }
            	   }
            	}
        		
        	}
        	else {
        		//handle begining wildcard words
        		if (temp.startsWith("*")) { 
        			
                	// A bare leading '*' lets the text sit anywhere in the key. "*card*" becomes
                	// ".*card.*" and "*card" becomes "(.*card)$".
                	if (temp.endsWith("* *")) {
                		sb.append( "(.*" + temp.substring(1, temp.length() -3) + ".*)\\b");
                		doCompoundWord = true;
                	}
                	else {
                	   if (temp.endsWith(" *")) {
                	 	  sb.append( "(.*" + temp.substring(1, temp.length() -2) + ")\\b");
                	 	  doCompoundWord = true;
                	   }
                	   else {
                		   if (temp.endsWith("*")) {
                 			  sb.append( ".*" + temp.substring(1, temp.length() -1) + ".*");
                		   }
                		   else {
                 		      sb.append( "(.*" + temp.substring(1) + ")$");
                		   }
                	   }
                	}
        			 
        		}
        		else {
        			 // With no leading star the match is anchored at the start: "card*" becomes
        			 // "^card.*" and "card *" becomes "^(card)\b". Text ending in neither form
        			 // adds nothing to sb.
        			 if (temp.endsWith("* *")) {
                		 sb.append ( "^(" + temp.substring(0, temp.length() - 3) + ".*)\\b");
                     	 doCompoundWord = true;
                     }
                	 else {
                 	   if (temp.endsWith(" *")) {
                 	 	  sb.append( "^(" + temp.substring(0, temp.length() - 2) + ")\\b");
                 	 	  doCompoundWord = true;
                 	   }
                 	   else {
                 		   if (temp.endsWith("*")) {
                 			  sb.append( "^" + temp.substring(0, temp.length() - 1) + ".*");
                 		   }
                 	   }
                 	}
        		}
        	}
         }
         return doCompoundWord;
    }
    
    
	
	private static int countSpaces(String s)
	{
		// Returns 0, 1 or 2: counting stops once a second space is seen.
		int spaces = 0;
		for (int i = 0; i < s.length(); i++) 
		{
			if (s.charAt(i) == ' ') 
			{
				spaces++;
				
				if(spaces == 2) //stop counting at two spaces
				    return spaces;
			}
		}
	    return spaces;
	}

	/**
     * Split the rule into its top level alternatives (separated by "|") and collect the
     * master filters of each alternative.  Handles nested tla patterns and alternative rules.  
     * @param lUserObjects
     * @param selectedText
     * @param extractionManager
     * @param highlightingMasterFilterSet
     */
    public static void getMasterFiltersForComplexPatternRule(List<MasterFilterUserObject> lUserObjects, String selectedText, ExtractionManager extractionManager, HashSet highlightingMasterFilterSet){
    	
    	// Empty or null text goes straight to getMasterFiltersForBusinessRule, where an empty
    	// pattern matches every relation that has documents.
    	if (selectedText == null || selectedText.length() < 1) {
    		RulesMasterFilterUtils.getMasterFiltersForBusinessRule(lUserObjects, selectedText, extractionManager, highlightingMasterFilterSet);
    		return;
    	}
    	//if surrounded by parens, make sure this isn't paren grouping alternatives
    	while (selectedText.charAt(0) == '(' && selectedText.charAt(selectedText.length() - 1) == ')')
    	{
    		int level = 0;
    		boolean hasOuterParen = false;
    		// The scan stops before the last character. The level reaches zero earlier only when
    		// the opening parenthesis is closed before the end.
    		for (int ii = 0; ii < selectedText.length()-1; ii++)
    		{
    			if (selectedText.charAt(ii) == '(')
    				level++;
    			else if (selectedText.charAt(ii) == ')')
    				level--;
    			
    			if (level == 0)
    				break;
    		}
    		if (level != 0)
    		{
    			hasOuterParen = true;
    		}
    		if (hasOuterParen)
    			selectedText = selectedText.substring(1, selectedText.length()-1);
    		else
    			break;
    	}
    	
    	ArrayList<String> lrules = new ArrayList<String>();
    	
    	// Splits the text at each '|' that is not inside parentheses. A backslash copies the next
    	// character unread, so an escaped "\|" does not split.
    	StringBuffer buf = new StringBuffer(selectedText.length() + 1);
    	int level = 0;
    	char cc;
    	
    	for (int ii = 0; ii < selectedText.length(); ii++)
    	{
    		cc = selectedText.charAt(ii);
    		switch (cc)
    		{
    		case '\\':
    			buf.append(cc);
    			cc = selectedText.charAt(++ii);
    			buf.append(cc);
    			break;
    		case '(':
    			level++;
    			buf.append(cc);
    			break;
    		case ')':
    			level--;
    			buf.append(cc);
    			break;
    		case '|':
    			if (level == 0)
    			{
					// Each alternative is matched on its own, and all matches are appended to the
					// same lUserObjects list. An empty alternative, as in "a||b", is passed as ""
					// and so matches every relation that has documents.
					getMasterFiltersForBusinessRule(lUserObjects, buf.toString().trim(),extractionManager, highlightingMasterFilterSet);
					buf.delete(0, buf.length());
    			} 
    			else
    				buf.append(cc);
    			break;
    		default:
    			buf.append(cc);
    			break;
    		}
    	}
    	// Handles the text after the last top-level '|', or the whole text when it has none.
    	if (buf.length() != 0)
    	{
    		getMasterFiltersForBusinessRule(lUserObjects, buf.toString().trim(), extractionManager, highlightingMasterFilterSet);
    	}

    }
    
    
    
    /**
     * Parse using the business rules parser and match patterns up with user objects for highlighting
     * sequential patterns and high level sequential patterns look for appearance of each user object
     * using the business rules parser.  For relationship patterns, compare the user objects listed.
     * 
     * @param lUserObjects
     * @param selectedText
     * @param extractionManager
     * @param highlightingMasterFilterSet
     */
    protected static void getMasterFiltersForBusinessRule(List<MasterFilterUserObject> lUserObjects, String selectedText, ExtractionManager extractionManager, HashSet highlightingMasterFilterSet) {
    	
    	// With an empty pattern no slots are built, and every relation that has documents matches.
    	boolean bEmpty = selectedText == null || selectedText.length() < 1;
    	boolean isSequence = false;
    	
		BusinessRulesParser parser = null;
		ArrayList<BusinessRulesBooleanExpr> slots = null;
		
    	if (!bEmpty)
    	{
    		parser = new BusinessRulesParser();
    		// if surrounded by parens, make sure this isn't paren
    		// grouping alternatives
    		while (selectedText.charAt(0) == '('
    				&& selectedText.charAt(selectedText.length() - 1) == ')') {
    			// check the paren groups
    			int level = 0;
    			boolean hasOuterParen = false;
    			for (int ii = 0; ii < selectedText.length() - 1; ii++) {
    				if (selectedText.charAt(ii) == '(')
    					level++;
    				else if (selectedText.charAt(ii) == ')')
    					level--;

    				if (level == 0)
    					break;
    			}
    			if (level != 0) {
    				hasOuterParen = true;
    			}

    			if (hasOuterParen)
    				selectedText = selectedText.substring(1,
    						selectedText.length() - 1);
    			else
    				break;
    		}

    		// Splits at each top-level '+' or '&' into slots, each parsed into a boolean
    		// expression. Whichever separator is met last decides whether the rule is a sequence
    		// ('+') or an unordered conjunction ('&').
    		slots = new ArrayList<BusinessRulesBooleanExpr>();

    		StringBuffer buf = new StringBuffer(selectedText.length() + 1);
    		int level = 0;
    		char cc;
    		for (int ii = 0; ii < selectedText.length(); ii++)
    		{
    			cc = selectedText.charAt(ii);
    			switch (cc)
    			{
    			case '\\':
    				buf.append(cc);
    				cc = selectedText.charAt(++ii);
    				buf.append(cc);
    				break;
    			case '(':
    				level++;
    				buf.append(cc);
    				break;
    			case ')':
    				level--;
    				buf.append(cc);
    				break;
    			case '+':
    			case '&':
    				if (level == 0)
    				{
    					isSequence = (cc == '+');
    					slots.add(parser.getBooleanExpression(buf.toString().trim()));
    					buf.delete(0, buf.length());
    				} else
    					buf.append(cc);
    				break;
    			default:
    				buf.append(cc);
    				break;
    			}
    		}
    		// A final piece of "." or "<>" adds no slot; only the trailing piece is checked for
    		// these.
    		if (buf.length() != 0 && buf.toString().trim().compareToIgnoreCase(".") != 0 && buf.toString().trim().compareToIgnoreCase("<>") != 0)
    			slots.add(parser.getBooleanExpression(buf.toString().trim()));
    	}
    	// extractionManager must be an ExtractionManagerImp, because the TLA model is taken from
    	// that class.
    	TLAModel tlaModel = ((ExtractionManagerImp)extractionManager).getTLAModel();
    	
    	Relations relations;
    	RelationsTerms relationsTerms;
    	// Each key lists type ids separated by ';'. Its Relations value holds the term
    	// combinations found for that type sequence.
    	HashMap typesTable = tlaModel.getTypesTableHashMap();
    	Iterator it = typesTable.keySet().iterator();
    	while (it.hasNext()) {
    		// Has room for six type names; positions the key does not use stay empty strings.
    		String[] typename = {"", "", "", "", "", ""};
    		
    		String key = (String)it.next();
    		relations = tlaModel.getTypesTableHashMap().get(key);
    		
    		// Relations that appear in no document are skipped entirely.
    		if (relations.getNbDocs() <= 0 ) continue; 
    		
    		String[] parts = key.split(";");
    		for (int i = 0; i < parts.length; i++) {	
    			// Turns each type id of the key into its type name, so slots can be evaluated
    			// against names.
    			typename[i] = ((ExtractionType)tlaModel.getTypes().get(parts[i])).getName();
    		}
    		for (int i = 0; i < relations.getRelationsTerms().size(); i++) {
    			relationsTerms = relations.getRelationsTerms().get(i);
    			ArrayList<MasterFilterUserObject> relation = relationsTerms.getExtractionTerms();
    			
    			// Starts as a match, so with an empty pattern every relation term set below is
    			// accepted.
    			boolean matched = true;
    			if (!bEmpty)
    			{
    				// a sequence needs exactly one slot per TLA word
    				if (isSequence && slots.size() != relation.size())
    				{
    					// A sequence needs exactly one slot per word of the relation.
    					matched = false;
    				} else {
	    				ArrayList<BitSet> lresults = new ArrayList<BitSet>();
	    				int iNbSlotsToVerify = slots.size();
	    				for (int ii = 0; ii < slots.size(); ii++)
	    				{
	    					// A slot whose expression could not be built fails the match. The loop
	    					// still goes on through the remaining slots.
	    					if (slots.get(ii) == null)
    					{
	    						matched = false;
	    						continue;
    					}

	    					// The result is a bit set of word positions in the relation. For a
	    					// sequence, slot ii must set bit ii: "a + b" against [x, y] needs slot
	    					// 0 at position 0 and slot 1 at position 1.
	    					BitSet result = slots.get(ii).Evaluate(relation, typename);
	    					if (result.isEmpty())
    					{
	    						matched = false;
	    						break;
    					}
    					else if (isSequence && !result.get(ii))
    					{
	    						matched = false;
	    						break;
	    					}

	    					// kind 4 is a NOT expression
	    					if (slots.get(ii).getKind() == 4)
    					{
	    						// Only verify not results if all other booleans evaluate
    						// to true.
	    						iNbSlotsToVerify--;
    					} else
	    						lresults.add(result);
    				}

	    				if (matched)
    				{
	    					if (isSequence)
	    						matched = true;
	    					else
    					{
	    						matched = false;
	    						// For '&' rules the positions of all non-NOT slots are OR-ed
	    						// together, and the set positions are counted. Two slots that both
	    						// match only position 0 give a count of 1, which is less than 2,
	    						// so there is no match. The slots must cover at least as many
	    						// distinct positions as there are non-NOT slots.
	    						BitSet orResult = new BitSet(2);
	    						Iterator<BitSet> itResult = lresults.iterator();
	    						while (itResult.hasNext())
	    						{
	    							orResult.or(itResult.next());
	    						}
	    						int nbverified = 0;
	    						// orResult.length() is one past the highest set bit, so this loop
	    						// counts every set bit.
	    						for (int jj = 0; jj < orResult.length(); jj++)
	    						{
	    							if (orResult.get(jj))
	    								nbverified++;
	    						}
	    						if (nbverified >= iNbSlotsToVerify)
	    							matched = true;
	    					}
    				}
		    			}
    				
    			}
    			if (matched)
    			{
    				// The matched relation term set is marked with the value 2 before its user
    				// objects are collected.
    				relationsTerms.setUsed(2);
    				for (int ii = 0; ii < relation.size(); ii++)
					{
    					MasterFilterUserObject filter = relation.get(ii);
    					// Null entries in a relation are left out of the collected list.
    					if (filter != null) {
    						lUserObjects.add(filter);
    					} 
    				}
    				
    			}
    		}
    	}
    }
    
   
    
    /**
     * Stub, right now it just returns ["0"]
     * 
     * @param IDs
     * @param extractionManager
     * @param mfuoAndOperator
     */
    private static String[] getSelectionIDsForNotOperator(String[]	IDs, ExtractionManager extractionManager, MasterFilterUserObjectAndOperator mfuoAndOperator)
    {    
        // Ignores all its arguments. A '!' entry therefore always yields {"0"}, a placeholder that
        // removeDuplicates later drops.
        return new String[]{"0"};
    }
    
    
    /**
     * Removes the duplicates from the string array of selection ids
     * 
     * @param currentIDs
     * @return String[]
     */
    private static String[] removeDuplicates(String[] currentIDs)
    {
        // Later duplicates are overwritten with " " in the caller's array itself, and compared
        // ignoring case. For example, {"4","7","4","0"} gives {"4","7"}.
        List list = new ArrayList();        
        for (int i=0; i < currentIDs.length; i++)
        {
            if (currentIDs[i].equalsIgnoreCase(" "))
                continue;
            for (int j=i+1; j < currentIDs.length; j++)
            {
                if (currentIDs[j].equalsIgnoreCase(" ")) continue;
                if (currentIDs[i].equalsIgnoreCase(currentIDs[j]))
                    currentIDs[j] = " "; //remove duplicates
            }
            // This is a reference comparison, so it drops only "0" strings that are the same
            // object as the literal, such as the placeholders built in this class.
            if (currentIDs[i] != "0"){ //no need to add any fake selections to list.
            	list.add(currentIDs[i]);
            }
            
        }
        return (String[])list.toArray(new String[list.size()]);
    }
    
    
    //returns a string splitting based on the + and removing the < > characters
    private static String getPatternName(String pattern){
    	
    	// The second part is empty when the pattern has no '+'. A null split means the pattern has
    	// more than one '+'.
    	String[] split = stripGtLtAndSplit(pattern);
    	if (split == null) {
    		return null;
    	}
    	
    	// "<Positive>" gives "Positive", "<Positive> + <Price>" gives "Positive+Price", and a "."
    	// second part is dropped.
    	if (split[1].equalsIgnoreCase(".") || split[1].length() == 0) {
    		return split[0];
    	}
    	else {
    		return split[0] + "+" + split[1];
    	}
    }

    private static String[] stripGtLtAndSplit(String pattern)
    {
    	// The first buffer gathers text before the '+' and the second the text after it.
    	StringBuffer buff[] = new StringBuffer[2];
    	buff[0] = new StringBuffer("");
    	buff[1] = new StringBuffer("");
    	
    	int buffIndex = 0;
    			
    	for (int i=0; i<pattern.length(); i++)
    	{
    		char c =	pattern.charAt(i);
    		
    		if (c == '<' || c == '>'){ //strip out gt and lt characters
    			continue;
    		}
    		if (c == '+'){ //check if there is more than 1 +
    			
    			buffIndex++;
    			// A second '+' would index past the two buffers, so null is returned instead.
    			if (buffIndex > 1){
    				return null;
    			}
    		}
    		else {
    		    buff[buffIndex].append(c);
    		}
    	}
    	
    	
    	return new String[]{buff[0].toString().trim(),buff[1].toString().trim()};
    }
    
    private static String removeSpacesFromPlus(String text) {
    	
    	// Two parts are trimmed and rejoined, so "a + b" becomes "a+b". With any other count only
    	// the first part is kept, followed by '+': "a +" gives "a+", and "a+b+c" also gives "a+".
    	String split[] = text.split("\\+");
    	
    	if(split.length == 2){
    		return split[0].trim() + "+" + split[1].trim();
    	}
    	
    	return split[0].trim() + "+"; //no second part, keep the trailing plus
    }
    
    private static String removeSpacesFromString(String pattern)
    {
    	StringBuffer buff = new StringBuffer("");
    	
    	// Only the space character is removed; tabs and other whitespace stay.
    	for (int i=0; i<pattern.length(); i++)
    	{
    		char c =	pattern.charAt(i);
    		
    		if (c != ' ')
    		   buff.append(c);    			
    	}
    	
    	return buff.toString();
    }
    
    
    //Combines sub selection ids into a long string array
    private static String[] getIdsFromSubParsedText(List arrayList)
    {	
    	// Concatenates the id arrays in list order, skipping "-1" entries. It returns null for an
    	// empty list, or when every entry was "-1".
    	String[] totalIDs = null;
    	
    	if (arrayList.size() == 0) {
    		return null;
    	}
    	
    	for (int i = 0; i < arrayList.size(); i++) {
    		String[] ids = (String[])arrayList.get(i);
    		// The running total is passed as "to", so ids already collected stay ahead of those of
    		// the current array.
    		totalIDs = combineStrings(ids, totalIDs);
    	}
    	
    	return totalIDs;
    	 
    }
    
    
    protected static String[] combineStrings(String[] from, String[] to)
    {
        // Keeps "to" entries first, then "from" entries, and keeps duplicates. For example,
        // combineStrings({"5","-1"}, {"2"}) gives {"2","5"}.
        List arrayList = new ArrayList();

        if (to != null) {
         	for (int i = 0; i < to.length; i++) {
	            if(to[i].equalsIgnoreCase("-1"))//empty value
	                continue;
	            arrayList.add(to[i]);
    		}
        }
      	if (from != null) {
    	    for (int i=0; i < from.length; i++)
    	    {
    	        if(from[i].equalsIgnoreCase("-1")) //empty value
    	            continue;
    	        arrayList.add(from[i]);
    	    }
    	}
        // Returns null rather than an empty array when both inputs are null or hold only "-1".
        if (arrayList.size() > 0) {
            return (String[])arrayList.toArray(new String[arrayList.size()]);   
        }
        return null;
    }
    
    
    
    /**
     * Codes stored on a selection when it matches: terms or compound words are 0, categories are 1
     * and complex patterns are 10.
     */
    private static final int TERM_OR_COMPOUND_WORD_TYPE = 0;
    private static final int CAT_PATTERN_TYPE = 1;
    private static final int TLA_PATTERN_TYPE = 10;
    
    
    /**
     * Codes stored when nothing matches. Each equals its found code plus 5, 5 or 1: 0 pairs with
     * 5, 1 with 6, and 10 with 11.
     */
    private static final int MISSING_TERM_OR_WORD_TYPE = 5;  
    private static final int CAT_MISSING_PATTERN_TYPE = 6;
    private static final int TLA_MISSING_PATTERN_TYPE = 11;
    
    /**
     * Determines the parsed type by interpretting the selected text.
     * Different processing is required depending on the return type.
     * RulesMasterFilterUtils.TERM_OR_COMPOUND_WORD_TYPE = 0;
     * RulesMasterFilterUtils.CAT_PATTERN_TYPE = 1;
     * RulesMasterFilterUtils.TLA_PATTERN_TYPE = 10;
     * 
     * @param parsedSelection
     * @param extractionManager
     * @return
     */
    public static int determineParsedType(String parsedSelection, ExtractionManager extractionManager)
    {
    	// Brackets are tested first, so "[<a>]" is a complex pattern. Without both brackets, any
    	// '<' or '>' makes a category, as in "<Positive>", and text with neither, such as "credit
    	// card", is a term.
    	if (parsedSelection.indexOf('[') >= 0 && parsedSelection.indexOf(']') >= 0) //test for complex pattern
    	{
    		return RulesMasterFilterUtils.TLA_PATTERN_TYPE;	
    	}
    	else if (parsedSelection.indexOf('<') < 0  && parsedSelection.indexOf('>') < 0 ) //Not complex pattern, no "<" or ">", it is a term.
    	{
    		return RulesMasterFilterUtils.TERM_OR_COMPOUND_WORD_TYPE; //0
    	}
    	else {
    		return RulesMasterFilterUtils.CAT_PATTERN_TYPE; //1
    	}
    }
    
    public static String[] removeNOT(String[] selectionIDs,String[] current)
    {
        // When there are no ids to remove, the same current array is returned untouched.
        if (selectionIDs != null && selectionIDs.length > 0)
        { 
            for (int i=0; i < selectionIDs.length; i++)
            {
                for (int j=0; j < current.length; j++)
                {
                    if (selectionIDs[i].equalsIgnoreCase(current[j]))
                    {
                        // Matches are blanked in the caller's array itself, ignoring case.
                        // removeNOT({"7"}, {"3","7","9"}) gives {"3","9"}.
                        current[j] = "";
                    }
                }
            }
            ArrayList matchIDs = new ArrayList();
            for (int i=0; i < current.length; i++)
            {
                // Reference comparison against the "" literal, which drops the entries blanked
                // just above.
                if (current[i] != "")
                {
                    matchIDs.add(current[i]);
                }
            }
            return (String[])matchIDs.toArray(new String[matchIDs.size()]);
        }        
        return current;
    }
    
 
    protected static String[] findANDSelections(String[][] selectionsIDs)
    {              
        //find shortest selections        
        int index = 0;
        // Uses the shortest array as the base, taking the first one on ties. At least one array is
        // needed and none may be null.
        int lowest = selectionsIDs[0].length;
        for (int i=0; i < selectionsIDs.length -1; i++)
        {
            if (selectionsIDs[i+1].length < lowest)
            {
                index = i+1;
                lowest = selectionsIDs[i+1].length;
            }
        }       
        
        //for each selection
        for (int i=0; i < selectionsIDs.length; i++)
        {
            if (i == index)
                continue;
            // Each base entry missing from another array is blanked in place, so only ids present
            // in every array survive.
            for (int j=0; j < selectionsIDs[index].length; j++)
            {
                boolean match = false;
                for (int k=0; k < selectionsIDs[i].length; k++)
                {
                    if (selectionsIDs[index][j].equalsIgnoreCase(selectionsIDs[i][k]))
                    {
                        match = true;
                        break;
                    }
                }
                
                if (match == false)
                {                
                    selectionsIDs[index][j] = "";
                }
            }
        }
        
        ArrayList matchIDs = new ArrayList();
        for (int i=0; i < selectionsIDs[index].length; i++)
        {
            // Blanked entries are the "" literal, so this reference check drops exactly those; the
            // rest are returned in base order.
            if (selectionsIDs[index][i] != "")
            {
                matchIDs.add(selectionsIDs[index][i]);
            }
        }        
        return (String[])matchIDs.toArray(new String[matchIDs.size()]);        
    }
    
    
}
