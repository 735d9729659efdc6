/*
 * Turns category definitions and classifier settings into a bean tree and writes it out through
 * TextModelManager.writeSPSSMLFile. createCategoryModel drives the run in a fixed order: header,
 * classifier parameters, category conversion, lead-term lex groups, then type lists. Category
 * conversion must come before the lex groups, because it fills the termHashMap and termsByType
 * that beanifyLexGroupTerms reads. Rule elements are parsed by beanifyRule, a recursive character
 * scanner that builds AND, OR, NOT, SEQUENCE and TL descriptor trees. The static maps and counters
 * (termsByType, typeBeanByType, termBeanByForm, termid, typeid, catId) are shared by every call
 * and instance, and createCategoryModel resets them only after its run.
 */
package com.qualara.rosetta.component.spssml;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ANDFilter;
import com.qualara.rosetta.component.BaseFilter;
import com.qualara.rosetta.component.EmptyType;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.TypeFilter;
import com.qualara.rosetta.component.category.classifier.ClassificationSpec;
import com.qualara.rosetta.component.category.classifier.LinguisticClassifierSpec;
import com.qualara.rosetta.component.category.classifier.PatternList;
import com.qualara.rosetta.component.category.classifier.TypeList;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.stafs.CategoryConceptElement;
import com.qualara.rosetta.component.category.model.stafs.CategoryFactory;
import com.qualara.rosetta.component.category.model.stafs.CategoryRelation;
import com.qualara.rosetta.component.category.model.stafs.CategoryRulesElement;
import com.qualara.rosetta.component.category.model.stafs.CategoryTerm;
import com.qualara.rosetta.component.category.model.stafs.CategoryType;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.component.textmodel.TextModelManager;
import com.qualara.rosetta.spssml.AbstractSPSSMLDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLCategoryBean;
import com.qualara.rosetta.spssml.SPSSMLConceptBean;
import com.qualara.rosetta.spssml.SPSSMLConceptDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLDescriptorsBean;
import com.qualara.rosetta.spssml.SPSSMLLexGroupBean;
import com.qualara.rosetta.spssml.SPSSMLParamBean;
import com.qualara.rosetta.spssml.SPSSMLParametersBean;
import com.qualara.rosetta.spssml.SPSSMLTermBean;
import com.qualara.rosetta.spssml.SPSSMLTermDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLTextModelBean;
import com.qualara.rosetta.spssml.SPSSMLTextServiceBean;
import com.qualara.rosetta.spssml.SPSSMLTypeBean;
import com.qualara.rosetta.spssml.SPSSMLTypeDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLTypesBean;
import com.qualara.rosetta.spssml.SPSSMLValBean;
import com.qualara.rosetta.spssml.SPSSMLWildCardDescriptorBean;
import com.qualara.tmwb.db2lm.LMInputGenerator_SPSSML;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright( "\r\n\r\nLicensed Materials - Property of Acme\r\n\r\n" +
"Acme Globex Products: Text Analytics\r\n\r\n" +
"(C) Copyright Acme Corp. 2004, 2011\r\n\r\n" + 
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n"
)
public class SPSSMLStafsBean extends SPSSMLBean {

    /**
     * Used only by doFirstPart, to log the exceptions it catches.
     */
    private static Logger logger =
            LogManager.getLogger(SPSSMLStafsBean.class.getName());

    private NextTypeID nextTypeID = new NextTypeID();
    
    /**
     * Maps a type name to an inner map of term content to Term. It is filled by
     * addTermToTermTypeHashMap, read by beanifyLexGroupTerms, and cleared at the end of
     * createCategoryModel.
     */
    private static HashMap termsByType = new HashMap();
    /**
     * Maps a type name to its single type bean. Lookups that miss create a bean with the next "y"
     * id, and beanifyTypes emits every bean held here.
     */
    private static HashMap typeBeanByType = new HashMap();
    /**
     * Receives every newly created term bean under its surface form, at the same time as the
     * caller's termHashMap does.
     */
    private static HashMap termBeanByForm = new HashMap();
    
