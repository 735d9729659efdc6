package com.qualara.rosetta.component.spssml;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ANDFilter;
import com.qualara.rosetta.component.EmptyType;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.TypeFilter;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.spssml.AbstractSPSSMLDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLDescriptorsBean;
import com.qualara.rosetta.spssml.SPSSMLRawBean;
import com.qualara.rosetta.spssml.SPSSMLTermBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SPSSMLBean extends SPSSMLRawBean
{
	
	/**
	 * Returns one literal master filter per term bean, in list order. Pseudo terms are looked up
	 * in termPseudoMap and other terms in termsMap.
	 */
	private MasterFilter[] getMasterFiltersFromConcept(List termList, Map termsMap, Map termPseudoMap, ExtractionManagerImp extractionManager)
	{
		final ArrayList masterFilterList = new ArrayList();
		Term term;
		String termName;			
		MasterFilter termFilter;
		for (int index=0; index<termList.size();index++)
		{
			termName = ((SPSSMLTermBean)termList.get(index)).getF();
			if (((SPSSMLTermBean)termList.get(index)).isPseudoTerm()) {
				term = (Term)termPseudoMap.get(termName);
			}
			else {
				term = (Term)termsMap.get(termName);	
			}
			if (term != null) {
				//we have a specific term, not just the type name
				termFilter = new ExtractionMasterFilter(new LiteralFilter(term, 0));
				masterFilterList.add(termFilter);
			}
			else {
				// When neither map has the name, the extraction manager is asked for the term; if
				// it has none either, a new term typed "Unknown" is built from the bean's server
				// id and occurrence count.
				term = extractionManager.getThisTerm(termName);
				if (term == null) {
				    term = new ExtractionTerm(
				        termName,
				        ((SPSSMLTermBean)termList.get(index)).getServerId(),
				        (ExtractionType)extractionManager.getThisType("Unknown"),
				        ((SPSSMLTermBean)termList.get(index)).getOcc(),
				        false);
				}
				termFilter = new ExtractionMasterFilter(new LiteralFilter(term, 0));
				masterFilterList.add(termFilter);
			}

		}
		MasterFilter[] masterFilters = (MasterFilter[])masterFilterList.toArray(new MasterFilter[masterFilterList.size()]);
		return masterFilters;
	}
	
	/**
	 * Combines the given types into one master filter that matches only when every type matches.
	 */
	private MasterFilter getMasterFilterUserObject(List typeList)
	{
		final ArrayList masterFilterList = new ArrayList();
		MasterFilterUserObject masterFilter = null;
		Type type;
		// Null entries are dropped here, so the count used below is the number of non-null types,
		// not the list size.
		for (int index=0; index<typeList.size(); index++) {
			type = (Type)typeList.get(index);
			if (type != null)
			{
				masterFilter = new MasterFilterUserObject(new ExtractionMasterFilter(new TypeFilter(type, 0))); 
				masterFilterList.add(masterFilter);
			}
		}
	
		//glue them together
		ANDFilter levelOneAndFilter = new ANDFilter();
		ExtractionMasterFilter eMaster= new ExtractionMasterFilter();
		// Builds a right-leaning chain of AND nodes: each type fills a left slot and the last one
		// fills the final right slot. For three types A, B, C the root is AND(A, AND(B, C)). Only
		// up to six types are handled; seven or more fall through and return a filter with no
		// root, just like the empty case.
		switch(masterFilterList.size())
		{
			case 0:
				// No types yields an ExtractionMasterFilter with no root filter set.
				break;
			// A single type is ANDed with an empty-type filter so the root is always a binary AND
			// node.
			case 1:
			{
				MasterFilterUserObject masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(0);
				levelOneAndFilter.setLeftFilter(masterFilterUserObject.getFilter().getRootFilter());
				EmptyType emptyType = new EmptyType();
				TypeFilter typeFilter = new TypeFilter(emptyType, 0);
				levelOneAndFilter.setRightFilter(typeFilter);
				eMaster.setRootFilter(levelOneAndFilter);
				break;
			}
			case 2:
			{
				MasterFilterUserObject masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(0);
				addAndLeftFilter(masterFilterUserObject, levelOneAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(1);
				addAndRightFilter(masterFilterUserObject, levelOneAndFilter);
				eMaster.setRootFilter(levelOneAndFilter);
				break;
			}
			case 3:
			{
				final ANDFilter levelTwoAndFilter = new ANDFilter();
				MasterFilterUserObject masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(0);
				addAndLeftFilter(masterFilterUserObject, levelOneAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(1);
				addAndLeftFilter(masterFilterUserObject, levelTwoAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(2);
				addAndRightFilter(masterFilterUserObject, levelTwoAndFilter);
				levelOneAndFilter.setRightFilter(levelTwoAndFilter);
				eMaster.setRootFilter(levelOneAndFilter);
				break;
			}
			case 4:
			{
				final ANDFilter levelTwoAndFilter = new ANDFilter();
				final ANDFilter levelThreeAndFilter = new ANDFilter();
				MasterFilterUserObject masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(0);
				addAndLeftFilter(masterFilterUserObject, levelOneAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(1);
				addAndLeftFilter(masterFilterUserObject, levelTwoAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(2);
				addAndLeftFilter(masterFilterUserObject, levelThreeAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(3);
				addAndRightFilter(masterFilterUserObject, levelThreeAndFilter);
				levelOneAndFilter.setRightFilter(levelTwoAndFilter);
				levelTwoAndFilter.setRightFilter(levelThreeAndFilter);
				eMaster.setRootFilter(levelOneAndFilter);
				break;
			}
			case 5:
			{
				final ANDFilter levelTwoAndFilter = new ANDFilter();
				final ANDFilter levelThreeAndFilter = new ANDFilter();
				final ANDFilter levelFourAndFilter = new ANDFilter();
				MasterFilterUserObject masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(0);
				addAndLeftFilter(masterFilterUserObject, levelOneAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(1);
				addAndLeftFilter(masterFilterUserObject, levelTwoAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(2);
				addAndLeftFilter(masterFilterUserObject, levelThreeAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(3);
				addAndLeftFilter(masterFilterUserObject, levelFourAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(4);
				addAndRightFilter(masterFilterUserObject, levelFourAndFilter);
				levelOneAndFilter.setRightFilter(levelTwoAndFilter);
				levelTwoAndFilter.setRightFilter(levelThreeAndFilter);
				levelThreeAndFilter.setRightFilter(levelFourAndFilter);
				eMaster.setRootFilter(levelOneAndFilter);
				break;
			}
			case 6:
			{
				final ANDFilter levelTwoAndFilter = new ANDFilter();
				final ANDFilter levelThreeAndFilter = new ANDFilter();
				final ANDFilter levelFourAndFilter = new ANDFilter();
				final ANDFilter levelFiveAndFilter = new ANDFilter();
				MasterFilterUserObject masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(0);
				addAndLeftFilter(masterFilterUserObject, levelOneAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(1);
				addAndLeftFilter(masterFilterUserObject, levelTwoAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(2);
				addAndLeftFilter(masterFilterUserObject, levelThreeAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(3);
				addAndLeftFilter(masterFilterUserObject, levelFourAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(4);
				addAndLeftFilter(masterFilterUserObject, levelFiveAndFilter);
				masterFilterUserObject = (MasterFilterUserObject)masterFilterList.get(5);
				addAndRightFilter(masterFilterUserObject, levelFiveAndFilter);
				levelOneAndFilter.setRightFilter(levelTwoAndFilter);
				levelTwoAndFilter.setRightFilter(levelThreeAndFilter);
				levelThreeAndFilter.setRightFilter(levelFourAndFilter);
				levelFourAndFilter.setRightFilter(levelFiveAndFilter);
				eMaster.setRootFilter(levelOneAndFilter);
				break;
			}
		}
		return (MasterFilter)eMaster;
	}	

	/**
	 * A null wrapper places an empty-type filter in the right slot, so the AND node never has an
	 * empty side.
	 */
	private void addAndRightFilter(final MasterFilterUserObject masterFilterUserObject, final ANDFilter levelAndFilter) {
		if (masterFilterUserObject == null)
		{
			EmptyType emptyType = new EmptyType();
			final TypeFilter typeFilter = new TypeFilter(emptyType, 0);
			levelAndFilter.setRightFilter(typeFilter);
		}
		else
		{
			levelAndFilter.setRightFilter(masterFilterUserObject.getFilter().getRootFilter());
		}
	}

	/**
	 * A null wrapper places an empty-type filter in the left slot, for the same reason as
	 * addAndRightFilter.
	 */
	private void addAndLeftFilter(final MasterFilterUserObject masterFilterUserObject, final ANDFilter levelAndFilter) {
		if (masterFilterUserObject == null)
		{
			EmptyType emptyType = new EmptyType();
			final TypeFilter typeFilter = new TypeFilter(emptyType, 0);
			levelAndFilter.setLeftFilter(typeFilter);
		}
		else
		{
			levelAndFilter.setLeftFilter(masterFilterUserObject.getFilter().getRootFilter());
		}
	}

	/**
	 * Display-as-rule value 2 never gets its own parentheses; otherwise they are added only when
	 * the bean has at least one descript or descriptor.
	 */
	private boolean shouldAddParent(final SPSSMLDescriptorsBean bean)
	{
		if (bean.getDisplayAsRule() == 2)
		{
			return false;
		}
		else
		{
			int descripts, descriptors;
			descripts = bean.getDescripts().size();
			if (descripts >= 1)
			{
				return true;
			}
			else
			{
				descriptors = bean.getDescriptors().size();
				if (descriptors >= 1)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}
	}
	
	/**
	 * Builds the equation text for one descriptors bean and fills in the filter lists. NOT wraps
	 * the text in "!( ... )", TL wraps it in "[ ... ]", and any other operator is parenthesised
	 * only on nested calls where shouldAddParent agrees. Returns null when no equation text was
	 * produced.
	 */
	private RuleEquationInfo unbeanifyRule(SPSSMLDescriptorsBean bean, ArrayList masterFilters, ArrayList highlightMasterFilters, Map termsMap, 
			Map termsPseudoMap, Map typesMap, boolean firstTime, boolean isTL, ExtractionManager extractionManager) throws Exception
	{
		final ArrayList andTypePatternFilters = new ArrayList();
		final ArrayList andConceptPatternFilters = new ArrayList();
		final String operator = bean.getOp();
		final RuleEquationInfo ruleEquationInfo = new RuleEquationInfo();
		boolean openBracketAdded = false, openParenthesisAdded = false;
		boolean descripsAdded = false, descriptorAdded = false, notParentAdded = false, parentAdded = false, descriptorProcessed = false;
		boolean addSingleSequenceOperator = true, nextBeanNot = false;
		
		
		// NOT is tested first, so getOp() must not be null when it reaches the TL test.
		if ("NOT".equals(operator))
		{
			ruleEquationInfo.addToBothEquations("!(");
			notParentAdded = true;
		}
		else if (operator.equals("TL"))
		{
			ruleEquationInfo.addToBothEquations("[");
			openBracketAdded = true;
		}
		else
		{
			if (!firstTime)
			{
				if (shouldAddParent(bean))
				{
					ruleEquationInfo.addToBothEquations("(");
					parentAdded = true;
				}
			}
		}
		Object o;
		for (int i=0; i<bean.getRuleOrder().size(); i++)
		{
			o = bean.getRuleOrder().get(i);
			nextBeanNot = false;
			if (o instanceof AbstractSPSSMLDescriptorBean)
			{
				// A joining operator is written only between items, never before the first. An
				// empty operator joins with OR.
				if (descripsAdded || descriptorAdded)
				{
					if ("OR".equals(operator) || "".equals(operator))
					{
						ruleEquationInfo.addToBothEquations(" | ");
					}
					else if ("AND".equals(operator))
					{
						ruleEquationInfo.addToBothEquations(" & ");
					}
					else if ("SEQUENCE".equals(operator))
					{
						ruleEquationInfo.addToBothEquations(" + ");
						// After any explicit "+" the single-item trailing "+ <>" or "+ ." below is
						// skipped.
						addSingleSequenceOperator = false;
					}
				}
				descriptorAdded = false;
				descripsAdded = true;
				AbstractSPSSMLDescriptorBean child = (AbstractSPSSMLDescriptorBean)o;
				processRuleDescripts(masterFilters, highlightMasterFilters, termsMap, termsPseudoMap, typesMap, andTypePatternFilters, andConceptPatternFilters, operator, ruleEquationInfo, child, extractionManager);
			}
			else
			{
				final SPSSMLDescriptorsBean nextBean = (SPSSMLDescriptorsBean)o;
				// nextBeanNot is computed on each pass but is not read afterwards in this method.
				if (nextBean.getOp().equalsIgnoreCase("NOT"))
				{
					nextBeanNot = true;
				}
				else
				{
					nextBeanNot = false;
				}
				if (descripsAdded)
				{
					if ("OR".equals(operator) || "".equals(operator))
					{
						ruleEquationInfo.addToBothEquations(" | ");
					}
					else if ("AND".equals(operator))
					{
						ruleEquationInfo.addToBothEquations(" & ");
					}
					else if ("SEQUENCE".equals(operator))
					{
						ruleEquationInfo.addToBothEquations(" + ");
						addSingleSequenceOperator = false;
					}
				}
				else if (descriptorAdded)
				{
					if ("OR".equals(operator) || "".equals(operator))
					{
						ruleEquationInfo.addToBothEquations(" | ");
					}
					else if ("AND".equals(operator))
					{
						ruleEquationInfo.addToBothEquations(" & ");
					}
					else if ("SEQUENCE".equals(operator))
					{
						ruleEquationInfo.addToBothEquations(" + ");
						addSingleSequenceOperator = false;
					}
				}

				// Children of a NOT or TL bean get true for the first flag; the second flag
				// repeats the TL test on this bean's own operator.
				porcessRuleDescriptor(masterFilters, highlightMasterFilters, termsMap, termsPseudoMap, typesMap, operator.equals("NOT") || operator.equals("TL"), operator, ruleEquationInfo, nextBean, bean.getOp().equals("TL"), extractionManager);
				descriptorAdded = true;
				//a lone descriptor in a sequence gets a trailing type or concept match
				if (!descripsAdded && operator.equalsIgnoreCase("SEQUENCE") && bean.getDescriptors().size() == 1 && bean.getDescripts().size() == 0)
				{
					// If the equation already has a '<', type matching is assumed and "<>" is
					// appended; otherwise "." is appended for concept matching.
					if(ruleEquationInfo.getBeanEquation().indexOf('<') >= 0)
					{

					    ruleEquationInfo.addToBothEquations(" + <>");
					}
					else
					{
						ruleEquationInfo.addToBothEquations(" + .");
					}
				}
				// Clearing descripsAdded means the join before the next item is decided by the
				// descriptorAdded branch.
				descripsAdded = false;
			}
		}
			
		if (andTypePatternFilters.size() > 0)
		{
			switch(andTypePatternFilters.size())
			{
				case 0:
					break;
				// Exactly one collected type pattern with no "+" written so far gets a trailing "+
				// <>". Every other count adds nothing.
				case 1:
					if (addSingleSequenceOperator)
					{
						ruleEquationInfo.addToBothEquations(" + <>");
					}
					break;
				case 2: 
					break;
				case 3:
					break;
				case 4:
					break;
				case 5:
					break;
				case 6:
					break;
			}			
		}

		if (andConceptPatternFilters.size() > 0)
		{
			switch(andConceptPatternFilters.size())
			{
				case 0:
					break;
				// Exactly one collected concept pattern with no "+" written so far gets a trailing
				// "+ .". Every other count adds nothing.
				case 1:
					if (addSingleSequenceOperator)
					{
						ruleEquationInfo.addToBothEquations(" + .");
					}
					break;
				case 2: 
					break;
				case 3:
					break;
				case 4:
					break;
				case 5:
					break;
				case 6:
					break;
			}			
		}
		
		// Closes "(" or "!(" after the trailing sequence markers, so the markers end up inside the
		// parentheses.
		if (parentAdded || notParentAdded)
		{
			ruleEquationInfo.addToBothEquations(" )");
		}
		if (openBracketAdded)
		{
			ruleEquationInfo.addToBothEquations("]");
		}
		// An empty equation is returned as null.
		if (ruleEquationInfo.getBeanEquation().length() > 0)
		{
			return ruleEquationInfo;
		}
		else
		{
			return null;
		}
	}
	
}
