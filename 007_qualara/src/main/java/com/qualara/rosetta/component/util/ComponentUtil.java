/*
 * Keeps one helper per application ID in a static map and uses it for two jobs: deciding whether
 * extracted patterns and types stay selected, and choosing display colours for terms and types.
 * Selection first applies a frequency threshold against the total number of documents. It then
 * clears the flag for unknown patterns, opinion types taken from the project and entries listed in
 * the non-linguistic entities configuration file. The project data comes from the builder API
 * looked up by this helper's application ID. Colours come from that API, then a UI preference,
 * then an extraction type's own colour.
 */
package com.qualara.rosetta.component.util;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.category.classifier.PatternList;
import com.qualara.rosetta.component.category.classifier.TypeList;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.session.Application;
import com.qualara.rosetta.session.BasicApplication;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.tmwb.dictionary.editor.builder_api.BuilderApi;
import com.qualara.tmwb.dictionary.editor.dataClasses.ConfigData;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.logging.log4j.LogManager;

@Copyright(
        "\r\n" +
        "\r\n" +
        "Licensed Materials - Property of Example Corp.\r\n" +
        "\r\n" +
        "Example Products: Sample Analyzer\r\n" + 
        "\r\n" +
        "(C) Copyright Example Corp. 2003, 2014\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Example Corp.\r\n" +
        "\r\n")
public class ComponentUtil
{
    
    /**
     * Holds the first instance created for each application ID. Later getInstance calls return
     * that instance whatever session they pass.
     */
    private static HashMap<Integer, ComponentUtil> instances = new HashMap<Integer, ComponentUtil>();
    
    /**
     * May be null when getInstance(int) finds no session whose ID matches.
     */
    private Session session;
    private int applicationID;

    /**
     * Protected so that callers go through getInstance, which caches the result per application
     * ID.
     */
    protected ComponentUtil(Session session, int applicationId)
    {
        super();
        this.session = session;
        this.applicationID = applicationId;
        LogManager.getLogger(this.getClass().getName()).debug("new ComponentUtil(): session="+session+", ID="+applicationId);
    }
    
    public Session getSession()
    {
        return this.session;
    }

    public int getApplicationId()
    {
        return this.applicationID;
    }
    
    /**
     * Returns true when the first type is "<Unknown>" and every later type is "<>", ignoring case.
     * An empty type list also returns true. For example, ["<Unknown>", "<>"] gives true and
     * ["<Unknown>", "<Person>"] gives false.
     */
    public boolean isUnknownPattern (PatternList patternList)
    {
        List<String> types = patternList.getTypes();
        for (int ii = 0; ii < types.size(); ii++)
        {
            if (ii == 0)
            {
                if (!types.get(ii).equalsIgnoreCase("<Unknown>"))
                {
                    return false;
                }
            }
            else
            {
                if (!types.get(ii).equalsIgnoreCase("<>"))
                {
                    return false;
                }
            }
        }
        return true;
    }
    
     /**
      * Returns true only when the first type matches one of the project's opinion types and every
      * later type is "<>". A null opinion list, an empty pattern or an unmatched first type all
      * end in false.
      */
     public boolean isOpinionPattern (PatternList patternList)
     {
        ArrayList<String> opinionTypes = UIApp.getBuilderAPi(getApplicationId()).getProject().getOpinionTypes();
        if (opinionTypes!=null)
        {
            List<String> types = patternList.getTypes();

            for (int ii = 0; ii < types.size(); ii++)
            {

                if (ii == 0)
                {
                    for (int j = 0; j < opinionTypes.size(); j++)
                    {
                        if (types.get(ii).equalsIgnoreCase(opinionTypes.get(j)))
                        {
                            // Reached once the first type matches. Every remaining slot must be
                            // empty for the pattern to count as an opinion pattern.
                            for (int k = 1; k < types.size(); k++)
                            {
                                if (!types.get(k).equalsIgnoreCase("<>"))
                                {
                                    return false;
                                }
                            }
                            return true;
                        }
                    }
                }
                else
                {
                    if (!types.get(ii).equalsIgnoreCase("<>"))
                    {
                        return false;
                    }
                }
            }
        }
        return false;
    }
     
