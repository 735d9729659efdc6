package com.qualara.rosetta.component.spssml;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ClusterDataModel;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.session.model.SPSSMLSelectionModel;
import com.qualara.rosetta.session.model.TLAModel;
import com.qualara.rosetta.spssml.SPSSMLClusterBean;
import com.qualara.rosetta.spssml.SPSSMLConceptBean;
import com.qualara.rosetta.spssml.SPSSMLDocBean;
import com.qualara.rosetta.spssml.SPSSMLFileBean;
import com.qualara.rosetta.spssml.SPSSMLIndexBean;
import com.qualara.rosetta.spssml.SPSSMLLexGroupBean;
import com.qualara.rosetta.spssml.SPSSMLRBean;
import com.qualara.rosetta.spssml.SPSSMLRawBean;
import com.qualara.rosetta.spssml.SPSSMLReportBean;
import com.qualara.rosetta.spssml.SPSSMLSegBean;
import com.qualara.rosetta.spssml.SPSSMLTBean;
import com.qualara.rosetta.spssml.SPSSMLTermBean;
import com.qualara.rosetta.spssml.SPSSMLTermVectorBean;
import com.qualara.rosetta.spssml.SPSSMLTextModelBean;
import com.qualara.rosetta.spssml.SPSSMLTextServiceBean;
import com.qualara.rosetta.spssml.SPSSMLTypeBean;
import com.qualara.rosetta.spssml.SPSSMLTypesBean;
import com.qualara.rosetta.ui.panel.visualization.ConceptEdge;
import com.qualara.rosetta.ui.panel.visualization.ConceptNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright
	(
		""
		+"\r\n"
		+"\r\n"
        + "Licensed Materials - Property of IBM\r\n"
		+"\r\n"
        + "IBM SPSS Products: Text Analytics\r\n"
		+"\r\n"
        + "(C) Copyright IBM Corp. 2003, 2011\r\n"
		+"\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with IBM Corp.\r\n"
		+"\r\n"
        + ""
    )
public class SPSSMLBean extends SPSSMLRawBean {
    private static Logger logger = LogManager.getLogger(SPSSMLBean.class.getName());

    /**
     * This class holds the actual text and the term to which it belongs
     */
    @Copyright
    (
        ""
        +"\r\n"
        +"\r\n"
        + "Licensed Materials - Property of IBM\r\n"
        +"\r\n"
        + "IBM SPSS Products: Text Analytics\r\n"
        +"\r\n"
        + "(C) Copyright IBM Corp. 2003, 2011\r\n"
        +"\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with IBM Corp.\r\n"
        +"\r\n"
        + ""
    )
    public static class ActualTermTextHolder {
        protected Term term;
        protected String actualText;

        public ActualTermTextHolder(Term term, String actualText) {
            this.term = term;
            this.actualText = actualText;
        }

        public String getActualText() {
            return actualText;
        }

        public void setActualText(String actualText) {
            this.actualText = actualText;
        }

        public Term getTerm() {
            return term;
        }

        public void setTerm(Term term) {
            this.term = term;
        }
    }

    // Records a follow term under its lead term. Terms with no lead are ignored. The synonym map
    // keys are lower-cased lead names, while the list entries keep their original case.
    private void addBeanToSynonymMap(SPSSMLTermBean termBean, Map<String, List<String>> beanToSynonymMap, Map synonymToLeadTerm) {
        if (termBean.getL() != null) {
            String leadTermName = termBean.getL().getF();

            // The synonym-to-lead map is optional. When it is given, both key and value are
            // lower-cased.
            if (synonymToLeadTerm != null) {
                synonymToLeadTerm.put(termBean.getF().toLowerCase(), termBean.getL().getF().toLowerCase());
            }

            // Lists are stored under the lower-case lead term name
            List<String> synonymList = beanToSynonymMap.get(leadTermName.toLowerCase());

            if (synonymList != null) {
                boolean found = false;

                Iterator<String> itSyn = synonymList.iterator();

                while (itSyn.hasNext()) {
                    String synonymName = itSyn.next();

                    // Duplicates are matched case-sensitively, so names that differ only in case
                    // are both kept.
                    if (termBean.getF().equals(synonymName)) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    synonymList.add(termBean.getF());
                }
            } else {
                synonymList = new ArrayList<String>();
                synonymList.add(termBean.getF());
                beanToSynonymMap.put(leadTermName.toLowerCase(), synonymList);
            }
        }
    }

