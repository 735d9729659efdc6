/*
 * Holds a snapshot of a project's settings objects and moves it between a live Project, XML and
 * JSON. gather reads each settings object from the project's extraction manager, category view and
 * cluster view, and disperse writes them back to the same places, so a bean filled by gather,
 * createFromXML or createFromJson can be applied to a project with disperse. convertToXML and
 * createFromXML form one pair that relies on the Betwixt mapping file loaded from the classpath.
 * convertToXML_save and createFromXML_save form another pair that uses default bean introspection
 * with ID mapping switched off.
 */
package com.qualara.rosetta.session;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.JSONable;
import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryView;
import com.qualara.rosetta.component.ClusterSettings;
import com.qualara.rosetta.component.ClusterView;
import com.qualara.rosetta.component.CreateCategorySettings;
import com.qualara.rosetta.component.ExtractionFilterSettings;
import com.qualara.rosetta.component.ExtractionSettings;
import com.qualara.rosetta.component.TLAFilterSettings;
import com.qualara.rosetta.component.category.classifier.ExtendClassifierSpec;
import com.qualara.rosetta.component.category.classifier.FrequencyClassifierSpec;
import com.qualara.rosetta.component.category.classifier.LinguisticClassifierSpec;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import org.apache.commons.betwixt.io.BeanReader;
import org.apache.commons.betwixt.io.BeanWriter;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ProjectBean implements JSONable{
    private static final Logger logger = LogManager.getLogger(ProjectBean.class.getName());

    
    /**
     * Set to the fixed string "14.0" by gather and copied onto the project's version by disperse.
     */
    private String version;
    
    private ExtractionSettings extractionSettings;
    private CreateCategorySettings createCategorySettings;
    private ClusterSettings clusterSettings;
    private ExtractionFilterSettings extractionFilterSettings;
    private TLAFilterSettings tlaFilterSettings;
    private LinguisticClassifierSpec linguisticClassifierSpec;
    private FrequencyClassifierSpec frequencyClassifierSpec;
    private ExtendClassifierSpec extendClassifierSpec;
    
    /**
     * Classpath locations opened by the three getBetwixt*Stream methods; only the bean mapping is
     * used by the conversions in this class.
     */
    private static final String BETWIXT_MAPPING_BEAN_PATH="/com/qualara/rosetta/resources/betwixt/BetwixtMappingBean.xml";
    private static final String BETWIXT_MAPPING_PATH = "/com/qualara/rosetta/resources/betwixt/BetwixtMapping.xml";
    private static final String BETWIXT_MAPPING_STAFS_PATH = "/com/qualara/rosetta/resources/betwixt/BetwixtMappingStafs.xml";
    
    /**
     * The project's extraction and question managers must be non-null. The category and cluster
     * views are cast to CategoryView and ClusterView, so a project whose views are of other types
     * fails here with ClassCastException.
     */
    public void gather(Project prj) {
        this.version = "14.0";
        this.extractionSettings = prj.getExtractionManager().getExtractionSettings();
        this.createCategorySettings = prj.getQuestionManager().getCategoryView().getCreateCategorySettings();
        
        this.linguisticClassifierSpec = ((CategoryView)prj.getQuestionManager().getCategoryView()).getLinguisticClassifierSpec();
        this.frequencyClassifierSpec = ((CategoryView)prj.getQuestionManager().getCategoryView()).getFrequencyClassifierSpec();
        this.extendClassifierSpec = ((CategoryView)prj.getQuestionManager().getCategoryView()).getExtendClassifierSpec();
        
        this.clusterSettings = ((ClusterView)prj.getQuestionManager().getClusterView()).getClusterSettings();
        this.extractionFilterSettings = prj.getExtractionManager().getExtractionFilterSettings();
        this.tlaFilterSettings = prj.getExtractionManager().getTLAFilterSettings();
    }
    
    /**
     * Mirrors gather field by field with the same casts; any field left null, for example after
     * parsing XML that lacks it, is passed on to the setter as null.
     */
    public void disperse(Project prj) {
        prj.setVersion(this.version);
        prj.getExtractionManager().setExtractionSettings(this.extractionSettings);
        prj.getQuestionManager().getCategoryView().setCreateCategorySettings(this.createCategorySettings);
        
        ((CategoryView)prj.getQuestionManager().getCategoryView()).setLinguisticClassifierSpec(this.linguisticClassifierSpec);
        ((CategoryView)prj.getQuestionManager().getCategoryView()).setFrequencyClassifierSpec(this.frequencyClassifierSpec);
        ((CategoryView)prj.getQuestionManager().getCategoryView()).setExtendClassifierSpec(this.extendClassifierSpec);
        
        ((ClusterView)prj.getQuestionManager().getClusterView()).setClusterSettings(this.clusterSettings);
        
        prj.getExtractionManager().setExtractionFilterSettings(this.extractionFilterSettings);
        prj.getExtractionManager().setTLAFilterSettings(this.tlaFilterSettings);
    }
    
    
    /**
     * A BeanReader is built only to load the multi-mapping file, and its XMLIntrospector is handed
     * to the writer so that the write uses those registered mappings. Primitives are written as
     * elements rather than attributes and collections are wrapped in an enclosing element;
     * createFromXML sets the same two options, which lets it read this output back.
     */
    public static String convertToXML(ProjectBean prj) throws IOException, SAXException, IntrospectionException {
        StringWriter outputWriter = new StringWriter();
        BeanReader beanReader = new BeanReader();
        
        InputStream fis= getBetwixtMappingBeanStream();
        beanReader.registerMultiMapping(new InputSource(fis));
        BeanWriter beanWriter = new BeanWriter( outputWriter );
        beanWriter.setXMLIntrospector(beanReader.getXMLIntrospector());
        beanWriter.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
        beanWriter.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);
        beanWriter.enablePrettyPrint();
        beanWriter.write( prj );
        // The ID mapping state of both binding configurations is reset once the bean has been
        // written.
        beanWriter.getBindingConfiguration().getIdMappingStrategy().reset();
        beanReader.getBindingConfiguration().getIdMappingStrategy().reset();
        String xml = outputWriter.toString();
        fis.close();
        outputWriter.close();
        return xml;
    }
    
    
    /**
     * Writes the XML declaration by hand, then serialises with the writer's default introspection
     * and no mapping file, primitives as elements and no ID attributes; createFromXML_save reads
     * this form back.
     */
    public static String convertToXML_save(ProjectBean prj) throws IOException, SAXException, IntrospectionException {
        StringWriter outputWriter = new StringWriter();
        outputWriter.write("<?xml version='1.0' ?>\n");
        BeanWriter beanWriter = new BeanWriter( outputWriter );
        beanWriter.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
        beanWriter.getBindingConfiguration().setMapIDs(false);
        beanWriter.enablePrettyPrint();
        beanWriter.write( prj );
        String xml = outputWriter.toString();
        outputWriter.close();
        return xml;
    }
    
    /**
     * @param modelerSettings the IWB session settings in a JSON string
     * @throws IOException 
     */
    public void createFromJson(String modelerSettings) throws IOException
    {
        // Fails with ClassCastException if the text parses to anything other than a JSON object.
        // The parsed settings are converted by IWBSessionSettings and then written into this
        // bean's fields by toProjectBean.
        JSONObject json = (JSONObject)JSON.parse(modelerSettings);
        // first, convert the iwb settings to Rosetta
        IWBSessionSettings iwbSetings = new IWBSessionSettings(json);
        // now set the settings into our beans
        iwbSetings.toProjectBean(this);
    }
    
    /**
     * @param prj the project XML
     * @return the parsed ProjectBean
     * @throws IntrospectionException
     * @throws IOException
     * @throws SAXException
     */
    public static ProjectBean createFromXML(String prj) throws IntrospectionException, IOException, SAXException {
        StringReader xmlReader = new StringReader(prj);
        BeanReader beanReader = new BeanReader();
        
        InputStream fis= getBetwixtMappingBeanStream();
        beanReader.registerMultiMapping(new InputSource(fis));
        beanReader.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
        beanReader.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);
        // Binding the root element name ProjectBean to this class makes parse return a
        // ProjectBean, decoded with the same mapping file and options that convertToXML writes
        // with.
        beanReader.registerBeanClass("ProjectBean", com.qualara.rosetta.session.ProjectBean.class);
        ProjectBean projectBean = (ProjectBean)beanReader.parse(xmlReader);
        
        fis.close();    
        xmlReader.close();    
        return projectBean;
    }
    
    
    /**
     * Counterpart of convertToXML_save: no mapping file is registered and primitives are read from
     * elements, matching how that method writes.
     */
    static ProjectBean createFromXML_save(String prj) throws IntrospectionException, IOException, SAXException {
        StringReader xmlReader = new StringReader(prj);
        BeanReader beanReader = new BeanReader();
        beanReader.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
        // Do not map ID attributes onto the bean properties
        beanReader.getBindingConfiguration().setMapIDs(false);
        beanReader.registerBeanClass("ProjectBean", com.qualara.rosetta.session.ProjectBean.class);
        ProjectBean projectBean = (ProjectBean)beanReader.parse(xmlReader);
        xmlReader.close();
        return projectBean;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public ClusterSettings getClusterSettings()
    {
        return clusterSettings;
    }

    public void setClusterSettings(ClusterSettings clusterSettings)
    {
        this.clusterSettings = clusterSettings;
    }

    public CreateCategorySettings getCreateCategorySettings()
    {
        return createCategorySettings;
    }

    public void setCreateCategorySettings(CreateCategorySettings createCategorySettings)
    {
        this.createCategorySettings = createCategorySettings;
    }

    public LinguisticClassifierSpec getLinguisticClassifierSpec()
    {
        return linguisticClassifierSpec;
    }

    public void setLinguisticClassifierSpec(LinguisticClassifierSpec linguisticClassifierSpec)
    {
        this.linguisticClassifierSpec = linguisticClassifierSpec;
    }

    public FrequencyClassifierSpec getFrequencyClassifierSpec()
    {
        return frequencyClassifierSpec;
    }

    public void setFrequencyClassifierSpec(FrequencyClassifierSpec frequencyClassifierSpec)
    {
        this.frequencyClassifierSpec = frequencyClassifierSpec;
    }

    public ExtendClassifierSpec getExtendClassifierSpec()
    {
        return extendClassifierSpec;
    }

    public void setExtendClassifierSpec(ExtendClassifierSpec extendClassifierSpec)
    {
        this.extendClassifierSpec = extendClassifierSpec;
    }

    public ExtractionFilterSettings getExtractionFilterSettings()
    {
        return extractionFilterSettings;
    }

    public void setExtractionFilterSettings(ExtractionFilterSettings extractionFilterSettings)
    {
        this.extractionFilterSettings = extractionFilterSettings;
    }

    public ExtractionSettings getExtractionSettings()
    {
        return extractionSettings;
    }

    public void setExtractionSettings(ExtractionSettings extractionSettings)
    {
        this.extractionSettings = extractionSettings;
    }

    public TLAFilterSettings getTlaFilterSettings()
    {
        return tlaFilterSettings;
    }

    public void setTlaFilterSettings(TLAFilterSettings tlaFilterSettings)
    {
        this.tlaFilterSettings = tlaFilterSettings;
    }

    @Override
    public JSONable fromJSON(Object json)
    {
        return null;
    }

    public String toJSON()
    {
        // Returns null after logging if serialisation throws an IOException.
        JSONObject json = (JSONObject) this.toJSONObject();
        try
        {
            return json.serialize(true);
        }
        catch (IOException e)
        {
            logger.error(e.getStackTrace());
            return null;
        }
        
    }

    @Override
    public Object toJSONObject()
    {
        // Every field except extractionSettings is written, each under its own field name. All
        // seven settings objects must be non-null because toJSONObject is called on each of them.
        JSONObject json = new JSONObject();
        json.put("version", this.getVersion());
        json.put("createCategorySettings", this.createCategorySettings.toJSONObject());
        json.put("clusterSettings", this.clusterSettings.toJSONObject());
        json.put("extractionFilterSettings", this.extractionFilterSettings.toJSONObject());
        json.put("tlaFilterSettings", this.tlaFilterSettings.toJSONObject());
        json.put("linguisticClassifierSpec", this.linguisticClassifierSpec.toJSONObject());
        json.put("frequencyClassifierSpec", this.frequencyClassifierSpec.toJSONObject());
        json.put("extendClassifierSpec", this.extendClassifierSpec.toJSONObject());
        
        return json;
    }
    
    /**
     * Returns null when the resource is missing from the classpath and logs this only at debug
     * level. The caller owns a returned stream and must close it.
     */
    public static InputStream getBetwixtMappingBeanStream() {
        InputStream is = com.qualara.rosetta.session.ProjectBean.class.
            getResourceAsStream(BETWIXT_MAPPING_BEAN_PATH);
        if ( is == null ) {
            Logger l4j = LogManager.getLogger(com.qualara.rosetta.session.ProjectBean.class.getName());
            l4j.debug("Error getting resource " + BETWIXT_MAPPING_BEAN_PATH);
        }
        return is;
    }
    
    /**
     * Same lookup as getBetwixtMappingBeanStream, but for the general mapping file; nothing in
     * this class calls it.
     */
    public static InputStream getBetwixtMappingStream() {
        InputStream is = com.qualara.rosetta.session.ProjectBean.class.
            getResourceAsStream(BETWIXT_MAPPING_PATH);
        if ( is == null ) {
            Logger l4j = LogManager.getLogger(com.qualara.rosetta.session.ProjectBean.class.getName());
            l4j.debug("Error getting resource " + BETWIXT_MAPPING_PATH);
        }
        return is;
    }
    /**
     * Same lookup again, for the Stafs mapping file, with the same null return when the resource
     * is absent.
     */
    public static InputStream getBetwixtMappingStafsStream() {
        InputStream is = com.qualara.rosetta.session.ProjectBean.class.
            getResourceAsStream(BETWIXT_MAPPING_STAFS_PATH);
        if ( is == null ) {
            Logger l4j = LogManager.getLogger(com.qualara.rosetta.session.ProjectBean.class.getName());
            l4j.debug("Error getting resource " + BETWIXT_MAPPING_STAFS_PATH);
        }
        return is;
    }

	
}
