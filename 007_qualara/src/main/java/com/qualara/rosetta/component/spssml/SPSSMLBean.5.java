package com.qualara.rosetta.component.spssml;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.category.classifier.ClassifierManager;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.spssml.AbstractSPSSMLDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLDescriptorsBean;
import com.qualara.rosetta.spssml.SPSSMLRawBean;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
public class SPSSMLBean extends SPSSMLRawBean {

    /**
     * Merges adjacent sibling groups under bean when the right one has no nested groups and the
     * two ops are compatible. An empty op on the left counts as OR. Matches are only recorded
     * while scanning; removal happens after the loop so the list is not changed while it is being
     * walked.
     */
    private static void combineDescriptors(SPSSMLDescriptorsBean bean) {
        ArrayList<Integer> indexToDelete = new ArrayList<Integer>();
        int index = 0;
        List descriptorCatalog = bean.getDescriptors();
        if (descriptorCatalog.size() > 1) {
            // combine descriptors
            for (int lcv = 0; lcv < descriptorCatalog.size() - 1; lcv++) {
                SPSSMLDescriptorsBean leftDescBean =
                        (SPSSMLDescriptorsBean) descriptorCatalog.get(lcv);
                SPSSMLDescriptorsBean rightDescBean =
                        (SPSSMLDescriptorsBean) descriptorCatalog
                                .get(lcv + 1);
                if (rightDescBean.getDescriptors().size() == 0) {
                    if ((leftDescBean.getOp().equals("") || leftDescBean.getOp()
                            .equals("OR"))
                            && rightDescBean.getOp().equals("OR")) {
                        // moveDescripts does nothing unless the right bean holds descripts and no
                        // nested groups. It records the index passed in, which is the left
                        // position lcv.
                        moveDescripts(leftDescBean, indexToDelete, index,
                                rightDescBean);
                    } else if (leftDescBean.getOp().equals(rightDescBean.getOp())){
                        moveDescripts(leftDescBean, indexToDelete, index,
                                rightDescBean);
                    }
                }
                index++;
            }
            // Recorded indices are ascending, so they are removed from the end first to keep
            // earlier indices valid. For example, [1, 3] removes 3 and then 1.
            if (indexToDelete.size() > 0) {
                List l = bean.getDescriptors();
                for (int x = (indexToDelete.size() - 1); x >= 0; x--) {
                    int i = ((Integer) indexToDelete.get(x)).intValue();
                    SPSSMLDescriptorsBean b = (SPSSMLDescriptorsBean) l
                            .get(i);
                    l.remove(i);
                }
            }
            // A single remaining child with a matching op is collapsed into bean. An empty parent
            // op is treated as OR.
            if (bean.getDescriptors().size() == 1) {
                SPSSMLDescriptorsBean tempBean = (SPSSMLDescriptorsBean) bean
                        .getDescriptors().get(0);
                if ((bean.getOp().equals("") || bean.getOp().equals("OR"))
                        && tempBean.getOp().equals("OR")) {
                    bean.setDescriptors(tempBean.getDescriptors());
                } else if (bean.getOp().equals("AND")
                        && tempBean.getOp().equals("AND")) {
                    // For AND, the child's entry in bean's rule order is replaced by the child's
                    // own rules, so evaluation order stays the same.
                    List ruleList = bean.getRuleOrder();
                    List ruleTempList = tempBean.getRuleOrder();
                    int ii;
                    for (ii = 0; ii < ruleList.size(); ii++) {
                        Object o = ruleList.get(ii);
                        // Identity comparison is used, so only this exact child object is
                        // replaced, never an equal-looking one.
                        if (o == tempBean) {
                            ruleList.remove(ii);
                            for (int jj = 0; jj < ruleTempList.size(); jj++) {
                                ruleList.add(ii + jj, ruleTempList.get(jj));
                            }
                            break;
                        }
                    }
                    bean.setDescriptors(tempBean.getDescriptors());
                }
            }
            // Only children left with exactly one nested group are simplified further.
            for (Iterator iter = bean.getDescriptors().iterator(); iter
                    .hasNext();) {
                SPSSMLDescriptorsBean tempBean = (SPSSMLDescriptorsBean) iter
                        .next();
                if (tempBean.getDescriptors().size() == 1) {
                    removeRedudantDescriptors(tempBean);
                }
            }
        }
    }

