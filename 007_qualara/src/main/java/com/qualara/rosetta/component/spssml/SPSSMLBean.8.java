package com.qualara.rosetta.component.spssml;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ANDFilter;
import com.qualara.rosetta.component.EmptyType;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPattern;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.TypeFilter;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.component.extraction.ExtractionMatchedPattern;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.spssml.AbstractSPSSMLDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLConceptDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLDescriptorsBean;
import com.qualara.rosetta.spssml.SPSSMLRawBean;
import com.qualara.rosetta.spssml.SPSSMLTermBean;
import com.qualara.rosetta.spssml.SPSSMLTermDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLTypeBean;
import com.qualara.rosetta.spssml.SPSSMLTypeDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLWildCardDescriptorBean;
import com.qualara.rosetta.ui.panel.Rules.RulesMasterFilterUtils;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright(
  "\r\n"+
  "\r\n"+
  "Licensed Materials - Property of IBM\r\n"+
  "\r\n"+
  "IBM SPSS Products: Text Analytics\r\n"+
  "\r\n"+
  "(C) Copyright IBM Corp. 2003, 2011\r\n"+
  "\r\n"+
  "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"+
  "Schedule Contract with IBM Corp.\r\n" +
  "\r\n"
)

public class SPSSMLBean extends SPSSMLRawBean {

    private static Logger logger =
        LogManager.getLogger(SPSSMLBean.class.getName());