    /**
     * Term id counter. Ids are built as "t" + ++termid, so the first term after a reset is "t1".
     * createCategoryModel resets it to 0 when it finishes.
     */
    static int termid = 0;
    /**
     * Type id counter, used the same way with the prefix "y". Both the constructor and
     * createCategoryModel set it back to 0.
     */
    static int typeid = 0;
    /**
     * Category id counter. getCategoriesBean sets it to 100 before each walk, so the first
     * category written is "cat100".
     */
    static int catId = 0;
    
    
static final String COPYRIGHT =  "Copyright (c) 2006 Globex,  All Rights Reserved";
static final String APP_NAME  = "TAfS";
static final String APP_VERSION = "4.0";

/**
 * Besides filling the header fields, each new instance resets the static typeid to 0.
 */
public SPSSMLStafsBean(){
super();
setCopyright(COPYRIGHT);
setApplicationName(APP_NAME);
setApplicationVersion(APP_VERSION);
typeid = 0;
}

public NextTypeID getNextTypeID(){
    return nextTypeID;
}
/*******************************************************************
 * method: beanifySPSSMLHeader
 * purpose: This function creates the header portion of SPSSML
 *
 *
 ********************************************************************/
private static SPSSMLStafsBean beanifySPSSMLHeader(boolean isDebug){

    SPSSMLStafsBean bean = new SPSSMLStafsBean();
    bean.setCopyright(COPYRIGHT);
    bean.setApplicationName(APP_NAME);
    bean.setApplicationVersion( APP_VERSION);

    // The debug flag is written as the text "1" or "0", not as a boolean.
    String debug = isDebug ? "1" : "0" ;
    bean.setDebug(debug);

    return bean;

}

/*******************************************************************
 * method: getTypeBeanByType
 * purpose: Returns the type bean registered for a type name, creating
 *          and registering a new one with the next type id if needed
 *
 ********************************************************************/
private static SPSSMLTypeBean getTypeBeanByType(Type type){
    // Type beans are keyed by name only, so two distinct Type objects with the same name share one
    // bean and one id.
    return getTypeBeanByType(type.getName());
}

/**
 * Looks up the bean for a name and creates it on a miss. Example: with typeid at 0, the first
 * unseen name gets "y1" and the next new name gets "y2". A repeated name returns the existing bean
 * with its id unchanged.
 */
private static SPSSMLTypeBean getTypeBeanByType(String name){
    SPSSMLTypeBean typeBean = (SPSSMLTypeBean)typeBeanByType.get(name);
    if( typeBean == null){
        typeBean = new SPSSMLTypeBean(); 
        typeBean.setId("y"+ ++typeid);
        typeBean.setName(name);
        typeBeanByType.put(name, typeBean);
    }

    return typeBean;
}

/*******************************************************************
 * method: beanifyLexGroupTerms
 * purpose: This funtion creates all the lexical group terms in the SPSSML bean structure
 *
 *
 ********************************************************************/
public SPSSMLLexGroupBean beanifyLexGroupTerms(SPSSMLTextModelBean textModel, ClassificationSpec categorySettings, Question question, HashMap termHashMap) {
    
    Iterator typeids_it = null;
    Term term = null;
    Type type = null;
    // Distinct types of the terms, keyed by type name. The first Type object seen for a name is
    // the one used.
    HashMap ltypes = new HashMap();
    SPSSMLLexGroupBean lexGroupUnknown = null;
    SPSSMLLexGroupBean lexGroup = null;
    SPSSMLTermBean termBean = null;
    
    // First pass: every term bean in termHashMap must carry a Term with a type, because
    // term.getType() is called on it directly. Each term is also indexed by type in termsByType.
    if(termHashMap != null){
        Iterator valueIterator = termHashMap.values().iterator();
        while(valueIterator.hasNext()){
            
            termBean = (SPSSMLTermBean)valueIterator.next();
            term = (Term)termBean.getTerm();
            
            // A null type name is only printed. The term is still grouped, under the null key.
            if(term.getType().getName() == null){
                System.out.println(term.getContent() + " has null type");
            }
            
            if(ltypes.get(term.getType().getName()) == null){
                ltypes.put(term.getType().getName(),term.getType());
            }
            addTermToTermTypeHashMap(term, term.getType());
            
        }
    }
    // Second pass: builds one lead-terms lex group per distinct type, holding the terms indexed
    // for that type.
    typeids_it = ltypes.values().iterator();
    while(typeids_it.hasNext()){
        
        type = (Type)typeids_it.next();
        if(type == null){
            continue;
        }
        // Never null for a type taken from ltypes, since the first pass indexed at least one term
        // under that name. It can also hold "Unknown" terms that rule parsing added.
        HashMap lterms = this.getTermsByType(type.getName());
        
        SPSSMLTypeBean typeBean = null;
        typeBean = getTypeBeanByType(type);

        ArrayList types = new ArrayList();
        types.add(typeBean);
        lexGroup = new SPSSMLLexGroupBean();
        lexGroup.setTypes(types);
        lexGroup.setElem("tm");
        lexGroup.setOrdered(false);
        lexGroup.setRole("XT_LEAD_TERMS");
        lexGroup.setUserDefined(false);

        // The group for a type named "Unknown", in any case, is kept and returned. If there are
        // several such names, the last one visited wins.
        if(type.getName().equalsIgnoreCase("Unknown")){
            lexGroupUnknown = lexGroup;
        }

        
        // Only records the ids of term beans newly created for this type. It is discarded when the
        // loop moves to the next type.
        Map leadTerm2id = new HashMap();
            
        Iterator valueIterator = lterms.values().iterator();
        while(valueIterator.hasNext()){
            // Cleared on each pass so the termHashMap lookup below runs for every term rather than
            // reusing the previous bean.
            termBean = null;
            
            // The cast requires every Term indexed in termsByType to be an ExtractionTerm.
            ExtractionTerm term2 = (ExtractionTerm)valueIterator.next();

            // Reusing the bean already stored for the same surface form keeps its id identical to
            // the one used by category descriptors.
            if(termHashMap != null && termBean == null){
                    termBean = (SPSSMLTermBean)termHashMap.get(term2.getContent());
            }
            
            // Only forms unknown to termHashMap get a fresh bean with the next "t" id. No Term is
            // attached to it.
            if( termBean == null){
                termBean = new SPSSMLTermBean();
                termBeanByForm.put(term2.getContent(), termBean);
                String id = "t" + String.valueOf(++termid);
                termBean.setId(id);
                leadTerm2id.put(term2, id);
                
                termBean.setF(term2.getContent());
            }
            lexGroup.addTm(termBean);
            
            // Registering the new bean lets a later type group with the same form reuse it instead
            // of minting another id.
            if( termHashMap!= null && termHashMap.get(termBean.getF()) == null){
                termHashMap.put(termBean.getF(), termBean);
            }
        }
        // Types that ended up with no terms add no lex group to the text model.
        if ( lexGroup.getTms() != null && lexGroup.getTms().size() > 0) {
            textModel.addLexGroup(lexGroup);
        }
        
    }    
    
    return lexGroupUnknown;
    
}

/*******************************************************************
 * method: Accessors for the static term maps
 *
 *
 ********************************************************************/
public HashMap getTermsByTypeMap(){
    return termsByType;
}
/**
 * Returns null when no term was ever indexed under that type name.
 */
public HashMap getTermsByType(String typeName){
    return (HashMap)termsByType.get(typeName) ;
}
/**
 * Creates the inner map on the first term of a type. A term whose content is already present is
 * ignored, so the first Term object for each content wins.
 */
private static void addTermToTermTypeHashMap(Term term, Type type){
    HashMap list = (HashMap)termsByType.get(type.getName());
    
    if ( list == null ) {
        HashMap newList = new HashMap();
        newList.put(term.getContent(), term);
        termsByType.put(type.getName(), newList);
    } else if ( list.get(term.getContent()) == null){
        list.put(term.getContent(), term);
    }

}

/*******************************************************************
 * method: removeGtLt
 * purpose: This function removes < > chars if they exist
 *
 *
 ********************************************************************/
private static String removeGtLt(String s){
    // "<>" becomes an empty string. A value starting with '<' loses its first and last characters
    // before XML encoding, so "<Location>" becomes "Location". Any other value is only encoded.
    if(s.equalsIgnoreCase("<>")){
        return "";
    } else if ( s.startsWith("<")){
        return LMInputGenerator_SPSSML.encodeXML(s.substring(1, s.length() - 1));
    } else {
        return LMInputGenerator_SPSSML.encodeXML(s);
    }
}

/*******************************************************************
 * method: beanifyClassifierSPSSMLParam
 * purpose: This funtion creates all the SPSSMLParam in the SPSSML bean
 *
 *
 ********************************************************************/
public void beanifyClassifierSPSSMLParam(ClassificationSpec spec) {

    // The cast means any ClassificationSpec passed here must be a LinguisticClassifierSpec.
    LinguisticClassifierSpec categorySettings = (LinguisticClassifierSpec)spec;
    SPSSMLTextServiceBean textService = new SPSSMLTextServiceBean();
    SPSSMLParametersBean txtServParameters = new SPSSMLParametersBean();
    
    // The parameters bean is attached to the service before it is filled. All the later addParam
    // calls go into that same attached object.
    textService.setName("CLASSIFIER");
    textService.addParameters(txtServParameters);   // only one TxtServ
    addTextService(textService);

        // In pattern mode, each selected pattern list yields an eTypeNameCombination parameter
        // holding its frequency, prefix and one or two type names.
        if( categorySettings.isBUsePatterns()){
            List list = categorySettings.getPatternList();
            for(int i = 0; i < list.size(); i++){
                PatternList pl = (PatternList)list.get(i);
                    if( pl.isSelected() ){
                        // A second type of "<>" means a single-type combination. For example,
                        // types "<Person>" and "<>" give one parameter that carries just "Person".
                        if( pl.getType(1).equalsIgnoreCase( "<>" )){
                            txtServParameters.addParam( new SPSSMLParamBean(
                                "eTypeNameCombination",
                                "" + pl.getFrequency(),
                                pl.getPrefix(),
                                removeGtLt(pl.getType(0)) ));
                        } else {
                            txtServParameters.addParam( new SPSSMLParamBean(
                                "eTypeNameCombination",
                                "" + pl.getFrequency(),
                                pl.getPrefix(),
                                removeGtLt(pl.getType(0)),
                                removeGtLt(pl.getType(1)) ));
                            
                        }
                    }
                }
            // eKindOfDescriptor is added with the value "term" in both modes.
            txtServParameters.addParam(new SPSSMLParamBean("eKindOfDescriptor","term" ));
            } else {
                // Without patterns, the selected entries of the type list each give a single-type
                // eTypeNameCombination.
                List list = categorySettings.getTypeList();
                for(int i = 0; i < list.size(); i++){
                    TypeList pl = (TypeList)list.get(i);
                    if( pl.isSelected() ){
                        txtServParameters.addParam( new SPSSMLParamBean(
                                "eTypeNameCombination",
                                "" + pl.getFrequency(),
                                pl.getPrefix(),
                                removeGtLt(pl.getType())));
                    }
                }
                txtServParameters.addParam(new SPSSMLParamBean("eKindOfDescriptor","term" ));
            }
        
    txtServParameters.addParam(new SPSSMLParamBean("bUsePatterns", categorySettings.isBUsePatterns() ? "1" : "0" ));
    if( categorySettings.isBUsePatterns()){
        // The topic type name is only sent when patterns are used.
        txtServParameters.addParam( new SPSSMLParamBean("sTLTopicTypeName",  removeGtLt(categorySettings.getAutomaticType()) ));
	}
    txtServParameters.addParam( new SPSSMLParamBean("bWantNewCategories","1" ));
    txtServParameters.addParam( new SPSSMLParamBean("bWantTaxonomyInOutput","1" ));
    txtServParameters.addParam( new SPSSMLParamBean("bStartFromUnused",categorySettings.isBStartFromUnused() ? "1":"0" ));
    // Hierarchical sub-categories take the configured maximum level count. Otherwise the depth is
    // fixed at 1.
    if( categorySettings.isBHierarchicalSubCategories()){
        txtServParameters.addParam( new SPSSMLParamBean("iMaxTaxonomyDepth", ""+categorySettings.getIMaxLevels()));
    } else {
        txtServParameters.addParam( new SPSSMLParamBean("iMaxTaxonomyDepth","1" ));
    }
    txtServParameters.addParam( new SPSSMLParamBean("eCreateCategoriesBy","links" ));
    txtServParameters.addParam( new SPSSMLParamBean("iMaxSearchDistance", "" + categorySettings.getIMaxSearchDistance()));
    txtServParameters.addParam( new SPSSMLParamBean("bMergeCategories", "" + ( categorySettings.isMergeCategories() ? "1" : "0" )));

    // The parameter is added first and then named and given values. It is multi-valued, with one
    // value per enabled link source, and has no values if none is enabled.
    SPSSMLParamBean eCreateLinksByParam = new SPSSMLParamBean();
    txtServParameters.addParam( eCreateLinksByParam);
    eCreateLinksByParam.setName( "eCreateLinksBy");

    if( categorySettings.isDerivation()){
        eCreateLinksByParam.addVal( new SPSSMLValBean( "Derivation" ));
    }
    if( categorySettings.isSemanticNetwork()){
        eCreateLinksByParam.addVal( new SPSSMLValBean( "Semantics" ));
    }
    if( categorySettings.isInclusion()){
        eCreateLinksByParam.addVal( new SPSSMLValBean( "Inclusion" ));
    }
    // Enabling co-occurrence also adds its minimum-count parameter.
    if(categorySettings.isCoOccurrence()){
        eCreateLinksByParam.addVal( new SPSSMLValBean( "Cooccurrence" ));
        txtServParameters.addParam( new SPSSMLParamBean("iMinCoocNbD", "" + categorySettings.getIMinCoocNbD()));    
    }

    txtServParameters.addParam( new SPSSMLParamBean("bGeneralizeWStar",categorySettings.isAddMultitermWildcard() ? "1":"0" ));
    txtServParameters.addParam( new SPSSMLParamBean("iMaxTopLevelCats","" + categorySettings.getIMaxTopLevelCats()  ));
    txtServParameters.addParam( new SPSSMLParamBean("iMinElementsPerCat","" + categorySettings.getIMinItems()  ));
    // The flag maps to a limit of 100 categories per concept, or 1 when it is off.
    txtServParameters.addParam( new SPSSMLParamBean("iMaxCatForAConcept", categorySettings.isBMaxCatForConcept() ? "100" : "1"  ));

}

/*******************************************************************
 * method: beanifyTypes
 * purpose: This funtion creates all the Types in the SPSSML bean
 *
 *
 ********************************************************************/
public void beanifyTypes(Question question) {

    // This block lists every type bean registered in typeBeanByType during the run, in HashMap
    // iteration order. That includes types created while parsing rules.
    SPSSMLTypesBean typesBean = new SPSSMLTypesBean();
    typesBean.setUserDefined(1);
    addTypes( typesBean );

    SPSSMLTypeBean typeBean = null;
    for(Iterator typeBeanIter = typeBeanByType.values().iterator();typeBeanIter.hasNext();){
        typeBean = (SPSSMLTypeBean)typeBeanIter.next();
        typesBean.addType(typeBean);
        String name = typeBean.getName();
    }
    
    // handle relations
    SPSSMLTypesBean relaTypesBean = new SPSSMLTypesBean();
    relaTypesBean.setRole("RELATION_TYPE");
    // A separate block with the role RELATION_TYPE always carries one fixed type, id "y9009",
    // named RELATIONS.
    SPSSMLTypeBean relaTypeBean = new SPSSMLTypeBean();
    relaTypeBean.setId( "y9009");
    relaTypeBean.setName("RELATIONS");
    relaTypesBean.addType( relaTypeBean);
    addTypes( relaTypesBean);

    
}


/**
 * Builds the whole model for one language and returns the result of writing it. The order of the
 * steps below matters because of the shared static maps.
 */
public static String createCategoryModel(String lang, LinguisticClassifierSpec categorySettings, Question question, CategoryDefinitions cats, boolean isDebugOn) {

    // Maps each surface form to its term bean. It is shared by category conversion and lex group
    // building so that one form gets one "t" id.
    HashMap termHashMap = new HashMap();
    SPSSMLStafsBean bean = beanifySPSSMLHeader(isDebugOn);
    bean.setLang(lang);
    SPSSMLLexGroupBean gb = null;
    
    SPSSMLTextModelBean textModel = new SPSSMLTextModelBean();
    bean.addTextModel(textModel);
    
    bean.beanifyClassifierSPSSMLParam(categorySettings);
    
    SPSSMLLexGroupBean lexiGroupUnknown = null;
    // Categories are always flattened on this path.
    boolean bFlattenCategories = true;
    // Must run before beanifyLexGroupTerms: it fills termHashMap and termsByType, which the lex
    // group step groups by type.
    gb = beanifyCategoryDefinitions(cats, termHashMap, question, bFlattenCategories);
    
    // The returned "Unknown" group is not used further here.
    lexiGroupUnknown = bean.beanifyLexGroupTerms(textModel, categorySettings, question, termHashMap);
    
    // The taxonomy group is added after the lead-term groups, so it comes last in the text model.
    if(gb != null){
        textModel.addLexGroup(gb);
    }
    
    // Runs after all rule parsing, so type beans created while parsing rules are included.
    bean.beanifyTypes(question);
    // Only the lookup maps and counters are emptied. Beans already attached to bean stay attached,
    // and the next call starts again at "t1" and "y1".
    termHashMap.clear();
    termsByType.clear();
    typeBeanByType.clear();
    termBeanByForm.clear();
    
    termid = 0;
    typeid = 0;
    
    return TextModelManager.writeSPSSMLFile(bean);
}

/**
 * The same filter object is added to both lists.
 */
private void addToBothMasterFilters(ArrayList masterFilters, ArrayList highlightMasterFilters, MasterFilter filter ){
    masterFilters.add( filter);
    highlightMasterFilters.add( filter);
}


/**
 * Returns a TAXONOMY lex group holding the top-level category beans, with children nested inside
 * them, or null when no category bean was produced.
 */
public static SPSSMLLexGroupBean beanifyCategoryDefinitions(CategoryDefinitions cats, HashMap termHashMap, Question question, boolean bFlattenCategories) {

    HashMap catHashMap = new HashMap();
    

    ArrayList categoryTaxomonyList = new ArrayList();
    Category[] categories = cats.getCategories();
    
    SPSSMLLexGroupBean lexTAXOMONYGroup = null;

    if (bFlattenCategories){
        // When flattening is requested, the factory's result replaces the original array before
        // conversion.
        categories = CategoryFactory.flattenCategoriesForTaps(cats.getCategories());
    }
    
    // Fills categoryTaxomonyList with one bean per root category.
    getCategoriesBean(categories, termHashMap,categoryTaxomonyList, question);
    
        if(categoryTaxomonyList != null && categoryTaxomonyList.size() > 0){
            lexTAXOMONYGroup = new SPSSMLLexGroupBean();
            lexTAXOMONYGroup.setElem("category");
            lexTAXOMONYGroup.setOrdered(false);
            lexTAXOMONYGroup.setRole("TAXONOMY");
            lexTAXOMONYGroup.setUserDefined(false);
            for(int i = 0 ; i < categoryTaxomonyList.size(); i++){
                lexTAXOMONYGroup.addCategory((SPSSMLCategoryBean)categoryTaxomonyList.get(i));
            }
            return lexTAXOMONYGroup;
        }

        return null;
}


/**
 * Each walk restarts category ids at 100. Only categories without a parent start a recursion, and
 * children are reached through their parent. Example: roots A (with child B) and C get cat100,
 * cat101 and cat102 in that order.
 */
private static void getCategoriesBean(Category cats[], HashMap termsHashMap, ArrayList categoryList, Question question) {
    catId = 100;
    HashMap categoryHashMap = new HashMap();
    Set<String> extendCatIds = new HashSet<String>();
    Category supports;
    SPSSMLCategoryBean parentCatBean = null;
    for (int sup = 0; sup < cats.length; sup++) {
        supports = cats[sup];
        if (supports.getParentCategory() == null) {
            doCategoryBeanR(supports, termsHashMap, extendCatIds, categoryList, question, parentCatBean);
        }

    }
    return;
}

/**
 * Converts one category and, recursively, its children. The id is taken before the children are
 * visited, so a parent always has a lower id than its descendants.
 */
private static void doCategoryBeanR(Category supports, HashMap termsHashMap,Set<String> extendCatIds, ArrayList categoryBeanList, Question question, SPSSMLCategoryBean parentCatBean) {
    
    SPSSMLCategoryBean category = new SPSSMLCategoryBean();

    category.setCreationTime(String.valueOf(supports.getCreationTime()));
    category.setName(supports.getName());
    category.setModificationTime(String.valueOf(supports.getModifiedTime()));
    // Booleans are written as 1 or 0. The user-defined flag is the inverse of isAutoCreated.
    category.setValidated(supports.isValidated() ? 1 : 0);
    category.setUserDefinedParent(supports.isAutoCreated() ? 0 : 1);
    category.setId("cat"+catId );

    category.setDisplayLabel(supports.isUseLabel() ? 1 : 0);

    category.setCode(supports.getCode());
    category.setAnnotation(supports.getAnnotation());

    catId ++;

    // The element array is iterated directly by doCategoryElements, so it must not be null.
    CategoryElement elements[] = supports.getElements();

    doCategoryElements(elements, category, termsHashMap, question);

    ArrayList list = supports.getChildCategories();
    Category nextChildCategory;
    for (int k = 0; k < list.size(); k++) {
        nextChildCategory = (Category) list.get(k);
        doCategoryBeanR(nextChildCategory, termsHashMap, extendCatIds, categoryBeanList, question, category);
    }
    // The bean is attached only after its children have been added to it. Roots go into the result
    // list, and children into their parent bean.
    if( parentCatBean == null ){
        categoryBeanList.add(category);
    } else {
        parentCatBean.addCategory(category);
    }
}

/**
 * Sorts elements by exact class, so a subclass of one of these element types matches no branch and
 * is skipped. Term and type descriptors go straight into one OR descriptors bean. Relation
 * patterns and then rules are appended after them.
 */
private static void doCategoryElements(CategoryElement[] elements, SPSSMLCategoryBean category, HashMap termsHashMap, Question question) {

    SPSSMLDescriptorsBean descript = new SPSSMLDescriptorsBean();
    // Rules and patterns are collected separately so that all patterns precede all rules in the
    // output.
    ArrayList ruleList = new ArrayList();
    ArrayList patternList = new ArrayList();
    
    
    for( int elm = 0; elm < elements.length; elm++ ){
        if( elements[elm].getClass() == CategoryRulesElement.class ){
            CategoryRulesElement categoryRuleElem = (CategoryRulesElement)elements[elm];
            // The rule equation is parsed as a top-level, non-bracketed expression.
            SPSSMLDescriptorsBean ruleDescriptor = beanifyRule(categoryRuleElem.getBeanEquation(), false, termsHashMap, question, false);
            ruleDescriptor.setDisplayAsRule(1);
            // Rule descriptors are marked user-defined only when the element was not auto-created.
            ruleDescriptor.setUserDefined(elements[elm].isAutoCreated() ? 0 : 1);
            ruleList.add(ruleDescriptor);

        } else if( elements[elm].getClass() == CategoryConceptElement.class ){

            // Concept elements with no highlight master filters produce nothing.
            MasterFilter[] masterFilters = ((CategoryConceptElement)(elements[elm])).getHighlightMasterFilters();
            if(masterFilters.length > 0 ){
                SPSSMLConceptDescriptorBean cdBean = new SPSSMLConceptDescriptorBean();
                SPSSMLConceptBean conceptBean = new SPSSMLConceptBean();
                // The root of the first filter is cast to LiteralFilter, so any other root type
                // throws ClassCastException. The concept is named after that filter's term
                // content.
                String name = ((LiteralFilter)masterFilters[0].getRootFilter()).getTerm().getContent();

                String id = elements[elm].getId();
                String type = ((LiteralFilter)masterFilters[0].getRootFilter()).getTerm().getType().getName();
                

                conceptBean.setName(name);
                
                for(int i = 0; i < masterFilters.length; i++){
                    if(masterFilters[i].getRootFilter() instanceof LiteralFilter){
                        name = ((LiteralFilter)masterFilters[i].getRootFilter()).getTerm().getContent();
                    }
                }
                cdBean.setC(conceptBean);
                descript.addDescript(cdBean, true);
            }
            
        }else if( elements[elm].getClass() == CategoryTerm.class ){
        
            CategoryTerm categoryTerm = (CategoryTerm)elements[elm];
            
            if( categoryTerm != null ){
                SPSSMLTermDescriptorBean tdBean = new SPSSMLTermDescriptorBean();

                // The term bean is looked up by surface form. A new one gets the next "t" id, is
                // stored in both term maps, and carries the category's Term.
                SPSSMLTermBean termBean = (SPSSMLTermBean)termsHashMap.get(categoryTerm.getTerm().getContent());

                if( termBean == null ){

                    String name = categoryTerm.getTerm().getContent();
                    
                    termBean = new SPSSMLTermBean();
                    termBeanByForm.put(name, termBean);
                    termBean.setId("t" + String.valueOf(++termid));
                    termsHashMap.put(name, termBean);
                    termBean.setF(name);

                    termBean.setTerm(categoryTerm.getTerm());

                }

                tdBean.setT(termBean);
                descript.addDescript(tdBean, true);
            } else {
                System.out.println("termBean == null");
            }
        
        }else if( elements[elm].getClass() == CategoryType.class ){
        
            SPSSMLTypeBean typeBean = null;
            String typeName = null;
            
            // The type comes from the element itself, or else from the root of its pattern filter.
            // That root is cast to TypeFilter.
            if( ((CategoryType)elements[elm]).getType() != null ){
                typeName = ((CategoryType)elements[elm]).getType().getName();
                typeBean = getTypeBeanByType(((CategoryType)elements[elm]).getType());
            } else if(   typeName == null &&
                        ((TypeFilter)((CategoryType)elements[elm]).getPatternFilter().getRootFilter()).getType() != null ){
                typeName = ((TypeFilter)((CategoryType)elements[elm]).getPatternFilter().getRootFilter()).getType().getName();
                typeBean = getTypeBeanByType(typeName);
            }
            
            
            if( typeBean != null){
            
                SPSSMLTypeDescriptorBean tdBean = new SPSSMLTypeDescriptorBean();
                // The descriptor gets a fresh type bean that copies only the id, so it points at
                // the registered type by id rather than sharing the registered bean.
                SPSSMLTypeBean type = new SPSSMLTypeBean();
                tdBean.setY(type);
                type.setId(typeBean.getId());
                tdBean.setLocked(0);
                tdBean.setUnique(0);
                
                descript.addDescript(tdBean, true);
                
            } else {
                System.out.println("typeBean == null");
            }
    
        }else if( elements[elm].getClass() == CategoryRelation.class ){

            // Relations become a TL descriptor wrapping a SEQUENCE. Matched patterns and AND
            // filter trees are handled. Other root filter types add nothing.
            CategoryRelation categoryRelation = (CategoryRelation)elements[elm];
            BaseFilter baseFilter = categoryRelation.getPatternFilter().getRootFilter();
            
            SPSSMLDescriptorsBean tlDescriptor = new SPSSMLDescriptorsBean();
            tlDescriptor.setOp("TL");
            tlDescriptor.setDisplayAsRule(0);
            SPSSMLDescriptorsBean patternDescriptor = new SPSSMLDescriptorsBean();
            tlDescriptor.addDescriptor(patternDescriptor, true);
            patternDescriptor.setOp("SEQUENCE");
            
            if ( baseFilter.getClass() == MatchedPatternFilter.class ){
                // Each term of the matched pattern, in order, becomes one term descriptor in the
                // sequence. Term beans are reused or created by form.
                int size = ((MatchedPatternFilter)baseFilter).getMatchedPattern().size();
                for(int index = 0; index < size ; index++){
                    Term tempTerm = ((MatchedPatternFilter)baseFilter).getMatchedPattern().getTerm(index);
                    String name = ((MatchedPatternFilter)baseFilter).getMatchedPattern().getTerm(index).getContent();
                    SPSSMLTermBean termBean = (SPSSMLTermBean)termsHashMap.get(name);
                    if( termBean == null ){

                        termBean = new SPSSMLTermBean();
                        termBeanByForm.put(name, termBean);
                        termBean.setId("t" + String.valueOf(++termid));
                        termsHashMap.put(name, termBean);
                        termBean.setF(name);
                        
                        termBean.setTerm(tempTerm);

                    }
                    
                    if (termBean != null) {
                        SPSSMLTermDescriptorBean tBean = new SPSSMLTermDescriptorBean();
                            tBean.t = termBean;
                            patternDescriptor.addDescript(tBean, true);
                    }
                    
                }
                patternList.add(tlDescriptor);

            }else if ( baseFilter.getClass() == ANDFilter.class ){
                // The AND tree is flattened into the sequence. A new TL wrapper around that same
                // sequence is what goes into the pattern list.
                traverseTheAndFilterTree((ANDFilter)baseFilter, patternDescriptor, patternList, termsHashMap);
                SPSSMLDescriptorsBean andDescriptor = new SPSSMLDescriptorsBean();                        
                andDescriptor.setOp("TL");
                andDescriptor.setDisplayAsRule(0);
                andDescriptor.addDescriptor(patternDescriptor, true);
                patternList.add(andDescriptor);
            }

        }

    }
    // Final order inside the category's descriptors: direct term, type and concept descripts, then
    // relation patterns, then rules. All are joined by OR.
    for(int i=0; i< patternList.size(); i++){
        descript.addDescriptor((SPSSMLDescriptorsBean)patternList.get(i), true);
    }
    for(int i=0; i< ruleList.size(); i++){
        descript.addDescriptor((SPSSMLDescriptorsBean)ruleList.get(i), true);
    }
    
    descript.setOp("OR");
    category.addDescriptors(descript);

}
/**
 * Flattens a nested AND filter tree into one sequence, visiting the left side before the right.
 * Type filters become type descriptors, skipping null and EmptyType. Literal filters become term
 * descriptors. Other filter kinds are ignored. Example: AND(AND(<Person>, buy), car) gives Person,
 * buy, car.
 */
private static void traverseTheAndFilterTree(ANDFilter andFilter, SPSSMLDescriptorsBean patternDescriptor, List patternList, HashMap termsHashMap) {
    SPSSMLTermDescriptorBean tBean;
    ExtractionType extractionType = null;
    ExtractionTerm extractionTerm = null;
    
    if( andFilter.getLeftFilter().getClass() == ANDFilter.class ){
        traverseTheAndFilterTree((ANDFilter)andFilter.getLeftFilter(), patternDescriptor, patternList, termsHashMap);
    } else if( andFilter.getLeftFilter() instanceof TypeFilter ){
        // The cast requires the filter's type to be an ExtractionType.
        extractionType = (ExtractionType)((TypeFilter)andFilter.getLeftFilter()).getType();
        if(extractionType != null && extractionType.getClass() != EmptyType.class ){
            SPSSMLTypeBean typeBean = getTypeBeanByType(extractionType);
            typeBean.setName(extractionType.getName());
            SPSSMLTypeDescriptorBean yBean = new SPSSMLTypeDescriptorBean();

            yBean.y = typeBean;
            patternDescriptor.addDescript(yBean, true);
        }
    } else if( andFilter.getLeftFilter() instanceof LiteralFilter ){
        extractionTerm = (ExtractionTerm)((LiteralFilter)andFilter.getLeftFilter()).getTerm();
        String name = extractionTerm.getContent();
        // Literal terms reuse the term bean for their form or register a new one, exactly as the
        // other term paths do.
        SPSSMLTermBean termBean = (SPSSMLTermBean)termsHashMap.get(name);
        if( termBean == null ){

            termBean = new SPSSMLTermBean();
            termBeanByForm.put(name, termBean);
            termBean.setId("t" + String.valueOf(++termid));
            termsHashMap.put(name, termBean);
            termBean.setF(name);
            
            termBean.setTerm(extractionTerm);

        }
        
        if (termBean != null) {
            tBean = new SPSSMLTermDescriptorBean();
                tBean.t = termBean;
                patternDescriptor.addDescript(tBean, true);
        }
    }
    // The right side is handled the same way as the left, so deeper AND nesting on either side
    // keeps the order of the leaves.
    if( andFilter.getRightFilter().getClass() == ANDFilter.class ){
        traverseTheAndFilterTree((ANDFilter)andFilter.getRightFilter(), patternDescriptor, patternList, termsHashMap);
    }else if( andFilter.getRightFilter() instanceof TypeFilter ){
        extractionType = (ExtractionType)((TypeFilter)andFilter.getRightFilter()).getType();

        if(extractionType != null && extractionType.getClass() != EmptyType.class ){
            SPSSMLTypeBean typeBean = getTypeBeanByType(extractionType);
            SPSSMLTypeDescriptorBean yBean = new SPSSMLTypeDescriptorBean();
            yBean.y = typeBean;
            patternDescriptor.addDescript(yBean, true);
        }
    }else if( andFilter.getRightFilter() instanceof LiteralFilter ){
        extractionTerm = (ExtractionTerm)((LiteralFilter)andFilter.getRightFilter()).getTerm();
        String name = extractionTerm.getContent();
        SPSSMLTermBean termBean = (SPSSMLTermBean)termsHashMap.get(name);
        if( termBean == null ){

            termBean = new SPSSMLTermBean();
            termBeanByForm.put(name, termBean);
            termBean.setId("t" + String.valueOf(++termid));
            termsHashMap.put(name, termBean);
            termBean.setF(name);
            
            termBean.setTerm(extractionTerm);

        }
        
        if (termBean != null) {
            tBean = new SPSSMLTermDescriptorBean();
                tBean.t = termBean;
                patternDescriptor.addDescript(tBean, true);
        }
        
    }
    
}

private static void processDescipts(Iterator descriptsIterator, int i, MasterFilter[] masterFilters, HashMap termsHashMap ){
    Object d;
    SPSSMLTermBean bean;
            

        while(descriptsIterator.hasNext()){
            i++;
            d = descriptsIterator.next();
            if(d.getClass() == SPSSMLTypeDescriptorBean.class){
                SPSSMLTypeDescriptorBean ydBean = (SPSSMLTypeDescriptorBean)d;
                ydBean.getY();
            }else if(d.getClass() == SPSSMLTermDescriptorBean.class){
    
                SPSSMLTermDescriptorBean tdBean = (SPSSMLTermDescriptorBean)d;
                String termName = tdBean.getT().getF();
                bean = (SPSSMLTermBean)termsHashMap.get(termName);

            }
        }
                   
        
}


// Parses a rule equation into a tree of descriptor beans
private static SPSSMLDescriptorsBean beanifyRule(String inEquation, boolean doSubTextPattern, HashMap termsHashMap, Question question, boolean isTL ){

	// The scanner below reads the equation one character at a time. Operands go into collector
	// beans chosen by the operator seen before them, and the collectors are merged into one tree
	// at the end.
	boolean and = false, or = false;
	char c;
	boolean consecutiveOr = false;
	String equation, notText;
	int parent = 0;
	// Holds the AND and OR collectors in the order they were first used, each at most once. They
	// are merged into the result after the scan.
	ArrayList allBeansOrdered = new ArrayList();
	// andBean and orBean collect plain operands joined by & or |. andParentBean and orParentBean
	// collect subtrees such as groups, bracket patterns, NOTs and sequences. bean is the main node
	// for everything else.
	SPSSMLDescriptorsBean	bean = new SPSSMLDescriptorsBean(), 
						orBean = new SPSSMLDescriptorsBean(), 
						subBean,
						nb, // operand of a NOT
						andBean = new SPSSMLDescriptorsBean(), 
						andParentBean = new SPSSMLDescriptorsBean(), 
						orParentBean = new SPSSMLDescriptorsBean(),
						patternBean,
						andPatternBean = new SPSSMLDescriptorsBean(),
						orPatternBean = new SPSSMLDescriptorsBean();
	// Buffer of sequence slots collected while '+' joins operands. A slot is either a string
	// operand or a descriptor bean.
	ArrayList savedSubBean = new ArrayList();
	boolean doingPattern = false;
	
	bean.setUserDefined(1);
	orBean.op = "OR";
	orBean.setUserDefined(1);
	andBean.op = "AND";
	andBean.setUserDefined(1);
	andParentBean.op = "AND";
	andParentBean.setUserDefined(1);
	orParentBean.op = "OR";
	orParentBean.setUserDefined(1);
	andPatternBean.setUserDefined(1);
	orPatternBean.setUserDefined(1);
	
	patternBean = new SPSSMLDescriptorsBean();
	patternBean.op = "SEQUENCE";
	patternBean.setScope("TL");
	patternBean.setUserDefined(1);
	
	String saveOpForPattern = "";

	// Collectors get TL scope only for a bracketed pattern that is not already inside a TL.
	if( doSubTextPattern & !isTL ){
		andBean.setScope("TL");
		orBean.setScope("TL");
	}
	
	// Pre-scans the top-level operators. lastOP starts from this value, so the first operand is
	// filed under the equation's dominant operator. For "a|b&c" this is AND, and "a" goes into
	// andBean.
	String lastOP = setOP( inEquation );
	
	bean.setOp(lastOP);

	
	c = ' ';
	
	StringBuffer termOrType = new StringBuffer("");
	
	int lcv;
	equation = inEquation;
	if(equation == null){
		System.out.println("serious error - equation = null");
	}
	// Scanning stops at the end of the text or right after a ')' has been read.
	for( lcv = 0; lcv < equation.length() && c != ')'; lcv++){
		c = equation.charAt( lcv );
		
			switch( c ){
				// lcv is moved past '(' and the text up to the matching ')' is parsed recursively.
				// Adding its length leaves lcv on the ')', which the loop increment then skips.
				// Example "(a|b)&c": the group "a|b" ends with lcv at 4, and the next character
				// read is '&' at 5.
				case '(':
					consecutiveOr = false;
					// Counts groups at this level. Any nonzero count disables the single-collector
					// shortcut after the scan.
					parent++;
					lcv++;
					String subText = findSubText(lcv, equation);
					subBean = beanifyRule(subText, false, termsHashMap, question, isTL);

					if(lastOP.equals("AND")){
						andParentBean.addDescriptor(subBean, true);
						addToOrderedList(andParentBean, allBeansOrdered);
					}else if(lastOP.equals("OR")){
						orParentBean.addDescriptor(subBean, true);
						addToOrderedList(orParentBean, allBeansOrdered);
					}else if(lastOP.equals("SEQUENCE")){
						savedSubBean.add( subBean );
						doAddToBean( termsHashMap, orBean, andBean, orParentBean, andParentBean, lastOP, null, doingPattern, bean, doSubTextPattern, question, allBeansOrdered, isTL, savedSubBean );
						savedSubBean.clear();
						doingPattern = false;
					}else {
						bean.addDescriptor(subBean, true);
					}
					
					lcv += subText.length();
					break;
				
				case ')':
					break;
								
				// Bracketed text is parsed as a TL pattern and wrapped in a TL node. A sub-result
				// that is just one bare descript, with no op, goes directly under the TL.
				case '[': 		// text model pattern matching
					consecutiveOr = false;
					lcv++;
					subText = findSubTextBracket(lcv, equation);
					subBean = beanifyRule(subText, true, termsHashMap, question, true);
					SPSSMLDescriptorsBean tlBean = new SPSSMLDescriptorsBean();
					tlBean.setOp("TL");
					if(subBean.getDescriptors().size() == 0 && subBean.getDescripts().size() == 1 && subBean.getOp().length() == 0 ){
						tlBean.addDescript((AbstractSPSSMLDescriptorBean)subBean.getDescripts().get(0), true);
					} else {
						tlBean.addDescriptor( subBean, true);
					}
				
					if(lastOP.equals("AND")){
						andParentBean.addDescriptor(tlBean, true);
						addToOrderedList(andParentBean, allBeansOrdered);
					}else if(lastOP.equals("OR")){
						orParentBean.addDescriptor(tlBean, true);
						addToOrderedList(orParentBean, allBeansOrdered);
					}else {
						bean.addDescriptor(tlBean, true);
						// Setting lastOP to "TL" makes the final setOp mark the main bean TL when
						// the bracket sat at main level.
						lastOP = "TL"; // for later on
					}
				
					lcv += subText.length();
					break;
				// The next character is taken literally into the current operand, so an escaped
				// '&' or '|' does not act as an operator.
				case '\\':
					lcv++;
					termOrType.append(equation.charAt( lcv ));
					break;
				// The operand read so far becomes a sequence slot and the mode switches to
				// SEQUENCE. Example: for "a+b", "a" is buffered here, and at the end "b" is added.
				// Both then form one SEQUENCE bean, which becomes the result.
				case '+':
					consecutiveOr = false;
					doingPattern = true;
					saveOpForPattern = lastOP;
					lastOP = "SEQUENCE";
					String addValue = termOrType.toString().trim();
					if(addValue.length() > 0){
						savedSubBean.add( addValue );
					}
					termOrType = new StringBuffer("");
					break;
				// Skips ahead to the next '(' and parses the negated group. With "a&!(b)", the NOT
				// holding b goes into andParentBean, "a" is in andBean, and both end up under one
				// AND node.
				case '!':
					consecutiveOr = false;
					// jump to next (
					do{
						lcv++;
					}while (equation.charAt(lcv) != '(');
					
					lcv++;
					notText = findSubText(lcv, equation);
					nb = beanifyRule(notText, false, termsHashMap, question, isTL);
					
					// if the negated bean holds a single descript and no op or descriptors,
					// put that descript directly under the NOT
					SPSSMLDescriptorsBean NB = new SPSSMLDescriptorsBean();
					NB.setOp("NOT");
					if(nb.getDescriptors().size() == 0 && nb.getDescripts().size() == 1 && nb.getOp().length() == 0){
						NB.addDescript( (AbstractSPSSMLDescriptorBean)nb.getDescripts().get(0), true );
					} else {
						NB.addDescriptor( nb, true );
					}
					
					
					if(lastOP.equals("AND")){
						andParentBean.addDescriptor( NB, true );
						addToOrderedList(andParentBean, allBeansOrdered);
					}else if(lastOP.equals("OR")){
						orParentBean.addDescriptor( NB, true );
						addToOrderedList(orParentBean, allBeansOrdered);
					}else if(lastOP.equals("SEQUENCE")){
						savedSubBean.add( NB );
					}else {
						bean.addDescriptor( NB, true );
					}

					lcv += notText.length();					
					break;
				// The first '|' of a run starts a fresh orBean. Later '|' operands join it until
				// another operator clears consecutiveOr. An empty operand (after a group) only
				// sets lastOP.
				case '|':
					
					or = true;
					if( !"".equals( termOrType.toString().trim() ) )
					{
						addValue = termOrType.toString().trim();
						if(!consecutiveOr){
							orBean = new SPSSMLDescriptorsBean();
							orBean.op = "OR";
							orBean.setUserDefined(1);
							consecutiveOr = true;
						}
						
						doAddToBean( termsHashMap, orBean, andBean, orParentBean, andParentBean, lastOP, addValue, doingPattern, bean, doSubTextPattern, question, allBeansOrdered, isTL, patternSlots(doingPattern, doSubTextPattern, savedSubBean, addValue) );
						doingPattern = false;
						termOrType = new StringBuffer("");
					}
	
					lastOP = "OR";
					break;
				// A non-empty operand goes under the operator that preceded it. An empty one,
				// right after a group, only records AND as the current operator.
				case '&':
					consecutiveOr = false;
					and = true;

					if( "".equals( (termOrType.toString()).trim() ) )
					{
						lastOP = "AND";
					} else {
						addValue = termOrType.toString().trim();
						doAddToBean( termsHashMap, orBean, andBean, orParentBean, andParentBean, lastOP, addValue, doingPattern, bean, doSubTextPattern, question, allBeansOrdered, isTL, patternSlots(doingPattern, doSubTextPattern, savedSubBean, addValue));
	
						doingPattern = false;
						termOrType = new StringBuffer("");
						lastOP = "AND";
					}
					break;
				
				default:
					termOrType.append(c);
			}
		
	}
	// ...or the very last value
		if( "".equals( termOrType.toString().trim() ) )
		{
			// With no trailing operand, only a pending sequence inside a TL pattern is flushed.
			if( isTL && savedSubBean.size() > 0){
				String addValue = termOrType.toString().trim();
				doAddToBean( termsHashMap, orBean, andBean, orParentBean, andParentBean, lastOP, addValue, doingPattern, bean, doSubTextPattern, question, allBeansOrdered, isTL, savedSubBean);
			}
			
		} else {
			String addValue = termOrType.toString().trim();
			if( isTL && savedSubBean.size() > 0){
				// "." and "<>" are placeholders and are not stored as sequence slots.
				if(!addValue.equalsIgnoreCase(".") && !addValue.equalsIgnoreCase("<>")){
					savedSubBean.add( addValue );
				}
				doAddToBean( termsHashMap, orBean, andBean, orParentBean, andParentBean, lastOP, addValue, doingPattern, bean, doSubTextPattern, question, allBeansOrdered, isTL, savedSubBean);
			} else {
				if(lastOP.equalsIgnoreCase("OR")){
					if(!consecutiveOr){
						orBean = new SPSSMLDescriptorsBean();
						orBean.op = "OR";
						orBean.setUserDefined(1);
						consecutiveOr = true;
					}

				}
				// Outside a TL, a trailing "." or "<>" adds no descriptor and only turns the main
				// bean into a SEQUENCE.
				if(addValue.equalsIgnoreCase(".") || addValue.equalsIgnoreCase("<>")){
					bean.op = "SEQUENCE";
				} else {
					doAddToBean( termsHashMap, orBean, andBean, orParentBean, andParentBean, lastOP, addValue, doingPattern, bean, doSubTextPattern, question, allBeansOrdered, isTL, patternSlots(doingPattern, doSubTextPattern, savedSubBean, addValue));
				}
			}
			
		}
	
	
	boolean setLastOp = true;
	// With no groups at this level, when exactly one collector holds content and the main bean is
	// empty, that collector (or its single child) is returned as the whole result. For "a|b" this
	// returns the orBean holding a and b.
	if( parent == 0 ){
		if(    bean.getDescriptors().size() == 0 && 
					  bean.getDescripts().size() == 0 &&
					  (orBean.getDescripts().size() > 0 ||
					  orBean.getDescriptors().size() > 0)
					  && andBean.getDescripts().size() == 0 &&
					  andBean.getDescriptors().size() == 0
                            && andParentBean.getDescripts().size() == 0 &&
                            andParentBean.getDescriptors().size() == 0
					  && orParentBean.getDescripts().size() == 0 &&
					  orParentBean.getDescriptors().size() == 0 )
		{
			// all the elements are in the orBean so make this the
			// top level node
			orBean.setOp("OR");
			return checkForOneDescriptor(orBean);
		} else if( bean.getDescriptors().size() == 0 && 
					  bean.getDescripts().size() == 0 &&
					  (andBean.getDescripts().size() > 0 ||
					  andBean.getDescriptors().size() > 0 )
					  && orBean.getDescripts().size() == 0 &&
					  orBean.getDescriptors().size() == 0
                            && andParentBean.getDescripts().size() == 0 &&
                            andParentBean.getDescriptors().size() == 0
					  && orParentBean.getDescripts().size() == 0 &&
					  orParentBean.getDescriptors().size() == 0 )
		{
			// all the elements are in the andBean so make this the
			// top level node
			andBean.setOp("AND");
			return checkForOneDescriptor(andBean);
		} else if( bean.getDescriptors().size() == 0 && 
					  bean.getDescripts().size() == 0 &&
					  (andParentBean.getDescripts().size() > 0 ||
					  andParentBean.getDescriptors().size() > 0 )
					  && orBean.getDescripts().size() == 0 &&
					  orBean.getDescriptors().size() == 0 
					  && andBean.getDescripts().size() == 0 &&
					  andBean.getDescriptors().size() == 0
					  && orParentBean.getDescripts().size() == 0 &&
					  orParentBean.getDescriptors().size() == 0 )
		{
			// all the elements are in the andParentBean so make this the
			// top level node
			andParentBean.setOp("AND");
			return checkForOneDescriptor(andParentBean);
		} else if( bean.getDescriptors().size() == 0 && 
					  bean.getDescripts().size() == 0 &&
					  (orParentBean.getDescripts().size() > 0 ||
					  orParentBean.getDescriptors().size() > 0 )
					  && orBean.getDescripts().size() == 0 &&
					  orBean.getDescriptors().size() == 0
					  && andBean.getDescripts().size() == 0 &&
					  andBean.getDescriptors().size() == 0
					  && andParentBean.getDescripts().size() == 0 &&
					  andParentBean.getDescriptors().size() == 0 )
		{
			// all the elements are in the orParentBean so make this the
			// top level node
			orParentBean.setOp("OR");
			return checkForOneDescriptor(orParentBean);
		} else {
			// Otherwise, a main bean with no op and a single child is replaced by that child, and
			// the child's own op is kept.
			if(bean.getOp().length() == 0 && bean.getDescriptors().size() == 1){
				bean = (SPSSMLDescriptorsBean)bean.getDescriptors().get(0);
				setLastOp = false;
			} 
		}
	} 

	// The main bean gets the last operator seen, which can differ from the pre-scanned one.
	if( setLastOp ){
		bean.setOp(lastOP);
	}
	SPSSMLDescriptorsBean newBean;
	// The collectors are merged into the result in the order they were first used.
	for(Iterator it = allBeansOrdered.iterator(); it.hasNext();){
		newBean = (SPSSMLDescriptorsBean)it.next();
		
		checkForOneDescriptorAndAdd( newBean, bean, parent);
	}
	// if all the child descriptors are AND, replace an empty or OR top level op with AND
	boolean allAND = false;
	// allAND ends true only when there is at least one child descriptor and every one is AND. An
	// empty list leaves it false.
	for(Iterator iterator = bean.getDescriptors().iterator(); iterator.hasNext();){
		SPSSMLDescriptorsBean descriptsBean = (SPSSMLDescriptorsBean)iterator.next();
		if( descriptsBean.getOp().equalsIgnoreCase("AND")){
			allAND = true;
		} else {
			allAND = false;
			break;
		}
		
	}
	if (allAND && (bean.getOp().equals("") || bean.getOp().equals("OR"))) {
		bean.setOp("AND");
	}
	
	return bean;

}

/**
 * Keeps each collector in the list once, so later additions to the same collector don't merge it
 * twice.
 */
private static void addToOrderedList(SPSSMLDescriptorsBean bean, ArrayList allBeansOrdered) {
        if(! allBeansOrdered.contains(bean)){
            allBeansOrdered.add(bean);
        }
    }

