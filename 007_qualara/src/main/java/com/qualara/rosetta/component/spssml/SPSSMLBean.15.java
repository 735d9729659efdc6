package com.qualara.rosetta.component.spssml;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.component.textmodel.TextModelManager;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.spssml.SPSSMLParamBean;
import com.qualara.rosetta.spssml.SPSSMLParametersBean;
import com.qualara.rosetta.spssml.SPSSMLRawBean;
import com.qualara.rosetta.spssml.SPSSMLTextModelBean;
import com.qualara.rosetta.spssml.SPSSMLTextServiceBean;
import com.qualara.rosetta.spssml.SPSSMLViewBean;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Copyright(
        "\r\n" +
                "\r\n" +
                "Licensed Materials - Property of IBM\r\n" +
                "\r\n" +
                "IBM SPSS Products: Text Analytics\r\n" +
                "\r\n" +
                "(C) Copyright IBM Corp. " + 2003 + ", " + 2011 + "\r\n" +
                "\r\n" +
                "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n" +
                "\r\n"
)
public class SPSSMLBean extends SPSSMLRawBean {

    /**
     *
     * Inner class to keep track of the equations for a rule.  There are two
     * versions of the construction rule equation.  The first is the more
     * human readable version that will be used in the GUI.  The second is
     * SPSSML-eze, and will be passed to the server.
     *
     */
    @Copyright(
             "\r\n" +
             "\r\n" +
             "Licensed Materials - Property of IBM\r\n" +
             "\r\n" +
             "IBM SPSS Products: Text Analytics\r\n" +
             "\r\n" +
             "(C) Copyright IBM Corp. " + 2003 + ", " + 2011 + "\r\n" +
             "\r\n" +
             "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n" +
              "\r\n"
         )
    private class RuleEquationInfo {
    	
    	/**
    	 * Both buffers start empty, so the getters return "" until text is appended.
    	 */
    	StringBuffer displayEquation = new StringBuffer("");
        StringBuffer beanEquation = new StringBuffer("");
        
        
        /**
         * The GUI and server text share most pieces; the next two methods let each side take text
         * the other must not see.
         */
        public void addToBothEquations(String text) {

        	displayEquation.append(text);
        	beanEquation.append(text);
        	
        }
        
        public void addToDisplayEquation(String text) {
        	
        	displayEquation.append(text);
        	
        }
        
        public void addToBeanEquation(String text) {
        	
        	beanEquation.append(text);
        	
        }

        /**
         * This replaces both buffers, discarding any text appended before.
         */
        public void setBothEquations(String s) {
            displayEquation = new StringBuffer(s);
            beanEquation = new StringBuffer(s);
        }

        public String getBeanEquation() {
        	
        	return(beanEquation.toString());
        	
        }

        public String getDisplayEquation() {
        	
        	return(displayEquation.toString());
        	
        }

        /**
         *
         * Counts the parentheses of the display equation; if it starts with one and holds
         * exactly two, the leading parenthesis is removed from both equations.
         *
         */

        public void removeLeadingParents() {

        	String s;
        	int parents = 0;
        	
        	s = displayEquation.toString().trim();
        	
        	// Opening and closing parentheses add to the same count, so "(a)" counts two and
        	// "((a))" counts four.
        	for(int i = 0; i < s.length(); i++) {
        		
        		if(s.charAt(i) == '(' || s.charAt(i) == ')') {
        			parents++;
        		}
        	}
    	
        	// The display equation must not be blank after trimming, or charAt(0) throws. Only the
        	// opening parenthesis is dropped; with a count of two the closing one stays, so "(a
        	// b)" becomes "a b)".
        	if(s.charAt(0) == '(' && parents == 2) {
        		
        		displayEquation = new StringBuffer(s.substring(1, s.length()).trim()); 
        	} 	

        	s = beanEquation.toString().trim();

        	// The bean equation reuses the count taken from the display equation, so it loses its
        	// leading parenthesis only when the display equation qualifies. Its own contents are
        	// never counted, and it too must not be blank.
        	if(s.charAt(0) == '(' && parents == 2) {
        	
        		beanEquation = new StringBuffer(s.substring(1, s.length()).trim());
            	
        	}        	
        }

        }
    
    
    /**
     *
     * Builds the SPSSML view request for a local concept map centred on a term.
     *
     * @param target The term to center on
     * @return the result of writing the SPSSML request
     *
     */