    /**
     * Converts a descriptors bean into its rule equation text, recursing into nested descriptors
     * beans. It adds a filter to both filter lists for every known term and type met. Returns null
     * when no equation text was produced.
     */
    private RuleEquationInfo unbeanifyRule_legacy(SPSSMLDescriptorsBean bean,
            ArrayList masterFilters, ArrayList highlightMasterFilters,
            Map termsMap, Map termsPseudoMap, Map typesMap, boolean firstTime,
            ExtractionManager extractionManager)
            throws Exception
    {
        // Sequence operands are collected here rather than filtered one by one, and are combined
        // after the loop.
        ArrayList andTypePatternFilters = new ArrayList();
        ArrayList andConceptPatternFilters = new ArrayList();

        String operator = bean.getOp();
        RuleEquationInfo ruleEquationInfo = new RuleEquationInfo();

        boolean openBracketAdded = false;

        boolean descripsAdded = false;
        boolean descriptorAdded = false;
        boolean parentAdded = false;
        boolean descriptorParentAdded = false;
        boolean notParentAdded = false;

        // Negated operators start with a "!"
        if ("NOR".equals(operator) || "NAND".equals(operator))
        {
            ruleEquationInfo.addToBothEquations("!");
            notParentAdded = true;
        }

        // A toplevel rule is wrapped in square brackets unless it is negated
        if (bean.getScope().equals("TL"))
        {
            if ( !((operator != null) &&
                (operator.equals("NOR") || operator.equals("NAND"))))
            {
                ruleEquationInfo.addToBothEquations("[");
                openBracketAdded = true;
            }
        }

        for (int i = 0; i < bean.getRuleOrder().size(); i++)
        {
            Object o = bean.getRuleOrder().get(i);

            if (o instanceof AbstractSPSSMLDescriptorBean)
            {
                // Open a bracket when more descripts follow this one
                if ( (i < bean.getRuleOrder().size() - 1) &&
                    (bean.getRuleOrder().get(i + 1) instanceof AbstractSPSSMLDescriptorBean) &&
                    !parentAdded && (bean.getDescripts().size() > 1) && !bean.getScope().equals("TL"))
                {
                    if (!((operator != null) &&
                        (operator.equals("NOR") || operator.equals("NAND"))) )
                    {
                          ruleEquationInfo.addToBothEquations("(");
                          parentAdded = true;
                    }
                }


                // Any earlier operand, whether descript or nested descriptor, needs a join symbol
                // first. An empty operator joins as OR.
                if (descripsAdded || descriptorAdded)
                {
                    if ("OR".equals(operator) || "NOR".equals(operator) ||
                        "".equals(operator))
                    {
                        ruleEquationInfo.addToBothEquations(" |");
                    }
                    else if ("AND".equals(operator) || "NAND".equals(operator))
                    {
                        ruleEquationInfo.addToBothEquations(" &");
                    }
                    else if ("SEQUENCE".equals(operator))
                    {
                        ruleEquationInfo.addToBothEquations(" +");
                    }
                }

                descriptorAdded = false;
                descripsAdded = true;

                // Do the base level ones
                AbstractSPSSMLDescriptorBean child =
                    (AbstractSPSSMLDescriptorBean)o;
                processRuleDescripts(masterFilters,
                    highlightMasterFilters,
                    termsMap,
                    termsPseudoMap,
                    typesMap, andTypePatternFilters,
                    andConceptPatternFilters,
                    operator, ruleEquationInfo, child,
                    extractionManager);
            }
            else
            {
                // Need a close to the embedded bracket
                if (parentAdded)
                {
                    ruleEquationInfo.addToBothEquations(")");
                    parentAdded = false;
                }

                SPSSMLDescriptorsBean nextBean = (SPSSMLDescriptorsBean)o;
                if ( descripsAdded)
                {
                    if ("OR".equals(operator) || "NOR".equals(operator) ||
                        "".equals(operator))
                    {
                        ruleEquationInfo.addToBothEquations(" |");
                    }
                    else if ("AND".equals(operator) || "NAND".equals(operator))
                    {
                        ruleEquationInfo.addToBothEquations(" &");
                    }
                    else if ("SEQUENCE".equals(operator))
                    {
                        ruleEquationInfo.addToBothEquations(" +");
                    }
                }
                else if (descriptorAdded)
                {
                    if ("OR".equals(operator) || "NOR".equals(operator) ||
                        "".equals(operator))
                    {
                        ruleEquationInfo.addToBothEquations(" |");
                    }
                    else if ("AND".equals(operator) || "NAND".equals(operator))
                    {
                        ruleEquationInfo.addToBothEquations(" &");
                    }
                    else if ("SEQUENCE".equals(operator))
                    {
                        ruleEquationInfo.addToBothEquations(" +");
                    }
                }
                // A nested descriptor that is more than a single empty descriptor
                // and has no descripts of its own gets brackets around it
                if ( (nextBean.getDescripts().size() != 0) ||
                    (nextBean.getDescriptors().size() != 1) ||
                    (((SPSSMLDescriptorsBean)nextBean.getDescriptors().get(0)).
                    getDescriptors().size() != 0))
                {
                    if (i > 0 && firstTime && nextBean.getDescripts().size() == 0)
                    {
                        ruleEquationInfo.addToBothEquations("(");
                        descriptorParentAdded = true;
                    }

                    if (!firstTime && nextBean.getDescripts().size() == 0)
                    {
                        ruleEquationInfo.addToBothEquations("(");
                        descriptorParentAdded = true;
                    }
                }
                descripsAdded = false;

                // The recursion always runs with firstTime false, so deeper levels use the
                // later-pass bracketing rule.
                porcessRuleDescriptor_legacy(masterFilters,
                    highlightMasterFilters,
                    termsMap,
                    termsPseudoMap,
                    typesMap,
                    firstTime,
                    operator,
                    ruleEquationInfo,
                    nextBean,
                    bean.getOp().equals("TL"),
                    extractionManager);

                descriptorAdded = true;

                if (descriptorParentAdded)
                {
                    ruleEquationInfo.addToBothEquations(")");
                    descriptorParentAdded = false;
                }
            }
            // Wrap the negated part in brackets unless it already has them
            if(notParentAdded){
          		String s = missingParent(ruleEquationInfo.getBeanEquation());
          		
          		if(s != null){
          			ruleEquationInfo.setBothEquations(s);
          			ruleEquationInfo.addToBothEquations(" " + ")");
          		}
          		notParentAdded = false;
	        }
        }

        if (parentAdded)
        {
            ruleEquationInfo.addToBothEquations(")");
            parentAdded = false;
        }

        // Type filters collected for a sequence become an AND filter
        if (andTypePatternFilters.size() > 0)
        {
            switch (andTypePatternFilters.size())
            {
              case 1:
                  ExtractionMasterFilter eMaster =
                      new ExtractionMasterFilter();
                  ANDFilter levelOneAndFilter = new ANDFilter();

                  EmptyType emptyType = new EmptyType();
                  TypeFilter rightFilter = new TypeFilter(emptyType, 0);
                  TypeFilter leftFilter =
                      (TypeFilter)andTypePatternFilters.get(0);

                  levelOneAndFilter.setLeftFilter(leftFilter);
                  levelOneAndFilter.setRightFilter(rightFilter);

                  eMaster.setRootFilter(levelOneAndFilter);

                  addToBothMasterFilters(masterFilters,
                      highlightMasterFilters,
                      eMaster);

                  ruleEquationInfo.addToBothEquations(" + <>");
                    break;

              case 2:
                   eMaster = new ExtractionMasterFilter();

                  levelOneAndFilter = new ANDFilter();

                  TypeFilter filter =
                       (TypeFilter)andTypePatternFilters.get(0);
                   rightFilter =
                       (TypeFilter)andTypePatternFilters.get(1);

                  levelOneAndFilter.setLeftFilter(filter);
                  levelOneAndFilter.setRightFilter(rightFilter);

                  eMaster.setRootFilter(levelOneAndFilter);

                  addToBothMasterFilters(masterFilters,
                      highlightMasterFilters,
                      eMaster);
                  break;

              default:
                   break;
            }
        }

        if (openBracketAdded)
        {
            ruleEquationInfo.addToBothEquations("]");
        }

        // Concepts collected for a sequence become a matched pattern filter
        if (andConceptPatternFilters.size() > 0)
        {
            switch (andConceptPatternFilters.size())
            {
              case 1:
                  ExtractionMasterFilter eMaster = new ExtractionMasterFilter();

                  Term[] terms = new Term[1];
                  terms[0] = (Term)andConceptPatternFilters.get(0);

                  MatchedPattern mp = new ExtractionMatchedPattern(terms);

                  MatchedPatternFilter filter = new MatchedPatternFilter(mp,
                      0);

                  eMaster.setRootFilter(filter);

                  addToBothMasterFilters(masterFilters,
                      highlightMasterFilters,
                      eMaster);
                  ruleEquationInfo.addToBothEquations(" + .");
                  break;

              case 2:
                   eMaster = new ExtractionMasterFilter();

                  terms = new Term[2];
                  terms[0] = (Term)andConceptPatternFilters.get(0);
                  terms[1] = (Term)andConceptPatternFilters.get(1);

                  mp = new ExtractionMatchedPattern(terms);

                  filter = new MatchedPatternFilter(mp,
                      0);

                  eMaster.setRootFilter(filter);

                  addToBothMasterFilters(masterFilters, highlightMasterFilters,eMaster);
                  break;

              default:
                   break;
            }
        }

        // A rule that produced no bean text is reported as null rather than as an empty equation.
        if (ruleEquationInfo.getBeanEquation().length() > 0)
        {
            return ruleEquationInfo;
        }

        return null;
    }
    
    
	/**
	 * Inserts "(" after each "!" so the caller can close it with ")". Returns null as soon as a
	 * "!" is already followed by "(", which means the text is already bracketed. Example: "! a"
	 * gives "!( a".
	 */
	private String missingParent(String s){
		boolean foundParent = true;
		StringBuffer b = new StringBuffer("");
		for(int i = 0; i < s.length(); i++){
			
			char c = s.charAt(i);
			
			switch(c){
				case '!':
					if(s.charAt(i+1) == '('){
						return null;
					}else{
						b.append("!");
						b.append("(");
					}
					break;
				default:
					b.append(c);
					break;
			}
		}
		
		return b.toString();
	}
    
    

