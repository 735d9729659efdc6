package com.qualara.rosetta.component.spssml;

import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.RankConceptsEnum;
import com.qualara.rosetta.component.TLAFilterSettings;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.component.textmodel.TextModelManager;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.spssml.SPSSMLCategoryBean;
import com.qualara.rosetta.spssml.SPSSMLDescriptorsBean;
import com.qualara.rosetta.spssml.SPSSMLLexGroupBean;
import com.qualara.rosetta.spssml.SPSSMLParamBean;
import com.qualara.rosetta.spssml.SPSSMLRawBean;
import com.qualara.rosetta.spssml.SPSSMLTermBean;
import com.qualara.rosetta.spssml.SPSSMLTermDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLTextModelBean;
import com.qualara.rosetta.spssml.SPSSMLTextServiceBean;
import com.qualara.rosetta.spssml.SPSSMLTypeBean;
import com.qualara.rosetta.spssml.SPSSMLTypeDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLTypesBean;
import com.qualara.rosetta.spssml.SPSSMLValBean;
import com.qualara.rosetta.spssml.SPSSMLViewBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SPSSMLBean extends SPSSMLRawBean
{
    public static String createCategorySPSSMLView(Category[] targetCategories, Session session, String descriptorOp,
        boolean isGetView, boolean isScoring, boolean isRequestTextAndTerm, int maxDocuments, int applicationId)
    {
        SPSSMLBean bean = beanifyCategoryDefinitions(applicationId, targetCategories, session, descriptorOp, isGetView,
            isScoring, false);

        addLanguageToSPSSML(bean, session);

        // Only the first text model and the first text service of the bean are used.
        SPSSMLTextModelBean textModelBean = (SPSSMLTextModelBean) bean.getTextModels().get(0);
        SPSSMLViewBean viewBean = textModelBean.getView();
        List viewParams = new ArrayList();
        viewBean.setParams(viewParams);
        viewParams.add(new SPSSMLParamBean("eMode", "documents"));

        String sShowIndex = "all";
        String sBShowSourceText = "1";
        String sBGetTermsInDocuments = "1";
        String sBGetRelationsInDocuments = "1";

        if (isScoring)
        {
            // Doc id scoring is asked for only when there are categories to score against.
            if (targetCategories != null && targetCategories.length > 0)
            {
                viewParams.add(new SPSSMLParamBean("bScoreDocIds", "1"));
            }

            // A scoring request that is not a get view asks only for the summary over
            // uncategorized documents, so source text and document terms are turned off.
            if (!isGetView)
            {
                viewParams.add(new SPSSMLParamBean("bScoreSummary", "1")); // get
                // summary
                sShowIndex = "uncategorized";
                sBShowSourceText = "0";
                sBGetTermsInDocuments = "0";
            }
            else
            {
                viewParams.add(new SPSSMLParamBean("iMaxDocuments", String.valueOf(maxDocuments)));
            }
        }
        else if (isGetView)
        {
            viewParams.add(new SPSSMLParamBean("iMaxDocuments", String.valueOf(maxDocuments)));
        }

        if (isRequestTextAndTerm)
        {
            viewParams.add(new SPSSMLParamBean("bShowSourceText", sBShowSourceText));
            viewParams.add(new SPSSMLParamBean("bGetTermsInDocuments", sBGetTermsInDocuments));
            // Relations follow the terms flag, so they are turned off with terms in a scoring
            // summary.
            viewParams.add(new SPSSMLParamBean("bGetRelationsInDocuments", sBGetTermsInDocuments));
        }

        viewParams.add(new SPSSMLParamBean("eShowIndex", sShowIndex));

        doAntiLinks((SPSSMLTextServiceBean) bean.getTextServices().get(0), applicationId);

        return TextModelManager.writeSPSSMLFile(bean);
    }

    public static String createAllDocumentSPSSMLView(int applicationId, Category[] targetCategories,
        Session session, boolean isScoring, final int maxDocs)
    {
        SPSSMLBean bean = beanifyCategoryDefinitions(applicationId, targetCategories, session, "", false, isScoring,
            false);
        addLanguageToSPSSML(bean, session);

        SPSSMLTextModelBean textModelBean = (SPSSMLTextModelBean) bean.getTextModels().get(0);
        SPSSMLViewBean viewBean = textModelBean.getView();
        List viewParams = new ArrayList();
        viewBean.setParams(viewParams);
        viewParams.add(new SPSSMLParamBean("eMode", "documents"));
        viewParams.add(new SPSSMLParamBean("iMaxDocuments", String.valueOf(maxDocs)));

        if (isScoring)
        {
            viewParams.add(new SPSSMLParamBean("bScoreDocIds", "1"));
        }

        viewParams.add(new SPSSMLParamBean("bGetTermsInDocuments", "1"));
        viewParams.add(new SPSSMLParamBean("bGetRelationsInDocuments", "1"));
        viewParams.add(new SPSSMLParamBean("bShowSourceText", "1"));

        viewParams.add(new SPSSMLParamBean("eShowIndex", "all"));

        return TextModelManager.writeSPSSMLFile(bean);
    }

    public static String createSelectedDocIdsSPSSMLView(List docIds, Session session)
    {
       return createSelectedDocIdsSPSSMLView(docIds, session, null);
    }

    public static String createSelectedDocIdsSPSSMLView(List docIds, Session session, List<String> selectedConcepts)
    {
        SPSSMLBean bean = beanifySPSSMLHeader(session.getExtractServerSessionID(),
            session.getExtractServerSessionHost(), session.getExtractServerSessionPort(), session
                .getExtractionManager().getExtractionSettings().getLanguage(), session.getExtractionManager()
                .getExtractionSettings().isDebugOn());
        addLanguageToSPSSML(bean, session);

        SPSSMLTextModelBean textModel = new SPSSMLTextModelBean();
        bean.addTextModel(textModel);

        // The view is read from the text model just added, since it is the first one, and set back
        // on it before its params are replaced.
        SPSSMLViewBean viewBean = ((SPSSMLTextModelBean) bean.getTextModels().get(0)).getView();
        textModel.setView(viewBean);
        List viewParams = new ArrayList();
        viewBean.setParams(viewParams);
        viewParams.add(new SPSSMLParamBean("bGetTermsInDocuments", "1"));
        viewParams.add(new SPSSMLParamBean("bGetRelationsInDocuments", "1"));
        viewParams.add(new SPSSMLParamBean("eMode", "documents"));
        viewParams.add(new SPSSMLParamBean("bShowIndex", "1"));
        viewParams.add(new SPSSMLParamBean("bShowSourceText", "1"));

        String sSortOn = "occ";
        String sSortOrder = "0";

        TLAFilterSettings filterSettings = session.getExtractionManager().getTLAFilterSettings();

        // flexible condition handling for ranking
        RankConceptsEnum rankConcepts = filterSettings.getRankBasedOn();
        sSortOrder = getSPSSMLSortingOrder(rankConcepts);
        sSortOn = getSPSSMLSortingOn(rankConcepts);

        viewParams.add(new SPSSMLParamBean("iMaxTerms", String.valueOf(filterSettings.getUserDisplayMax())) );

        // The filter values are shown as "more than" counts, so one is added to turn them into
        // inclusive minimums: a filter value of 2 gives iMinOcc 3.
        viewParams.add(new SPSSMLParamBean("iMinOcc", String.valueOf( filterSettings.getGlobalCountFilterValue() + 1)));
        viewParams.add(new SPSSMLParamBean("iMinOccNbD", String.valueOf(filterSettings.getDocCountFilterValue() + 1)));

        viewParams.add(new SPSSMLParamBean("eSortOn", sSortOn));
        viewParams.add(new SPSSMLParamBean("bAscending", sSortOrder));
        viewParams.add(new SPSSMLParamBean("iMaxTextInDocument", "200"));

        SPSSMLParamBean param = new SPSSMLParamBean();
        param.setName("lShowTextsByDocIds");
        viewParams.add(param);

        Iterator docIt = docIds.iterator();
        String sDocId = "";

        while (docIt.hasNext())
        {
            sDocId = (String) docIt.next();
            // drop the leading prefix character
            param.addVal(new SPSSMLValBean(sDocId.substring(1)));
        }

        // The term form filter is added only for a non-empty list, so null and empty both leave
        // the view unfiltered by terms.
        if (selectedConcepts != null && selectedConcepts.size() > 0)
        {
            SPSSMLParamBean paramSelectConcepts = new SPSSMLParamBean();
            paramSelectConcepts.setName("lGetTermsInDocumentsByTermForms");
            viewParams.add(paramSelectConcepts);

            for (String selectedConcept : selectedConcepts)
            {
                paramSelectConcepts.addVal(new SPSSMLValBean(selectedConcept));
            }

        }

        return TextModelManager.writeSPSSMLFile(bean);
    }
    
    
    
    /**
     * Builds the SPSSML view for the selected terms and types. Each selection
     * list becomes a set of descriptors of a temporary category.
     * 
     * @param applicationId
     * @param selectedTerms
     * @param session
     * @param isScoring
     * @param isRequestTextAndTerm
     * @param maxDocs
     * 
     * @return the written SPSSML
     * 
     */
    public static String createTLACategoriesSPSSMLView(int applicationId, ArrayList selectedTerms,
        Session session, boolean isScoring, boolean isRequestTextAndTerm,
        final int maxDocs)
    {
        ExtractionManager extractionManager = session.getExtractionManager();
        // create a brand new SPSSMLBean
        SPSSMLBean bean = beanifySPSSMLHeader(session.getExtractServerSessionID(),
            session.getExtractServerSessionHost(), session.getExtractServerSessionPort(), session
                .getExtractionManager().getExtractionSettings().getLanguage(), session.getExtractionManager()
                .getExtractionSettings().isDebugOn());
        NextTypeID nTYpeId = bean.getNextTypeID();

        addLanguageToSPSSML(bean, session);

        SPSSMLTextModelBean textModel = new SPSSMLTextModelBean();
        bean.addTextModel( textModel);

        SPSSMLViewBean viewBean = ((SPSSMLTextModelBean) bean.getTextModels().get(0)).getView();
        textModel.setView(viewBean);

        List viewParams = new ArrayList();
        viewBean.setParams( viewParams);

        // typesEntered belongs to the NextTypeID of this bean and is keyed by the lower-cased type
        // name; the keys are used again below to look up type beans and to build lead term groups.
        HashMap typesEntered = nTYpeId.getTermsByTypeMap();

        // The following two lists preserve the ordering of the selected
        // items.
        // All subsequent methods rely on List to preserve order.
        // list of term descriptor ids of the current selection
        ArrayList td = new ArrayList();
        // list of type descriptor ids of the current selection
        ArrayList yd = new ArrayList();

        // list of SPSSMLDescriptorsBean in this category
        ArrayList tdDescriptors = new ArrayList();
        // list of SPSSMLDescriptorsBean in this category
        ArrayList ydDescriptors = new ArrayList();

        SPSSMLCategoryBean category = null;
        // Term descriptor ids are numbered upward from here as "t5000", "t5001" and so on, and the
        // counter is passed on to getCategoriesBean so that category terms keep counting past the
        // selection ids.
        int nextTdId = 5000;  // starting id of user selection

        // A new category object is made on every pass, but only the last one survives, and it is
        // the one named and filled with all descriptors below.
        for (int sup = 0; sup < selectedTerms.size(); sup++)
        {
            category = new SPSSMLCategoryBean();
            category.setCreationTime(String.valueOf(System.currentTimeMillis()));
            category.setModificationTime(String.valueOf(System.currentTimeMillis()));
            category.setValidated(0);
            category.setUserDefinedParent(0);

            // Each entry of selectedTerms is itself a list of ExtractionTerm and ExtractionType
            // objects, and it becomes one SEQUENCE descriptor for terms and one for types;
            // elements of any other class are ignored.
            ArrayList elements = (ArrayList) selectedTerms.get(sup);
            // The id lists are cleared for each selection entry, so each entry yields its own
            // descriptors while typesEntered keeps building across all entries.
            td.clear();
            yd.clear();

            for (int elm = 0; elm < elements.size(); elm++)
            {
                // element is a term or a type
                if (elements.get(elm) instanceof ExtractionTerm)
                {
                    ExtractionTerm term = (ExtractionTerm) elements.get(elm);

                    // Determine whether this is a true term or a pseudo-term.
                    // A checked term may be missing from the term map
                    // (e.g. on a case mismatch); it is then skipped.
                    boolean isPseudoTerm = term.isPseudoTerm();
                    SPSSMLTermBeanTLA termBean;

                    if (isPseudoTerm)
                    {
                        termBean = (SPSSMLTermBeanTLA) ((ExtractionManagerImp) extractionManager)
                            .getTLAModel().getPseudoTermsHashMap().get(term.getContent().toLowerCase());
                    }
                    else
                    {
                        termBean = (SPSSMLTermBeanTLA) ((ExtractionManagerImp) extractionManager)
                            .getTLAModel().getTermsHashMap().get(term.getContent().toLowerCase());
                    }

                    if (termBean != null)   // could be null due to case mismatch or partial term?
                    {
                        String typeId = termBean.getTypeName();

                        // terms already collected for this type, if any
                        TermData ct = (TermData) typesEntered.get(typeId.toLowerCase());

                        // The first term seen for a type gets a fresh id; later terms of the same
                        // type reuse the id of an earlier term with the same form, compared
                        // without case, so a duplicate selection never gets two ids.
                        if (ct == null)
                        {
                            // The tdId starts with t
                            termBean.getTermBean().setId("t" + nextTdId++);
                            ct = new TermData();

                            if (isPseudoTerm)
                            {
                                ct.addPseudoTerm(termBean);
                            }
                            else
                            {
                                ct.addTerm(termBean);
                            }

                            typesEntered.put(typeId.toLowerCase(), ct);
                            td.add(termBean.getTermBean().getId());
                        }
                        else
                        {
                            ArrayList list;

                            if (isPseudoTerm)
                            {
                                list = ct.getPseudoTerms();
                            }
                            else
                            {
                                list = ct.getTerms();
                            }

                            // Could be duplicated term
                            boolean found = false;

                            for (int ii = 0; ii < list.size(); ii++)
                            {
                                SPSSMLTermBeanTLA tb = (SPSSMLTermBeanTLA) list.get(ii);

                                // Matching by form ignoring case means "Foo" and "foo" share one
                                // id and one entry in the lex group.
                                if (tb.getTermBean().getF().equalsIgnoreCase(termBean.getTermBean().getF()))
                                {
                                    td.add(tb.getTermBean().getId());
                                    found = true;

                                    break;
                                }
                            }

                            if (!found)
                            {
                                list.add(termBean);
                                // The id is set on the shared bean taken from the tla model map,
                                // so the map's bean itself is renumbered each time this method
                                // runs.
                                termBean.getTermBean().setId("t" + nextTdId++);
                                td.add(termBean.getTermBean().getId());
                            }
                        }
                    }
                }
                else if (elements.get(elm) instanceof ExtractionType)
                {
                    // Process types
                    ExtractionType type = (ExtractionType) elements.get(elm);
                    SPSSMLTypeBean typeBean = (SPSSMLTypeBean) extractionManager
                        .getTLAModel().getTypeByIdHashMap().get(type.getName().toLowerCase());

                    // types missing from the tla model are skipped
                    if (typeBean != null)
                    {
                        TermData ct = (TermData) typesEntered.get(typeBean.getName().toLowerCase());

                        if (ct == null)
                        {
                            ct = new TermData();
                            // Type beans are stored in the term list of TermData next to term
                            // beans; doLeadTerms keeps only SPSSMLTermBeanTLA entries, so type
                            // beans never reach a tm lex group.
                            ct.addTerm(typeBean);
                            typesEntered.put(typeBean.getName().toLowerCase(), ct);
                        }
                        else
                        {
                            ct.addTerm(typeBean);
                        }

                        yd.add(typeBean.getId());
                    }
                }
            }

            // A selection entry where no term was found adds no term descriptor, so tdDescriptors
            // may hold fewer entries than selectedTerms.
            if (td.size() > 0)
            {
                SPSSMLDescriptorsBean descriptor = new SPSSMLDescriptorsBean();
                descriptor.setUserDefined( 1);
                descriptor.setOp( "SEQUENCE");

                for (int i=0; i < td.size(); i++)
                {
                    SPSSMLTermDescriptorBean tdBean = new SPSSMLTermDescriptorBean();
                    SPSSMLTermBean termBean = new SPSSMLTermBean();
                    termBean.setId( "" + td.get(i));
                    tdBean.setT( termBean);
                    tdBean.setLocked( 0);
                    tdBean.setUnique( 0);
                    descriptor.addDescript( tdBean, true);
                }

                tdDescriptors.add( descriptor);
            }
            if (yd.size() > 0)
            {
                SPSSMLDescriptorsBean descriptor = new SPSSMLDescriptorsBean();
                descriptor.setUserDefined( 1);
                descriptor.setOp( "SEQUENCE");

                for (int i=0; i < yd.size(); i++)
                {
                    SPSSMLTypeDescriptorBean typeBean = new SPSSMLTypeDescriptorBean();
                    SPSSMLTypeBean type = new SPSSMLTypeBean();
                    typeBean.setY( type);
                    type.setId( (String) yd.get(i));
                    typeBean.setLocked( 0);
                    typeBean.setUnique( 0);
                    descriptor.addDescript( typeBean, true);
                }

                ydDescriptors.add( descriptor);
            }
        }

        // the following block adds scoring (categorization)
        // together with the category taxonomy
        CategoryManager categoryManager = session.getCategoryManager();
        HashMap conceptIdMap = new HashMap();
        ArrayList categoryTaxomonyList = null;

        // Concept ids start at 100, and both counters come back in temp as {next term id, next
        // concept id}.
        int cptId = 100;
        if( isScoring)
        {
        	categoryTaxomonyList = new ArrayList();
        	// map the term names of the category definitions to concept ids
            cptId = generateTermNameToConceptIdMap(conceptIdMap, categoryManager.
                    getCategoryDefinitions().getCategories(), cptId);

            int [] temp = getCategoriesBean(applicationId, categoryManager.getCategoryDefinitions().getCategories(),
                nTYpeId,
                extractionManager,
                categoryManager.getClassifierManger(),
                "cat",
                conceptIdMap,
                nextTdId,
                "", categoryTaxomonyList, cptId, session, null);
            nextTdId = temp[0];
            cptId = temp[1];
        }

        SPSSMLTypesBean typesBean = new SPSSMLTypesBean();
        typesBean.setUserDefined( 1);

        bean.addTypes( typesBean);

        Set entries = typesEntered.entrySet();
        Iterator entryIter = entries.iterator();

        // add the types of the collected terms
        while (entryIter.hasNext())
        {
            Map.Entry entry = (Map.Entry) entryIter.next();
            // The key is the lower-cased type name
            String keyId = (String) entry.getKey();

            SPSSMLTypeBean typeBean = (SPSSMLTypeBean) extractionManager
                .getTLAModel().getTypeByIdHashMap().get(keyId);

            // A type missing from the tla model is looked up in the selection model; if it is in
            // neither, it is left out of the types block.
            if (typeBean == null)
            {
                typeBean = (SPSSMLTypeBean) ((ExtractionManagerImp) extractionManager).
                    getSPSSMLSelectionModel().getTypesBeanHashMapByName().get(keyId.toLowerCase());
            }

            if( typeBean != null)
            {
                typesBean.addType(typeBean);
            }
        }

        entryIter = typesEntered.entrySet().iterator();
        SPSSMLLexGroupBean lexGroup = null;

        while (entryIter.hasNext())
        {
            Map.Entry entry = (Map.Entry) entryIter.next();
            // The key is the lower-cased type name
            String keyId = (String) entry.getKey();
            TermData tdd = (TermData) entry.getValue();
            ArrayList value = tdd.getTerms();

            // A lex group is added only when it holds at least one tm; an empty pseudo term list
            // thus adds nothing for that type.
            lexGroup = doLeadTerms(extractionManager,keyId, value, "XT_LEAD_TERMS");

            if( lexGroup.getTms() != null && lexGroup.getTms().size() > 0)
            {
                textModel.addLexGroup( lexGroup);
            }

            // Next, do pseudo term
            value = tdd.getPseudoTerms();

            lexGroup = doLeadTerms(extractionManager,keyId, value, "TLA_PSEUDO_TERM");

            if( lexGroup.getTms() != null && lexGroup.getTms().size() > 0)
            {
                textModel.addLexGroup( lexGroup);
            }
        }

        beanifyLexGroupCt(textModel, nTYpeId, extractionManager, categoryManager.getClassifierManger());

        ExtractionSettings extractionSettings = extractionManager.getExtractionSettings();
        // If both term and type descriptors exist, the same category is put in both lex groups,
        // ends up named "tempyd" and holds all descriptors of both kinds.
        if( tdDescriptors.size() > 0)
        {
            // Add term descriptors to SPSSMLBean
            category.setName( "temptd");

            lexGroup = new SPSSMLLexGroupBean();
            lexGroup.setElem( "category");
            lexGroup.setLang( extractionSettings.getLanguage());
            lexGroup.setNbElements( tdDescriptors.size());
            lexGroup.setRole( "GETVIEW");

            lexGroup.addCategory( category);
            textModel.addLexGroup(lexGroup);

            for (int i = 0; i < tdDescriptors.size(); i++)
            {
                category.addDescriptors( (SPSSMLDescriptorsBean) tdDescriptors.get(i));
            }
        }
        if( ydDescriptors.size() > 0)
        {
            // Add type descriptors to SPSSMLBean
            // The following yId refer to the types from the tla model.
            category.setName("tempyd");

            lexGroup = new SPSSMLLexGroupBean();
            lexGroup.setElem( "category");
            lexGroup.setLang( extractionSettings.getLanguage());
            lexGroup.setNbElements( ydDescriptors.size());
            lexGroup.setRole( "GETVIEW");

            lexGroup.addCategory( category);
            textModel.addLexGroup(lexGroup);

            for (int i = 0; i < ydDescriptors.size(); i++)
            {
                category.addDescriptors( (SPSSMLDescriptorsBean) ydDescriptors.get(i));
            }
        }
        if (categoryTaxomonyList != null && categoryTaxomonyList.size() > 0)
        {
            //	Creating the lexGroup for categories which will have multiple root level categories
            SPSSMLLexGroupBean lexTAXOMONYGroup = new SPSSMLLexGroupBean();
            lexTAXOMONYGroup.setElem( "category");
            lexTAXOMONYGroup.setLang( extractionManager.getExtractionSettings().getLanguage());
            lexTAXOMONYGroup.setOrdered(false);
            lexTAXOMONYGroup.setRole( "TAXONOMY" );
            lexTAXOMONYGroup.setUserDefined(false);

            for (int i=0; i < categoryTaxomonyList.size(); i++)
            {
                lexTAXOMONYGroup.addCategory((SPSSMLCategoryBean) categoryTaxomonyList.get(i));
            }
			textModel.addLexGroup(lexTAXOMONYGroup); 
        }

        textModel.setNbTermsOccTotal(0);

        if( isScoring)
        {
            viewParams.add( new SPSSMLParamBean("bScoreDocIds", "1"));
        }
        viewParams.add( new SPSSMLParamBean("eMode", "documents"));
        viewParams.add( new SPSSMLParamBean("iMaxDocuments", String.valueOf(maxDocs)));
        viewParams.add( new SPSSMLParamBean("eShowIndex", "all"));

        if (isRequestTextAndTerm)
        {
            viewParams.add( new SPSSMLParamBean("bShowSourceText", "1"));
            viewParams.add( new SPSSMLParamBean("bGetTermsInDocuments", "1"));
            viewParams.add( new SPSSMLParamBean("bGetRelationsInDocuments", "1"));
        }

        return TextModelManager.writeSPSSMLFile(bean);
    }

    /**
     * Builds one tm lex group with the given role for the terms of one type, looked up by its
     * lower-cased key.
     */
    private static SPSSMLLexGroupBean doLeadTerms(ExtractionManager extractionManager,
        String keyId, ArrayList value, String role)
    {
        SPSSMLTypeBean typeBean = (SPSSMLTypeBean) extractionManager
            .getTLAModel().getTypeByIdHashMap().get(keyId.toLowerCase());

        if (typeBean == null)
        {
            typeBean = (SPSSMLTypeBean) ((ExtractionManagerImp) extractionManager).
                getSPSSMLSelectionModel().getTypesBeanHashMapByName().get(keyId);
        }

        // typeBean may be null here when the key is in neither map; the list then holds a single
        // null.
        ArrayList types = new ArrayList();
        types.add( typeBean);

        SPSSMLLexGroupBean lexGroup = new SPSSMLLexGroupBean();
        lexGroup.setTypes( types);
        lexGroup.setElem( "tm");
        // The element count is the size of the whole list, including entries that are not term
        // beans and are skipped below.
        lexGroup.setNbElements( value.size());
        lexGroup.setLang( extractionManager.getExtractionSettings().getLanguage());
        lexGroup.setRole( role);

        SPSSMLTermBeanTLA termBeanTLA;
        SPSSMLTermBean termBean;

        for (int i=0; i < value.size(); i++)
        {
            if (value.get(i) instanceof SPSSMLTermBeanTLA)
            {
                termBeanTLA = (SPSSMLTermBeanTLA) value.get(i);
                termBean = termBeanTLA.getTermBean();

                lexGroup.addTm( termBean);
            }
        }

        return lexGroup;
    }

}