    public static String createLocalConceptMapSPSSMLView (String target, Session session, String linkStrengthThreshold, String[] linkTypes, ArrayList<String> typeNames, boolean doGenerateLinks) {

        SPSSMLBean bean; // The whole module description
        SPSSMLTextModelBean textModelBean; // Module description pointing to a textModel component
        SPSSMLViewBean viewBean;
        List<SPSSMLParamBean> viewParams;

        // Server session, language and debug flag all come from the session, so the session and
        // its extraction settings must be set up before this call.
        bean = beanifySPSSMLHeader(session.getExtractServerSessionID(),
                                   session.getExtractServerSessionHost(),
                                   session.getExtractServerSessionPort(),
                                   session.getExtractionManager().getExtractionSettings().getLanguage(),
                                   session.getExtractionManager().getExtractionSettings().isDebugOn());

        // The text service must be added before the text model so that it comes first in the bean;
        // links are only computed when the caller asks for them.
        if (doGenerateLinks) createTextService (session, bean);

        textModelBean = new SPSSMLTextModelBean();
        bean.addTextModel(textModelBean);

        viewBean = textModelBean.getView();
        viewParams = new ArrayList<SPSSMLParamBean>();
        viewBean.setParams(viewParams);

        viewParams.add(new SPSSMLParamBean("eMode", "links"));
        viewParams.add(new SPSSMLParamBean("sLinkSource", target));
        viewParams.add(new SPSSMLParamBean("sLinkSourceType", "term"));
        viewParams.add(new SPSSMLParamBean("iLinkStrengthThreshold", linkStrengthThreshold));
        // A very large term cap is set only when links are generated in this request, so the view
        // is not cut short.
        if (doGenerateLinks == true) viewParams.add(new SPSSMLParamBean("iMaxTerms", "1000000"));
        // Optional lists are left out when they are null or empty rather than sent as empty
        // parameters.
        if (linkTypes != null && linkTypes.length > 0) viewParams.add(createParamFromStrings("lLinksTypes", linkTypes));
        if (typeNames != null && typeNames.size() > 0)  viewParams.add(createParamFromStrings("lTypeNames", typeNames));

        
       // Whatever the writer produces is returned to the caller unchanged.
       return (TextModelManager.writeSPSSMLFile(bean));

        
    }
    
    
    
    /**
     * Creates the classifier text service with the link settings of the session and adds it to the bean.
     * 
     * @param session The mining session.
     * 
     * @param bean The component bean.
     */

    public static void createTextService (Session session, SPSSMLBean bean) {

        SPSSMLTextServiceBean textServiceBean; // Module description pointing to a textService component
        SPSSMLParametersBean paramsBean;
        List<SPSSMLParamBean> serviceParams;
        ExtractionSettings settings;

        textServiceBean = new SPSSMLTextServiceBean();
        textServiceBean.setName("CLASSIFIER");

        paramsBean = new SPSSMLParametersBean();
        textServiceBean.addParameters(paramsBean);

        serviceParams = new ArrayList<SPSSMLParamBean>();
        paramsBean.setParams (serviceParams);

        settings = session.getExtractionManager().getExtractionSettings(); 


        serviceParams.add(new SPSSMLParamBean("bComputeAndSaveLinksInRepository", "1"));
        serviceParams.add(new SPSSMLParamBean("iMinNbD", "2"));
        serviceParams.add(new SPSSMLParamBean("iMinCoocNbD", "" + settings.getDocuments()));
        serviceParams.add(new SPSSMLParamBean("iMaxSearchDistance", "" + settings.getIMaxSearchDistance()));
        serviceParams.add(new SPSSMLParamBean("iMaxLingLinksByConcept", "100"));
        serviceParams.add(new SPSSMLParamBean("iMaxCoocLinksByConcept", "100"));
        serviceParams.add(new SPSSMLParamBean("iMaxLingLinksForThisCorpus", "50000"));
        serviceParams.add(new SPSSMLParamBean("iMaxCoocLinksForThisCorpus", "100000"));
        serviceParams.add(new SPSSMLParamBean("iMinCoocLinksByConcept", "20"));
        serviceParams.add(new SPSSMLParamBean("iCorpusLevel", "3"));

        ArrayList lCreateLinksBy = new ArrayList();

        // Semantic links are requested only when the extraction language is English, whatever the
        // semantic network setting says.
        if (session.getExtractionManager().getExtractionSettings().getLanguage().equalsIgnoreCase("en") && settings.isSemanticNetwork()) lCreateLinksBy.add("Semantics");
        if (settings.isConceptDerivation()) lCreateLinksBy.add("Derivation");
        if (settings.isConceptInclusion()) lCreateLinksBy.add("Inclusion");
        if (settings.isCoOccurence()) lCreateLinksBy.add("Cooccurrence");

        // The order of the lines above sets the order of the values; an empty list is still sent
        // when no link option is set.
        serviceParams.add(new SPSSMLParamBean("eCreateLinksBy", lCreateLinksBy));

        ArrayList <String> ltypeNames = new ArrayList<String>();
        // These two fixed entries always come before the session's type names in the combination
        // list.
        ltypeNames.add("<val v=\"\"/>\n");
        ltypeNames.add("<val v=\"\"/>\n");

        // A loop around all available types in the extraction manager for this session.
 
        Iterator it = session.getExtractionManager().getTypes();
        // Type names follow in the order the extraction manager's iterator gives them; duplicates
        // are not filtered.
        while (it.hasNext()){
            ExtractionType type = (ExtractionType)it.next(); 
            ltypeNames.add(type.getName());
        }

        serviceParams.add(new SPSSMLParamBean("eTypeNameCombination", ltypeNames));

        ExtractionSettings extractionSettings = session.getExtractionManager().getExtractionSettings();
        // Exclude and link type settings go on the service before it is attached to the bean.
        beanifyExcludeAndLinkType (textServiceBean, session.getApplicationID(), extractionSettings.isPairing());

        // The service is attached only after all its parameters are in place.
        bean.addTextService(textServiceBean);
}


}