    private static void changeAND_OR(SPSSMLDescriptorsBean notBean) {
        // Any op other than AND, including an empty one, becomes NOR.
        if( notBean.op.equals("AND")){
            notBean.op = "NAND";
        } else {
            notBean.op = "NOR";
        }
        
        List list = notBean.getDescriptors();
        
        // Each child is relabelled here and then passed to the recursive call, which relabels it
        // again starting from its new op.
        for(int i = 0; i < list.size(); i++ ){
            SPSSMLDescriptorsBean bean = (SPSSMLDescriptorsBean)list.get(i);
            if(bean.op.equals("AND")){
                bean.op = "NAND";
            } else {
                bean.op = "NOR";
            }
            changeAND_OR(bean);
        } 
        return;
    }
    /**
     * Counts only '&' and '|' that sit outside every parenthesis and bracket, and a backslash
     * skips the next character. Returns an empty string when there is no such operator.
     */
    private static String setOP(String equation) {
	
	String op = "";
	char c;
	int parent = 0, parentSquare = 0;
	if( equation != null ){
		for(int i = 0; i < equation.length(); i++){
			
			c = equation.charAt(i);
			switch(c){
				case '&':
					if( parent == 0 && parentSquare == 0  ){		// supress processing a subText
						op = checkPrecedence(op, "AND");
					} 
					break;
				case '|':
					if( parent == 0 && parentSquare == 0 ){			// supress processing a subText
						op = checkPrecedence(op, "OR");
					}
					break;
				case '[':
					parentSquare++;
					break;
				case ']':
					parentSquare--;
					break;
				case '(':
					parent++;
					break;
				case '\\':
					i++;
					break;
				case ')':
					parent--;
					
				
			}
			
		}
	}
	return op;
}

/**
 * Precedence is SEQUENCE over AND over OR. Example: after AND, an OR keeps "AND", while an AND
 * after OR gives "AND".
 */
private static String checkPrecedence(String oldOp, String newOp) {
	if( newOp.equalsIgnoreCase("SEQUENCE")){
		return newOp;
	} else if (newOp.equalsIgnoreCase("OR") && ( oldOp.equalsIgnoreCase("AND") || oldOp.equalsIgnoreCase("SEQUENCE") ) ){
		return oldOp;
	} else      if (newOp.equalsIgnoreCase("AND") && ( oldOp.equalsIgnoreCase("SEQUENCE")  ) ){
		return oldOp;
	} else return newOp;
}

// returns the text up to the matching closing parenthesis, or null if there is none
private static String findSubText(int i, String selectedText) {
	int parentLevel = 0;
	char c;
	StringBuffer buf = new StringBuffer("");
	for( ; i < selectedText.length(); i++){
		c = selectedText.charAt(i);
		if( c == ')' && parentLevel == 0 ){
			i++;
			return buf.toString();
		}
		if( c == '(' ){
			parentLevel++;
		} else if( c == ')' ){
			parentLevel--;
		}
		buf.append(c);
	}
	return null;
}

// returns the text up to the matching closing bracket, or null if there is none
private static String findSubTextBracket(int i, String selectedText) {
	int parentLevel = 0;
	char c;
	StringBuffer buf = new StringBuffer("");
	for( ; i < selectedText.length(); i++){
		c = selectedText.charAt(i);
		if( c == ']' && parentLevel == 0 ){
			i++;
			return buf.toString();
		}
		if( c == '[' ){
			parentLevel++;
		} else if( c == ']' ){
			parentLevel--;
		}
		buf.append(c);
	}
	return null;
}


////////////////////////////////////////////////////////////////////////////////////////////////
//
//  remove redundant descriptors
//
//////////////////////////////////////////////////////////////////////////////////////////////////


private static void removeRedudantDescriptors(SPSSMLDescriptorsBean bean) {
	
	ArrayList integerList = new ArrayList();
	SPSSMLDescriptorsBean tempBean;
	int i = 0;
	for(Iterator it = bean.getDescriptors().iterator(); it.hasNext(); ){
		tempBean = (SPSSMLDescriptorsBean)it.next();
		
		if(tempBean.getDescriptors().size() == 0){
			if((bean.getOp().equals("") || bean.getOp().equals("OR")) && tempBean.getOp().equals("OR")){
				moveDescripts(bean, integerList, i, tempBean);
				
			} else if( bean.getOp().equals("AND") && tempBean.getOp().equals("AND")){
				moveDescripts(bean, integerList, i, tempBean);
			}
		}
		 
		i++;
	}
	if( integerList.size() > 0 ){
		List l = bean.getDescriptors();
		// Indexes are removed from last to first so earlier positions stay valid. Recorded [1, 3]
		// removes 3 and then 1.
		for(int j = integerList.size() - 1; j >= 0; j-- ){
			int index = ((Integer)integerList.get(j)).intValue();
			l.remove(index);
		}
	}
	
	if( bean.getDescriptors().size() == 1){
		tempBean = (SPSSMLDescriptorsBean)bean.getDescriptors().get(0);
		if((bean.getOp().equals("") || bean.getOp().equals("OR")) && tempBean.getOp().equals("OR")){
			bean.setDescriptors(tempBean.getDescriptors());
			
			
		} else if( bean.getOp().equals("AND") && tempBean.getOp().equals("AND")){
			bean.setDescriptors(tempBean.getDescriptors());
			
		}
	}
	
	i = 0;
	for(Iterator it = bean.getDescriptors().iterator(); it.hasNext(); i++ ){
		tempBean = (SPSSMLDescriptorsBean)it.next();
		if ( tempBean.getDescriptors().size() == 1 ){
			removeRedudantDescriptors(tempBean);
		}
	}
	 
	return;
}

/**
 * Moves a leaf child's descripts into the parent and records the child's index for removal. The
 * child's entry in the parent's rule order is replaced, at the same position, by the child's own
 * rule order. Example: [x, child, y] with child order [p, q] becomes [x, p, q, y].
 */
private static void moveDescripts(SPSSMLDescriptorsBean bean, ArrayList integerList,
		int i, SPSSMLDescriptorsBean tempBean) {
	AbstractSPSSMLDescriptorBean d;
	int j, k;
	
	//  move descripts and mark the bean for removal
			if(tempBean.getDescripts().size() > 0 && tempBean.getDescriptors().size() == 0){
				Iterator it2 = tempBean.getDescripts().iterator();
				Object o, oo;
				List list = tempBean.getRuleOrder();
				while(it2.hasNext()){
					d = (AbstractSPSSMLDescriptorBean)it2.next();
					
					bean.addDescript(d, false);
				}
				integerList.add(new Integer(i));
				List list2 = bean.getRuleOrder();
				for(j = 0; j < list2.size(); j++){
					o = list2.get(j);
					if( o == tempBean ){
						list2.remove(j);			// tempBean removed

						for(k = 0; k < list.size(); k++){
							oo =  list.get(k);
							list2.add(j+k, oo);
						}

						break;
					}
					
				}
	
				
			}
}

/**
 * Unwraps a bean that has no descripts and exactly one descriptor. Any other bean is returned
 * unchanged.
 */
private static SPSSMLDescriptorsBean checkForOneDescriptor(SPSSMLDescriptorsBean bean){
	if (bean.getDescripts().size() == 0 && bean.getDescriptors().size() ==1 ){
			return (SPSSMLDescriptorsBean)bean.getDescriptors().get(0);
	} else {
		return bean;
	}
	
	
}

/**
 * Merges one collector into the top-level bean, defaulting empty ops on either side to OR. If the
 * ops match, the collector's rule-order items are spliced straight into the top level. A
 * single-child collector is spliced only when there are fewer than two groups. Any other collector
 * is nested as one child.
 */
private static void checkForOneDescriptorAndAdd(SPSSMLDescriptorsBean bean, SPSSMLDescriptorsBean topLevelBean, int parentSet){
	
	// The top-level bean can itself appear in the ordered list, and it must not be added to
	// itself.
	if( ((Object)bean).equals(topLevelBean)){
		return;
	}
	if( topLevelBean.getOp().equals("")){
		topLevelBean.setOp("OR");
	}
	if( bean.getOp().equals("")){
		bean.setOp("OR");
	}
	if (bean.getDescripts().size() == 0 && 
		bean.getDescriptors().size() > 1 &&
		bean.getOp().equals(topLevelBean.getOp())){
		
		for(Iterator it = bean.getRuleOrder().iterator(); it.hasNext(); ){
			topLevelBean.addDescriptor( (SPSSMLDescriptorsBean)it.next(), true);
		}
		
	} else if (bean.getDescripts().size() == 0 && 
			bean.getDescriptors().size() == 1 && 
			bean.getOp().equals(topLevelBean.getOp())  &&
			parentSet <2){

		for(Iterator it = bean.getRuleOrder().iterator(); it.hasNext(); ){
			topLevelBean.addDescriptor( (SPSSMLDescriptorsBean)it.next(), true);
		}
		
	} else if(    bean.getDescripts().size() >= 1 && 
			bean.getDescriptors().size() == 0 && 
			bean.getOp().equals(topLevelBean.getOp())){
		
		for(Iterator it = bean.getRuleOrder().iterator(); it.hasNext(); ){
			topLevelBean.addDescript( (AbstractSPSSMLDescriptorBean)it.next(), true);
		}
	
	} else {
		topLevelBean.addDescriptor( bean, true );
	}

	
}
////////////////////////////////////////////////////////////////////////////////////////////////
//
//  add things to bean in text pattern order
//
//////////////////////////////////////////////////////////////////////////////////////////////////
private static void doAddToBean(HashMap termsHashMap, 
											 SPSSMLDescriptorsBean orBean, 
											 SPSSMLDescriptorsBean andBean, 
											 SPSSMLDescriptorsBean orParentBean, 
											 SPSSMLDescriptorsBean andParentBean, 
											 String lastOP, 
											 String addValue, 
											 boolean doingPattern, 
											 SPSSMLDescriptorsBean mainBean,
											 boolean doSubTextPattern, 
											 Question question,
											 ArrayList allBeansOrdered,
											 boolean isTL,
											 ArrayList allSlots)  {
	
		// A pending '+' sequence is turned into a pattern. Otherwise a "<...>" value becomes a
		// type descriptor and anything else becomes a concept, placed in the collector named by
		// lastOP or in the main bean.
		if( doingPattern ){
			
			if( !doSubTextPattern){
				
				// Outside a bracket, the slots form a new SEQUENCE bean, placed by lastOP. Under
				// SEQUENCE or any other op it goes to the main bean.
				SPSSMLDescriptorsBean patternBean = new SPSSMLDescriptorsBean();
				patternBean.op = "SEQUENCE";
				patternBean.setUserDefined(1);
				addMatchedPatternToDescriptor( patternBean, termsHashMap, question, allSlots);
				if(lastOP.equals("AND")){
					andParentBean.addDescriptor( patternBean, true );
					addToOrderedList(andParentBean, allBeansOrdered);
				}else if(lastOP.equals("OR")){
					orParentBean.addDescriptor( patternBean, true );
					addToOrderedList(orParentBean, allBeansOrdered);
				}else if(lastOP.equals("SEQUENCE")){
					mainBean.addDescriptor( patternBean, true );
				}else {
					mainBean.addDescriptor( patternBean, true );
				}
				
			} else {
				// Inside a bracket, the slots or the single value go straight into the main bean,
				// which then becomes a user-defined SEQUENCE.
				if(allSlots != null){
                    addMatchedPatternToDescriptor(mainBean, termsHashMap, question, allSlots);
                    
                }else {
                    // "<Person>" is reduced to "Person" before it is added as a type.
                    if( '<' == addValue.charAt(0)){
                        addValue = addValue.substring(1, addValue.indexOf(">"));
                        addTypeToDescriptor(mainBean, addValue );
                    } else {
                        addConceptToDescriptor(mainBean, addValue, termsHashMap, question );
                    }
                }
                mainBean.op = "SEQUENCE";
                mainBean.setUserDefined(1);
                
            }
				
		} else if( '<' == addValue.charAt(0)){
			
			// An unterminated type such as "<Person" gets a ">" appended, so it is also read as
			// "Person".
			if( addValue.indexOf(">") < 0){ // close an unterminated type
				addValue += ">";
			}
				addValue = addValue.substring(1, addValue.indexOf(">"));
				if(lastOP.equals("AND")){
					addTypeToDescriptor(andBean, addValue );
					addToOrderedList(andBean, allBeansOrdered);
				}else if(lastOP.equals("OR")){
					addTypeToDescriptor(orBean, addValue );
					addToOrderedList(orBean, allBeansOrdered);
				}else {
					addTypeToDescriptor(mainBean, addValue );
				}
			
		} else if(lastOP.equals("AND")){
			addConceptToDescriptor(andBean, addValue, termsHashMap, question );
			addToOrderedList(andBean, allBeansOrdered);
		}else if(lastOP.equals("OR")){
			addConceptToDescriptor(orBean, addValue, termsHashMap, question );
			addToOrderedList(orBean, allBeansOrdered);
		}else {
			addConceptToDescriptor(mainBean, addValue, termsHashMap, question );
		}

}


// Returns the buffered sequence slots plus the last value, emptying the buffer, or null when no
// sequence is being built outside a text link pattern.
private static ArrayList patternSlots(boolean doingPattern, boolean doSubTextPattern, ArrayList slots, String value) {
	if( !doingPattern || doSubTextPattern ){
		return null;
	}
	// Example: slots ["a"] with value "b" return ["a", "b"], and the shared buffer is left empty
	// for the next sequence.
	ArrayList all = new ArrayList(slots);
	all.add(value);
	slots.clear();
	return all;
}

/**
 * Slots that are descriptor beans (groups, NOTs) are added as children. String slots are decoded
 * by doFirstPart.
 */
private static void addMatchedPatternToDescriptor( SPSSMLDescriptorsBean bean, HashMap termsHashMap, Question question, ArrayList slots) {
 
	Object o;
	 for(int i = 0; i < slots.size(); i++){
		 o = slots.get(i);
		 if(o instanceof SPSSMLDescriptorsBean){
			 bean.addDescriptor( (SPSSMLDescriptorsBean)o, true);
		 }else {
			 String firstPart = (String)slots.get(i);
			 doFirstPart(bean, firstPart, termsHashMap, question );
		 }
	 }

}
/**
 * "<>" and "." are placeholders and add nothing. "<Type>" becomes a type descriptor, and other
 * text becomes a term or wildcard.
 */
private static void doFirstPart(SPSSMLDescriptorsBean bean, String firstPart, HashMap termsHashMap, Question question){

		// A null or empty part is only printed. The charAt below then throws, and the catch logs
		// it.
		if( firstPart == null || firstPart.length() < 1){
            System.out.println("big problem in doFirstPart - firstPart == null");
        }
        try {
            if( '<' == firstPart.charAt(0) )
            {
                //  just add the type
                if(!firstPart.equalsIgnoreCase("<>")){
                    // Without a '>', indexOf gives -1 and substring(1, -1) throws
                    // StringIndexOutOfBoundsException. The catch below logs it.
                    firstPart = firstPart.substring(1, firstPart.indexOf(">" ));

                    addTypeToDescriptor(bean, firstPart );
                }

            }
            else
            {
                if(! firstPart.equalsIgnoreCase(".") ) {
                    addConceptToBean( bean, firstPart, termsHashMap, question );
                }
            }
        }catch(Exception e){logger.error(e.getStackTrace());}
    }