    /**
     * Extracts info for the Links view from the bean.
     *
     * @param nodes              ArrayList that will be filled in by this method.
     * @param edges              ArrayList that will be filled in by this method.
     * @return the maximum value the user can set for the threshold
     */
    public int unbeanifyConceptLink(ArrayList nodes, ArrayList edges, ExtractionManager extractionManager, boolean filter) {
        int maxConcepts = 0;
        int maxValue = 0;
        Iterator typesIt = getTypess().iterator();
        HashMap linkTypeMap = new HashMap();
        HashMap typesBeanHashMap = new HashMap();
        HashMap typesBeanHashMapByName = new HashMap();

        // Make a list of all the link types and stuff them in a hashMap
        while (typesIt.hasNext()) {
            SPSSMLTypesBean types = (SPSSMLTypesBean) typesIt.next();

            if (types.getRole().equalsIgnoreCase("LINK_TYPES")) {
                List linkTypes = types.getTypes();

                for (int typeIndex = 0; typeIndex < linkTypes.size(); typeIndex++) {
                    SPSSMLTypeBean lb = (SPSSMLTypeBean) linkTypes.get(typeIndex);

                    linkTypeMap.put(lb.getId(), lb.getName());
                }
            } else {
                Iterator typeIt = types.getTypes().iterator();

                while (typeIt.hasNext()) {
                    SPSSMLTypeBean type = (SPSSMLTypeBean) typeIt.next();

                    if (!type.isExtracted()) {
                        continue;
                    }

                    // The assert runs before the null check below, so with assertions enabled a
                    // null code throws here. It is the null check that guards runs without
                    // assertions.
                    assert (type.getCode().length() == 1); // otherwise bean has been corrupted.

                    // A type with a null code or name gets a one-space code, so charAt(0) never
                    // fails on it. A null name still fails on toLowerCase below.
                    if (type.getCode() == null || type.getName() == null) {
                        type.setCode(" ");
                    }

                    typesBeanHashMap.put(type.getServerId(), type);
                    typesBeanHashMapByName.put(type.getName().toLowerCase(), type);
                }
            }
        }

        typesIt = getTextModels().iterator();

        while (typesIt.hasNext()) {
            SPSSMLTextModelBean textModel = (SPSSMLTextModelBean) typesIt.next();
            Iterator lexGroupIt = textModel.getLexGroups().iterator();

            while (lexGroupIt.hasNext()) {
                SPSSMLLexGroupBean lexGroup = (SPSSMLLexGroupBean) lexGroupIt.next();

                if (lexGroup.getRole().equals("LINKS")) {
                    Iterator tvI = lexGroup.getTvs().iterator();

                    while (tvI.hasNext()) {
                        SPSSMLTermVectorBean tvb = (SPSSMLTermVectorBean) tvI.next();

                        if (tvb.getTms().size() == 2) {
                            String role;
                            ConceptEdge ce;
                            // The group's type id is looked up among the LINK_TYPES entries. An
                            // unknown id gives a null role.
                            role = (String) linkTypeMap.get(lexGroup.getType());

                            if (filter) {
                                if (extractionManager.getThisTerm(((SPSSMLTermBean) tvb.getTms().get(0)).getF()) != null && extractionManager.getThisTerm(((SPSSMLTermBean) tvb.getTms().get(1)).getF()) != null) {
                                    ce = new ConceptEdge(((SPSSMLTermBean) tvb.getTms().get(0)).getId(), ((SPSSMLTermBean) tvb.getTms().get(1)).getId(), role, tvb.getValue(), tvb.getNbD());
                                    edges.add(ce);

                                    if (maxValue < tvb.getValue()) {
                                        maxValue = tvb.getValue();
                                    }
                                }
                            } else {
                                ce = new ConceptEdge(((SPSSMLTermBean) tvb.getTms().get(0)).getId(), ((SPSSMLTermBean) tvb.getTms().get(1)).getId(), role, tvb.getValue(), tvb.getNbD());
                                edges.add(ce);

                                if (maxValue < tvb.getValue()) {
                                    maxValue = tvb.getValue();
                                }
                            }
                        }
                    }
                } else {
                    Iterator termIt = lexGroup.getTms().iterator();
                    SPSSMLTypeBean type;

                    // Groups without a type produce no nodes. Only extracted terms in
                    // XT_LEAD_TERMS groups become nodes, named after the group's first type.
                    if (lexGroup.getTypes().size() == 0) {
                        type = null;
                        continue;
                    } else {
                        type = (SPSSMLTypeBean) lexGroup.getTypes().get(0);
                    }

                    while (termIt.hasNext()) {
                        SPSSMLTermBean term = (SPSSMLTermBean) termIt.next();

                        if (!term.isExtracted() || !lexGroup.getRole().equals("XT_LEAD_TERMS")) {
                            continue;
                        }

                        if (filter) {
                            if (extractionManager.getThisTerm(term.getF()) != null) {
                                ConceptNode cn = new ConceptNode(term.getId(), term.getF(), type.getName());
                                nodes.add(cn);
                            }
                        } else {
                            ConceptNode cn = new ConceptNode(term.getId(), term.getF(), type.getName());
                            nodes.add(cn);
                        }
                    }
                }
            }
        }

        return maxValue;
    }