    /**
     * Appends the nested rule's bean and display equations to this one. A null result from the
     * nested rule adds nothing.
     */
    private void porcessRuleDescriptor(ArrayList masterFilters,
            ArrayList highlightMasterFilters, Map termsMap, Map termsPseudoMap,
            Map typesMap, boolean first,
            String operator, RuleEquationInfo ruleEquationInfo,
            SPSSMLDescriptorsBean nextDescBean,
            boolean isTL,
            ExtractionManager xm)
            throws Exception
    {
        // Unbeanify the nested rule and append its equations to this one
        RuleEquationInfo equationInfo = unbeanifyRule(nextDescBean,
            masterFilters,
            highlightMasterFilters,
            termsMap,
            termsPseudoMap,
            typesMap,
            first,
            isTL,
            xm);

        if (equationInfo == null)
        {
            logger.debug("equationInfo is null");
            return;
        }
        ruleEquationInfo.addToBeanEquation(equationInfo.getBeanEquation());
        ruleEquationInfo.addToDisplayEquation(equationInfo.getDisplayEquation());
    }

    /**
     * The legacy path ignores first and always recurses with false.
     */
    private void porcessRuleDescriptor_legacy(ArrayList masterFilters,
            ArrayList highlightMasterFilters, Map termsMap, Map termsPseudoMap,Map typesMap, boolean first,
            String operator, RuleEquationInfo ruleEquationInfo,
            SPSSMLDescriptorsBean nextDescBean,
            boolean isTL,
            ExtractionManager extractionManager)
            throws Exception
    {
        // Unbeanify the nested rule and append its equations to this one
        first = false;
        RuleEquationInfo equationInfo = unbeanifyRule_legacy(nextDescBean,
            masterFilters,
            highlightMasterFilters,
            termsMap,
            termsPseudoMap,
            typesMap,
            false,
            extractionManager);
        ruleEquationInfo.addToBeanEquation(equationInfo.getBeanEquation());
        ruleEquationInfo.addToDisplayEquation(equationInfo.getDisplayEquation());

    }