    /**
     * A '*' anywhere makes a wildcard descript and returns true. Otherwise a term descript is
     * added and false is returned.
     */
    private static boolean addConceptToBean( SPSSMLDescriptorsBean bean, String firstPart, HashMap termsHashMap, Question question  )
    {
        if(firstPart.indexOf('*') > -1){
            
            SPSSMLWildCardDescriptorBean wcb = new SPSSMLWildCardDescriptorBean();
            setWildCardAttributes(firstPart.trim(), wcb);
            
            
            bean.addDescript(wcb, true );
            return true;
            
        } else {
            
            SPSSMLDescriptorsBean tdBean = new SPSSMLDescriptorsBean();

            tdBean.setOp("SEQUENCE");
            tdBean.setScope("TL");
            Term term = null;
            
            if( term == null ){
                // An "Unknown"-typed Term is created for every call and indexed in termsByType.
                // Because that index keeps the first term per content, a repeated form adds
                // nothing there.
                Type type = new ExtractionType( "Unknown");
                term = new ExtractionTerm( firstPart, "id", (ExtractionType)type,0, false );
                addTermToTermTypeHashMap(term, type);
            } 
            

            // The term bean is reused by form, or created with the next "t" id and stored in both
            // term maps.
            SPSSMLTermBean termBean = (SPSSMLTermBean)termsHashMap.get(firstPart);
            if( termBean == null ){

                termBean = new SPSSMLTermBean();
                termBeanByForm.put(firstPart, termBean);
                termBean.setId("t" + String.valueOf(++termid));
                termsHashMap.put(firstPart, termBean);
                termBean.setF(firstPart);
                
                termBean.setTerm(term);
            }
            SPSSMLTermDescriptorBean tBean = new SPSSMLTermDescriptorBean();
            if (termBean != null) {
                tBean.setT(termBean);
                bean.addDescript(tBean, true);
            }
            
        }
        return false;
        
    }

/**
 * Reuses the type bean registered under the name, or registers a new one with the next "y" id,
 * using the same scheme as getTypeBeanByType.
 */
private static void addTypeToDescriptor(SPSSMLDescriptorsBean bean, String typeName){
	SPSSMLTypeDescriptorBean yBean = new SPSSMLTypeDescriptorBean();
	SPSSMLTypeBean typeBean = getTypeBeanByName(typeName);
	if( typeBean == null ){
		typeBean = new SPSSMLTypeBean();
		typeBean.setId("y"+ ++typeid);
		typeBean.setName(typeName );
		typeBeanByType.put(typeName, typeBean);			
	}
	if(typeBean != null){
		yBean.y = typeBean;
		bean.addDescript(yBean, true);
	}
	
}
private static SPSSMLTypeBean getTypeBeanByName(String typeName){
	return (SPSSMLTypeBean)typeBeanByType.get(typeName);
}