    /**
     * Returns the warning messages associated with the classifier if any
     */
    public List<SPSSMLReportBean> unbeanifyClassifierWarnings() {
        Iterator its = getTextServices().iterator();
        List<SPSSMLReportBean> warnings = new ArrayList<SPSSMLReportBean>();

        while (its.hasNext()) {
            SPSSMLTextServiceBean textServiceBean = (SPSSMLTextServiceBean) its.next();

            if (textServiceBean.getName().equals("CLASSIFIER")) {
                Iterator itr = textServiceBean.getReports().iterator();

                while (itr.hasNext()) {
                    SPSSMLReportBean reportBean = (SPSSMLReportBean) itr.next();

                    // Only reports whose name begins with "WARNING", under services named exactly
                    // "CLASSIFIER", are collected.
                    if (reportBean.getName().startsWith("WARNING")) {
                        warnings.add(reportBean);
                    }
                }
            }
        }

        return warnings;
    }

    /**
     * @return The total number of categories that were available in the taxonomy.
     */
    public int unbeanifyTotalCategoryCount() {
        int iTaxonomyCats = 0;

        // Only the first text model is consulted. The count comes from the first TAXONOMY group,
        // and 0 is returned when there is none.
        if (getTextModels().size() < 1) {
            return iTaxonomyCats;
        }

        SPSSMLTextModelBean textModel = (SPSSMLTextModelBean) getTextModels().get(0);
        Iterator iTM = textModel.getLexGroups().iterator();

        while (iTM.hasNext()) {
            SPSSMLLexGroupBean lexGroup = (SPSSMLLexGroupBean) iTM.next();

            if (lexGroup.getRole().equals("TAXONOMY")) {
                return lexGroup.getNbRecursElements();
            }
        }

        return iTaxonomyCats;
    }

