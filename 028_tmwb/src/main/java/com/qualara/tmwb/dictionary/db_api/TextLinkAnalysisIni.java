/*
 * Parses text-link-analysis ini text into an ordered list of sections and rewrites it into a
 * macro-based format. The constructor splits the text into variable, macro and pattern objects,
 * plus plain lines kept as strings, all in input order in iniObjects. convertTo30Format turns
 * variables into macros or type names and rewrites their references inside macro and pattern
 * values, then maps type codes in pattern outputs to type names. Both steps read and add to the
 * caller's type-code map, so the variable step must run first. toString joins every object's text
 * in list order.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.commons.logging.LogFactory;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TextLinkAnalysisIni {
	/**
	 * Section headers are found with contains on the trimmed line, so any header text that
	 * includes "[variable", "[macro" or "[pattern" starts that kind of section.
	 */
	final String variableMarker = "[variable";
	final String macroMarker = "[macro";
	final String patternMarker = "[pattern";
	final String nameMarker = "name";
	final String typeMarker = "type";
	final String valueMarker = "value";
	final String outputMarker = "output";
	final String outputdicMarker = "outputdic";
	final String tagMarker = "tag";
	final String listMarker = "list";
	
	String sIniOrig;
	/**
	 * Mixed list, in input order, of raw lines (each ending in "\n") and TLAVariable, TLAMacro and
	 * TLAPattern objects; toString and the conversion passes rely on that order.
	 */
	Vector iniObjects;
	/**
	 * Caller's map from type code to type name; convertVariablesToMacros adds entries, so the
	 * caller sees those changes too.
	 */
	HashMap mapTypeCode2TypeName;
	/**
	 * Shared counter that gives every created macro, parsed or converted, the next number,
	 * starting at 1.
	 */
	int icurrentMacroId = 1;
	
	/**
	 * Parsing runs right away, so the object is fully built once construction returns.
	 */
	public TextLinkAnalysisIni(String sIniOrig, HashMap mapTypeCode2TypeName) {
		this.mapTypeCode2TypeName = mapTypeCode2TypeName;
		this.sIniOrig = sIniOrig;
		iniObjects = new Vector();
		parse(this.sIniOrig);
	}
	/**
	 * True as soon as a parsed variable section is found; only then does convertTo30Format change
	 * anything.
	 */
	boolean isConversionTo30Required() {
		/** return true if there is any [variables]*/
		Iterator it = iniObjects.iterator();
		while( it.hasNext() ) {
			Object nextObject = it.next();
			if( (nextObject instanceof TLAVariable))
				return true;
		}	
		return false;
	}
	public String convertTo30Format() {
		/** convert all variables to macros, */
		/** update pattern output [dictionary types] to types */		
		convertVariablesToMacros();
		// Must come after variable conversion, which adds the type codes of simple tag variables
		// to the map used here.
		updatePatternOutputs();
		return (toString());
		}
	/**
	 * A variable with no converted macro returns null and is skipped, so such variables disappear
	 * from the output.
	 */
	public String toString() {
		String sIni = "";
		Iterator it = iniObjects.iterator();
		while( it.hasNext() ) {
			Object nextObject = it.next();
			String sNext = nextObject.toString();
			if( sNext != null) {
				sIni += sNext;
			}		
		}
		return sIni;
	}
	/**
	 * Each section parser reads past its own lines and returns the first line that is not part of
	 * it, which this loop then handles without reading again. A null return ends parsing, whether
	 * it means end of input or a section that could not be read.
	 */
	private void parse(String sText) {
		BufferedReader br = new BufferedReader(new StringReader(sText));
		try {
			String sline = br.readLine();
			while( sline != null) {
				// Lines are trimmed before storing, so indentation of plain lines is not kept.
				sline = sline.trim();
				if( sline.contains( variableMarker )) {
					sline = parseTLAVariable(sline, br);
				} else if( sline.contains( macroMarker )) {
					sline = parseTLAMacro(sline, br);
				} else if( sline.contains( patternMarker )) {
					sline = parseTLAPattern(sline, br);
				} else {
					/** put any line outside a macro/variable/pattern as string*/
					iniObjects.add(sline+"\n");
					sline = br.readLine();
				}
				
			}
			br.close();
		} catch(IOException ido) {
			LogFactory.getLog(getClass()).debug("", ido);
		}
	}
	/**
	 * Takes the text between the first '(' and the first ')', or the first ']' if there is no ')';
	 * "[pattern(12)]" gives "12", and a line without '(' gives "".
	 */
	private String getId( String sline) {
		int iStart = sline.indexOf('(');
		if( iStart == -1)
			return "";
		int iEnd = sline.indexOf(')');
		if( iEnd == -1)
			iEnd = sline.indexOf(']');
		if( iEnd == -1)
			iEnd = 0;
		
		return sline.substring(iStart+1, iEnd);
	}
	/**
	 * Expects the name line right after the header, then the value line after any '#' lines;
	 * anything else makes it return null. Later lines are not trimmed and are read until one of
	 * two or more characters is neither an output, a comment nor blank, and that line is returned.
	 */
	private String parseTLAPattern(String sline, BufferedReader br) {
		String name = null;
		String value = null;
		Vector outputs = new Vector();
		ArrayList comments = new ArrayList();
		// Counts lines read after the value line, including output lines, so each kept comment
		// stores its place among them.
		int inLine = 0;
		
		String id = getId(sline);
		try {
			
			// parse name
			sline = br.readLine();
			sline = sline.trim();
			String[] saNameValue = getNameValue(sline);	
			if( nameMarker.equals(saNameValue[0])) {
				name = saNameValue[1];
			} else {
				return null;
			}
			
			sline = br.readLine();
			
			// Comment lines between name and value are dropped and are not written back.
			while( sline.startsWith("#")) // comment line
				sline = br.readLine();
			String[] sa = getNameValue(sline);
			if( valueMarker.equals(sa[0])) {
				value = sa[1];		
			} else {
				return null;
			}
			
			
			while ( (sline = br.readLine()) != null) {
				/** read each line until the next section is found*/
				/** parse pattern outputs and comments */
				String sid = null;
				// Tested before "output" because "outputdic" also starts with "output"; skipped
				// lines still advance inLine.
				if( sline.startsWith(outputdicMarker)) {
					// outputdic lines are skipped
				} else if( sline.startsWith(outputMarker)) {
					// Only "output(" carries an id; for "output = x" the id stays null and the
					// output is written back without parentheses.
					if( sline.startsWith(outputMarker+"(")) {
						sid = getId(sline);
					}
					sa = getNameValue(sline);
					/** value is tab delimited multiple type_names */
					TLAPatternOutput pO = new TLAPatternOutput(sid, sa[1]);
					outputs.add(pO);					
				} else if( sline.length() == 0 || sline.startsWith("#")) { // blank line or comment line
					TLAComment comment = new TLAComment(inLine, sline);
					comments.add(comment);
				} else if (sline.length() > 1) {  // start of the next section
					TLAPattern pattern = new TLAPattern(id, name, value, outputs, comments);
					iniObjects.add(pattern);
					return sline;
				}
				inLine++;
				
			}
		} catch(IOException e) {
			LogFactory.getLog(getClass()).debug("", e);
		}
		// Reached at end of input or after a read error, so the last pattern in the text is still
		// stored.
		TLAPattern pattern = new TLAPattern(id, name, value, outputs, comments);
		iniObjects.add(pattern);
		return sline;
	}
	/**
	 * Name, value and comment lines may come in any order; the returned line is the first
	 * non-empty, non-comment line without a name or value key. inLine counts every line after the
	 * header, name and value lines included.
	 */
	private String parseTLAMacro(String sline, BufferedReader br) {
		String name = null;
		String value = null;
		ArrayList comments = new ArrayList();
		int inLine = 0;
		try {
			while ( (sline = br.readLine()) != null) {
				sline = sline.trim();
				// A line with no '=' gives null keys, which match neither marker.
				String[] sa = getNameValue(sline);
					if( nameMarker.equals(sa[0])) {
						name = sa[1];
					} else if( valueMarker.equals(sa[0])) {
						value = sa[1];
					} else if( sline.length() == 0 || sline.startsWith("#")) { // blank line or comment line
						TLAComment comment = new TLAComment(inLine, sline);
						comments.add(comment);
					} else if (sline.length() > 1) { 
						// The id written in the macro header is newly numbered here, not read from
						// the file's header. A macro at the very end of input is added after the loop.
						TLAMacro macro = new TLAMacro(createMacroId(), name, value, comments);
						iniObjects.add(macro);
						return sline;
					}
				inLine++;
				
			}
		} catch(IOException e) {
			LogFactory.getLog(getClass()).debug("", e);
		}
		// The macro is stored here only when the loop ran to end of input.
		if( sline == null) {
			TLAMacro macro = new TLAMacro(createMacroId(), name, value, comments);
			iniObjects.add(macro);
		}
		return sline;
	}
	/**
	 * Produces "1", "2", ... in call order.
	 */
	private String createMacroId() {
		return new Integer(icurrentMacroId++).toString();
	}
	/**
	 * The line after the header must be the name line, or null is returned. Then each
	 * "[variable.../input(n)]" block must be followed by a type line and a value line, and a bare
	 * value line becomes a tag input with id "0". The first other line of two or more characters
	 * that does not start with '#' ends the variable and is returned. Lines in the inner loop are
	 * not trimmed.
	 */
	private String parseTLAVariable(String sline, BufferedReader br) {
		/** parse variable name and all its inputs */
		TLAVariable variable = null;
		Vector inputs = new Vector();
		String name = null;
		
		String id = getId(sline);
		try {
			while ( (sline = br.readLine()) != null) {
				sline = sline.trim();
				/** parse variable name */
				String[] sa = getNameValue(sline);
				if( nameMarker.equals(sa[0])) {
					name = sa[1];
				} else {
					return null;
				}
				/** parse variable inputs */
				while( (sline = br.readLine()) != null) {
					if( sline.startsWith(variableMarker) && sline.contains("/input(")) {
						// Takes the text between the last '(' and the last ')', so
						// "[variable(3)/input(2)]" gives "2".
						String iid = sline.substring(sline.lastIndexOf('(')+1, sline.lastIndexOf(')'));
						sline = br.readLine();
						sa = getNameValue(sline);
						if( typeMarker.equals(sa[0])) {
							String stype = sa[1];
							sline = br.readLine();
							sa = getNameValue(sline);
							if( valueMarker.equals(sa[0])) {
								String svalue = sa[1];
								/** remove enclosing parens from list value */
								if( listMarker.equals(stype)) {
									// Strips every leading '(' and trailing ')': "((a|b))" gives
									// iStart 2 and iEnd 5, so "a|b".
									int iStart=0, iEnd=svalue.length()-1;
									for(;iStart<svalue.length();iStart++ ) {
										if( svalue.charAt(iStart) != '(')
											break;
									}
									for(;iEnd>0;iEnd-- ) {
										if( svalue.charAt(iEnd) != ')')
											break;
									}
									svalue = svalue.substring(iStart, iEnd+1);
								}
									
								TLAVariableInput input = new TLAVariableInput(iid, stype, svalue);
								inputs.add(input);
							} else {
								return null;											
							}								
						} else {
							return null;
						}
					}
					else if ( sline.startsWith(valueMarker)) {
						sa = getNameValue(sline);
						if( valueMarker.equals(sa[0])) {
							String svalue = sa[1];
							TLAVariableInput input = new TLAVariableInput("0", "tag", svalue);
							inputs.add(input);
						} else {
					return null;
						}
					}
					else if( sline.length() > 1 && !(sline.startsWith("#")) ) {
						variable = new TLAVariable( id, name, inputs );
						iniObjects.add(variable);
						return sline;
					}
				}
			}
		} catch(IOException ie) {
			LogFactory.getLog(getClass()).debug("", ie);
		}
		// A variable at the end of input is kept only if its name line was read.
		if( sline == null && name != null) {
			variable = new TLAVariable( id, name, inputs );
			iniObjects.add(variable);
		}
		return sline;
	}
	
	/**
	 * Splits at the first '=' and trims both parts: "name = vPerson" gives {"name", "vPerson"};
	 * with no '=' both entries stay null.
	 */
	private String[] getNameValue(String sline) {
		String[] saNameValue = new String[2];
		int ivalPos = sline.indexOf("=");
		if( ivalPos != -1) {
			saNameValue[0] = sline.substring(0, ivalPos).trim();
			saNameValue[1] = sline.substring(ivalPos+1).trim();
		}
		return saNameValue;
	}
	
	/**
	 * Each output value is split on the two-character text backslash-t, not a tab character, and
	 * each part found as a code in the map is replaced by its name. With 12 mapped to Person,
	 * "12\t34" becomes "Person\t34".
	 */
	private void updatePatternOutputs() {
		/**
		* replace type codes in pattern outputs with their type names
		*/
		Iterator it = iniObjects.iterator();
		while( it.hasNext() ) {
			Object nextObject = it.next();
			if( nextObject instanceof TLAPattern) {
				/** go through all outputs and grab type names and replace them */
				TLAPattern pattern = (TLAPattern)nextObject;
				Iterator ito = pattern.getOutputs().iterator();
				while(ito.hasNext() )
				{
					TLAPatternOutput output = (TLAPatternOutput) ito.next();
					/** values are delimited by \t */
					String outputs[] = output.getValue().split("\\\\t");
					// The loop writes the same two-character separator only before each part after
					// the first.
					String outputsNew = "";
					for(int ii=0; ii<outputs.length; ii++) {
						String typeName = (String)mapTypeCode2TypeName.get(outputs[ii]);
						if( outputsNew != "") { 
							outputsNew += "\\t";
						}
						if( typeName != null) {
							outputsNew += typeName;
						} else {
							outputsNew += outputs[ii];
						}
					}
					output.setValue(outputsNew);					
				}
			}
		}
	}
	/**
	 * A variable with one tag input either gives its name over to a known type name or is recorded
	 * in the map as that code's name. A single list input becomes a macro holding the list.
	 * Several inputs, or one input that is neither tag nor list, become a macro joining the inputs
	 * with '|'. A variable with no inputs matches none of these cases and keeps a null macro.
	 */
	private void convertVariablesToMacros() {
		/** go through all the inputs of the variable, */
		/** if there is only one tag input, replace the variable with the matching type name*/
		/** if there is a list, multiple inputs or one other input (a nested variable), create a macro mm<variableName> and replace it in patterns*/ 
		Iterator it = iniObjects.iterator();
		while( it.hasNext() ) {
			Object nextObject = it.next();
			if( nextObject instanceof TLAVariable) {
				TLAVariable variable = ((TLAVariable)nextObject);
				if( variable.isSimpleTag() ) {
					/** find if there is a name whose type matches with this, if yes, replace the name with it, otherwise add in the hash */
					String macroName = (String)mapTypeCode2TypeName.get(variable.getSimpleTypeCode());
					if( macroName != null) {
						replaceVariableName(variable.getName(), macroName);
						// With a null macro the variable writes nothing, since its references now
						// use the type name.
						variable.setConvertedMacro(null);						
					} else  {
						// The variable also keeps a null macro here, so it writes nothing.
						mapTypeCode2TypeName.put(variable.getSimpleTypeCode(), variable.getName());
					} 
				} else if( variable.isSimpleList() ) {
					String macroName = convertVariableNameToMacroName(variable.getName());
					TLAVariableInput input = (TLAVariableInput)variable.getInputs().firstElement();
					// For variable vColors with list value "red|blue" this makes macro mmColors
					// with value "(red|blue)".
					TLAMacro macro = new TLAMacro( createMacroId(), macroName, "("+input.getValue()+")", null);
					replaceVariableName(variable.getName(), macroName);
					variable.setConvertedMacro(macro);
				} else if( variable.isVariableMultiInputs() || variable.getInputs().size() == 1 ) {
					String macroName = convertVariableNameToMacroName(variable.getName());
					Vector inputs = variable.getInputs();
					Iterator iti = inputs.iterator();
					String macroValue = null;
					while(iti.hasNext() ) {
						TLAVariableInput input = (TLAVariableInput)iti.next();
						String name;
						if( input.isTag() ) {
							// A known tag code becomes "$" plus its type name; an unknown one is
							// added to the map under this variable's name and left out of the
							// macro. Inputs tag 5 (mapped to Color) and tag 7 (unmapped) give
							// "($Color)" and add 7 to the map under the variable's name.
							name  = (String)mapTypeCode2TypeName.get(input.getValue());  
							if( name == null) {
								mapTypeCode2TypeName.put(input.getValue(), variable.getName());
							} else {
								name = "$"+name;
							}
						} else {
							name = input.getValue();
						}
						if( name != null) {
							if( macroValue == null) {
								macroValue = name;
							} else {
								macroValue += "|"+name;
							}
						}
					}
					TLAMacro macro = new TLAMacro(createMacroId(), macroName, "("+macroValue+")", null);
					replaceVariableName(variable.getName(), macroName);
					variable.setConvertedMacro(macro);
					
				}
			}
		}
		
	}
	/**
	 * "vPerson" becomes "mmPerson"; a name without a leading 'v' only gets the "mm" prefix.
	 */
	private String convertVariableNameToMacroName(String variableName) {
		String macroName;
		if( variableName.startsWith("v")) {
			macroName = variableName.substring(1);
		} else 
			macroName = variableName;
		macroName = "mm"+macroName;
		return macroName;
	}
	/**
	 * Only whole tokens between the delimiters $ ( | ) space and ? are replaced, so "($vPerson|x)"
	 * becomes "($mmPerson|x)" while "vPersonX" is untouched. Each macro and pattern in iniObjects
	 * is checked; converted macros held by variables are not in that list.
	 */
	private void replaceVariableName(String oldVariableName, String newVariableName) {
		Iterator it = iniObjects.iterator();
		while( it.hasNext() ) {
			Object nextObject = it.next();
			String value = null;
			Object object = null;
			if( nextObject instanceof TLAMacro) {
				TLAMacro macro = (TLAMacro)nextObject;
				value = macro.getValue();
				object = macro;
			} else if( nextObject instanceof TLAPattern) {
				TLAPattern pattern = (TLAPattern)nextObject;
				value = pattern.getValue();
				object = pattern;
			} 
			if( object != null) { 
				StringTokenizer st = new StringTokenizer(value, "$(|) ?", true);
				String valueNew = "";
				while( st.hasMoreTokens() ) {
					String token = (String)st.nextElement();					
					if( token.equals(oldVariableName) && newVariableName != null) {						
						valueNew += newVariableName;
					} else {
						valueNew += token;
					}
				}
				if( object instanceof TLAPattern)
					((TLAPattern)object).setValue(valueNew);
				else 
					((TLAMacro)object).setValue(valueNew);
			}
		}
	}
	/**
	 * Returns null for any argument.
	 */
	private TLAMacro convertVariableToMacro(Object nextObject) {
		return null;
	}
	
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class TLAPattern {
		String id;
		String name;
		String value;
		Vector outputs;
		ArrayList comments;
		public TLAPattern(String id, String name, String value, Vector outputs, ArrayList comments) {
			
			this.id = id;
			this.name = name;
			this.value = value;
			this.outputs = outputs;
			this.comments = comments;
		}
		public String getName() {
			return name;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
		public Vector getOutputs() {
			return outputs;
		}	
		/**
		 * Comments at positions 0, 1, 2, ... in an unbroken run come before the outputs, and the
		 * rest come after them. With a blank at 0, an output at 1 and a comment at 2, this writes
		 * the blank, the outputs, then the comment. All outputs are written together, so a comment
		 * between two outputs moves after them.
		 */
		public String toString() {
			String str = "[pattern"+"("+id+")"+"]\n";
			str += nameMarker+" = "+getName()+"\n";
			str += valueMarker+" = "+getValue()+"\n";
			
			// leading comments come before the outputs
			
			
			int inLine = 0;
			if(comments != null) {
				Iterator it = comments.iterator();
				while( it.hasNext() ) {
					TLAComment lcomment = (TLAComment)it.next();
					if(lcomment.getPos() == inLine) {
						str += lcomment.getComment()+"\n";
						inLine++;
					} else {
						break;
					}
				}
			}
			Iterator ito = getOutputs().iterator();
			while( ito.hasNext() ) {
				str += ito.next().toString();
			}
			
			if(comments != null) {
				Iterator it = comments.iterator();
				while( it.hasNext() ) {
					TLAComment lcomment = (TLAComment)it.next();
					if(lcomment.getPos() > inLine) {
						str += lcomment.getComment()+"\n";
					}
				}
			}
			return str;
		}
		
	}
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class TLAMacro {
		String id;
		String name;
		String value;
		ArrayList comments;
		public TLAMacro(String id, String name, String value, ArrayList comments) {
			this.id = id;
			this.name = name;
			this.value = value;
			this.comments = comments;
		}
		public String getName() {
			return name;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}		
		/**
		 * Comments at positions 0, 1, 2, ... in an unbroken run are written before the name and
		 * value lines; later ones follow the value.
		 */
		public String toString() {
			String str = "[macro"+"("+id+")"+"]\n";
			int inLine = 0;
			// leading comments come before name and value
			if(comments != null) {
				Iterator it = comments.iterator();
				while( it.hasNext() ) {
					TLAComment lcomment = (TLAComment)it.next();
					if(lcomment.getPos() == inLine) {
						str += lcomment.getComment()+"\n";
						inLine++;
					} else {
						break;
					}
				}
			}
			
			str += nameMarker+" = "+getName()+"\n";
			str += valueMarker+" = "+getValue()+"\n";
			if(comments != null) {
				Iterator it = comments.iterator();
				while( it.hasNext() ) {
					TLAComment lcomment = (TLAComment)it.next();
					if(lcomment.getPos() > inLine) {
						str += lcomment.getComment()+"\n";						
					}
				}
			}
			return str;
		}
		
		
	}
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class TLAVariable {
		/** hold inputs as nested tag, list or variable */
		String id;
		String name;
		Vector inputs;
		TLAMacro macro;
		
		public TLAVariable(String id, String name, Vector inputs) {
			this.id = id;
			this.name = name;
			this.inputs = inputs;
		}
		/**
		 * True only for exactly one input whose type is "tag".
		 */
		public boolean isSimpleTag() {
			boolean isSimple = false;
			if( inputs.size() == 1 ) {
				TLAVariableInput input = (TLAVariableInput)inputs.firstElement();
				if( tagMarker.equals(input.inputType)) {
					isSimple = true;
				}
			}
			return isSimple;
		}
		/**
		 * True only for exactly one input whose type is "list".
		 */
		public boolean isSimpleList() {
			boolean isSimple = false;
			if( inputs.size() == 1 ) {
				TLAVariableInput input = (TLAVariableInput)inputs.firstElement();
				if( listMarker.equals(input.inputType)) {
					isSimple = true;
				}
			}
			return isSimple;
		}
		public boolean isVariableMultiInputs() {
			return (inputs.size() > 1);
		}
		/**
		 * Returns the tag input's value, or null unless there is exactly one tag input.
		 */
		public String getSimpleTypeCode() {
			String simpleType = null;
			if( inputs.size() == 1 ) {
				TLAVariableInput input = (TLAVariableInput)inputs.firstElement();
				if( tagMarker.equals(input.inputType)) {
					simpleType = input.inputValue;
				}
			}
			return simpleType;	
		}
		public String getName() {
			return name;
		}
		public Vector getInputs() {
			return inputs;
		}
		public void setConvertedMacro(TLAMacro macro) {
			this.macro = macro;			
		}
		public String toString() {
			if( macro == null)
				return null;
			return macro.toString();
		}
		
	}
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class TLAVariableInput {
		/** hold the input type and its value */
		String inputId;
		String inputType;
		String inputValue;
		
		public TLAVariableInput(String id, String inputType, String inputValue) {
			this.inputId = id;
			this.inputType = inputType;
			this.inputValue = inputValue;
		}
		
		public String getValue() {
			return inputValue;
		}
		public boolean isTag() {
			return (tagMarker.equals(inputType) );
		}
		
	}
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class TLAPatternOutput {
		/** hold an output id and its value, delimited by \t */
		String id;
		String value;
		
		public TLAPatternOutput(String id, String value) {
			this.id = id;
			this.value = value;
		}
		public String getValue() {			
			return value;
		}
		/**
		 * With an id it writes "output(id) = value"; without one it writes "output = value".
		 */
		public String toString() {
			if(id == null)
				return outputMarker + " = "+ getValue()+"\n";
			else 
				return outputMarker+"("+id+")" + " = "+ getValue()+"\n";
		}
		public void setValue(String value) {
			this.value = value;
		}
		
	}
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	private class TLAComment {
		/**
		 * Position counted from the start of the owning section's lines, used by the owner's
		 * toString to put the comment back.
		 */
		int pos;
		String comment;
		public TLAComment( int pos, String comment) {
			this.pos = pos;
			this.comment = comment;
		}
		public int getPos() {
			return pos;
		}
		public String getComment() {
			return comment;
		}
	}
	
}
