package com.qualara.rosetta.component.spssml;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPattern;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.TypeFilter;
import com.qualara.rosetta.component.category.classifier.ClassifierManager;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.component.category.model.CategoryDefinitionsSupport;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryFactory;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.category.model.CategorySupport;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.component.extraction.ExtractionMatchedPattern;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.spssml.AbstractSPSSMLDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLCategoryBean;
import com.qualara.rosetta.spssml.SPSSMLConceptDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLDescriptorsBean;
import com.qualara.rosetta.spssml.SPSSMLLexGroupBean;
import com.qualara.rosetta.spssml.SPSSMLRawBean;
import com.qualara.rosetta.spssml.SPSSMLTermBean;
import com.qualara.rosetta.spssml.SPSSMLTermDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLTextModelBean;
import com.qualara.rosetta.spssml.SPSSMLTypeBean;
import com.qualara.rosetta.spssml.SPSSMLTypeDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLTypesBean;
import com.qualara.rosetta.spssml.SPSSMLWildCardDescriptorBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SPSSMLBean extends SPSSMLRawBean {

    private static Logger logger = LogManager.getLogger(SPSSMLBean.class.getName());

    public CategoryDefinitions unbeanifyCategoryDefinitions(ExtractionManager extractionManager, ClassifierManager classifierManager, boolean mergeCategories) {

        CategoryDefinitionsSupport defs = new CategoryDefinitionsSupport(extractionManager.getApplicationID());



        List catList = new ArrayList();
        HashMap typesBeanHashMap = new HashMap(); // <type server id, type bean>
        HashMap typesBeanHashMapByName = new HashMap(); // <type name, type bean>
        HashMap termsBeanHashMap = new HashMap(); // <term f, term bean-term line>
        HashMap pseudoTermsBeanHashMap = new HashMap(); // <term f, term bean-term line>
        HashMap termsMap = new HashMap();
        HashMap termsPseudoMap = new HashMap();

        HashMap typesMap = new HashMap();
        HashMap beanToSynonymLeadTermMap = new HashMap();

        // When a classifier manager is given, the selection model's own maps are used and filled
        // in place, so the beans found here become visible to it; otherwise the empty local maps
        // are filled and then discarded.
        if (classifierManager != null) {
            typesBeanHashMap = classifierManager.getSPSSMLSelectionModel().getTypes();
            typesBeanHashMapByName = classifierManager.getSPSSMLSelectionModel().getTypesBeanHashMapByName();
            termsBeanHashMap = classifierManager.getSPSSMLSelectionModel().getTermsBeanHashMap();
            pseudoTermsBeanHashMap = classifierManager.getSPSSMLSelectionModel().getPseudoTermsBeanHashMap();
        }
        // Types are all registered first because the term and category passes below look them up
        // by name in typesMap; a type missing here yields a null type on its terms and silently
        // drops type descriptors.
        Iterator typeElementIt = typess.iterator();

        while (typeElementIt.hasNext()) {
            SPSSMLTypesBean typesBean = (SPSSMLTypesBean) typeElementIt.next();
            Iterator typeIt = typesBean.getTypes().iterator();
            while (typeIt.hasNext()) {
                SPSSMLTypeBean typeBean = (SPSSMLTypeBean) typeIt.next();
                typesBeanHashMap.put(typeBean.getServerId(), typeBean);
                typesBeanHashMapByName.put(typeBean.getName().toLowerCase(), typeBean);

                // A blank code is substituted so charAt(0) below does not fail; a type with no
                // name gets the blank code too, yet its name is still lower-cased above, which
                // throws when the name is null.
                if (typeBean.getCode() == null || typeBean.getName() == null) {
                    typeBean.setCode(" ");
                }

                ExtractionType type = new ExtractionType(typeBean.getCode().charAt(0),
                        typeBean.getName(), typeBean.getId(), typeBean.getNbD());
                type.setGlobalOcc(typeBean.getOcc());
                type.setRole(typesBean.getRole());
                type.setUserDefined(typesBean.getUserDefined());
                type.setOrphaned(!typeBean.isExtracted());
                if (typeBean.getColor() != null)
                    type.setColor(Integer.parseInt(typeBean.getColor()));
                else
                    System.out.println("No color for type: " + typeBean.getName());

                typesMap.put(type.getName(), type);
            }
        }

        Iterator textModelIterator = textModels.iterator();
        List tsList = null;

        while (textModelIterator.hasNext()) {
            SPSSMLTextModelBean textModel = (SPSSMLTextModelBean) textModelIterator.next();
            Iterator lexGroupIterator = textModel.lexGroups.iterator();
            while (lexGroupIterator.hasNext()) {
                SPSSMLLexGroupBean lexGroup = (SPSSMLLexGroupBean) lexGroupIterator.next();
                Iterator termIt = lexGroup.getTms().iterator();
                SPSSMLTypeBean typeBean;
                if (lexGroup.getTypes().size() > 0) {
                    typeBean = (SPSSMLTypeBean) lexGroup.getTypes().get(0);
                } else {
                    typeBean = null;
                }
                while (termIt.hasNext()) {
                    SPSSMLTermBean termBean = (SPSSMLTermBean) termIt.next();
                    if (lexGroup.getRole().equals("XT_LEAD_TERMS")) {

                        if ((typeBean != null) && (typeBean.getName() != null)) {
                            ExtractionType type = (ExtractionType) typesMap.get(typeBean.getName());

                            // Terms are keyed by lower-cased form, so two lead terms differing
                            // only in case collapse into the first ExtractionTerm created; the
                            // later one only replaces the bean entry below.
                            Term mappedTerm = (Term)termsMap.get(termBean.getF().toLowerCase());
                            if (mappedTerm == null) {
                                ExtractionTerm term = new ExtractionTerm(termBean.getF(), termBean.getId(),
                                        type, termBean.getgNbD(), termBean.isPseudoTerm());
                                term.setGlobalOcc(termBean.getgOcc());
                                term.setOrphaned(!termBean.isExtracted());
                                termsMap.put(termBean.getF().toLowerCase(), term);
                            }

                            // The TLA wrapper is stored even when the term already existed, so
                            // termsBeanHashMap always holds the last bean seen for a form while
                            // termsMap keeps the first.
                            SPSSMLTermBeanTLA termBeanTLA = new SPSSMLTermBeanTLA(typeBean.getServerId(), typeBean.getName(), termBean);
                            termsBeanHashMap.put(termBeanTLA.getTermBean().getF().toLowerCase(), termBeanTLA);
                        } else {
                            logger.debug("typeBean is null");
                        }
                    }
                    else if (lexGroup.getRole().equals("TLA_PSEUDO_TERM")) {
                        // Unlike the XT_LEAD_TERMS branch, this one has no null check on typeBean,
                        // so a TLA_PSEUDO_TERM group must carry at least one type or the lookup
                        // throws.
                        ExtractionType type = (ExtractionType) typesMap.get(typeBean.getName());

                        // Pseudo terms are keyed by lower-cased form in their own map, separate
                        // from termsMap, so a pseudo term and a lead term with the same text do
                        // not overwrite each other; the first bean seen for a form wins.
                        Term mappedPseudoTerm = (Term)termsPseudoMap.get(termBean.getF().toLowerCase());
                        if (mappedPseudoTerm == null) {
                            ExtractionTerm term = new ExtractionTerm(termBean.getF(), termBean.getId(),
                                    type, termBean.getgNbD(), termBean.isPseudoTerm());
                            term.setGlobalOcc(termBean.getgOcc());
                            //save in pseudo term map too while unbeanifying
                            termsPseudoMap.put(termBean.getF().toLowerCase(), term);
                        }
                        // The bean is flagged as pseudo before being stored so later lookups
                        // through pseudoTermsBeanHashMap see it as a pseudo term whatever the
                        // input said.
                        termBean.setPseudoTerm(true);
                        SPSSMLTermBeanTLA termBeanTLA = new SPSSMLTermBeanTLA(typeBean.getServerId(), typeBean.getName(), termBean);
                        pseudoTermsBeanHashMap.put(termBeanTLA.getTermBean().getF().toLowerCase(), termBeanTLA);

                    }
                    else if (lexGroup.getRole().equals("XT_FOLLOW_TERMS")) {
                        addBeanToSynonymMap(termBean, beanToSynonymLeadTermMap, null);
                    }
                }
                // Categories are built only after every term in the group has been read, and each
                // text model is processed in order, so a TAXONOMY group can only resolve terms and
                // types from groups that came before it or from the type pass above.
                if (lexGroup.getRole().equals("TAXONOMY")) {
                    Iterator categoryIterator = lexGroup.categorys.iterator();
                    while (categoryIterator.hasNext()) {
                        Category c = unbeanifyCategory((SPSSMLCategoryBean) categoryIterator.next(), null, termsMap, termsPseudoMap, typesMap, extractionManager);
                        catList.add(c);
                    }
                }
            }

        }

        // The categories are copied into a typed array because setCategorySupports takes
        // CategorySupport[]; mergeCategories is passed through unchanged.
        CategorySupport[] cats = new CategorySupport[catList.size()];
        System.arraycopy(catList.toArray(), 0, cats, 0, catList.size());
        defs.setCategorySupports(cats, mergeCategories);
        return defs;
    }

    /**
     * Convert cat objects found in the spssml into CategorySupport cat
     * objects.
     * @param bean (SPSSMLCategory Bean)
     * @param parent (parent node of the cat node)
     * @param termsMap (Hash map of terms found in the spssml)
     * @param typesMap (Hash map of types found in the spssml)
     * @return cat (A newly created CAtegory object.)
     */
    private CategorySupport unbeanifyCategory(SPSSMLCategoryBean bean, CategorySupport parent, Map termsMap, Map termsPseudoMap,
                                              Map typesMap, ExtractionManager extractionManager) {
        CategorySupport category = (CategorySupport)CategoryFactory.createEmptyCategory(bean.getName(), parent, extractionManager.getApplicationID(), false);

        // An empty string means the time is absent; any other non-numeric value throws from
        // Long.parseLong.
        if (!"".equals(bean.getModificationTime()))
            category.setModifiedTime(Long.parseLong(bean.getModificationTime()));

        if (!"".equals(bean.getCreationTime()))
            category.setCreationTime(Long.parseLong(bean.getCreationTime()));

        // The modified time is captured before labels, elements and subcategories are set, because
        // those calls may advance it.
        long saveTime = category.getModifiedTime();

        category.setLabel(bean.getLabel(), false);
        category.setUseLabel(bean.getDisplayLabel()==1, false);
        category.setAnnotation(bean.getAnnotation(), false);
        category.setCode(bean.getCode(), false);
        category.setValidated(bean.isValidated() == 1);
        // A category is auto-created unless userDefinedParent is exactly 1.
        category.setAutoCreated(! (bean.getUserDefinedParent() == 1));
        Iterator descriptorsIterator = bean.getDescriptorss().iterator();
        while (descriptorsIterator.hasNext()) {
            SPSSMLDescriptorsBean descriptors = (SPSSMLDescriptorsBean) descriptorsIterator.next();

            List elements = null;
            elements = unbeanifyCategoryElements(descriptors, termsMap, termsPseudoMap, typesMap, extractionManager);
            if (elements != null) {
                Iterator elementIterator = elements.iterator();
                if (null != elements) {
                    while (elementIterator.hasNext()) {
                        CategoryElement element = (CategoryElement) elementIterator.next();
                        // Every element from one descriptors bean takes that bean's userDefined
                        // flag; only a value of exactly 1 counts as user defined.
                        element.setAutoCreated(!(descriptors.getUserDefined() == 1));
                        category.addElement(element, false);
                    }
                }
            }
        }


        Iterator subCategoryIterator = bean.getCategorys().iterator();
        while (subCategoryIterator.hasNext()) {
            // The returned child is not used; createEmptyCategory is given this category as
            // parent, which is relied on to attach the child.
            unbeanifyCategory((SPSSMLCategoryBean) subCategoryIterator.next(), category, termsMap, termsPseudoMap, typesMap, extractionManager);
        }

        // With extendSubCategories equal to "1", the timestamp captured before building children
        // is restored, so adding subcategories does not count as a modification of this category.
        if (bean.getExtendSubCategories() != null && bean.getExtendSubCategories().equals("1"))
            category.setModifiedTime(saveTime);

        return category;
    }
    /**
     * The top-level descriptors bean is handled first by scope or op, then each nested bean is
     * turned into its own rule, so one descriptors bean can yield several elements.
     */
    private List unbeanifyCategoryElements(SPSSMLDescriptorsBean mainBean, Map termsMap, Map termsPseudoMap, Map typesMap, ExtractionManager extractionManager) {
        List elements = new ArrayList();

        if (mainBean.getScope().equals("TL")) {
            unbeanifyThisRule_legacy(termsMap, termsPseudoMap, typesMap, elements, mainBean, extractionManager);
        }
        else if (mainBean.getOp().equals("SEQUENCE")) {
            doOpSEQUENCE(termsMap, termsPseudoMap, typesMap, elements, mainBean, extractionManager);
        }
        else {
            doDescripts(mainBean, termsMap, termsPseudoMap, typesMap, elements, extractionManager);
        }


        Iterator it = mainBean.getDescriptors().iterator();
        while (it.hasNext()) {
            SPSSMLDescriptorsBean bean = (SPSSMLDescriptorsBean) it.next();
            // A nested SEQUENCE is flattened into term and type filters only when it is not shown
            // as a rule and has children; otherwise it becomes a single rule element.
            if (bean.getOp().equals("SEQUENCE") && bean.getDisplayAsRule() == 0 && bean.getDescriptors().size() > 0) {
                doOpSEQUENCE(termsMap, termsPseudoMap, typesMap, elements, bean, extractionManager);
            }
            else {
                if (bean.getScope().equals("TL")) {
                    unbeanifyThisRule_legacy(termsMap, termsPseudoMap, typesMap, elements, bean, extractionManager);
                } else {
                    unbeanifyThisRule(termsMap, termsPseudoMap, typesMap, elements, bean, extractionManager);
                }
            }
        }

        return elements;

    }
    private void doOpSEQUENCE(Map termsMap, Map termsPseudoMap, Map typesMap, List elements, SPSSMLDescriptorsBean mainBean, ExtractionManager extractionManager) {
        SPSSMLDescriptorsBean bean = null;
        // For an op of "TL" the sequence is taken from the first nested bean, which must exist or
        // get(0) throws.
        if (mainBean.getOp().equals("TL")) {
            bean = (SPSSMLDescriptorsBean) mainBean.getDescriptors().get(0);
        }
        else {
            bean = mainBean;
        }

        if (bean.getOp().equals("SEQUENCE")) {
            Iterator descriptsIterator = bean.getDescripts().iterator();
            List terms = new ArrayList();
            List types = new ArrayList();
            List tempElements = new ArrayList();
            while (descriptsIterator.hasNext()) {
                AbstractSPSSMLDescriptorBean child = (AbstractSPSSMLDescriptorBean) descriptsIterator.next();
                if (child instanceof SPSSMLTermDescriptorBean) {
                    SPSSMLTermBean termBean = ((SPSSMLTermDescriptorBean) child).getT();
                    if (termBean != null) {
                        // Pseudo terms are looked up first, so a pseudo term shadows a lead term
                        // with the same lower-cased form.
                        Term term = (Term)termsPseudoMap.get(termBean.getF().toLowerCase());
                        if (term == null)
                            term = (Term)termsMap.get(termBean.getF().toLowerCase());

                        if (term != null) {
                            terms.add(term);
                        }
                    }
                } else if (child instanceof SPSSMLTypeDescriptorBean) {
                    SPSSMLTypeBean typeBean = ((SPSSMLTypeDescriptorBean) child).getY();
                    if (typeBean != null) {
                        Type type = (Type) typesMap.get(typeBean.getName());
                        if (type != null) {
                            types.add(type);
                        }
                    }

                } else if (child instanceof SPSSMLWildCardDescriptorBean) {

                    // Each wildcard is converted on its own through a one-descriptor bean carrying
                    // the sequence op; e.get(0) assumes the conversion added an element, otherwise
                    // it throws.
                    ArrayList e = new ArrayList();
                    SPSSMLDescriptorsBean tempBean = new SPSSMLDescriptorsBean();
                    tempBean.addDescript(child, true);
                    tempBean.setOp(bean.getOp());
                    unbeanifyThisRule(termsMap, termsPseudoMap, typesMap, e, tempBean, extractionManager);
                    CategoryRulesElement element = (CategoryRulesElement) e.get(0);

                    // wrap the wildcard rule in brackets
                    String equation = element.getBeanEquation();
                    StringBuffer sb = new StringBuffer(equation);
                    // The wildcard rule is wrapped in brackets, so an equation "a*" becomes "[a*]"
                    // in the bean equation, display text and rule name alike.
                    sb.insert(0, "[");
                    sb.append("]");
                    element.setBeanEquation(sb.toString());
                    element.setDisplayText(sb.toString());
                    element.setRulesName(sb.toString());
                    elements.add(element);
                }
            }
            if (terms.size() > 0) {
                // All matched terms go into one pattern filter; the array cast requires every
                // entry to be an ExtractionTerm.
                ExtractionTerm[] extractionTerm = (ExtractionTerm[]) terms.toArray(new ExtractionTerm[terms.size()]);
                MatchedPattern matchedPattern = new ExtractionMatchedPattern(extractionTerm);
                MatchedPatternFilter matchedPatternFilter = new MatchedPatternFilter(matchedPattern, 1);
                ExtractionMasterFilter extractionMasterFilter = new ExtractionMasterFilter(matchedPatternFilter);
                elements.add(CategoryFactory.createCategoryElement(extractionMasterFilter));
            }
            if (types.size() > 0) {
                MasterFilter masterFilters = getMasterFilterUserObject(types);
                elements.add(CategoryFactory.createCategoryElement(masterFilters));
            }
        }

    }


    private boolean unbeanifyThisRule(Map termsMap, Map termsPseudoMap, Map typesMap, List elements, SPSSMLDescriptorsBean bean, ExtractionManager extractionManager) {
        ArrayList masterFilterList = new ArrayList();
        ArrayList highlightMasterFilterList = new ArrayList();
        RuleEquationInfo ruleEquationInfo;
        try {
            ruleEquationInfo = unbeanifyRule(bean, masterFilterList, highlightMasterFilterList, termsMap, termsPseudoMap, typesMap, true, bean.getOp().equals("TL"), extractionManager);
            // A null equation returns true and adds nothing; success and a caught exception both
            // return false, so the result does not tell failure from success.
            if (ruleEquationInfo == null)
                return true;
            MasterFilter[] masterFilters = (MasterFilter[])masterFilterList.toArray(new MasterFilter[masterFilterList.size()]);
            MasterFilter[] highlightFilters = (MasterFilter[])highlightMasterFilterList.toArray(new MasterFilter[highlightMasterFilterList.size()]);
            CategoryRulesElement element = new CategoryRulesElement();
            element.setAutoCreated( false );
            element.setHighlightMasterFilters(highlightFilters);
            element.setMasterFilters(masterFilters);
            element.setDisplayText(ruleEquationInfo.getDisplayEquation());
            element.setBeanEquation(ruleEquationInfo.getBeanEquation());
            element.setRulesName(ruleEquationInfo.getDisplayEquation());

            // The id is the bean equation prefixed with "t_", so two rules with the same equation
            // share an id.
            element.setId("t_" + ruleEquationInfo.getBeanEquation());
            elements.add(element);
        } catch (Exception e) {
            logger.debug("", e);
        }
        return false;
    }

    private boolean unbeanifyThisRule_legacy(Map termsMap, Map termsPseudoMap, Map typesMap, List elements, SPSSMLDescriptorsBean bean, ExtractionManager extractionManager) {
        ArrayList masterFilterList = new ArrayList();
        ArrayList highlightMasterFilterList = new ArrayList();
        RuleEquationInfo ruleEquationInfo;
        try {
            ruleEquationInfo = unbeanifyRule_legacy(bean, masterFilterList, highlightMasterFilterList, termsMap, termsPseudoMap, typesMap, true, extractionManager);
            if (ruleEquationInfo == null)
                return true;
            MasterFilter[] masterFilters = (MasterFilter[])masterFilterList.toArray(new MasterFilter[masterFilterList.size()]);
            MasterFilter[] highlightFilters = (MasterFilter[])highlightMasterFilterList.toArray(new MasterFilter[highlightMasterFilterList.size()]);
            CategoryRulesElement element = new CategoryRulesElement();
            element.setAutoCreated( false );
            element.setHighlightMasterFilters(highlightFilters);
            element.setMasterFilters(masterFilters);
            element.setDisplayText(ruleEquationInfo.getDisplayEquation());
            element.setBeanEquation(ruleEquationInfo.getBeanEquation());
            element.setRulesName(ruleEquationInfo.getDisplayEquation());

            element.setId("t_" + ruleEquationInfo.getBeanEquation());
            elements.add(element);
        } catch (Exception e) {
            logger.debug("", e);
        }
        return false;
    }

    private void doDescripts(SPSSMLDescriptorsBean bean, Map termsMap, Map termsPseudoMap, Map typesMap, List elements, ExtractionManager extractionManager) {
        String conceptTerm = "";
        Iterator descriptsIterator = bean.getDescripts().iterator();
        while (descriptsIterator.hasNext()) {
            AbstractSPSSMLDescriptorBean child = (AbstractSPSSMLDescriptorBean) descriptsIterator.next();
            if (child instanceof SPSSMLConceptDescriptorBean) {
                if ( ((SPSSMLConceptDescriptorBean) child).getC() == null) {
                    logger.debug("No concept associated to descriptor");
                    continue;
                }
                List termList = ((SPSSMLConceptDescriptorBean) child).getC().getTerms();
                if (termList == null) {
                    logger.debug("termList is null");
                }
                // A concept with exactly one term becomes a plain literal filter; an empty or
                // multi-term concept goes through the branch below instead.
                if (termList != null && termList.size() == 1) {
                    if ((SPSSMLTermBean) termList.get(0) != null) {
                        conceptTerm = ((SPSSMLTermBean) termList.get(0)).f;
                        Term term;
                        if (((SPSSMLTermBean) termList.get(0)).isPseudoTerm())
                            term = (Term) termsPseudoMap.get(conceptTerm.toLowerCase());
                        else
                            term = (Term) termsMap.get(conceptTerm.toLowerCase());

                        if (term != null) {
                            MasterFilter filter = new ExtractionMasterFilter(new LiteralFilter(term, 0));
                            if (filter != null) {
                                elements.add(CategoryFactory.createCategoryElement(filter));
                            }
                        }
                    }
                } else {

                    // This cast requires the extraction manager to be an ExtractionManagerImp, or
                    // a ClassCastException is thrown.
                    MasterFilter[] masterFilters = getMasterFiltersFromConcept(termList, termsMap, termsPseudoMap, (ExtractionManagerImp)extractionManager);
                    // Only concepts producing more than one filter become an OR rule joined with
                    // "|"; a single resulting filter is dropped here.
                    if (masterFilters != null && masterFilters.length > 1) {
                        CategoryRulesElement re = CategoryRulesElement.createRule(masterFilters, "|");
                        elements.add(re);
                    }
                }
            } else if (child instanceof SPSSMLTermDescriptorBean) {
                SPSSMLTermDescriptorBean tdBean = (SPSSMLTermDescriptorBean) child;
                SPSSMLTermBean termBean = tdBean.getT();

                if (termBean == null) {
                    logger.debug("termBean is null");
                    continue;
                }
                Term term;
                if (termBean.isPseudoTerm())
                    term = (Term) termsPseudoMap.get(termBean.getF().toLowerCase());
                else
                    term = (Term) termsMap.get(termBean.getF().toLowerCase());


                if (term != null) {
                    MasterFilter filter = new ExtractionMasterFilter(new LiteralFilter(term, 0));
                    if (filter != null) {
                        elements.add(CategoryFactory.createCategoryElement(filter));
                    }
                }
            } else if (child instanceof SPSSMLTypeDescriptorBean) {
                SPSSMLTypeBean typeBean = ((SPSSMLTypeDescriptorBean) child).getY();
                // Unlike the sequence path, a descriptor without a type bean is not checked, so
                // getName on a null bean throws here.
                Type type = (Type) typesMap.get(typeBean.getName());
                if (type != null) {
                    MasterFilter filter = new ExtractionMasterFilter(new TypeFilter(type, 0));
                    elements.add(CategoryFactory.createCategoryElement(filter));
                }
            } else if (child instanceof SPSSMLWildCardDescriptorBean) {

                SPSSMLDescriptorsBean tempBean = new SPSSMLDescriptorsBean();
                tempBean.addDescript(child, true);
                tempBean.setOp(bean.getOp());
                // Each wildcard becomes its own rule element, carrying the parent bean's op.
                unbeanifyThisRule(termsMap, termsPseudoMap, typesMap, elements, tempBean, extractionManager);
            }

        }
    }
}