     /**
      * Reads the configuration text line by line and skips lines of one character or less and
      * lines starting with '#'. The first tab-separated field, wrapped in angle brackets, is
      * compared with every type in the pattern. For example, a line whose first field is "Email"
      * matches a type "<email>". Unlike the TypeList overload, no field count is checked.
      */
     public boolean isNonLingType (PatternList patternList){
        ConfigData configDataNonLing = UIApp.getBuilderAPi(getApplicationId()).getProject().getEditFilesData().getConfigDataForFileName("NonLingEntitiesConf.txt");
        if (configDataNonLing!=null){
        List<String> types = patternList.getTypes();
        String data = configDataNonLing.getData();
        if (data!=null && data.length()>1){
            String [] nonLing = data.split("\n");
            for (int i=0;i<nonLing.length;i++){
                String[] names;
                if (nonLing[i]!=null && nonLing[i].length()>1 && nonLing [i].charAt(0)!='#'){
                    names=nonLing[i].split("\t");
                    for (int ii = 0; ii < types.size(); ii++){
                        if (types.get(ii).equalsIgnoreCase("<"+names[0]+">")) return true;
                    }
                }
            }
        }
        }
        return false;
    }
            
     /**
      * Uses a fixed 5% threshold computed in integer arithmetic. With 250 documents, a frequency
      * of 12 gives 1200/250 = 4 and is deselected. A frequency of 13 gives 5 and keeps its current
      * flag unless an exclusion rule applies.
      */
     public void setSelected(PatternList patternList)
    {
        int nbResponses=0;
        int frequency = patternList.getFrequency();
        nbResponses=((ExtractionManagerImp)BasicApplication.getSession(getApplicationId()).getExtractionManager()).getDocumentsTotal();
                
        // The nbResponses > 0 test comes first, so the division never runs with zero documents.
        if(nbResponses>0 && frequency*100/nbResponses>=5)
        {
            // Starts from the existing flag, so this path can only clear a selection, never set
            // one.
            boolean selected = patternList.isSelected();
            if (isUnknownPattern(patternList))
            {
                selected = false;
            }
            else if (isOpinionPattern(patternList))
            {
                selected = false;
            } else if (isNonLingType(patternList))
            {
               selected = false;
            }

            patternList.setSelected(selected);
        }
        else
        {
            patternList.setSelected(false);
        }
    }
    
   /**
    * Compares the type name with each project opinion type, ignoring case. It returns false when
    * the project has no opinion list.
    */
   public boolean isOpinionType(TypeList typeList)
     {
        ArrayList<String> opinionTypes = UIApp.getBuilderAPi(getApplicationId()).getProject().getOpinionTypes();
        if (opinionTypes!=null)
        {
            String type = typeList.getType();
            for (int j = 0; j < opinionTypes.size(); j++)
            {
                if (type.equalsIgnoreCase(opinionTypes.get(j)))
                {
                    return true;
                }
            }
        }
        return false;
    }
   
   /**
    * Matches the type against the first field of configuration lines that have exactly three
    * tab-separated fields. A StringIndexOutOfBoundsException raised during the lookup is logged at
    * debug level and treated as no match.
    */
   public boolean isNonLingType (TypeList typeList){
       
       try{
        ConfigData configDataNonLing = UIApp.getBuilderAPi(getApplicationId()).getProject().getEditFilesData().getConfigDataForFileName("NonLingEntitiesConf.txt");
        if (configDataNonLing!=null){
            String data = configDataNonLing.getData();
            if (data!=null && data.length()>1){
                String type = typeList.getType();
                String [] nonLing = data.split("\n");
                for (int i=0;i<nonLing.length;i++){
                    String[] names;
                    if (nonLing[i]!=null && nonLing[i].length()>1 && nonLing [i].charAt(0)!='#'){
                        names=nonLing[i].split("\t");
                        if (names!=null && names.length==3 && type.equalsIgnoreCase("<"+names[0]+">")) return true;
                    }
                }
            }
        }
        return false;
         }catch (StringIndexOutOfBoundsException sioobe){
             LogManager.getLogger(this.getClass().getName()).debug("", sioobe);
            return false;
         }
    }
   
   
        