    /**
     * Copies the text between the leading and the trailing wildcards into sb. Example: "* foo *"
     * copies "foo ", and the trailing space is then dropped to give "foo".
     */
    private void removeWildCards(String wildcardString, StringBuffer sb)
    {
        int ii = 0;
        // Skip the leading stars and spaces
        for (;
            wildcardString.charAt(ii) == '*' ||
            wildcardString.charAt(ii) == ' '; ii++)
        {
        }

        // Take up to the rear wildcard
        for (;
            ((ii < wildcardString.length()) && (wildcardString.charAt(ii) != '*'));
            ii++)
        {
            sb.append(wildcardString.charAt(ii));
        }

        // Drop a trailing space left over from stripping the stars
        if (sb.charAt(sb.length() - 1) == ' ')
        {
            sb.deleteCharAt(sb.length() - 1);
        }
    }
    
    
    
    
    /*
     * Adds the filters of all known terms matching the given wildcard
     * expression to both filter lists.
     */
    private void addWildcardsToHighlightedMasterFilters(String s,  ArrayList masterFilters, ArrayList highlightMasterFilters,
             ExtractionManager xm)
    {
    	// The number of known terms bounds the scan below. Above 10000 terms no wildcard filters
    	// are added at all.
    	int junkNess = ((ExtractionManagerImp)xm).getTermHashMap().size();
    	
    	// Too many terms to match against
    	if (junkNess > 10000){
    		return;
    	}
    	
        boolean wildCard = false;
    	
        // Turn the wildcard string into a regular expression
        StringBuffer sb = new StringBuffer("");
        // The returned flag says whether the pattern may match multi-word terms.
        boolean doCompoundWord = RulesMasterFilterUtils.getWildCardPattern(s.toLowerCase(), sb);
     
        Pattern compoundPattern = Pattern.compile(sb.toString());

    	StringBuffer sbNoWildCards = new StringBuffer("");
    	removeWildCards(s, sbNoWildCards);
    	
        ArrayList wildCards = new ArrayList();
    	
       // Every term key is tested. Each matching value is expected to be a MasterFilterUserObject,
       // whose filter is added to both lists.
       for (Iterator iter = ((ExtractionManagerImp) xm).getTermHashMap().keySet().
       		iterator(); iter.hasNext(); ) {
           
    	   String input = (String)iter.next();
           
           // Cheap substring check before the regular expression
           if (input.indexOf(sbNoWildCards.toString()) == -1)
           {
               continue;
           }

           // When compound words are not wanted, terms containing an inner space are skipped.
           if (!doCompoundWord)
           {
               if (input.trim().indexOf(' ') >= 0)
               {
                   continue;
               }
           }
           
           Matcher m = compoundPattern.matcher(input);
           
           if(m.find()){
               wildCard = true;
              wildCards.add(((ExtractionManagerImp) xm).getTermHashMap().get(input));
		   }
       }

        if (wildCard)
        {
            if (wildCards.size() > 0)
            {
                for (int ii = 0; ii < wildCards.size(); ii++)
                {
                    MasterFilterUserObject muo = (MasterFilterUserObject)
                        wildCards.get(ii);
                    
                    highlightMasterFilters.add(muo.getFilter());                     
                    masterFilters.add(muo.getFilter());
                }
            }
        }
    }

