package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * This class contains a macro, semantic rule or typeReassignmentRule
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class TLAMacroRuleData
    {
    // ********************************************************************
    //	Instance fields
    // ********************************************************************
    private String				name, example, value;
    
    public enum					typeMacroRule { macro, typeReassignmentRule, rule};
    public typeMacroRule		type;									//macro/rule	
    
    private ArrayList			outputs;								//holds the category outputs for rules only
    
    private ArrayList			comments;								//holds all the comments values contained in the ruleset before :         
    private ArrayList			insideComments;							//holds all the comments values contained inside the ruleset
    
    private boolean				isValid = true;							//the rule is valid or not after parsing    
    
    private int					error = 0;								//holds parser error code 
    private int					errorLine = 0;      					//holds the line containing the error
    
    private	TreeSet				lWarningCodes;							//lists the warnings found during parsing
    private String				rulesetName = null;						//This rule's ruleset name
    private boolean             isEnabled = true;

    
    // ********************************************************************
    //	Constructor
    //	@param: commentList ArrayList<String> : Array of comment that will precede the rule or the macro
    //  @paran  type macroRule.macro, macroRule.rule, macroRule.typeReassignmentRule
    //  @param  ruleSetName is the ruleset name or null.
    // ********************************************************************
    public TLAMacroRuleData(ArrayList commentList, typeMacroRule type, String ruleSetName, boolean isEnabled)
    	{
        this.type = type;
        name = new String ();
        example = new String ();
        value = new String ();
        this.isEnabled = isEnabled;
        if ( ruleSetName != null )
            rulesetName = new String(ruleSetName);
        
        if( commentList!=null )
        	comments = new ArrayList<String>(commentList); 
        else
            comments = new ArrayList<String>();
        
        insideComments = new ArrayList<String>();
        
        // Macros have no outputs, so outputs stays null for a macro, and callers must check for
        // null.
        if(!isMacro())
        	outputs = new ArrayList<String>();
        
        lWarningCodes = new TreeSet();
    	}
    
    
    // ********************************************************************
    //	Constructor
    //	@param: macroRuleData	TLAMacroRuleData :	TLAacroRuleData to copy
    // ********************************************************************
    public TLAMacroRuleData(TLAMacroRuleData macroRuleData){
    	
    	name = new String(macroRuleData.getName());
    	type = macroRuleData.type;
    	example = new String(macroRuleData.getExample());
    	value = new String(macroRuleData.getValue());
        this.rulesetName = null;
        this.isEnabled = macroRuleData.isEnabled();
        
    	if( macroRuleData.getComments()!=null )
    		comments = new ArrayList<String>(macroRuleData.getComments()); 
        
    	if( macroRuleData.getInsideComments()!=null )
    		insideComments = new ArrayList<String>(macroRuleData.getInsideComments());
    	
    	if( macroRuleData.getOutputs()!=null )
    		outputs = new ArrayList<String>(macroRuleData.getOutputs());
    	
        lWarningCodes = new TreeSet();
    }
    
    
    //********************************************************************
    //	isMacro
    // Return true if this rule is a macro
    //********************************************************************
    public boolean isMacro()
    {
    	return type==typeMacroRule.macro;
    }
    
    
    //********************************************************************
    //	isRule
    // Return true if this rule is a rule
    //********************************************************************
    public boolean isRule()
    {
    	return type==typeMacroRule.rule;
    }
    
    
    //********************************************************************
    //	isTypeReassignmentRule
    // Return true if this rule is a reassigmentrule
    //********************************************************************
    public boolean isTypeReassignmentRule()
    {
    	return type==typeMacroRule.typeReassignmentRule;
    }
    
    
    //********************************************************************
    //	parse 
    // Parse the macro or rule 
    //	@param: parser TLAMacroRuleParser :	The macro rule parser to use while parsing
    //	@param: lines ArrayList<String> : the line to parse
    //	@return: an error code or zero
    //********************************************************************
    public int parse(TLAMacroRuleParser parser, ArrayList lines)
    {
        // parse resets error, errorLine, the warnings and the outputs, so the same object can be
        // parsed again without old results building up. Lines are read in order, and the first
        // line whose code is an error stops the loop and returns that code with its line index.
        int i;
        int code;
        String line;
        String parts[];
        
        
        error=0;
        errorLine=0;
        
        lWarningCodes.clear();					//clear the warning list
        
        if(!isMacro())
        	outputs = new ArrayList<String>();	//clear the outputs 
        
        insideComments = new ArrayList<String>();	//clear the inside comments
        
        for(i = 0; i < lines.size(); i++){
            
        	code = 0;
        	
        	line = (String)lines.get(i);
        	
        	if( line.length() == 0 )
        		continue;
        	
            // Lines of a disabled rule are commented out: strip the leading '#'
            if ( !isEnabled && line.startsWith("#")  )
            {
                line = line.substring(1);
            }
        	
            // The key tests are case insensitive prefix tests, so "Value=", "VALUE =" and
            // "valueX=" all count as a value line.
            if ( line.startsWith("#") )
            	insideComments.add(line);
            else if(line.toLowerCase().startsWith("value"))
        	{
        		parts = line.split("=");
        		 
        		// The line must split into exactly two parts. A value that itself contains '='
        		// gives three or more parts, and the line is then skipped without an error code.
        		if( parts.length==2 )
        		{
        			value = TLAMacroRuleParser.cleanMacroRuleValue((parts[1].trim()), this);
        			code = parser.parseMacroRuleValue(value, 0);
        		}
        	} 
        	// a macro has no outputs, so its output lines are skipped like any other line
        	else if(!isMacro() && line.toLowerCase().startsWith("output"))
        	{	
        		parts = line.split("=");
        		
        		if( parts.length==2 )
        		{
        			// a type reassignment rule accepts a single output only
        			if( isTypeReassignmentRule() && outputs.size()!=0 )
        				code = 39;
        			else
        			{
        				outputs.add(parts[1].trim());
        				code = parser.parseOutput(this, parts[1].trim());
        			}
        		}
        	}
        	else if(line.toLowerCase().startsWith("name"))
        	{	
        		// name is split on the first '=' only, so later '=' signs stay part of the name. A
        		// name line without '=' keeps the previous name.
        		int index = line.indexOf("=");
                if ( index != -1 )
                {
                    name = line.substring(index + 1).trim();
                }
        	}
        	
        	if( stopParsing( code, i ) )
        			return error;
        }
        
        // Extract the example value from the comments.
        if ( isMacro()==false && comments.size()!=0 ) 
        {
            String str = (String) comments.remove(comments.size()-1);
            parts = str.split("\t");
            
            if ( parts.length == 2 )
                example += parts[1];
            else 
            {
                int index = str.indexOf(' ');
                
                if ( index > 0 )
                {
                    str = str.substring(index).trim();
                    example += str;
                }
            }
        }
        
        check(parser);
        
    	return error;
    }
    
    
    //********************************************************************
    //	check 
    // check the current macro rule 
    //	@param: parser TLAMacroRuleParser :	The parser to use while parsing rule value
    //	@return: and errorCode. 0 if no error
    //********************************************************************
    public int check(TLAMacroRuleParser parser)
    {
        // check runs a fixed sequence of states 0 to 4, one test per state, and ends at the
        // default branch. Each state first removes its own warning code from lWarningCodes and
        // adds it back only if the test still fails, so calling check again after an edit never
        // leaves a stale warning behind. The first code that TLAMacroRuleParser.isError classes as
        // an error stops the sequence and is returned.
        boolean isDone = false;
        int warningCode=0, code, errorOutput=0, errorValue=0, errorName=0, state=0;
        
        while(!isDone)
        {
        	warningCode = 0;
        	
        	switch(state)
        	{
        	case 0:
        		// name not found
        		lWarningCodes.remove(1);
        		
        		if( name.length()==0)
        		{
        			errorName = 1;
        			warningCode = errorName;
            	}
	        	break;
        	
        	case 1:
        		// value not found
        		lWarningCodes.remove(3);
        		
        		if( value.length()==0)
        		{
        			errorValue = 3;
        			warningCode = errorValue;
            	}
	        	break;
        	
        	case 2:
        		// output not found
        		lWarningCodes.remove(4);
        			
        		if( !isMacro() && (outputs==null || outputs.size()==0))
        		{
        			errorOutput = 4;
        			warningCode = errorOutput;
            	}
	        	break;
        	
        	case 3:
        		// example not found
        		lWarningCodes.remove(5);
        			
        		// The example is required only for rules. Macros and type reassignment rules never
        		// raise code 5.
        		if( isRule() &&  (example==null || example.length()==0)) 
        		{
        			errorOutput = 5;
        			warningCode = errorOutput;
            	}
	        	break;
	        
        	case 4:
        		// value syntax error
        		lWarningCodes.remove(14);
        			
        		// Only code 14 is kept here. Any other result of parseMacroRuleValue is ignored by
        		// check, because parse already reported it.
        		if( (code=parser.parseMacroRuleValue(value, 0))==14  ) 
        			warningCode = code;
	        	break;
        	
        	default:
        		isDone = true;
        	}
        	
        	// Passing 0 as the line means an error found by check carries errorLine 0, not the
        	// line that holds the faulty text.
        	if( stopParsing( warningCode, 0 ) )
        			return warningCode;
        	
        	state++;
        }
        
    	return warningCode;
    }
    
    
    //********************************************************************
    //	stopParsing 
    // stop the parsing process  
    //	@param: code int :	The warning or error code
    //	@param: line the error line
    //	@return: true if the code is an error
    //********************************************************************
    private boolean stopParsing( int code, int line )
    {
    	if( TLAMacroRuleParser.isError(code) )
    	{
    		error = code;
    		errorLine = line;
    		return true;
    	}
    	else if( TLAMacroRuleParser.isWarning(code) )
    		lWarningCodes.add(code);
    	
    	return false;
    }
    
    public boolean isEnabled() {
        return isEnabled;
    }
    
    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }
    
    
    //********************************************************************
    //	getError 
    //	@return: the first error encountered while parsing the rule
    //********************************************************************
    public int getError(){
    	return error;
    }
    
    
    //********************************************************************
    //	getErrorLine 
    //	@return: the line of the error encountered while parsing the rule
    //********************************************************************
    public int getErrorLine(){
    	return errorLine;
    }
    
    
    //********************************************************************
    //	getName 
    //	@return: the name of this rule
    //********************************************************************
    public String getName(){
    	return name;
    }
    
    
    /**
     * Set the rule's name.
     * @param name is the new rule name.
     */
    public void setName( String name )
    {
        this.name = name;
    }
    
    
    /**
     * Get this rule's example text.
     * @return the example text.
     */
    public String getExample()
    {
    	return example;
    }
    
    /**
     * Set this rule's example text. 
     * @param example
     */
    public void setExample(String example)
    {
        this.example = example;
    }
    
    
    /**
     * Get this rule's rulesetName
     * @return the rulesetname or null.
     */
    public String getRuleSetName()
    {
        return rulesetName;
    }
    
    
    /**
     * Change this rule ruleset name.
     * @param ruleSetName is the new name ruleset name or null.
     */
    public void setRuleSetName(String ruleSetName)
    {
        if(ruleSetName != null)
            this.rulesetName = new String(ruleSetName);
        else
            this.rulesetName = null;
    }
    
    
    /**
     * For a rule with a ruleset, the full name is "ruleset/name", for example "set1/r1". Macros
     * and type reassignment rules return only the name.
     */
    public String getFullName()
    {
        String fullname = name;
        
        if ( isRule() && rulesetName != null )
        {
            String prefix = new String();
            
            prefix = rulesetName+"/";
            fullname = prefix+name;
        }
        
        return fullname;
    }
    
    
    /**
     * 	Change the comments for this rule
     * 	@param comments:  new comments ArrayList<String>
     */
    public void setComments(ArrayList comments){
    	this.comments = comments;
    }
    
    
    /**
     * 	Add a comment to this rule
     * 	@param comment:  a single line comment
     */
    public void addComment(String comment){
    	this.comments.add(comment);
    }
    
    
    //********************************************************************
    //	getComments 
    //	@return: the comments for tahs rule ArrayList<String>
    //********************************************************************
    public ArrayList getComments(){
    	return comments;
    }
    
    
    /**
     * 	Change the inside comments for this rule
     * 	@param insideComments:  new comments ArrayList<String> or null
     */
    public void setInsideComments(ArrayList insideComments){
    	this.insideComments = insideComments;
    }
    
    
    //********************************************************************
    //	getInsideComments 
    //	@return: the insidecomments for tahs rule ArrayList<String>
    //********************************************************************
    public ArrayList getInsideComments(){
    	return insideComments;
    }
    
    
    //********************************************************************
    //	getValue 
    //	Return the rule value string
    //	@return: the rule value
    //********************************************************************
    public String getValue()
    {
    	return value;
    }
    
    
    //********************************************************************
    //	setValue 
    //	Change the rule value string
    //********************************************************************
    public void setValue(String value)
    {
    	this.value = value;
    }
    
    
    public ArrayList getOutputs()
    {
    	return outputs;
    }
    
    
    /**
     * Returns the largest number of slot pairs in any output. The split pattern matches a literal
     * backslash followed by t, not a tab. For "a\tb\tc\td" written with literal backslashes there
     * are 4 parts, which gives 2 slots. An empty output list returns 0.
     */
    public int getMaxOutputSlots()
    {
        String parts[];
        int count = 0;
        
        for(int i = 0; i < outputs.size(); i++)
        {
            String str=(String)outputs.toArray()[i];
            
            // parts.length/2 rounds down, so an odd part count such as 3 counts as 1 slot.
            parts = str.split("\\\\t");
            if(count < parts.length/2) {
                count = parts.length/2;
            }                
        }
        
        return count;
    }
    
    
    
    /**
     * 	Change the rule's categories output value
     * 	@param  outputs:	array containing category output value  
     */
    public void setOutputs(ArrayList outputs){
    	this.outputs = outputs;
    }
    
    
    //********************************************************************
    //	toString 
    //	Return the list item display string
    //	@return: the list item display string
    //********************************************************************
    @Override
    public String toString()
    {
    	return name;
    }
    
    
    /**
     * 	Return indicating if the rule is valid
     * 	
     *  @return   true if the is is valid
     */
    public boolean isValid()
    {
    	// This depends only on error. Warnings do not make a rule invalid.
    	return error==0;
    }
   
    
    //********************************************************************
    //	getWarningCodes 
    //	Return a warning code list
    //	@return: true TreeSet of int
    //********************************************************************
    public TreeSet getWarningCodes()
    {	
    	
    	return lWarningCodes;
    }
    
    
    //********************************************************************
    //	isComplete 
    //	@return: true is the rule or macro is complete
    //********************************************************************
    public boolean isComplete()
    {
    	// The rule is complete only when no warning is recorded. Errors are not counted here.
    	return lWarningCodes.size()==0;
    }
    
    
    //********************************************************************
    //	removeQuantifier 
    //	@return: a rule event name without any quantifier
    //********************************************************************
    private String removeQuantifier( String input )
    {
		if(input.endsWith("?")) {
			return input.substring(0, input.length()-1);
        }
        
		int i = input.lastIndexOf('{');		
		if ( i > 0 && input.lastIndexOf('}') == input.length()-1 ) {
			return input.substring(0, i);
        }
        
        return input;
    }
    
    
    /**
     * Splits a macro value into top level pieces. Parenthesised groups, with an optional following
     * '?', become pieces of their own. For "a b (c|d)?" the result is "a b" and "(c|d)?". A '?' at
     * the top level wraps the last word in a group, so "a b?" gives "a" and "(b)?".
     */
    public static ArrayList parseComplexMacro( String input )
    {
        ArrayList subStrings = new ArrayList();
        StringBuffer buffer = new StringBuffer("");
        char c;
        int parenCount = 0;
        
        String macro = input;
        
        // One pair of outer parentheses is removed before splitting, so "(a|b)" is treated the
        // same as "a|b".
        if( macro.length() != 0 && macro.charAt(0) == '(' && macro.charAt(macro.length()-1) == ')' )
        	macro = macro.substring(1, macro.length()-1);
        
        for(int i = 0; i < macro.length(); i++)
        {;
            c = macro.charAt(i);
            switch(c)
            {
                case '(':
                    if( parenCount==0 && buffer.length()!=0 )
                    {
                        subStrings.add(buffer.toString().trim());
                        buffer.delete(0, buffer.length());
                    }
                    parenCount++;
                    buffer.append(macro.charAt(i));
                    break;
                
                case ')':
                    parenCount--;
                    buffer.append(macro.charAt(i));
                    if( parenCount==0 )
                    {
                        if( i+1 < macro.length() && macro.charAt( i+1 )=='?' )
                        {
                            i++;
                            buffer.append(macro.charAt(i));
                        }
                        subStrings.add(buffer.toString().trim());
                        buffer.delete(0, buffer.length());
                    }
                    break;
                    
                case ' ':
                    // Leading spaces are dropped while the buffer is still empty. Later spaces are
                    // kept and trimmed when the piece is added.
                    if( buffer.length()!=0 )
                        buffer.append(macro.charAt(i));
                    break;
                    
                case '?':
                    if ( parenCount == 0 )
                    {
                        String buf = buffer.toString().trim();
                        int pos = buf.lastIndexOf(' ');
                        
                        if ( pos == -1 )
                            subStrings.add("("+buf+")?");
                        else
                        {
                            subStrings.add(buf.substring(0, pos));
                            subStrings.add("("+buf.substring(pos+1)+")?");
                        }
                        
                        buffer.delete(0, buffer.length());
                    }
                    else
                    {	
                        // Inside a group, a '?' just before '|' adds the text up to the last space
                        // as an extra alternative. For "(a b?|c)", "|a" is appended, so the
                        // quantified word can be absent.
                        if( i+1 < macro.length() && macro.charAt( i+1 )=='|' )
                        {
                            String buf = buffer.toString().trim();
                            int pos = buf.lastIndexOf(' ');
                            
                            if ( pos != -1 )
                            {
                            	int pos1 = buf.lastIndexOf('|');
                            	if( pos1 == -1 )
                            		buffer.append("|"+buf.substring(0, pos));
                            	else
                            		buffer.append("|"+buf.substring(pos1+1, pos));
                            }
                        }	
                    }
                    break;
                    
                default:
                    buffer.append(macro.charAt(i));
            }
        }
        
        if(  buffer.length()!=0 )
        	subStrings.add(buffer.toString());
        
        return subStrings;
    }
    
    /**
     * Splits a macro value on '|' only at parenthesis depth zero. "x|(y|z)" gives "x" and "(y|z)".
     * An empty input gives an empty list.
     */
    public static ArrayList parseMacro( String input )
    {
        ArrayList subStrings = new ArrayList();
        StringBuffer buffer = new StringBuffer("");
        char c;
        int parenCount = 0;
        
        String macro = input;
        
        if( macro.length() != 0 && macro.charAt(0) == '(' && macro.charAt(macro.length()-1) == ')' )
        	macro = macro.substring(1, macro.length()-1);
        
        for(int i = 0; i < macro.length(); i++)
        {;
            c = macro.charAt(i);
            
            switch(c)
            {
                case '(':
                    parenCount++;
                    buffer.append(macro.charAt(i));
                    break;
                    
                    
                case ')':
                    parenCount--;
                    buffer.append(macro.charAt(i));
                    break;
                    
                case '|':
                    if(parenCount != 0)
                    {
                        buffer.append(macro.charAt(i));
                    }
                    else
                    {
                        subStrings.add(buffer.toString());
                        buffer.delete(0, buffer.length());
                    }
                    break;
                    
                    
                default:
                    buffer.append(macro.charAt(i));
            }
        }
        
        if(  buffer.length()!=0 )
            subStrings.add(buffer.toString());
            
        return subStrings;
    }
    
    
    //********************************************************************
    //	parseValue 
    //	@return: an ArrayList containing the value sub-string
    //********************************************************************
    public ArrayList parseValue(TLAMacroRuleParser parser)
    {
        ArrayList subStrings = new ArrayList();
        
        TreeSet types = parser.getTypes();
        
        char c;
        int parenCount = 0;

        
        if( isMacro() )
        {
            StringBuffer buffer = new StringBuffer("");
        
            String macro = value;
        
            if( macro.length() != 0 && macro.charAt(0) == '(' && macro.charAt(macro.length()-1) == ')' )
            macro = macro.substring(1, macro.length()-1);
        
            for(int i = 0; i < macro.length(); i++)
            {;
                c = macro.charAt(i);
            
                switch(c)
                {
                    case '(':
                        parenCount++;
                        buffer.append(macro.charAt(i));
                        break;
                    
                    
                    case ')':
                        parenCount--;
                        buffer.append(macro.charAt(i));
                        break;
                    
                    case '|':
                        if(parenCount != 0)
                        {
                            buffer.append(macro.charAt(i));
                        }
                        else
                        {
                            subStrings.add(buffer.toString());
                            buffer.delete(0, buffer.length());
                        }
                        break;
                    
                    
                    default:
                        buffer.append(macro.charAt(i));
                }
            }
        
            if(  buffer.length()!=0 )
            subStrings.add(buffer.toString());
        }
        else
        {
            StringBuffer buffer = new StringBuffer("");
        
            for(int i = 0; i < value.length(); i++)
            {
                c = value.charAt(i);
        
                switch(c)
                {
                   case '(':
                       parenCount++;
                       buffer.append(value.charAt(i));
                       break;
        
                   case ')':
                       parenCount--;
                       buffer.append(value.charAt(i));
                       break;
        
                   case ' ':
                        if(parenCount != 0)
                        {
                            buffer.append(value.charAt(i));
                        }
                        else
                        {
                            // Two spaces in a row at depth zero add an empty string to the list.
                            subStrings.add(buffer.toString());
                            buffer.delete(0, buffer.length());
                        }
                        break;

                   default:
                       buffer.append(value.charAt(i));
                }
            }
        
            if(  buffer.length()!=0 )
                subStrings.add(buffer.toString());
        }

        String strOut;
        String strIn = null;
        boolean isRegularExpression = false;
        ArrayList substringsPlus = new ArrayList();
        
        for(int i= 0; i < subStrings.size(); i ++) {
            
            strOut =  (String)subStrings.get(i);

            if(isRegularExpression) {
                if(strOut.startsWith("$")) {
                    // Another type follows: emit the pending one and keep the new one pending
                    substringsPlus.add(strIn);
                    strIn = strOut;
                } else {
            	//if the phrase exist in a coded ruleset ...
				if(types.contains(removeQuantifier(strIn.substring(1) + " " +strOut))) {
					substringsPlus.add(strIn + " " +strOut);
				} else {
                substringsPlus.add(strIn);
                substringsPlus.add(strOut);
				}
				isRegularExpression = false;
                }
				
             } else if(strOut.startsWith("$")) {
            	
				if(types.contains(removeQuantifier(strOut.substring(1)))) {
					substringsPlus.add(strOut);
				} else {
                    // After a type there is either ? or any other MCAT. Keep the
                    // strOut, so that it can be added with the next string, if it is an MCAT
                    // If it is a rule type, just add this and the new string separately.
                    strIn = strOut;
				    isRegularExpression = true;
				}
				
            } else {
                   
                substringsPlus.add(strOut);
            }
            

            

        }
        
		// A pending type at the end of the list has no follower and is added on its own.
		if(isRegularExpression) {
            substringsPlus.add(strIn);
		}
        
        return substringsPlus;
    }
    
    
    //********************************************************************
    //	SaveInsideComments 
    //	@return: rule higher documentation created from the comments	
    //********************************************************************
    public String saveInsideComments(String filter)
    {
    	int i;
    	String text = new String();
    	
    	for(i = 0; i < insideComments.size(); i++){
    		
    		if(filter.length()!=0 )
    		{
    			if(((String)insideComments.get(i)).contains(filter))
    				text+=(String)insideComments.get(i)+"\n";
    		}
    		else if(!((String)insideComments.get(i)).contains("name")
        			&& !((String)insideComments.get(i)).contains("value") 
        			&& !((String)insideComments.get(i)).contains("output"))
        		text+=(String)insideComments.get(i)+"\n";
    	}
    	
    	return text;
    }
    
    
    //********************************************************************
    //	save
    //  convert the current rule into its source text
    //	@return: rule representation created from comments	
    //********************************************************************
    public String save(int pattern)
    {
        int i;
        
        ArrayList outputs;

        String 	stringOut = new String();
        
        if( comments != null){
        	
        	for(i = 0; i < comments.size(); i++)
        		stringOut+=comments.get(i)+"\n";
        	
        }
            
        if( !isEnabled )
        {   
            stringOut+= TLAMacroRuleParser.BEGIN_COMMENT + "\n";
        }
        
        if(isMacro())
        {
        	stringOut+=comment("[macro]"+"\n");
        	stringOut+=comment("name="+getName()+"\n");
            String strInsideComments = saveInsideComments("name");
            
            if(strInsideComments.length()!=0)
            	stringOut+=comment(strInsideComments+"\n");
            	
        	stringOut+=comment("value="+getValue()+"\n");
        	strInsideComments = saveInsideComments("value");
            
            if(strInsideComments.length()!=0)
            	stringOut+=comment(strInsideComments+"\n");	
        	
        }
        else
        {
        	
            // The example line is written first, so it becomes the last leading comment that parse
            // reads back.
            stringOut+= comment("#@#"+"\t"+getExample()+"\n");
        	
            if( isRule() )
            	stringOut+=comment("[pattern("+pattern+")]"+"\n");
            else
            	stringOut+=comment("[typeReassignmentRule]"+"\n");
            
        	stringOut+=comment("name="+getName()+"\n");
        	
            String strInsideComments = saveInsideComments("name");
            
            if( strInsideComments!=null && strInsideComments.length()!=0)
            	stringOut+=comment(strInsideComments+"\n");
            	
        	stringOut+=comment("value="+getValue()+"\n");
        	
        	strInsideComments = saveInsideComments("value");
            
            if( strInsideComments!=null && strInsideComments.length()!=0)
            	stringOut+=comment(strInsideComments+"\n");	
        	
        	outputs = getOutputs();
        	
        	if( outputs!=null && outputs.size()!=0){
        		for( i = 0 ; i < outputs.size(); i++){
                    
        			if( isRule() )
        				stringOut += comment("output(" + (i+1) + ")=" + ((String)outputs.get(i)) + "\n" );
        			else
        				stringOut += comment("output=" +((String)outputs.get(i)) + "\n" );
        		}
        	}
            else if ( isTypeReassignmentRule() )
            {
                // An empty output line is still written for a type reassignment rule. Once comment
                // prefixes a disabled rule with '#', the line is kept, but for an enabled rule it
                // is written as is.
                stringOut += comment("output=" + "\n" );
            }
        	
            // Inside comments about outputs
            strInsideComments = saveInsideComments("output");
        	stringOut+= comment(strInsideComments+"\n"); 
            
            // Remaining inside comments
            strInsideComments = saveInsideComments("");
            stringOut+= comment(strInsideComments+"\n");
        }
        
        if( !isEnabled )
        {   
            stringOut+= TLAMacroRuleParser.END_COMMENT + "\n";
        }

        return stringOut;
    }
    
    // Drops empty lines; prefixes each line of the text with '#' when the rule is disabled
    private String comment(String str)
    {
        String newStr = new String(str);
        
        if ( str.compareToIgnoreCase("") == 0 || str.compareToIgnoreCase("#") == 0 || 
                str.compareToIgnoreCase("\n") == 0 || str.compareToIgnoreCase("#\n") == 0 )
            return "";
        
        else if ( !isEnabled )
            return "#"+newStr.replaceAll("\n(?=.)", "\n#");
        else
            return str;
    }

    
}