    /**
     * Extracts info for the Selection view from the bean
     *
     * @return the selection model built from the extracted types and terms
     */
    public SPSSMLSelectionModel unbeanifyExtractionManager(ExtractionManagerImp extractionManager) {
        extractionManager.unbeanifyStarted();
        extractionManager.clearExtractionData();

        Iterator typesIt = getTypess().iterator();
        HashMap typesBeanHashMap = new HashMap();
        HashMap typesBeanHashMapByName = new HashMap();
        HashMap termsBeanHashMap = new HashMap();
        HashMap pseudoTermsBeanHashMap = new HashMap();
        String sOrigin = "";
        String sProp = "";

        while (typesIt.hasNext()) {
            SPSSMLTypesBean types = (SPSSMLTypesBean) typesIt.next();
            Iterator typeIt = types.getTypes().iterator();

            while (typeIt.hasNext()) {
                SPSSMLTypeBean type = (SPSSMLTypeBean) typeIt.next();

                if (!type.isExtracted()) {
                    continue;
                }

                assert (type.getCode().length() == 1); // otherwise bean has been corrupted.

                // A one-space code covers a missing code. The next step gives a missing name a
                // fallback, so both map keys and addType always get a name.
                if (type.getCode() == null || type.getName() == null) {
                    type.setCode(" ");
                }

                if (type.getName() == null) {
                    type.setName("Unknown");
                }

                typesBeanHashMap.put(type.getId(), type);
                typesBeanHashMapByName.put(type.getName().toLowerCase(), type);
                extractionManager.addType(type.getCode().charAt(0), type.getName(), type.getId(), type.getNbD(), type.getOcc(), types.getRole(), types.getUserDefined(), type.getColor());
            }
        }

        typesIt = getTextModels().iterator();

        Map<String, SPSSMLConceptBean> conceptNameToConceptBean = new HashMap<String, SPSSMLConceptBean>();
        int freqTotal = 0;
        int docsTotal = 0;
        int docsSkipped = 0;
        int nbTermsSeen = 0;

        while (typesIt.hasNext()) {
            SPSSMLTextModelBean textModel = (SPSSMLTextModelBean) typesIt.next();
            // These totals are overwritten on each text model, so with several models only the
            // last one's counts reach the extraction manager.
            freqTotal = textModel.getNbTermsOccTotal();
            nbTermsSeen = textModel.getNbTermsSeen();

            Iterator lexGroupIt = textModel.getLexGroups().iterator();

            while (lexGroupIt.hasNext()) {
                SPSSMLLexGroupBean lexGroup = (SPSSMLLexGroupBean) lexGroupIt.next();

                if (lexGroup.getElem().equals("ct")) {
                    Iterator ctI = lexGroup.getCts().iterator();

                    while (ctI.hasNext()) {
                        SPSSMLConceptBean ct = (SPSSMLConceptBean) ctI.next();

                        if (ct.getName() != null) {
                            // Concept names are stored lower-cased, so a later concept with the
                            // same name replaces an earlier one.
                            conceptNameToConceptBean.put(ct.getName().toLowerCase(), ct);
                        }
                    }
                }

                if (lexGroup.getRole().equals("TAXONOMY")) {
                    // When several TAXONOMY groups exist, the last one's origin and prop win.
                    sOrigin = lexGroup.getOrigin();
                    sProp = lexGroup.getProp();
                }

                Iterator termIt = lexGroup.getTms().iterator();
                SPSSMLTypeBean type;

                if (lexGroup.getTypes().size() == 0) {
                    type = null;
                    continue;
                    // No types
                } else {
                    type = (SPSSMLTypeBean) lexGroup.getTypes().get(0);
                }

                if (type == null) {
                    continue;
                }

                while (termIt.hasNext()) {
                    SPSSMLTermBean term = (SPSSMLTermBean) termIt.next();

                    // Skip null entries in the term list.
                    if (term == null) {
                        continue;
                    }

                    if (!term.isExtracted()) {
                        continue;
                    }

                    if (lexGroup.getRole().equals("XT_LEAD_TERMS")) {
                        extractionManager.addTerm(term.getF(), term.getId(), term.getgNbD(), term.getgOcc(), type.getName(), false);

                        //added term bean to a map:
                        SPSSMLTermBeanTLA termBeanTLA = new SPSSMLTermBeanTLA(type.getServerId(), type.getName(), term);
                        // Lead and pseudo terms are keyed by lower-cased name, so names that
                        // differ only in case overwrite each other.
                        termsBeanHashMap.put(termBeanTLA.getTermBean().getF().toLowerCase(), termBeanTLA);
                    }

                    if (lexGroup.getRole().equals("TLA_PSEUDO_TERM")) {
                        extractionManager.addPseudoTerm(term.getF(), term.getId(), term.getgNbD(), term.getgOcc(), type.getName(), true);
                        term.setPseudoTerm(true);

                        //added term bean to a map:
                        SPSSMLTermBeanTLA termBeanTLA = new SPSSMLTermBeanTLA(type.getServerId(), type.getName(), term);
                        pseudoTermsBeanHashMap.put(termBeanTLA.getTermBean().getF().toLowerCase(), termBeanTLA);
                    }

                    if (lexGroup.getRole().equals("XT_FOLLOW_TERMS")) {
                        addBeanToSynonymMap(term, extractionManager.getBeanToSynonymMap(), extractionManager.getSynonymToLeadTermMapMap());
                    }
                }
            }

            //get Docs info
            if (textModel.getIndexs() != null && textModel.getIndexs().size() > 0) {
                SPSSMLIndexBean indexBean = (SPSSMLIndexBean) textModel.getIndexs().get(0);
                // The reported total excludes skipped documents. For example, 120 total with 20
                // skipped stores 100 as the total and 20 as skipped.
                docsTotal = indexBean.getNbDocsTotal() - indexBean.getNbDocsSkipped();
                docsSkipped = indexBean.getNbDocsSkipped();
            }
        }

        extractionManager.setConceptInfo(conceptNameToConceptBean);
        extractionManager.setDocumentsTotal(docsTotal);
        extractionManager.setDocumentsSkipped(docsSkipped);
        extractionManager.setFrequencyTotal(freqTotal);
        extractionManager.setNbTermsSeen(nbTermsSeen);
        extractionManager.setOrigin(sOrigin);
        extractionManager.setProp(sProp);
        extractionManager.unbeanifyCompleted();

        return new SPSSMLSelectionModel(typesBeanHashMap, termsBeanHashMap, pseudoTermsBeanHashMap, typesBeanHashMapByName);
    }