	/**
	 * Like addConceptToBean, except that the "Unknown"-typed Term is created and indexed only when
	 * the form has no term bean yet.
	 */
	private static void addConceptToDescriptor( SPSSMLDescriptorsBean bean, String value, HashMap termsHashMap, Question question ) {
		
		SPSSMLTermDescriptorBean tdBean = new SPSSMLTermDescriptorBean();
		
		if( value.indexOf('*')> -1){
			SPSSMLWildCardDescriptorBean wcb = new SPSSMLWildCardDescriptorBean();
			setWildCardAttributes(value.trim(), wcb);
			bean.addDescript(wcb, true );
            
			
		} else {
		
			SPSSMLTermBean termBean = (SPSSMLTermBean)termsHashMap.get(value );
			if(termBean == null){
				
				termBean = new SPSSMLTermBean();
				termBeanByForm.put(value, termBean);
				termBean.setId("t" + String.valueOf(++termid));
				termsHashMap.put(value, termBean);
				termBean.setF(value);
				Term term = null;
                if( term == null ){
                    Type type = new ExtractionType( "Unknown");
                    term = new ExtractionTerm( value, "id", (ExtractionType)type,0, false );
                    addTermToTermTypeHashMap(term, type);
                }
				termBean.setTerm(term);
			}
			
			if (termBean != null) {
				tdBean.setT(termBean);
				bean.addDescript(tdBean, true);
			}
		
		}
	}

/**
 * Makes two passes. A star separated by a space at either end ("* x", "x *") sets the word-level
 * WStar. A star attached to the text then sets the character-level AStar, and the rest is trimmed
 * into S. Example: "* data*" gives WStar START, AStar END and S "data".
 */
private static void setWildCardAttributes(String value, SPSSMLWildCardDescriptorBean wcb) {

	String buf = value, AStar ="", WStar = "";
	if(buf.startsWith("* ")){
		WStar = "START";
		buf = buf.substring(2);
	}
	if(buf.endsWith(" *")){
		if(WStar.compareToIgnoreCase("START") == 0){
			WStar = "START_AND_END";
		} else {
			WStar = "END";
		}
		buf = buf.substring(0, buf.length()-2);
	}
	
	// WStar stays empty when neither end has a space-separated star.
	wcb.setWStar(WStar);
	
	if(buf.startsWith("*")){
		AStar = "START";
		buf = buf.substring(1);
	}
	if(buf.endsWith("*")){
		if(AStar.compareToIgnoreCase("START") == 0){
			AStar = "START_AND_END";
		} else {
			AStar = "END";
		}
		buf = buf.substring(0, buf.length()-1);
	}
	
	// AStar stays empty when no attached star remains at either end after the word-level stars
	// have been stripped.
	wcb.setAStar(AStar);
	wcb.setS(buf.trim());
	
}
}