    /**
     * Unlike the pattern overload, the threshold is the caller's freq percent, and the exclusion
     * checks still run below it. For example, with freq 5, 200 documents and a frequency of 9,
     * 900/200 = 4 < 5 clears the flag.
     */
    public void setSelected(TypeList typeList, int freq)
    {
        int nbResponses=0;

        nbResponses=((ExtractionManagerImp)BasicApplication.getSession(getApplicationId()).getExtractionManager()).getDocumentsTotal();
        int frequency = typeList.getFrequency();

        // Short-circuit evaluation skips the division when there are no documents, which also
        // clears the flag.
        if(nbResponses<=0 || frequency*100/nbResponses<freq)
        {
            typeList.setSelected(false);
        }
        // Read after the possible clearing above, so a below-threshold type stays unselected.
        boolean selected = typeList.isSelected();
        if(isOpinionType(typeList))
            selected = false;
        else if(isNonLingType(typeList))
            selected = false;
        typeList.setSelected(selected);
    }  
    
    public Color getColor(Term term)
    {
    	return getColor(term, Color.PINK);
    }
    
    /**
     * A term without a type gets the caller's default directly; otherwise the type-based lookup
     * decides.
     */
    public Color getColor(Term term, Color defaultColour)
    {
        Type type = term.getType();
        if (type == null)
        {
            return defaultColour;
        }
        return getColor(type, defaultColour);
    }
    
    public Color getColor(Type type)
    {
        return getColor(type, Color.BLACK);
    }

    /**
     * When the application is registered with the UI, the builder API's colour for the type name
     * wins. Otherwise the "ColorDefaultType" preference is used. Without a registered application,
     * only an ExtractionType supplies its own colour. A null from any path falls back to
     * defaultColour.
     */
    public Color getColor(Type type, Color defaultColour)
    {
        Color color = null;
        Application app = null;
        if (((app = UIApp.getApplication(this.applicationID)) != null))
        {
        	BuilderApi api = UIApp.getBuilderAPi(app.getApplicationID());
	        Color tmbColor = (api != null) ? 
	        		api.getTypeColor(type.getName()) : null;
	        if (tmbColor != null)
	        {
	            color = tmbColor;
	        }
	        else
	        {
	        	color = BasicApplication.getUIPreferences().getColorPreference("ColorDefaultType");
	        }
        }
        else if (type instanceof ExtractionType)
        {
        	// The Color(int) constructor reads the low 24 bits as RGB and makes the colour fully
        	// opaque.
        	color = new Color(((ExtractionType)type).getColor());
        }
       
        
        return (color == null) ? defaultColour : color;
    }
    
    
    /**
     * Creates and caches an instance on the first request for an ID. The session passed then is
     * stored permanently.
     */
    protected static ComponentUtil getInstance(Session session, int applicationID)
    {
        ComponentUtil componentUtil = instances.get(applicationID);
        if (componentUtil == null)
        {
            componentUtil = new ComponentUtil(session, applicationID);
            instances.put(applicationID, componentUtil);
        }
        return componentUtil;
    }
    
    /**
     * Passes the looked-up session only when its own ID equals the requested one, and null
     * otherwise. Either way, a cached instance takes precedence.
     */
    public static ComponentUtil getInstance(int applicationID)
    {
        Session session = BasicApplication.getSession(applicationID);
        if ((session != null)&&(session.getApplicationID()==applicationID))
            return getInstance(session, applicationID);
        else
            return getInstance(null, applicationID);
    }
    
    /**
     * The session must not be null, because its application ID is read to pick the instance.
     */
    public static ComponentUtil getInstance(Session session)
    {
        return getInstance(session, session.getApplicationID());
    }
}