    /**
     * Extracts info for the TLA view from the bean
     *
     * @return an instance of TLAModel
     */
    public TLAModel unbeanifyTLA(ExtractionManagerImp extractionManager, boolean tlaConceptListOnly) {
        return unbeanifyTLA(extractionManager, tlaConceptListOnly, true);
    }

    /**
     * Extracts info for the TLA view from the bean
     * @return an instance of TLAModel
     */
    public TLAModel unbeanifyTLA(ExtractionManagerImp extractionManager, boolean tlaConceptListOnly, boolean bloadTypes) {
        try {
            Iterator typesIt = getTypess().iterator();
            TLAModel tlaMmodel;
            HashMap typesHashMap=new HashMap();
            HashMap typeByIdHashMap=new HashMap();
            HashMap termsHashMap=new HashMap();
            HashMap pseudoTermsHashMap=new HashMap();
            HashMap termVectorHashMap=new HashMap();
            HashMap conceptsToDocIdHashMap=new HashMap();

            ArrayList conceptsTLAList = new ArrayList();

            // Types are loaded either fresh or taken from the manager's cached model. Both paths
            // run only when the full model is being built.
            if (!tlaConceptListOnly) {
                extractionManager.unbeanifyStarted();
                extractionManager.clearPseudoTermMap();

                if (bloadTypes) {
                    extractionManager.clearTypeMap();
                    while (typesIt.hasNext()) {
                        SPSSMLTypesBean types = (SPSSMLTypesBean) typesIt.next();
                        Iterator typeIt = types.getTypes().iterator();

                        while (typeIt.hasNext()) {
                            SPSSMLTypeBean type = (SPSSMLTypeBean) typeIt.next();

                            assert (type.getCode().length() == 1); // otherwise bean has been corrupted.

                            if (type.getCode() == null || type.getName() == null) {
                                type.setCode(" ");
                            }

                            ExtractionType t = new ExtractionType(type.getCode().charAt(0), type.getName(), type.getId(), type.getNbD());
                            t.setGlobalOcc(0L);
                            typesHashMap.put(type.getName().toLowerCase(), t);
                            // This map is keyed by lower-cased type name, not by id, despite its
                            // name.
                            typeByIdHashMap.put(type.getName().toLowerCase(), type);

                            extractionManager.addType(type.getCode().charAt(0), type.getName(), type.getId(), type.getNbD(), type.getOcc(), types.getRole(), types.getUserDefined(), type.getColor());
                        }
                    }
                } else {
                    //reuse types cache
                    tlaMmodel = extractionManager.getTLAModel();
                    typesHashMap = tlaMmodel.getTypes();
                    typeByIdHashMap = tlaMmodel.getTypeByIdHashMap();
                }
            }

            typesIt = getTextModels().iterator();

            while (typesIt.hasNext()) {
                SPSSMLTextModelBean textModel = (SPSSMLTextModelBean) typesIt.next();
                Iterator childIt = textModel.getLexGroups().iterator();

                if (!tlaConceptListOnly) {
                    while (childIt.hasNext()) {
                        SPSSMLLexGroupBean lexGroup = (SPSSMLLexGroupBean) childIt.next();

                        Iterator termIt = lexGroup.getTms().iterator();

                        SPSSMLTypeBean type;

                        // Groups with no types, or whose type is "y0", add no lead or pseudo terms
                        // here, but the term-vector loop below still runs for them.
                        if (lexGroup.getTypes().size() == 0 || lexGroup.getType().equalsIgnoreCase("y0")) {
                            type = null;
                            // No types
                        } else {
                            type = (SPSSMLTypeBean) lexGroup.getTypes().get(0);

                            while (termIt.hasNext()) {
                                // Type is never null in this branch, so the skip never happens.
                                if (type == null) {
                                    continue;
                                }

                                SPSSMLTermBean term = (SPSSMLTermBean) termIt.next();

                                if (lexGroup.getRole().equals("XT_LEAD_TERMS")) {
                                    SPSSMLTermBeanTLA termBeanTLA = new SPSSMLTermBeanTLA(type.getServerId(), type.getName(), term);
                                    termsHashMap.put(term.getF().toLowerCase(), termBeanTLA);
                                }

                                if (lexGroup.getRole().equals("TLA_PSEUDO_TERM")) {
                                    term.setPseudoTerm(true);
                                    extractionManager.addPseudoTerm(term.getF(), term.getId(), term.getgNbD(), term.getgOcc(), type.getName(), false);

                                    //added term bean to a map:
                                    SPSSMLTermBeanTLA termBeanTLA = new SPSSMLTermBeanTLA(type.getServerId(), type.getName(), term);
                                    pseudoTermsHashMap.put(term.getF().toLowerCase(), termBeanTLA);
                                }
                            }
                        }

                        Iterator tvIt = lexGroup.getTvs().iterator();

                        while (tvIt.hasNext()) {
                            // Only relation groups carry the term vectors collected here
                            if (!lexGroup.getRole().equals("TLA_RELATION")) {
                                break;
                            }

                            SPSSMLTermVectorBean termVector = (SPSSMLTermVectorBean) tvIt.next();
                            termVectorHashMap.put(termVector.getId(), termVector);
                        }
                    }
                } else {
                    Iterator indexIt = textModel.getIndexs().iterator();

                    while (indexIt.hasNext()) {
                        SPSSMLIndexBean index = (SPSSMLIndexBean) indexIt.next();
                        childIt = index.getFiles().iterator();

                        while (childIt.hasNext()) {
                            SPSSMLFileBean file = (SPSSMLFileBean) childIt.next();
                            Iterator docIt = file.getDocs().iterator();
                            SPSSMLDocBean doc = null;

                            while (docIt.hasNext()) {
                                doc = (SPSSMLDocBean) docIt.next();
                                // Each document starts a new list. Documents whose segments carry
                                // no relations or terms are left out of the map.
                                conceptsTLAList = new ArrayList();

                                Iterator segIt = doc.getSegs().iterator();

                                while (segIt.hasNext()) {
                                    SPSSMLSegBean seg = (SPSSMLSegBean) segIt.next();
                                    Iterator rIt = seg.getRs().iterator();

                                    while (rIt.hasNext()) {
                                        SPSSMLRBean tr = (SPSSMLRBean) rIt.next();
                                        SPSSMLTermVectorBean tv = tr.getTv();
                                        conceptsTLAList.add(tv);
                                    }

                                    Iterator tsIt = seg.getTs().iterator();

                                    while (tsIt.hasNext()) {
                                        SPSSMLTBean ts = (SPSSMLTBean) tsIt.next();
                                        SPSSMLTermBean tm = ts.getTm();
                                        conceptsTLAList.add(tm);
                                    }
                                }

                                if (conceptsTLAList.size() > 0) {
                                    conceptsToDocIdHashMap.put(doc.getId(), conceptsTLAList);
                                }
                            }
                        }
                    }

                }
            }

            if (tlaConceptListOnly) {
                tlaMmodel = extractionManager.getTLAModel();
                tlaMmodel.setConceptsToDocIdHashMap(conceptsToDocIdHashMap);
            } else {
                tlaMmodel = new TLAModel(typesHashMap, typeByIdHashMap, termsHashMap, pseudoTermsHashMap, termVectorHashMap, conceptsToDocIdHashMap);
                // The extracted total is set to a fixed 500 before the type model is built.
                tlaMmodel.setTotalTALExtracted(500);
                tlaMmodel.createTypeModel();
                extractionManager.unbeanifyCompleted();
            }
            return tlaMmodel;
        } catch (Exception e) {
            logger.debug("", e);
        }

        return null;
    }