    /**
     * This is the recursive form of the cleanup in combineDescriptors, applied to one group and
     * then to its single-group children. Empty-or-OR parents absorb OR children, and AND parents
     * absorb AND children.
     */
    private static void removeRedudantDescriptors(SPSSMLDescriptorsBean bean) {
        ArrayList<Integer> indexToDelete = new ArrayList<Integer>();
        int i;
        int index = 0;
        for (Iterator iter = bean.getDescriptors().iterator(); iter.hasNext();) {
            SPSSMLDescriptorsBean tempBean = (SPSSMLDescriptorsBean) iter
                    .next();
            if (tempBean.getDescriptors().size() == 0) {
                if ((bean.getOp().equals("") || bean.getOp().equals("OR"))
                        && tempBean.getOp().equals("OR")) {
                    moveDescripts(bean, indexToDelete, index, tempBean);
                } else if (bean.getOp().equals("AND")
                        && tempBean.getOp().equals("AND")) {
                    moveDescripts(bean, indexToDelete, index, tempBean);
                }
            }
            index++;
        }
        // Removal runs from the back, for the same index-stability reason as in
        // combineDescriptors.
        if (indexToDelete.size() > 0) {
            List l = bean.getDescriptors();
            for (int lcv = (indexToDelete.size() - 1); lcv >= 0; lcv--) {
                i = ((Integer) indexToDelete.get(lcv)).intValue();
                SPSSMLDescriptorsBean b = (SPSSMLDescriptorsBean) l.get(i);
                l.remove(i);
            }
        }
        if (bean.getDescriptors().size() == 1) {
            SPSSMLDescriptorsBean tempBean = (SPSSMLDescriptorsBean) bean
                    .getDescriptors().get(0);
            if ((bean.getOp().equals("") || bean.getOp().equals("OR"))
                    && tempBean.getOp().equals("OR")) {
                bean.setDescriptors(tempBean.getDescriptors());
            } else if (bean.getOp().equals("AND") && tempBean.getOp().equals("AND")) {
                // replace the sub bean in the rule order with its own rules
                List ruleList = bean.getRuleOrder();
                List ruleTempList = tempBean.getRuleOrder();
                int ii;
                for (ii = 0; ii < ruleList.size(); ii++) {
                    Object o = ruleList.get(ii);
                    if (o == tempBean) {
                        ruleList.remove(ii);
                        for (int jj = 0; jj < ruleTempList.size(); jj++) {
                            ruleList.add(ii + jj, ruleTempList.get(jj));
                        }
                        break;
                    }
                }
                bean.setDescriptors(tempBean.getDescriptors());
            }
        }
        for (Iterator iter = bean.getDescriptors().iterator(); iter.hasNext();) {
            SPSSMLDescriptorsBean tempBean = (SPSSMLDescriptorsBean) iter
                    .next();
            if (tempBean.getDescriptors().size() == 1) {
                removeRedudantDescriptors(tempBean);
            }
        }
    }

