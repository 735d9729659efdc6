package com.qualara.rosetta.component.spssml;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.category.classifier.ClassifierManager;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.spssml.AbstractSPSSMLDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLDescriptorsBean;
import com.qualara.rosetta.spssml.SPSSMLRawBean;
import com.qualara.rosetta.spssml.SPSSMLTermBean;
import com.qualara.rosetta.spssml.SPSSMLTermDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLTypeBean;
import com.qualara.rosetta.spssml.SPSSMLTypeDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLWildCardDescriptorBean;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Company\r\n\r\nExample Company Products: Text Analytics\r\n\r\n(C) Copyright Example Company 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Company.\r\n\r\n")
public class SPSSMLBean extends SPSSMLRawBean {

    private static Logger logger = LogManager.getLogger(SPSSMLBean.class.getName());

    private static void addTypeToDescriptor(SPSSMLDescriptorsBean bean, String typeName, ExtractionManager extractionManager, ClassifierManager classifierManager, NextTypeID nextTypeID) {
        SPSSMLTypeDescriptorBean yBean = new SPSSMLTypeDescriptorBean();
        SPSSMLTypeBean typeBean = getTypeBeanByName(typeName, extractionManager, classifierManager, nextTypeID, null);
        // A type name that resolves to no existing bean gets a fresh id and is registered in all
        // three selection-model maps, so later lookups by name (lower-cased) or id find it.
        if (typeBean == null) {
            typeBean = new SPSSMLTypeBean();
            typeBean.setId(nextTypeID.getTypeTermID());
            typeBean.setName(typeName);
            ((ExtractionManagerImp) extractionManager).getSPSSMLSelectionModel().getTypesBeanHashMapByName().put(typeName.toLowerCase(), typeBean);
            ((ExtractionManagerImp) extractionManager).getSPSSMLSelectionModel().getTypesTableHashMap().put(typeBean.getId(), typeBean);
            ((ExtractionManagerImp) extractionManager).getSPSSMLSelectionModel().getTypes().put(typeBean.getId(), typeBean);
        }
        if (typeBean != null) {
            yBean.y = typeBean;
            bean.addDescript(yBean, true);
        }
    }