    // Builds a fresh extraction manager from this bean first, so the cluster loading that follows
    // can resolve terms through it.
    public ClusterDataModel unbeanifyClusterModel(Session session, int applicationID) {
        ExtractionManagerImp extractionManager = new ExtractionManagerImp(session, applicationID);
        unbeanifyExtractionManager(extractionManager);

        ClusterDataModel clusterDataModel = new ClusterDataModel();
        new ArrayList<>();

        //now load cluster information:
        Iterator textModelIterator = textModels.iterator();

        while (textModelIterator.hasNext()) {
            SPSSMLTextModelBean textModel = (SPSSMLTextModelBean) textModelIterator.next();

            Iterator lexGroupIterator = textModel.lexGroups.iterator();

            while (lexGroupIterator.hasNext()) {
                SPSSMLLexGroupBean spssmlLexGroupBean = (SPSSMLLexGroupBean) lexGroupIterator.next();

                Iterator clusterIterator = spssmlLexGroupBean.clusters.iterator();

                while (clusterIterator.hasNext()) {
                    SPSSMLClusterBean spssmlClusterBean = (SPSSMLClusterBean) clusterIterator.next();
                    // Every cluster of every lex group is added, whatever the group's role.
                    addClusterToModel(clusterDataModel, spssmlClusterBean, extractionManager);
                }
            }
        }

        return clusterDataModel;
    }

}