    /**
     * Emits the equation text and the filters for one descript. Under SEQUENCE, terms and types
     * are only collected for the caller to combine, while other operators filter them directly.
     * Any other descript kind throws.
     */
    private void processRuleDescripts(ArrayList masterFilters,
            ArrayList highlightMasterFilters, Map termsMap, Map termsPseudoMap, Map typesMap,
            ArrayList andTypePatternFilters,
            ArrayList andConceptPatternFilters, String operator,
            RuleEquationInfo ruleEquationInfo,
            AbstractSPSSMLDescriptorBean child,
            ExtractionManager xm)
            throws Exception
    {
        if (child instanceof SPSSMLWildCardDescriptorBean)
        {
            String s = ((SPSSMLWildCardDescriptorBean)child).getS();

            if (s != null)
            {
                StringBuffer b = new StringBuffer(s);
                String aStar = ((SPSSMLWildCardDescriptorBean)child).getAStar();
                String wStar = ((SPSSMLWildCardDescriptorBean)child).getWStar();

                // Character wildcards
                if (aStar != null)
                {
                    if (aStar.equals("START_AND_END"))
                    {
                        b.insert(0, '*');
                        b.append('*');
                    }
                    else if (aStar.equals("START"))
                    {
                        b.insert(0, '*');
                    }
                    else if (aStar.equals("END"))
                    {
                        b.append('*');
                    }
                }

                // Word wildcards
                if (wStar != null)
                {
                    if (wStar.equals("START_AND_END"))
                    {
                        b.insert(0, "* ");
                        b.append(" *");
                    }
                    else if (wStar.equals("START"))
                    {
                        b.insert(0, "* ");
                    }
                    else if (wStar.equals("END"))
                    {
                        b.append(" *");
                    }
                }

                if ("SEQUENCE".equals(operator))
                {
                    andConceptPatternFilters.add(b.toString());
                }

                // The stars are kept unescaped so that they stay wildcards in the equation.
                ruleEquationInfo.addToBothEquations(literaliseRuleOps_NoStar(b.
                    toString()));
                addWildcardsToHighlightedMasterFilters(b.toString(), masterFilters, highlightMasterFilters,xm);
            }
        }
        else if (child instanceof SPSSMLConceptDescriptorBean)
        {
            LiteralFilter literalFilter = new LiteralFilter(0);
            MasterFilter filter = new ExtractionMasterFilter(literalFilter);
            
            List terms = ((SPSSMLConceptDescriptorBean)child).getC().getTerms();
            
            String conceptName = ((SPSSMLTermBean)((SPSSMLConceptDescriptorBean)child).
                getC().getTerms().
                get(0)).getF();
            
            for (int ii = 0; ii < terms.size(); ii++)
            {
            	if(terms.size() > 1){
            		if(ii == 0)
                      ruleEquationInfo.addToDisplayEquation(" [");
            		else
            		  ruleEquationInfo.addToDisplayEquation(" |");
            	}
                String n = ((SPSSMLTermBean)terms.get(ii)).getF();
                
                Term term =null; 
                
                // Pseudo terms and ordinary terms are looked up in separate maps, by lower-cased
                // name.
                if (((SPSSMLTermBean)terms.get(ii)).isPseudoTerm()){
                	term = (Term)termsPseudoMap.get(n.toLowerCase());
                }else
                	term = (Term)termsMap.get(n.toLowerCase());
                
                // A term that is not found still appears in the concept filter, as an orphaned
                // term of the "Unknown" type.
                if (term == null)
                {
                    // Unknown term: create an orphaned one of the "Unknown" type
                    ExtractionType type = (ExtractionType)typesMap.get("Unknown");
                    term = new ExtractionTerm(n, ((SPSSMLTermBean)terms.get(ii)).getId(),
                        type, 0,((SPSSMLTermBean)terms.get(ii)).isPseudoTerm());
                    ((ExtractionTerm)term).setOrphaned(true);
                }
                
                ruleEquationInfo.addToDisplayEquation(" " + term.getContent());
                literalFilter.addTerm(term);
                MasterFilter termFilter = 
                        new ExtractionMasterFilter(
                            new LiteralFilter(term, 0));
                        // Each term is highlighted on its own, while only the combined concept
                        // filter goes into the main list.
                        highlightMasterFilters.add(termFilter);
            }
            
            if(terms.size() > 1)
            	ruleEquationInfo.addToDisplayEquation(" ]");
            
            ruleEquationInfo.addToBeanEquation(" " + conceptName);
            masterFilters.add(filter);
            
        }
        else if (child instanceof SPSSMLTermDescriptorBean)
        {
        	
        	String n = ((SPSSMLTermDescriptorBean)child).getT().getF();
            Term term;
        	if (((SPSSMLTermDescriptorBean)child).getT().isPseudoTerm()){
            	term = (Term)termsPseudoMap.get(n.toLowerCase());
            }else
            	term = (Term)termsMap.get(n.toLowerCase());
        	
            
            // An unknown term adds no filter, but it is still written into the equation.
            if (term != null)
            {
                if ("SEQUENCE".equals(operator))
                {
                    andConceptPatternFilters.add(term);
                }
                else
                {
                    MasterFilter filter =
                        new ExtractionMasterFilter(
                            new LiteralFilter(term, 0));
                    addToBothMasterFilters(masterFilters,
                        highlightMasterFilters, filter);
                }
            }
            n = checkForRuleOperator(n);

            // The first piece of an equation gets no leading space.
            if (ruleEquationInfo.getBeanEquation().equals(""))
            {

                ruleEquationInfo.addToBeanEquation(n);
            }
            else
            {
                ruleEquationInfo.addToBeanEquation(" " + n);
            }

            if (ruleEquationInfo.getDisplayEquation().equals(""))
            {

                ruleEquationInfo.addToDisplayEquation(n);
            }
            else
            {
                ruleEquationInfo.addToDisplayEquation(" " + n);
            }
        }
        else if (child instanceof SPSSMLTypeDescriptorBean)
        {
            SPSSMLTypeBean bean = ((SPSSMLTypeDescriptorBean)child).getY();
            String name = bean.getName().trim();

            // The lookup uses the untrimmed name, while the equation text uses the trimmed one.
            Type type = (Type)typesMap.get(bean.getName());

            if (type != null)
            {
                if ("SEQUENCE".equals(operator))
                {
                    TypeFilter filter = new TypeFilter(type, 0);
                    andTypePatternFilters.add(filter);
                }
                else
                {
                    MasterFilter filter =
                        new ExtractionMasterFilter(
                            new TypeFilter(type, 0));
                    addToBothMasterFilters(masterFilters,
                        highlightMasterFilters,
                        filter);
                }
            }

            // Types are written as <name>
            if (name.length() == 0)
            {
                ruleEquationInfo.addToBothEquations(" <" + ">");
            }
            else
            {
                ruleEquationInfo.addToBothEquations(" <" +
                    checkForRuleOperator(name) + ">");
            }

        }
        else
        {
            throw new Exception("Invalid Rule Argument: " + child);
        }

    }