    private static void addTermToDescriptor(int applicationId, SPSSMLDescriptorsBean bean, String value, CategoryRulesElement categoryRulesElem, ExtractionManager extractionManager, ClassifierManager classifierManager, NextTypeID nextTypeID) {
        SPSSMLTermDescriptorBean tdBean = new SPSSMLTermDescriptorBean();
        // A value with '*' becomes a wildcard descriptor, but a lone "*" is kept as an ordinary
        // term.
        if (value.indexOf('*') > -1 && value.length() > 1){
            SPSSMLWildCardDescriptorBean wcb = new SPSSMLWildCardDescriptorBean();
            setWildCardAttributes(value.trim(), wcb);
            bean.addDescript(wcb, true);
            return;
        }
        ArrayList results = new ArrayList();
        // Pseudo terms are looked up first, so a pseudo term wins over a real term of the same
        // text.
        Term term = ((ExtractionManagerImp) extractionManager).getThisPseudoTerm(value);
        if (term == null) {
            term = ((ExtractionManagerImp) extractionManager).getThisTerm(value);
        }
        // For a term the extraction manager does not know, the type defaults to "Unknown" unless a
        // master filter of this rule lists a term with exactly the same content; the first such
        // match sets the type.
        if (term == null) {
            Type type = ((ExtractionManagerImp) extractionManager).getType("Unknown");
            MasterFilter[] masterFilters = categoryRulesElem.getMasterFilters();
            if (masterFilters != null) {
                for (MasterFilter masterFilter : masterFilters) {
                    if (masterFilter instanceof ExtractionMasterFilter) {
                        ExtractionMasterFilter extractionMasterFiler = (ExtractionMasterFilter) masterFilter;
                        List elements = extractionMasterFiler.getElements();
                        for (Object element : elements) {
                            if (element instanceof Term) {
                                Term elementTerm = (Term) element;
                                if (elementTerm.getContent().compareTo(value) == 0) {
                                    type = elementTerm.getType();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // The new term is built with the fixed id "t0" and is not registered with the
            // extraction manager.
            term = new ExtractionTerm(value, "t0", (ExtractionType) type, 0, false);
        }
        SPSSMLTermBeanTLA termBean = getTermBeanByName(term, extractionManager, classifierManager, nextTypeID);
        if (termBean != null) {
            termBean.getTermBean().setTerm(term);
            tdBean.setT(termBean.getTermBean());
            bean.addDescript(tdBean, true);
        }
    }

/**
 * Splits star markers into word-level ones ("* x", "x *", with a space) held in WStar and
 * character-level ones ("*x", "x*") held in AStar; e.g. "* foo* *" gives WStar END...
 * START_AND_END, AStar END and S "foo". Word stars are stripped first so " *" is not mistaken for
 * a character star.
 */
private static void setWildCardAttributes(String value, SPSSMLWildCardDescriptorBean wcb) {
    String buf = value;
        String AStar = "";
        String WStar = "";
        if (buf.startsWith("* ")) {
            WStar = "START";
            buf = buf.substring(2);
        }
        if (buf.endsWith(" *")) {
            if (WStar.compareToIgnoreCase("START") == 0) {
                WStar = "START_AND_END";
            } else {
                WStar = "END";
            }
            buf = buf.substring(0, buf.length() - 2);
        }
        wcb.setWStar(WStar);
        if (buf.startsWith("*")) {
            AStar = "START";
            buf = buf.substring(1);
        }
        if (buf.endsWith("*")) {
            if (AStar.compareToIgnoreCase("START") == 0) {
                AStar = "START_AND_END";
            } else {
                AStar = "END";
            }
            buf = buf.substring(0, buf.length() - 1);
        }
        wcb.setAStar(AStar);
        wcb.setS(buf.trim());
}

    private static void addMatchedPatternToDescriptor(int applicationId, SPSSMLDescriptorsBean bean, ExtractionManager extractionManager, ClassifierManager classifierManager, NextTypeID nextTypeID, ArrayList slots) {
        if (slots != null) {
            // Each slot is either an already built descriptor group, added as is, or raw text
            // parsed as a type or concept.
            for (int i = 0; i < slots.size(); i++) {
                Object o = slots.get(i);
                if (o instanceof SPSSMLDescriptorsBean) {
                    bean.addDescriptor((SPSSMLDescriptorsBean) o, true);
                } else {
                    doFirstPart(applicationId, bean, (String) o, extractionManager, classifierManager, nextTypeID);
                }
            }
        }
    }

    private static void doFirstPart(int applicationId, SPSSMLDescriptorsBean bean, String firstPart, ExtractionManager extractionManager, ClassifierManager classifierManager, NextTypeID nextTypeID) {
        // Empty input is only logged; the charAt(0) below still runs and throws for an empty
        // string or null.
        if (firstPart == null || firstPart.length() < 1) {
            logger.debug("firstPart is null");
        }
        // A leading '<' marks a type reference such as "<Person>", whose name is the text between
        // '<' and the first '>'; the bare "<>" is a placeholder and adds nothing.
        if ('<' == firstPart.charAt(0) && firstPart.length() > 1) {
            if (!firstPart.equalsIgnoreCase("<>")) {
                firstPart = firstPart.substring(1, firstPart.indexOf(">"));
                addTypeToDescriptor(bean, firstPart, extractionManager, classifierManager, nextTypeID);
            }
        } else {
            if (!firstPart.equalsIgnoreCase(".")) {
                addConceptToBean(applicationId, bean, firstPart, extractionManager, classifierManager, nextTypeID);
            }
        }
    }

    private static boolean addConceptToBean(int applicationId, SPSSMLDescriptorsBean bean, String firstPart, ExtractionManager extractionManager, ClassifierManager classifierManager, NextTypeID nextTypeID) {
        // tdBean and termBean are built but never added, so only the term descriptor below reaches
        // the bean.
        SPSSMLDescriptorsBean tdBean = new SPSSMLDescriptorsBean();
        tdBean.setOp("SEQUENCE");
        tdBean.setScope("TL");
        SPSSMLTermBean termBean = new SPSSMLTermBean();
        // Unlike addTermToDescriptor, any '*' here, including a lone one, is treated as a
        // wildcard; the method returns true only for that case.
        if (firstPart.indexOf('*') > -1) {
            SPSSMLWildCardDescriptorBean wcb = new SPSSMLWildCardDescriptorBean();
            setWildCardAttributes(firstPart.trim(), wcb);
            bean.addDescript(wcb, true);
            return true;
        }
        Term term = ((ExtractionManagerImp) extractionManager).getThisPseudoTerm(firstPart);

        if (term == null) {
            term = ((ExtractionManagerImp) extractionManager).getThisTerm(firstPart);
        }
        if (term == null) {
            Type type = ((ExtractionManagerImp) extractionManager).getType("Unknown");
            term = new ExtractionTerm(firstPart, "t0", (ExtractionType) type, 0, false);
        }
        SPSSMLTermBeanTLA termBeanTLA = getTermBeanByName(term, extractionManager, classifierManager, nextTypeID);
        SPSSMLTermDescriptorBean tBean = new SPSSMLTermDescriptorBean();
        if (termBeanTLA != null) {
            termBeanTLA.getTermBean().setTerm(term);
            tBean.setT(termBeanTLA.getTermBean());
            bean.addDescript(tBean, true);
        }
        return false;
    }

// Parses a rule expression into a tree of descriptor beans, recursing into (), [] and !() groups.
private static SPSSMLDescriptorsBean beanifyRule(int applicationId, String inEquation, CategoryRulesElement categoryRuleElem, boolean firstPass, ExtractionManager extractionManager,  ClassifierManager classifierManager, boolean doSubTextPattern, NextTypeID nextTypeID, boolean isTL) {
    int parentSet = 0;
    boolean and = false;
    boolean or = false;
    boolean consecutiveOr = false;
    boolean consecutiveAnd = false;
    ArrayList allBeansOrdered = new ArrayList();
    SPSSMLDescriptorsBean bean = new SPSSMLDescriptorsBean();
    bean.setUserDefined(1);
    SPSSMLDescriptorsBean orBean = new SPSSMLDescriptorsBean();
    orBean.op = "OR";
    orBean.setUserDefined(1);
    SPSSMLDescriptorsBean andBean = new SPSSMLDescriptorsBean();
    andBean.op = "AND";
    andBean.setUserDefined(1);
    SPSSMLDescriptorsBean andParentBean = new SPSSMLDescriptorsBean();
    andParentBean.op = "AND";
    andParentBean.setUserDefined(1);
    SPSSMLDescriptorsBean orParentBean = new SPSSMLDescriptorsBean();
    orParentBean.op = "OR";
    orParentBean.setUserDefined(1);
    SPSSMLDescriptorsBean andPatternBean = new SPSSMLDescriptorsBean();
    andPatternBean.setUserDefined(1);
    SPSSMLDescriptorsBean orPatternBean = new SPSSMLDescriptorsBean();
    orPatternBean.setUserDefined(1);
    ArrayList savedSubBean = new ArrayList();
    boolean doingPattern = false;
    SPSSMLDescriptorsBean patternBean = new SPSSMLDescriptorsBean();
    patternBean.op = "SEQUENCE";
    patternBean.setScope("TL");
    patternBean.setUserDefined(1);
    String saveOpForPattern = "";
    
    // A sub-pattern outside a top-level bracket scopes its AND and OR groups to TL.
    if (doSubTextPattern & !isTL) {
        andBean.setScope("TL");
        orBean.setScope("TL");
    }

    // get top level operator
    String lastOP = setOP(inEquation);
    bean.setOp(lastOP);
    char c = ' ';
    StringBuffer termOrType = new StringBuffer("");
    String equation = inEquation;
    // The loop stops once the previous character read was ')' unless it was escaped; the
    // charAt(lcv - 2) check needs lcv >= 2 whenever c is ')', which holds because ')' is only read
    // after at least one prior step.
    for (int lcv = 0; (lcv < equation.length() & (c !=')' || equation.charAt(lcv - 2)=='\\')); lcv++) {
        c = equation.charAt(lcv);
        switch (c) {
            case '(':
                consecutiveOr = false;
                consecutiveAnd = false;
                parentSet++;
                // Moves past '(' so findSubText starts at the group body; the body length is added
                // afterwards so scanning resumes after the group.
                lcv++;
                String subText = findSubText(lcv, equation);
                SPSSMLDescriptorsBean subBean = beanifyRule(applicationId, subText, categoryRuleElem, false, extractionManager, classifierManager, false, nextTypeID, isTL);
                if (lastOP.equals("AND")) {
                    andParentBean.addDescriptor(subBean, true);
                    addToOrderedList(andParentBean, allBeansOrdered);
                } else if (lastOP.equals("OR")) {
                    orParentBean.addDescriptor(subBean, true);
                    addToOrderedList(orParentBean, allBeansOrdered);
                } else if (lastOP.equals("SEQUENCE")) {
                    savedSubBean.add(subBean);
                    // Inside a '+' sequence a parenthesised group is queued with the pending parts
                    // and the whole sequence is flushed at once, then the queue is cleared.
                    doAddToBean(applicationId,categoryRuleElem, extractionManager,  classifierManager, orBean, andBean, orParentBean, andParentBean, lastOP, null, doingPattern, bean, doSubTextPattern, allBeansOrdered, nextTypeID, savedSubBean);

                    savedSubBean.clear();

                    doingPattern = false;
                } else {
                    bean.addDescriptor(subBean, true);
                }
                lcv = lcv + subText.length();
                break;

            case ')':
                break;

            case '[':
                consecutiveOr = false;
                consecutiveAnd = false;
                lcv++;
                String subTextBracket = findSubTextBracket(lcv, equation);
                SPSSMLDescriptorsBean subBeanBracket = beanifyRule(applicationId, subTextBracket, categoryRuleElem, false, extractionManager, classifierManager, true, nextTypeID, true);
                // dont care if parentSet  increment, we still need to wrap in a top level
                SPSSMLDescriptorsBean tlBean = new SPSSMLDescriptorsBean();
                tlBean.setOp("TL");
                // Same unwrapping as for NOT: a bracket group that is only one leaf with no
                // operator goes straight under the TL bean.
                if (subBeanBracket.getDescriptors().size() == 0 && subBeanBracket.getDescripts().size() == 1 && subBeanBracket.getOp().length() == 0) {
                    tlBean.addDescript((AbstractSPSSMLDescriptorBean) subBeanBracket.getDescripts().get(0), true);
                } else {
                    tlBean.addDescriptor(subBeanBracket, true);
                }
                if (lastOP.equals("AND")) {
                    andParentBean.addDescriptor(tlBean, true);
                    addToOrderedList(andParentBean, allBeansOrdered);
                } else if (lastOP.equals("OR")) {
                    orParentBean.addDescriptor(tlBean, true);
                    addToOrderedList(orParentBean, allBeansOrdered);
                } else {
                    bean.addDescriptor(tlBean, true);
                    // A bracket group under no AND or OR makes the enclosing operator TL for the
                    // final setOp.
                    lastOP = "TL";
                }
                lcv = lcv + subTextBracket.length();
                break;

            case '\\':
                if (lcv + 1 < equation.length()) {
                    lcv++;
                    c = equation.charAt(lcv);
                }
                termOrType.append(c);
                break;

            case '|':
                consecutiveAnd = false;
                or = true;
                if (!"".equals(termOrType.toString().trim())) {
                    String addValue = termOrType.toString().trim();
                    // Consecutive operands joined by the same operator go into one fresh group;
                    // switching operator or opening a group starts a new one.
                    if (!consecutiveOr) {
                        orBean = new SPSSMLDescriptorsBean();
                        orBean.op = "OR";
                        orBean.setUserDefined(1);
                        consecutiveOr = true;
                    }
                    doAddToBean(applicationId,categoryRuleElem, extractionManager,  classifierManager, orBean, andBean, orParentBean, andParentBean,lastOP, addValue, doingPattern, bean, doSubTextPattern, allBeansOrdered, nextTypeID, null);
                    doingPattern = false;
                    termOrType = new StringBuffer("");
                }
                lastOP = "OR";
                break;
            case '&':
                consecutiveOr = false;
                and = true;
                if (!"".equals(termOrType.toString().trim())) {
                    String addValue = termOrType.toString().trim();
                    if (!consecutiveAnd) {
                        andBean = new SPSSMLDescriptorsBean();
                        andBean.op = "AND";
                        andBean.setUserDefined(1);
                        consecutiveAnd = true;
                    }
                    doAddToBean(applicationId,categoryRuleElem, extractionManager,  classifierManager, orBean, andBean, orParentBean, andParentBean, lastOP, addValue, doingPattern, bean, doSubTextPattern, allBeansOrdered, nextTypeID, null);
                    doingPattern = false;
                    termOrType = new StringBuffer("");
                }
                lastOP = "AND";
                break;
            case '+':
                consecutiveOr = false;
                consecutiveAnd = false;
                doingPattern = true;
                // '+' only queues the text before it; the parts are combined into a SEQUENCE when
                // the run ends.
                saveOpForPattern = lastOP;
                lastOP = "SEQUENCE";
                String addValue = termOrType.toString().trim();
                if (addValue.length() > 0) {
                    savedSubBean.add(addValue);
                }
                termOrType = new StringBuffer("");
                break;
            case '!':
                consecutiveOr = false;
                consecutiveAnd = false;
                // Skips forward to the '(' that opens the negated group; an input with '!' but no
                // following '(' runs past the end and throws StringIndexOutOfBoundsException.
                do {
                    lcv++;
                } while (equation.charAt(lcv) != '(');
                lcv++;
                String notText = findSubText(lcv, equation);
                SPSSMLDescriptorsBean notBean = beanifyRule(applicationId, notText, categoryRuleElem, false, extractionManager, classifierManager, false, nextTypeID, isTL);
                SPSSMLDescriptorsBean nb = new SPSSMLDescriptorsBean();

                nb.setOp("NOT");
                // A NOT group that parsed to a single leaf with no operator is unwrapped so the
                // NOT holds the leaf directly instead of a one-child container.
                if (notBean.getDescriptors().size() == 0 && notBean.getDescripts().size() == 1 && notBean.getOp().length() == 0) {
                    nb.addDescript((AbstractSPSSMLDescriptorBean) notBean.getDescripts().get(0), true);
                } else {
                    nb.addDescriptor(notBean, true);
                }
                if (lastOP.equals("AND")) {
                    andParentBean.addDescriptor(nb, true);
                    addToOrderedList(andParentBean, allBeansOrdered);
                } else if (lastOP.equals("OR")) {
                    orParentBean.addDescriptor(nb, true);
                    addToOrderedList(orParentBean, allBeansOrdered);
                } else if (lastOP.equals("SEQUENCE")) {
                    savedSubBean.add(nb);
                } else {
                    bean.addDescriptor(nb, true);
                }
                lcv = lcv + notText.length();
                break;
            default:
                termOrType.append(c);
                break;
        }
    }
    if (!"".equals(termOrType.toString().trim())) {
        String addValue = termOrType.toString().trim();
        // In a top-level bracket with queued sequence parts the remaining text is appended (unless
        // it is a "." or "<>" placeholder) and the sequence is flushed together.
        if (isTL && savedSubBean.size() > 0) {
            // need to do this if we are in a TL and also doing a pattern
            if (!addValue.equalsIgnoreCase(".") && !addValue.equalsIgnoreCase("<>")) {
                savedSubBean.add(addValue);
            }
            doAddToBean(applicationId,categoryRuleElem, extractionManager,  classifierManager, orBean, andBean, orParentBean, andParentBean, lastOP, addValue, doingPattern, bean, doSubTextPattern, allBeansOrdered, nextTypeID, savedSubBean);
        } else {
            if (lastOP.equalsIgnoreCase("OR")) {
                if (!consecutiveOr) {
                    orBean = new SPSSMLDescriptorsBean();
                    orBean.op = "OR";
                    orBean.setUserDefined(1);
                    consecutiveOr = true;
                }
            } else if (lastOP.equalsIgnoreCase("AND")) {
                if (!consecutiveAnd) {
                    andBean = new SPSSMLDescriptorsBean();
                    andBean.op = "AND";
                    andBean.setUserDefined(1);
                    consecutiveAnd = true;
                }
            }
            if (!addValue.equalsIgnoreCase(".") && !addValue.equalsIgnoreCase("<>")) {
                doAddToBean(applicationId, categoryRuleElem,extractionManager,  classifierManager, orBean, andBean, orParentBean, andParentBean, lastOP, addValue, doingPattern, bean, doSubTextPattern, allBeansOrdered, nextTypeID, null);
            } else {
                // A trailing "." or "<>" placeholder adds no descriptor but marks the bean as a
                // SEQUENCE.
                bean.op = "SEQUENCE";
            }
        }

    } else {
        if (isTL && savedSubBean.size() > 0) {
            // need to do last Op
            doAddToBean(applicationId,categoryRuleElem, extractionManager,  classifierManager, orBean, andBean, orParentBean, andParentBean, lastOP, "", doingPattern, bean, doSubTextPattern, allBeansOrdered, nextTypeID, savedSubBean);
        }
    }

    boolean setLastOp = true;
    // With no parenthesised groups and nothing added to the main bean, if exactly one of the four
    // operator groups holds content, that group is returned alone in place of the main bean.
    if (parentSet == 0) {
        if (bean.getDescriptors().size() == 0 && bean.getDescripts().size() == 0) {
            if (orBean.getDescripts().size() > 0 || orBean.getDescriptors().size() > 0) {
                if (andBean.getDescripts().size() == 0 && andBean.getDescriptors().size() == 0) {
                    if (andParentBean.getDescripts().size() == 0 && andParentBean.getDescriptors().size() == 0) {
                        if (orParentBean.getDescripts().size() == 0 && orParentBean.getDescriptors().size() == 0) {
                            orBean.setOp("OR");
                            return checkForOneDescriptor(orBean);
                        }
                    }
                }
            } else if (andBean.getDescripts().size() > 0 || andBean.getDescriptors().size() > 0) {
                if (orBean.getDescripts().size() == 0 && orBean.getDescriptors().size() == 0) {
                    if (andParentBean.getDescripts().size() == 0 && andParentBean.getDescriptors().size() == 0) {
                        if (orParentBean.getDescripts().size() == 0 && orParentBean.getDescriptors().size() == 0) {
                            andBean.setOp("AND");
                            return checkForOneDescriptor(andBean);
                        }
                    }
                }
            } else if (andParentBean.getDescripts().size() > 0 || andParentBean.getDescriptors().size() > 0) {
                if (orBean.getDescripts().size() == 0 && orBean.getDescriptors().size() == 0) {
                    if (andBean.getDescripts().size() == 0 && andBean.getDescriptors().size() == 0) {
                        if (orParentBean.getDescripts().size() == 0 && orParentBean.getDescriptors().size() == 0) {
                            andParentBean.setOp("AND");
                            return checkForOneDescriptor(andParentBean);
                        }
                    }
                }
            } else if (orParentBean.getDescripts().size() > 0 || orParentBean.getDescriptors().size() > 0) {
                if (orBean.getDescripts().size() == 0 && orBean.getDescriptors().size() == 0) {
                    if (andBean.getDescripts().size() == 0 && andBean.getDescriptors().size() == 0) {
                        if (andParentBean.getDescripts().size() == 0 && andParentBean.getDescriptors().size() == 0) {
                            orParentBean.setOp("OR");
                            return checkForOneDescriptor(orParentBean);
                        }
                    }
                }
            }
        } else {
            // bean count > 0
            if (bean.getOp().length() == 0 && bean.getDescriptors().size() == 1) {
                bean = (SPSSMLDescriptorsBean) bean.getDescriptors().get(0);
                setLastOp = false;
            }
        }
    }
    if (setLastOp) {
        bean.setOp(lastOP);
    }

    // Parent groups collected while scanning are folded into the result bean in the order they
    // were first seen.
    Iterator it = allBeansOrdered.iterator();
    while (it.hasNext()) {
        Object o = (Object) it.next();
        checkForOneDescriptorAndAdd((SPSSMLDescriptorsBean) o, bean, parentSet);
    }

    return bean;
    }

}
