package com.qualara.rosetta.component.spssml;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.BaseFilter;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.category.classifier.ClassifierManager;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryConceptElement;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryFactory;
import com.qualara.rosetta.component.category.model.CategoryRelation;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.category.model.CategoryTerm;
import com.qualara.rosetta.component.extraction.ExtractionMatchedPattern;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.spssml.SPSSMLCategoryBean;
import com.qualara.rosetta.spssml.SPSSMLConceptBean;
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
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SPSSMLBean extends SPSSMLRawBean {

    private static Logger logger = LogManager.getLogger(SPSSMLBean.class.getName());

    // Walks the descriptor tree recursively; returns {next term id, next concept id}.
    private static int[] doRulesDescriptors(NextTypeID nextTypeID, ExtractionManager extractionManager, ClassifierManager classifierManager, Map conceptIdMap, int nextTdId, MasterFilter[] masterFilters, Iterator descriptorIterator, int cpt) {
        int i = -1;
        while (descriptorIterator.hasNext()) {
            SPSSMLDescriptorsBean dBean = (SPSSMLDescriptorsBean) descriptorIterator.next();
            Iterator nextDescriptorIterator = dBean.getDescriptors().iterator();
            Iterator descriptsIterator = dBean.getDescripts().iterator();

            // The index i starts at -1 for every group and is only passed down, so the counting
            // inside processDescipts never reaches this method.
            int[] temp = processDescipts(descriptsIterator, i, nextTypeID, extractionManager, classifierManager, conceptIdMap, nextTdId, masterFilters, cpt);
            nextTdId = temp[0];
            cpt = temp[1];

            temp = doRulesDescriptors(nextTypeID, extractionManager, classifierManager, conceptIdMap, nextTdId, masterFilters, nextDescriptorIterator, cpt);
            nextTdId = temp[0];
            cpt = temp[1];

        }
        int[] temp = new int[]{nextTdId, cpt};
        return temp;
    }

    /**
     * Handles one flat list of descriptors. Type descriptors register their type. Concept and term
     * descriptors get "c"/"t" ids, and a term already in the map reuses its existing id. Wildcards
     * are skipped, and any other class is ignored because the checks compare exact classes, not
     * instanceof.
     */
    private static int[] processDescipts(Iterator descriptsIterator, int i, NextTypeID nextTypeID, ExtractionManager extractionManager, ClassifierManager classifierManager, Map conceptIdMap, int nextTdId, MasterFilter[] masterFilters, int cpt) {
        while (descriptsIterator.hasNext()) {
            i++;
            Object o = descriptsIterator.next();
            if (o.getClass() == SPSSMLTypeDescriptorBean.class) {
                SPSSMLTypeDescriptorBean ydBean = (SPSSMLTypeDescriptorBean) o;
                SPSSMLTypeBean typeBean = ydBean.getY();
                addTypeToMap(nextTypeID, typeBean);

            } else if (o.getClass() == SPSSMLWildCardDescriptorBean.class) {
                // wildcard descriptors get no ids
            } else if (o.getClass() == SPSSMLConceptDescriptorBean.class) {
                SPSSMLConceptDescriptorBean cptBean = (SPSSMLConceptDescriptorBean) o;
                SPSSMLConceptBean conceptBean = cptBean.getC();

                SPSSMLTermBean termBean;
                // A concept with no terms is skipped completely: it gets no id and is not added to
                // any map.
                if (conceptBean != null && (conceptBean.getTerms() != null && conceptBean.getTerms().size() > 0)) {
                    // The first term decides the concept's key in conceptIdMap (its lowercased
                    // form) and the type the concept is filed under.
                    termBean = (SPSSMLTermBean) conceptBean.getTerms().get(0);
                    SPSSMLTermBeanTLA termBeanTLA = null;
                    termBeanTLA = getTermBeanByName((Term) termBean.getTerm(), extractionManager, classifierManager, nextTypeID);
                    // Keys are lowercased, so "Car" and "car" share one concept id. A new key
                    // takes cpt and then increments it, for example cpt=100 gives "c100" and
                    // leaves 101.
                    Integer cptId = (Integer) conceptIdMap.get(termBean.getF().toLowerCase());
                    if (cptId == null) {
                        cptId = Integer.valueOf(cpt++);
                        conceptIdMap.put(termBean.getF().toLowerCase(), cptId);
                    }
                    conceptBean.setId("c" + cptId.toString());
                    // termBeanTLA comes from the first term lookup and is dereferenced here
                    // without a null check.
                    addConceptToMap(nextTypeID, termBeanTLA.getTypeName(), conceptBean);
                    Iterator it = conceptBean.getTerms().iterator();

                    int j = 0;
                    while (it.hasNext()) {

                        termBean = (SPSSMLTermBean) it.next();
                        // Pseudo terms are looked up by their text alone and not through the Term
                        // object.
                        if (termBean.isPseudoTerm()) {
                            termBeanTLA = getPseudoTermBeanByName(termBean.getF(), extractionManager, classifierManager);
                        } else {
                            termBeanTLA = getTermBeanByName((Term) termBean.getTerm(), extractionManager, classifierManager, nextTypeID);
                        }

                        if (termBeanTLA != null) {
                            SPSSMLTermBeanTLA newTermBean = new SPSSMLTermBeanTLA(termBeanTLA.getTypeId(), termBeanTLA.getTypeName(), termBeanTLA.getTermBean());
                            SPSSMLTermBean termBean2;
                            // addTermToMap returns null only for a first sighting. Only then is a
                            // new "t" id used and nextTdId advanced. A duplicate copies the id
                            // already assigned, so a term keeps one id across all concepts and
                            // descriptors.
                            if ((termBean2 = addTermToMap(nextTypeID, newTermBean)) == null) {

                                newTermBean.getTermBean().setId("t" + nextTdId);
                                newTermBean.setcId(cptId.intValue());
                                ((ExtractionTerm) newTermBean.getTermBean().getTerm()).setId("t" + nextTdId);
                                // The post-increment happens here, after the two earlier setId
                                // calls used the same value. All three objects therefore carry the
                                // same id, for example "t5000", and the next term gets "t5001".
                                termBean.setId("t" + nextTdId++);

                            } else {
                                newTermBean.getTermBean().setId(termBean2.getId());
                                ((ExtractionTerm) newTermBean.getTermBean().getTerm()).setId(termBean2.getId());
                            }

                        }

                    }
                }

            } else if (o.getClass() == SPSSMLTermDescriptorBean.class) {
                SPSSMLTermDescriptorBean tdBean = (SPSSMLTermDescriptorBean) o;
                tdBean.getT().getF();
                SPSSMLTermBeanTLA termBean = getTermBeanByName((Term) tdBean.getT().getTerm(), extractionManager, classifierManager, nextTypeID);
                SPSSMLTermBean termBean2;
                if ((termBean2 = addTermToMap(nextTypeID, termBean)) == null) {
                    // The id is assigned first and then copied to the ExtractionTerm and to the
                    // descriptor's own term bean, so all three match.
                    termBean.getTermBean().setId("t" + (nextTdId++));
                    ((ExtractionTerm) termBean.getTermBean().getTerm()).setId(termBean.getTermBean().getId());

                    tdBean.getT().setId(termBean.getTermBean().getId());
                    ((ExtractionTerm) tdBean.getT().getTerm()).setId(termBean.getTermBean().getId());

                } else {
                    // For a duplicate the ExtractionTerm inside termBean is not updated, unlike in
                    // the new-term branch above.
                    termBean.getTermBean().setId(termBean2.getId());

                    tdBean.getT().setId(termBean2.getId());
                    ((ExtractionTerm) tdBean.getT().getTerm()).setId(termBean2.getId());
                }


            }

        }
        int[] temp = new int[]{nextTdId, cpt};
        return temp;
    }

    /**
     * Gives a concept id to every distinct lowercased name found in the categories' rule, concept,
     * relation and term elements, in category and element order, starting at cptId. It returns the
     * next free id. Names already in the map keep their id, so calling this again with the same
     * map adds only new names.
     */
    private static int generateTermNameToConceptIdMap(Map conceptIdMap, Category[] cats, int cptId) {

        for (int i = 0; i < cats.length; i++) {
            CategoryElement[] elems = cats[i].getElements();
            for (int j = 0; j < elems.length; j++) {
                // Exact class comparison: subclasses of these element types fall through every
                // branch and add nothing.
                if (elems[j].getClass() == CategoryRulesElement.class) {
                    MasterFilter[] masterFilters = ((CategoryRulesElement) elems[j]).getMasterFilters();
                    if (masterFilters != null) {
                        boolean ignoreElement = false;
                        for (int k = 0; k < masterFilters.length; k++) {
                            //This test excludes the case where a category has
                            //a rule with an empty literal filter "rules like NULL()"
                            if (masterFilters[k].getRootFilter() instanceof LiteralFilter && ((LiteralFilter) masterFilters[k].getRootFilter()).getTerms().size() == 0) {
                                // One empty literal filter is enough to drop every filter of this
                                // rules element, not just that one.
                                ignoreElement = true;
                                break;
                            }
                        }
                        if (ignoreElement) continue;

                        for (int k = 0; k < masterFilters.length; k++) {
                            if (masterFilters[k].getRootFilter() instanceof LiteralFilter) {
                                String name = ((LiteralFilter) masterFilters[k].getRootFilter()).getTerm().getContent();
                                Integer cptInt = (Integer) conceptIdMap.get(name.toLowerCase());
                                if (cptInt == null) {
                                    conceptIdMap.put(name.toLowerCase(), Integer.valueOf(cptId));
                                    cptId++;
                                }
                            }
                        }
                    }
                } else if (elems[j].getClass() == CategoryConceptElement.class) {
                    MasterFilter[] masterFilters = ((CategoryConceptElement) elems[j]).getMasterFilters();
                    // Concept elements with no master filters add no name. The display text, not a
                    // term, is used as the key.
                    if (masterFilters.length > 0) {
                        String name = elems[j].getDisplayText();
                        Integer cptInt = (Integer) conceptIdMap.get(name.toLowerCase());
                        if (cptInt == null) {
                            conceptIdMap.put(name.toLowerCase(), Integer.valueOf(cptId));
                            cptId++;
                        }
                    }
                } else if (elems[j].getClass() == CategoryRelation.class) {
                    BaseFilter baseFilter = ((CategoryRelation) elems[j]).getPatternFilter().getRootFilter();
                    // Only the terms of a matched-pattern filter count; a relation with any other
                    // root filter adds nothing.
                    if (baseFilter.getClass() == MatchedPatternFilter.class) {
                        ExtractionMatchedPattern match = (ExtractionMatchedPattern) ((MatchedPatternFilter) baseFilter).getMatchedPattern();
                        Term[] terms = match.getTerms();
                        for (int mCnt = 0; mCnt < terms.length; mCnt++) {
                            String name = terms[mCnt].getContent();
                            Integer cptInt = (Integer) conceptIdMap.get(name.toLowerCase());
                            if (cptInt == null) {
                                conceptIdMap.put(name.toLowerCase(), Integer.valueOf(cptId));
                                cptId++;
                            }
                        }

                    }
                } else if (elems[j].getClass() == CategoryTerm.class) {
                    String name = ((CategoryTerm) elems[j]).getTerm().getContent();
                    Integer cptInt = (Integer) conceptIdMap.get(name.toLowerCase());
                    if (cptInt == null) {
                        conceptIdMap.put(name.toLowerCase(), Integer.valueOf(cptId));
                        cptId++;
                    }
                }
            }
        }
        return cptId;
    }

    /**
     * Same as the flattened variant, but uses the category tree as stored.
     */
    public static SPSSMLBean beanifyCategoryDefinitions(int applicationId, Category[] cats, Session session, String descriptorTermOp, boolean isGetView, boolean isScoring, boolean isExtend) {
        return beanifyCategoryDefinitions(applicationId, cats, session, descriptorTermOp, isGetView, isScoring, isExtend, false);
    }

    public static SPSSMLBean beanifyFlattenCategoryDefinitions(int applicationId, Category[] cats, Session session, String descriptorTermOp, boolean isGetView, boolean isScoring, boolean isExtend) {
        return beanifyCategoryDefinitions(applicationId, cats, session, descriptorTermOp, isGetView, isScoring, isExtend, true);
    }

    /**
     * Builds one SPSSML document. The scoring part (taxonomy) is built first, then the get-view
     * part, and both share conceptIdMap and the id counters, so a name seen in both keeps one
     * concept id. isExtend returns early with types and lex groups only, so no category groups are
     * written and any get-view work is skipped.
     */
    private static SPSSMLBean beanifyCategoryDefinitions(int applicationId, Category[] cats, Session session, String descriptorTermOp, boolean isGetView, boolean isScoring, boolean isExtend, boolean isFlatten) {
        ExtractionManager extractionManager = session.getExtractionManager();
        CategoryManager categoryManager = session.getCategoryManager();
        SPSSMLBean bean = SPSSMLBean.beanifySPSSMLHeader(session.getExtractServerSessionID(), session.getExtractServerSessionHost(), session.getExtractServerSessionPort(), extractionManager.getExtractionSettings().getLanguage(), extractionManager.getExtractionSettings().isDebugOn());
        NextTypeID nTYpeId = bean.getNextTypeID();

        SPSSMLTextModelBean textModel = new SPSSMLTextModelBean();
        bean.addTextModel(textModel);
        textModel.setNbTermsOccTotal(0);
        ArrayList categoryTaxomonyList = null;
        ArrayList categoryGetViewList = null;

        HashMap conceptIdMap = new HashMap();
        // The starting values put concept ids at "c100" upward and term ids at "t5000" upward,
        // counted per document.
        int cptId = 100;
        int nextTdId = 5000;
        if (isScoring) {

            Category[] originalCategories = categoryManager.getCategoryDefinitions().getCategories();
            Category[] categories = originalCategories;
            if(isFlatten) {    
                // When flattening, only the taxonomy built from the session's categories is
                // flattened. The cats argument is used only by get-view and is never flattened.
                categories = CategoryFactory.flattenCategoriesForTaps(originalCategories);
            }
            categoryTaxomonyList = new ArrayList();
            
            // The concept ids must be seeded from the category definitions before
            // getCategoriesBean runs, so that concept references made there can find them in the
            // map.
            cptId = generateTermNameToConceptIdMap(conceptIdMap, categories, cptId);

            int[] temp = getCategoriesBean(applicationId, categories, nTYpeId, extractionManager, categoryManager.getClassifierManger(), "cat", conceptIdMap, nextTdId, descriptorTermOp, categoryTaxomonyList, cptId, session, null);
            nextTdId = temp[0];
            cptId = temp[1];

        }

        if (isExtend) {

            // These three must run after the category beans are built, because those calls fill
            // the terms-by-type map they read.
            beanifyTypes(bean, nTYpeId, extractionManager, categoryManager.getClassifierManger());
            beanifyLexGroupTerms(textModel, nTYpeId.getTermsByTypeMap(), extractionManager, categoryManager.getClassifierManger());
            beanifyLexGroupCt(textModel, nTYpeId, extractionManager, categoryManager.getClassifierManger());
            // Returning here means that with isExtend set, any get-view request is ignored.
            return bean;
        }
        if (isGetView) {
            categoryGetViewList = new ArrayList();
            
            cptId = generateTermNameToConceptIdMap(conceptIdMap, cats, cptId);

            categoryManager.getCategoryDefinitions().getCategories();

            int[] temp = getCategoriesBean(applicationId, cats, nTYpeId, extractionManager, categoryManager.getClassifierManger(), "gvw", conceptIdMap, nextTdId, descriptorTermOp, categoryGetViewList, cptId, session, null);
            nextTdId = temp[0];
            cptId = temp[1];

        }

        // Types are written before the lex groups, and the term groups before the concept groups.
        // Category groups are appended last, get-view before taxonomy.
        beanifyTypes(bean, nTYpeId, extractionManager, categoryManager.getClassifierManger());
        beanifyLexGroupTerms(textModel, nTYpeId.getTermsByTypeMap(), extractionManager, categoryManager.getClassifierManger());
        beanifyLexGroupCt(textModel, nTYpeId, extractionManager, categoryManager.getClassifierManger());

        // Empty category lists add no lex group.
        if (categoryGetViewList != null && categoryGetViewList.size() > 0) {
            SPSSMLLexGroupBean lexGETVIEWGroup = new SPSSMLLexGroupBean();
            lexGETVIEWGroup.setElem("category");
            lexGETVIEWGroup.setLang(extractionManager.getExtractionSettings().getLanguage());
            lexGETVIEWGroup.setOrdered(false);
            lexGETVIEWGroup.setRole("GETVIEW");
            lexGETVIEWGroup.setUserDefined(false);
            for (int i = 0; i < categoryGetViewList.size(); i++) {
                lexGETVIEWGroup.addCategory((SPSSMLCategoryBean) categoryGetViewList.get(i));
            }
            textModel.addLexGroup(lexGETVIEWGroup);
        }

        if (categoryTaxomonyList != null && categoryTaxomonyList.size() > 0) {
            SPSSMLLexGroupBean lexTAXOMONYGroup = new SPSSMLLexGroupBean();
            lexTAXOMONYGroup.setElem("category");
            lexTAXOMONYGroup.setLang(extractionManager.getExtractionSettings().getLanguage());
            lexTAXOMONYGroup.setOrdered(false);
            lexTAXOMONYGroup.setRole("TAXONOMY");
            lexTAXOMONYGroup.setUserDefined(false);
            for (int i = 0; i < categoryTaxomonyList.size(); i++) {
                lexTAXOMONYGroup.addCategory((SPSSMLCategoryBean) categoryTaxomonyList.get(i));
            }
            textModel.addLexGroup(lexTAXOMONYGroup);
        }

        return bean;
    }

    /**
     * Writes one term lex group per type entry. TermData entries can give two groups, lead terms
     * and pseudo terms. A group is only added when at least one element is an exact
     * SPSSMLTermBeanTLA.
     */
    public static void beanifyLexGroupTerms(SPSSMLTextModelBean textModel, HashMap typesEntered, ExtractionManager extractionManager, ClassifierManager classifierManager) {
        Iterator entryIter = typesEntered.entrySet().iterator();
        SPSSMLLexGroupBean lexGroup = null;
        while (entryIter.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIter.next();
            String keyId = (String) entry.getKey();

            Object o = entry.getValue();
            ArrayList value;
            if (o instanceof ArrayList) {
                value = (ArrayList) o;
                lexGroup = makeLexiGroup(value, keyId, extractionManager, classifierManager, "XT_LEAD_TERMS");
                if (lexGroup.getTms() != null && lexGroup.getTms().size() > 0)
                    textModel.addLexGroup(lexGroup);
            } else if (o instanceof TermData) {
                TermData termData = (TermData) o;
                if (termData.getTerms().size() > 0) {
                    lexGroup = makeLexiGroup(termData.getTerms(), keyId, extractionManager, classifierManager, "XT_LEAD_TERMS");
                    if (lexGroup.getTms() != null && lexGroup.getTms().size() > 0)
                        textModel.addLexGroup(lexGroup);
                }
                if (termData.getPseudoTerms().size() > 0) {
                    lexGroup = makeLexiGroup(termData.getPseudoTerms(), keyId, extractionManager, classifierManager, "TLA_PSEUDO_TERM");
                    if (lexGroup.getTms() != null && lexGroup.getTms().size() > 0)
                        textModel.addLexGroup(lexGroup);
                }
            }

        }

    }

    /**
     * nbElements is the size of the whole input list, even though only SPSSMLTermBeanTLA entries
     * become tm elements, so the count can be larger than the tms written. Every term written is
     * marked used="1".
     */
    private static SPSSMLLexGroupBean makeLexiGroup(ArrayList value, String keyId, ExtractionManager extractionManager, ClassifierManager classifierManager, String role) {
        SPSSMLTypeBean typeBean = getTypeBeanByName(keyId, extractionManager, classifierManager, null, null);
        ArrayList types = new ArrayList();
        types.add(typeBean);
        SPSSMLLexGroupBean lexGroup = new SPSSMLLexGroupBean();
        lexGroup.setTypes(types);
        lexGroup.setElem("tm");
        lexGroup.setNbElements(value.size());
        lexGroup.setLang(extractionManager.getExtractionSettings().getLanguage());
        lexGroup.setOrdered(false);
        lexGroup.setRole(role);
        lexGroup.setUserDefined(false);
        for (int i = 0; i < value.size(); i++) {
            if (value.get(i).getClass() == SPSSMLTermBeanTLA.class) {
                SPSSMLTermBeanTLA termBeanTLA = (SPSSMLTermBeanTLA) value.get(i);
                SPSSMLTermBean termBean = termBeanTLA.getTermBean();
                termBean.setUsed("1");
                lexGroup.addTm(termBean);
            }
        }
        return lexGroup;
    }

    /**
     * Writes one "ct" lex group per type that holds at least one SPSSMLConceptBean. Entries that
     * are neither ArrayList nor TermData are skipped. No role is set, unlike the term groups.
     */
    public static void beanifyLexGroupCt(SPSSMLTextModelBean textModel, NextTypeID nextTypeID, ExtractionManager extractionManager, ClassifierManager classifierManager) {
        HashMap typesEntered = nextTypeID.getTermsByTypeMap();
        Iterator entryIter = typesEntered.entrySet().iterator();
        SPSSMLLexGroupBean lexGroup = null;
        while (entryIter.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIter.next();
            String typeName = (String) entry.getKey();

            Object o = entry.getValue();
            ArrayList value;
            if (o instanceof ArrayList) {
                value = (ArrayList) o;
            } else if (o instanceof TermData) {
                value = ((TermData) o).getTerms();
            } else
                continue;
            SPSSMLTypeBean typeBean = getTypeBeanByName(typeName, extractionManager, classifierManager, nextTypeID, null);
            ArrayList types = new ArrayList();
            types.add(typeBean);
            lexGroup = new SPSSMLLexGroupBean();
            lexGroup.setTypes(types);
            lexGroup.setLang(extractionManager.getExtractionSettings().getLanguage());
            lexGroup.setElem("ct");
            lexGroup.setNbElements(value.size());
            lexGroup.setOrdered(false);
            lexGroup.setUserDefined(false);
            for (int i = 0; i < value.size(); i++) {
                if (value.get(i).getClass() == SPSSMLConceptBean.class) {
                    SPSSMLConceptBean conceptBean = (SPSSMLConceptBean) value.get(i);
                    lexGroup.addCt(conceptBean);
                }
            }
            if ((lexGroup.getCts() != null && lexGroup.getCts().size() > 0)) {
                textModel.addLexGroup(lexGroup);
            }
        }

    }

    /**
     * One SPSSMLTypesBean marked user-defined gets a type for each map entry. Each value is cast
     * to TermData without a check.
     */
    public static void beanifyTypes(SPSSMLBean bean, NextTypeID nextTypeID, ExtractionManager extractionManager, ClassifierManager classifierManager) {
        HashMap typesEntered = nextTypeID.getTermsByTypeMap();

        SPSSMLTypesBean typesBean = new SPSSMLTypesBean();
        typesBean.setUserDefined(1);
        bean.addTypes(typesBean);
        Set entries = typesEntered.entrySet();
        Iterator entryIter = entries.iterator();

        while (entryIter.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIter.next();
            String keyId = (String) entry.getKey();
            String id = null;

            TermData termData = (TermData) typesEntered.get(keyId);
            Object o = null;
            if (termData.getTerms() != null && termData.getTerms().size() > 0) {
                o = termData.getTerms().get(0);
            }
            if (o == null && termData.getPseudoTerms() != null && termData.getPseudoTerms().size() > 0)
                o = termData.getPseudoTerms().get(0);
            // An entry with no terms and no pseudo terms ends the whole method, so types after it
            // in map order are not added.
            if (o == null)
                return;
            // Only when the first element is itself an SPSSMLTypeBean is its id passed on.
            // Otherwise id stays null and getTypeBeanByName decides it.
            if (o instanceof SPSSMLTypeBean)
                id = ((SPSSMLTypeBean) o).getId();

            SPSSMLTypeBean typeBean = getTypeBeanByName(keyId, extractionManager, classifierManager, nextTypeID, id);
            if (typeBean != null) {
                typesBean.addType(typeBean);
            } else
                logger.debug("typeBean is null");

        }

    }

}