    // Escape the characters that are rule operators
    private String checkForRuleOperator(String s)
    {
        StringBuffer newBuff = new StringBuffer("");

        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);

            switch (c)
            {
              case ('*'):
            case '!':
            case '&':
            case '|':
            case '[':
            case ']':
            case '(':
            case ')':
            case '<':
            case '>':
            case '+':
                newBuff.append("\\");
                newBuff.append(c);
                break;

              default:
                newBuff.append(c);
                break;
            }
        }
        return newBuff.toString();
    }

    // Exclude the Kleene Star from the escaping
    private String literaliseRuleOps_NoStar(String s)
    {
        StringBuffer newBuff = new StringBuffer("");

        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);

            switch (c)
            {

              case '!':
            case '&':
            case '|':
            case '[':
            case ']':
            case '(':
            case ')':
            case '<':
            case '>':
            case '+':
                newBuff.append("\\");
                newBuff.append(c);
                break;

              default:
                newBuff.append(c);
                break;
            }
        }

        return newBuff.toString();
    }

    /**
     * The same filter instance goes into both lists.
     */
    private void addToBothMasterFilters(ArrayList masterFilters,
            ArrayList highlightMasterFilters, MasterFilter filter)
    {
        masterFilters.add(filter);
        highlightMasterFilters.add(filter);
    }

}