    /**
     * Copies tempBean's descripts into bean with the false flag. It then splices tempBean's rule
     * order into bean's rule order where tempBean stood. For example, [a, T, d] with T's rules [b,
     * c] becomes [a, b, c, d]. If T is not in bean's rule order, only the descripts and the index
     * are recorded.
     */
    private static void moveDescripts(SPSSMLDescriptorsBean bean,
            ArrayList indexToDelete, int index, SPSSMLDescriptorsBean tempBean) {
        if (tempBean.getDescripts().size() > 0
                && tempBean.getDescriptors().size() == 0) {
            AbstractSPSSMLDescriptorBean d;
            Iterator it;
            // copy all of the descriptors to the left side
            for (it = tempBean.getDescripts().iterator(); it.hasNext();) {
                d = (AbstractSPSSMLDescriptorBean) it.next();
                bean.addDescript(d, false);
            }
            // remove from parent
            indexToDelete.add(Integer.valueOf(index));
            List list = tempBean.getRuleOrder();
            // move rules to left side bean so order of operations is preserved
            List list2 = bean.getRuleOrder();
            for (int lcv = 0; lcv < list2.size(); lcv++) {
                Object o = list2.get(lcv);
                if (o == tempBean) {
                    list2.remove(lcv);
                    for (int lcv2 = 0; lcv2 < list.size(); lcv2++) {
                        list2.add(lcv + lcv2, list.get(lcv2));
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns the only child when bean holds no descripts and exactly one group. Otherwise it
     * returns bean itself.
     */
    private static SPSSMLDescriptorsBean checkForOneDescriptor(
            SPSSMLDescriptorsBean bean) {
        // if all descriptors and only 1 descriptor, then toss this level!
        if (bean.getDescripts().size() == 0 && bean.getDescriptors().size() == 1){
            return (SPSSMLDescriptorsBean) bean.getDescriptors().get(0);
        }
        return bean;
    }
    /**
     * Adds bean to topLevelBean, flattening bean's rule-order entries into topLevelBean when the
     * ops match. An empty op on either bean is rewritten to OR in place, so both beans are changed
     * even if nothing gets flattened.
     */
    private static void checkForOneDescriptorAndAdd(SPSSMLDescriptorsBean bean,
            SPSSMLDescriptorsBean topLevelBean, int parentSet) {
        // Adding a bean into itself is skipped.
        if (((Object) bean).equals(topLevelBean)) {
            return;
        }
        // check operations
        if (topLevelBean.getOp().equals("")) {
            topLevelBean.setOp("OR");
        }
        if (bean.getOp().equals("")) {
            bean.setOp("OR");
        }
        // In this branch every rule-order entry must be a SPSSMLDescriptorsBean, or the cast below
        // fails.
        if (bean.getDescripts().size() == 0
                && bean.getDescriptors().size() > 1
                && bean.getOp().equals(topLevelBean.getOp())) {
            for (Iterator iter = bean.getRuleOrder().iterator(); iter
                    .hasNext();) {
                SPSSMLDescriptorsBean b = (SPSSMLDescriptorsBean) iter
                        .next();
                topLevelBean.addDescriptor(b, true);
            }
        }else if (bean.getDescripts().size() == 0
                && bean.getDescriptors().size() == 1
                && bean.getOp().equals(topLevelBean.getOp())
                && (parentSet < 2)) {
            for (Iterator iter = bean.getRuleOrder().iterator(); iter
                    .hasNext();) {
                SPSSMLDescriptorsBean b = (SPSSMLDescriptorsBean) iter
                        .next();
                topLevelBean.addDescriptor(b, true);
            }
        } else if (bean.getDescripts().size() >= 1
                && bean.getDescriptors().size() == 0 
                && bean.getOp().equals(topLevelBean.getOp())) {
            for (Iterator iter = bean.getRuleOrder().iterator(); iter
                    .hasNext();) {
                AbstractSPSSMLDescriptorBean b = (AbstractSPSSMLDescriptorBean) iter
                        .next();
                topLevelBean.addDescript(b, true);
            }
        } else {
            topLevelBean.addDescriptor(bean, true);
        }
    }
    /**
     * In this variant an empty top-level op counts as matching OR, and ops are never rewritten.
     */
    private static void checkForOneDescriptorAndAdd_save(SPSSMLDescriptorsBean bean,
            SPSSMLDescriptorsBean topLevelBean) {
        if (((Object) bean).equals(topLevelBean)) {
            return;
        }
        if (bean.getDescripts().size() == 0
                && (topLevelBean.getOp().equals("") && bean.getOp()
                        .equals("OR")
                        || bean.getOp().equals(topLevelBean.getOp()))) {
            for (Iterator iter = bean.getDescriptors().iterator(); iter
                    .hasNext();) {
                SPSSMLDescriptorsBean b = (SPSSMLDescriptorsBean) iter
                        .next();
                topLevelBean.addDescriptor(b, true);
            }
        } else {
            topLevelBean.addDescriptor(bean, true);
        }
    }

    /**
     * Returns the first operator found outside all () and [] nesting: "OR" for '|' and "AND" for
     * '&'. It returns "" if there is none. A backslash skips the next character. For example,
     * "a&(b|c)" gives "AND", "(a|b)" gives "", and "a\|b" gives "".
     */
    private static String setOP(String equation) {
        String op = "";
        int parent = 0;
        int parentSquare = 0;

        for (int lcv = 0; lcv < equation.length(); lcv++) {
            char c = equation.charAt(lcv);
            switch (c) {
                case '(':
                    parent ++;
                    break;
                case ')':
                    parent --;
                    break;
                case '[':
                    parentSquare ++;
                    break;
                case ']':
                    parentSquare --;
                    break;
                case '\\':
                    lcv ++;
                    break;
                case '|':
                    if (parent == 0 && parentSquare == 0) {
                        op = "OR";
                        return op;
                    }
                    break;
                case '&':
                    if (parent == 0 && parentSquare == 0) {
                        op = "AND";
                        return op;
                    }
                    break;
                default:
                    break;
            }
        }
        return op;
    }
    
    /**
     * addValue must be non-empty, because its first character is read. With doingPattern and
     * doSubTextPattern set and allSlots null, a leading '<' needs a following '>', or substring
     * throws.
     */
    private static void doAddToBean(int applicationId, CategoryRulesElement categoryRuleElem, ExtractionManager extractionManager, ClassifierManager classifierManager,
            SPSSMLDescriptorsBean orBean, SPSSMLDescriptorsBean andBean,
            SPSSMLDescriptorsBean orParentBean, SPSSMLDescriptorsBean andParentBean,
            String lastOP, String addValue, boolean doingPattern,
            SPSSMLDescriptorsBean mainBean, boolean doSubTextPattern, ArrayList allBeansOrdered,
            NextTypeID nextTypeID, ArrayList allSlots) {
        // Pattern text either becomes its own SEQUENCE group, attached by lastOP, or turns
        // mainBean itself into a SEQUENCE.
        if (doingPattern) {
            if (!doSubTextPattern) {
                SPSSMLDescriptorsBean subTextBean = new SPSSMLDescriptorsBean();
                subTextBean.op = "SEQUENCE";
                subTextBean.setUserDefined(1);
                addMatchedPatternToDescriptor(applicationId, subTextBean, extractionManager, classifierManager, nextTypeID, allSlots);
                if (lastOP.equals("AND")) {
                    andParentBean.addDescriptor(subTextBean, true);
                    addToOrderedList(andParentBean, allBeansOrdered);
                } else if (lastOP.equals("OR")) {
                    orParentBean.addDescriptor(subTextBean, true);
                    addToOrderedList(orParentBean, allBeansOrdered);
                } else if (lastOP.equals("SEQUENCE")) {
                    mainBean.addDescriptor(subTextBean, true);
                } else {
                    mainBean.addDescriptor(subTextBean, true);
                }
            } else {
                if (allSlots != null) {
                    addMatchedPatternToDescriptor(applicationId, mainBean, extractionManager, classifierManager, nextTypeID, allSlots);
                }else{
                    if ('<' == addValue.charAt(0)) {
                        // check for type
                        addValue = addValue.substring(1, addValue.indexOf(">"));
                        // add type
                        addTypeToDescriptor(mainBean, addValue, extractionManager, classifierManager, nextTypeID);
                    } else {
                        addTermToDescriptor(applicationId, mainBean, addValue, categoryRuleElem, extractionManager, classifierManager, nextTypeID);
                    }
                }
                mainBean.op = "SEQUENCE";
                mainBean.setUserDefined(1);
            }
        } else // not doing pattern
        if ('<' == addValue.charAt(0) && addValue.length() > 1 && addValue.indexOf(">") > -1) {
            // check for type
            addValue = addValue.substring(1, addValue.indexOf(">"));
            // add type
            if (lastOP.equals("AND")) {
                addTypeToDescriptor(andBean, addValue, extractionManager, classifierManager, nextTypeID);
                addToOrderedList(andBean, allBeansOrdered);
            } else if (lastOP.equals("OR")) {
                addTypeToDescriptor(orBean, addValue, extractionManager, classifierManager, nextTypeID);
                addToOrderedList(orBean, allBeansOrdered);
            } else {
                addTypeToDescriptor(mainBean, addValue, extractionManager, classifierManager, nextTypeID);
            }
        } else {
            // add term
            if (lastOP.equals("AND")) {
                addTermToDescriptor(applicationId, andBean, addValue, categoryRuleElem, extractionManager, classifierManager, nextTypeID);
                addToOrderedList(andBean, allBeansOrdered);
            } else if (lastOP.equals("OR")) {
                addTermToDescriptor(applicationId, orBean, addValue, categoryRuleElem, extractionManager, classifierManager, nextTypeID);
                addToOrderedList(orBean, allBeansOrdered);
            } else {
                addTermToDescriptor(applicationId, mainBean, addValue, categoryRuleElem, extractionManager, classifierManager, nextTypeID);
            }
        }
    }
    
    /**
     * Keeps allBeansOrdered free of duplicates, judged by equals, and preserves first-insertion
     * order.
     */
    private static void addToOrderedList(SPSSMLDescriptorsBean bean, ArrayList allBeansOrdered) {
        if (!allBeansOrdered.contains(bean)) {
            allBeansOrdered.add(bean);
        }
    }
    
    /**
     * Any op other than "AND", including "OR", "SEQUENCE" or "", becomes "NOR". Only "AND" becomes
     * "NAND".
     */
    private static void changeAND_OR(SPSSMLDescriptorsBean notBean) {
        if (notBean.op.equals("AND")){
            notBean.op = "NAND";
        }else{
            notBean.op = "NOR";
        }
        List list = notBean.getDescriptors();
        for (int x = 0; x < list.size(); x++) {
            SPSSMLDescriptorsBean bean = (SPSSMLDescriptorsBean) list.get(x);
            if (bean.op.equals("AND")){
                bean.op = "NAND";
            }else{
                bean.op = "NOR";
            }
            changeAND_OR(bean);
        }
    }
    /**
     * Starting at i, returns the text up to the ')' that closes the current level, without that
     * ')'. It returns null if the string ends first. For example, i = 1 on "(a(b))c" gives "a(b)".
     */
    private static String findSubText(int i, String selectedText){
        int parentLevel = 0;
        char c;
        StringBuffer buf = new StringBuffer("");

        for (; i < selectedText.length(); i++) {
            c = selectedText.charAt(i);
            // Only a ')' at nesting level 0 ends the scan. Inner pairs are copied into the result.
            if ( c ==')' && parentLevel == 0) {
                i++;
                return buf.toString();
            }
            if ( c =='(') {
                parentLevel++;
            }else if ( c ==')') {
                parentLevel--;
            }
            buf.append(c);
        }
        return null;
    }
    /**
     * This is the bracket version of findSubText. A backslash is kept in the result, and the
     * character after it is never treated as '[' or ']'. For example, i = 1 on "[a\]b]" gives
     * "a\]b".
     */
    private static String findSubTextBracket(int i, String selectedText) {
        int parentLevel = 0;
        char c;
        StringBuffer buf = new StringBuffer("");
        boolean backslash = false;

        for (; i < selectedText.length(); i++) {
            c = selectedText.charAt(i);
            if (c == '\\') {
                buf.append(c);
                backslash = true;
            } else {
                if (!backslash && c == ']' && parentLevel == 0) {
                    i++;
                    return buf.toString();
                }
                if (!backslash && c == '[') {
                    parentLevel++;
                } else if (!backslash && c == ']') {
                    parentLevel--;
                }
                buf.append(c);
                backslash = false;
            }
        }
        return null;
    }
    /**
     * Returns the text from i up to the first '>', without it. If there is no '>', it returns the
     * whole rest of the string instead of null.
     */
    private static String findTypeText(int i, String selectedText){
        char c;
        StringBuffer buf = new StringBuffer("");

        for (; i < selectedText.length(); i++) {
            c = selectedText.charAt(i);
            if ( c =='>') {
                i++;
                return buf.toString();
            }
            buf.append(c);
        }
        return buf.toString();
    }
}
