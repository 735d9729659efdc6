/*
 * Converts text-analytics data between three forms: in-memory category definitions with their
 * filter trees, betwixt-mapped bean trees, and SPSSML XML. categoriesToBean walks the categories
 * through beanifyCategoryElement and the recursive beanifyFilter, sharing the static
 * _memFilterToXFilter cache that it clears first, while beanToCategories goes back through
 * unbeanifyFilter, resolving terms and types in the project's extraction maps. The static
 * writeSPSSMLFile builds the XML by hand, descending types, text services, text models, lex
 * groups, categories and descriptors through the private write helpers, and numbers unnamed
 * descriptors from the static id counter it resets. readSPSSML parses XML into an SPSSMLBean and
 * strips the antilink type, and the instance writeSPSSMLFile writes through betwixt plus an XSLT
 * pass.
 */
package com.qualara.rosetta.component.textmodel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ANDFilter;
import com.qualara.rosetta.component.BaseFilter;
import com.qualara.rosetta.component.EmptyType;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.NOTFilter;
import com.qualara.rosetta.component.ORFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.TypeFilter;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.component.category.model.CategoryDefinitionsSupport;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.category.model.CategoryFactory;
import com.qualara.rosetta.component.category.model.CategoryPatternFilterElement;
import com.qualara.rosetta.component.category.model.CategoryRelation;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.category.model.CategorySupport;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.component.extraction.ExtractionMatchedPattern;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.spssml.SPSSMLBean;
import com.qualara.rosetta.component.spssml.ServerSpecificIdGenerator;
import com.qualara.rosetta.component.spssml.ServerSpecificIdStoringStategy;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.session.ProjectBean;
import com.qualara.rosetta.session.Session;
import com.qualara.rosetta.spssml.AbstractSPSSMLDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLCategoryBean;
import com.qualara.rosetta.spssml.SPSSMLClusterBean;
import com.qualara.rosetta.spssml.SPSSMLClusterDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLConceptBean;
import com.qualara.rosetta.spssml.SPSSMLConceptDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLConceptVectorBean;
import com.qualara.rosetta.spssml.SPSSMLDescriptorsBean;
import com.qualara.rosetta.spssml.SPSSMLLexGroupBean;
import com.qualara.rosetta.spssml.SPSSMLParamBean;
import com.qualara.rosetta.spssml.SPSSMLRawBean;
import com.qualara.rosetta.spssml.SPSSMLParametersBean;
import com.qualara.rosetta.spssml.SPSSMLTermBean;
import com.qualara.rosetta.spssml.SPSSMLTermDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLTermVectorBean;
import com.qualara.rosetta.spssml.SPSSMLTextModelBean;
import com.qualara.rosetta.spssml.SPSSMLTextServiceBean;
import com.qualara.rosetta.spssml.SPSSMLTypeBean;
import com.qualara.rosetta.spssml.SPSSMLTypeDescriptorBean;
import com.qualara.rosetta.spssml.SPSSMLTypesBean;
import com.qualara.rosetta.spssml.SPSSMLValBean;
import com.qualara.rosetta.spssml.SPSSMLViewBean;
import com.qualara.rosetta.spssml.SPSSMLWildCardDescriptorBean;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.util.LanguageUtil;
import com.sun.org.apache.xalan.internal.xsltc.trax.TransformerFactoryImpl;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.beans.IntrospectionException;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.betwixt.io.BeanReader;
import org.apache.commons.betwixt.io.BeanWriter;
import org.apache.commons.betwixt.strategy.CapitalizeNameMapper;
import org.apache.logging.log4j.LogManager;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Most helpers are static; the betwixt reader belongs to the single lazily created instance and
 * feeds the instance writeSPSSMLFile, whose writer borrows that reader's introspector.
 */
@Copyright( "\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n" )
public class TextModelManager
{
   /**
    * Cache from a filter's hashCode, boxed as an Integer key, to the XFilterBean built for it.
    * beanifyFilter fills it and categoriesToBean clears it before each conversion, so a filter
    * reached again with the same hash code within one conversion yields the same bean object
    * instead of a fresh one. Being static, it is shared by every caller.
    */
   protected static Map _memFilterToXFilter = new HashMap();
   public static final boolean DEBUG = true;

   /**
    * Frame recorded by the last openCategoryFile call and used as the parent of the parse-error
    * dialogs in readSPSSML and readSPSSML_2Step; it stays null until that call, in which case
    * Swing places the dialog on its default frame.
    */
   static Frame frame2;

   // betwixt
   protected BeanReader beanReader;

   /**
    * Single shared instance, created on the first getInstance call; the propertyPath of that first
    * call decides which mapping file its reader uses.
    */
   protected static TextModelManager instance = null;

   /**
    * Builds the betwixt reader from BetwixtSPSSMLMapping.xml in propertyPath, with primitive
    * properties mapped to attributes and collection items placed directly under their parent
    * rather than inside a wrapper element.
    */
   protected TextModelManager( String propertyPath )
   {
      String mappingFile = propertyPath + System.getProperty( "file.separator" ) + "BetwixtSPSSMLMapping.xml";

      beanReader = new BeanReader();
      beanReader.getXMLIntrospector().getConfiguration().setAttributesForPrimitives( true );
      beanReader.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement( false );

      // context mappings
      try
      {
         // Registers every class mapping in the file at once; if the file is missing or malformed
         // the exception is logged at debug level only, and construction still succeeds with no
         // mappings registered.
         FileInputStream fis = new FileInputStream( mappingFile );
         beanReader.registerMultiMapping( new InputSource( fis ) );
         fis.close();
      }
      catch( Exception e )
      {
         LogManager.getLogger( getClass().getName() ).debug( "", e );
      }
   }

   /**
    * Lazily creates the shared instance; once it exists, propertyPath is ignored, so a later call
    * with another directory still gets the reader built from the first one.
    */
   public static TextModelManager getInstance( String propertyPath )
   {
      if( instance == null )
      {
         instance = new TextModelManager( propertyPath );
      }

      return instance;
   }

   /**
    * Loads a category file into a TextModelBean, showing a wait cursor on frame meanwhile and
    * restoring the previous cursor at the end. Any exception while registering the mapping,
    * parsing or casting the root object leaves the result null; the user then sees an error dialog
    * naming the file, and the caller gets null. frame may be null, in which case no cursor is
    * changed and the dialog has no owner.
    */
   public static TextModelBean openCategoryFile( Frame frame, File f )
   {
      TextModelBean bean = null;

      Cursor oldCursor = null;

      // Stored before anything else, so later read errors in readSPSSML use this frame as dialog
      // parent even when this load fails.
      frame2 = frame;
      if( frame != null )
      {
         oldCursor = frame.getCursor();
         frame.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
      }

      // A fresh reader rather than the instance one, because category files use capitalized
      // element and attribute names and the project's own mapping stream.
      BeanReader beanReader = new BeanReader();
      beanReader.getXMLIntrospector().getConfiguration().setAttributesForPrimitives( true );
      beanReader.getXMLIntrospector().getConfiguration().setAttributeNameMapper( new CapitalizeNameMapper() );
      beanReader.getXMLIntrospector().getConfiguration().setElementNameMapper( new CapitalizeNameMapper() );
      beanReader.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement( false );

      // context mappings
      try
      {
         InputStream fis = ProjectBean.getBetwixtMappingStream();
         beanReader.registerMultiMapping( new InputSource( fis ) );
         // The cast throws ClassCastException when the file's root maps to another bean class; the
         // catch below treats that like a parse error.
         bean = (TextModelBean)beanReader.parse( f );

         fis.close();
      }
      catch( Exception e )
      {
         // Any failure, including an I/O or SAX error, collapses into a null bean.
         bean = null;
      }

      if( bean == null )
      {
         // The message is the file name followed by the localized error text; the dialog is modal,
         // so this method returns only after the user closes it.
         JOptionPane.showMessageDialog( frame, f.getName() + UILocale.getLabel( "CategoryImportDialog.Error" ),
            UILocale.getLabel( "Error" ), JOptionPane.ERROR_MESSAGE );
      }

      // Clears the IDs recorded by the reader's ID mapping strategy during the parse, on the
      // success and the failure path alike.
      beanReader.getBindingConfiguration().getIdMappingStrategy().reset();

      if( frame != null )
      {
         // Restored after the dialog, so the wait cursor stays on while the error is shown.
         frame.setCursor( oldCursor );
      }

      return bean;
   }

   /**
    * Turns an in-memory filter tree into an XFilterBean tree by recursion: NOT, OR and AND recurse
    * into their operands, and leaves store only text (term content, type name and code). For
    * AND(literal "price", NOT(type T)) the result is
    * XFilterBean{XAndFilter{left:XFilter{XLiteralFilter "price"},
    * right:XFilter{XNotFilter{XFilter{XTypeFilter T}}}}}. A filter of any other class yields an
    * XFilterBean with no child set, and it is cached like the others.
    */
   protected static XFilterBean beanifyFilter( BaseFilter memBaseFilter )
   {
      // Checked before building, so a subtree met earlier in this conversion is shared rather than
      // rebuilt.
      if( _memFilterToXFilter.get( memBaseFilter.hashCode() ) != null )
      {
         return (XFilterBean)_memFilterToXFilter.get( memBaseFilter.hashCode() );
      }
      // Fresh wrapper bean; exactly one of its child setters is called below, chosen by the first
      // matching instanceof test.
      XFilterBean filter = new XFilterBean();
      if( memBaseFilter instanceof MatchedPatternFilter )
      {
         XMatchedPatternFilterBean matchedFilter = new XMatchedPatternFilterBean();
         filter.setXMatchedPatternFilter( matchedFilter );
         // Each element is cast to Term and only its content string is kept, so unbeanifyFilter
         // later finds the term again by that text in the extraction term map.
         Iterator k = ((MatchedPatternFilter)memBaseFilter).getElements().iterator();
         while( k.hasNext() )
         {
            XTermsBean xTerm = new XTermsBean();
            xTerm.setTerm( ((Term)k.next()).getContent() );
            matchedFilter.addXTerms( xTerm );
         }
      }
      else if( memBaseFilter instanceof LiteralFilter )
      {
         XLiteralFilterBean litFilter = new XLiteralFilterBean();
         filter.setXLiteralFilter( litFilter );
         litFilter.setTerm( ((LiteralFilter)memBaseFilter).getTerm().getContent() );
      }
      else if( memBaseFilter instanceof TypeFilter )
      {
         XTypeFilterBean typeFilter = new XTypeFilterBean();
         filter.setXTypeFilter( typeFilter );
         // Both the type name and its code are saved, but unbeanifyFilter resolves the type by
         // name only.
         typeFilter.setTypeName( ((TypeFilter)memBaseFilter).getType().getName() );
         typeFilter.setTypeID( ((TypeFilter)memBaseFilter).getType().getCode() );
      }
      else if( memBaseFilter instanceof NOTFilter )
      {
         XNotFilterBean notFilter = new XNotFilterBean();
         filter.setXNotFilter( notFilter );
         // The operand goes through the same cached recursion, so a shared operand becomes a
         // shared bean.
         notFilter.setXFilter( beanifyFilter( ((NOTFilter)memBaseFilter).getFilter() ) );
      }
      else if( memBaseFilter instanceof ORFilter )
      {
         XOrFilterBean orFilter = new XOrFilterBean();
         filter.setXOrFilter( orFilter );
         // Each operand is wrapped in its own left or right holder bean, mirroring the nesting
         // that unbeanifyFilter unwraps with getXLeftFilter().getXFilter().
         XLeftFilterBean left = new XLeftFilterBean();
         left.setXFilter( beanifyFilter( ((ORFilter)memBaseFilter).getLeftFilter() ) );
         orFilter.setXLeftFilter( left );
         XRightFilterBean right = new XRightFilterBean();
         right.setXFilter( beanifyFilter( ((ORFilter)memBaseFilter).getRightFilter() ) );
         orFilter.setXRightFilter( right );
      }
      else if( memBaseFilter instanceof ANDFilter )
      {
         XAndFilterBean andFilter = new XAndFilterBean();
         filter.setXAndFilter( andFilter );
         XLeftFilterBean left = new XLeftFilterBean();
         left.setXFilter( beanifyFilter( ((ANDFilter)memBaseFilter).getLeftFilter() ) );
         andFilter.setXLeftFilter( left );
         XRightFilterBean right = new XRightFilterBean();
         right.setXFilter( beanifyFilter( ((ANDFilter)memBaseFilter).getRightFilter() ) );
         andFilter.setXRightFilter( right );
      }
      // Stored only after all operands were converted, so in a tree the children enter the cache
      // before their parent.
      _memFilterToXFilter.put( memBaseFilter.hashCode(), filter );
      return filter;
   }

   /**
    * Converts one category element: a pattern-filter element becomes a filter element holding the
    * bean of its master filter's root, and a rules element becomes a rule element with its display
    * text as the equation plus its rules name and id. Any other kind returns null, which
    * categoriesToBean skips.
    */
   protected static XCategoryElementBean beanifyCategoryElement( CategoryElement memCatElem )
   {
      XCategoryElementBean catElem = null;

      if( memCatElem instanceof CategoryPatternFilterElement )
      {
         catElem = new XCategoryElementBean();
         XFilterCategoryElementBean filterElem = new XFilterCategoryElementBean();
         catElem.setXFilterCategoryElement( filterElem );
         // Only the root filter of the MasterFilter is kept; reading back wraps the rebuilt root
         // in a new ExtractionMasterFilter.
         MasterFilter m = ((CategoryPatternFilterElement)memCatElem).getPatternFilter();
         BaseFilter memBaseFilter = m.getRootFilter();
         XFilterBean filter = beanifyFilter( memBaseFilter );
         filterElem.setXFilter( filter );
      }
      else if( memCatElem instanceof CategoryRulesElement )
      {
         catElem = new XCategoryElementBean();
         XRuleCategoryElementBean ruleElem = new XRuleCategoryElementBean();
         catElem.setXRuleCategoryElement( ruleElem );
         // The display text is what gets stored as the equation, and beanToCategories puts it back
         // with setDisplayText.
         ruleElem.setXEquation( ((CategoryRulesElement)memCatElem).getDisplayText() );
         ruleElem.setName( ((CategoryRulesElement)memCatElem).getRulesName() );
         ruleElem.setId( ((CategoryRulesElement)memCatElem).getId() );
      }

      return catElem;
   }

   /**
    * Writes bean through betwixt into memory, saves that raw XML as 3-betwixtWritten.xml under
    * propertyPath, then runs DeIDREFify.xsl from the same directory over it and writes the
    * transformed bytes to fos. fos is written but not closed, so the caller owns it. Betwixt and
    * I/O errors propagate as exceptions; a failed transform only yields zero bytes, since
    * transform returns an empty array.
    */
   public void writeSPSSMLFile( SPSSMLBean bean, OutputStream fos, String propertyPath ) throws IntrospectionException,
      IOException, SAXException
   {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      String tempFilePath = propertyPath + System.getProperty( "file.separator" ) + "3-betwixtWritten.xml";
      String mappingFile = propertyPath + System.getProperty( "file.separator" ) + "BetwixtSPSSMLMapping.xml";
      FileOutputStream localFos;
      // The writer encodes UTF-8 and takes the instance reader's introspector, so writing follows
      // the same registered mappings used for reading.
      BeanWriter beanWriter = new BeanWriter( baos, "UTF-8" );
      beanWriter.setXMLIntrospector( beanReader.getXMLIntrospector() );
      beanWriter.getBindingConfiguration().setValueSuppressionStrategy( new ZeroSuppressionStrategy() );
      beanWriter.enablePrettyPrint();
      // With false, betwixt writes elements without content in the short self-closing form.
      beanWriter.setEndTagForEmptyElement( false );

      // One store serves both as the ID mapping strategy and as the source for the ID generator,
      // so IDs assigned and IDs looked up during the write come from the same table.
      ServerSpecificIdStoringStategy idStore = new ServerSpecificIdStoringStategy();
      beanWriter.getBindingConfiguration().setIdMappingStrategy( idStore );
      beanWriter.setIdGenerator( new ServerSpecificIdGenerator( idStore ) );

      beanWriter.write( bean );
      // The raw betwixt output is written to a fixed file name, replaced on every call; an
      // IOException here aborts before anything reaches fos.
      localFos = new FileOutputStream( tempFilePath );
      localFos.write( baos.toByteArray() );
      localFos.close();

      ByteArrayInputStream bais = new ByteArrayInputStream( baos.toByteArray() );
      // Decoded as UTF-8 to match the encoding the writer was given above.
      BufferedReader br = new BufferedReader( new InputStreamReader( bais, "UTF-8" ) );

      // The stylesheet path sits next to the mapping file in propertyPath; the transform reads the
      // raw XML from memory, not from the temporary file.
      byte[] bytes = transform( br, propertyPath + System.getProperty( "file.separator" ) + "DeIDREFify.xsl" );
      br.close();

      bais = new ByteArrayInputStream( bytes );

      // Only the transformed bytes are written; the raw betwixt XML stays in the temporary file.
      fos.write( bytes );

      // Both strategies are reset after a successful write so IDs from this document are not
      // reused in the next read or write; an exception earlier skips this step.
      beanWriter.getBindingConfiguration().getIdMappingStrategy().reset();
      beanReader.getBindingConfiguration().getIdMappingStrategy().reset();
   }

   /**
    * Returns just the textService elements for bean, with no XML declaration or root element; the
    * string is empty when the bean has no text services.
    */
   public static String writeTextServiceString( SPSSMLBean bean )
   {
      StringBuffer buf = new StringBuffer();
      if( bean.getTextServices().size() > 0 )
      {
         writeTextServices( buf, bean.getTextServices() );
      }

      return buf.toString();
   }

   /**
    * Same as the two-argument form with no in-memory XML spliced in.
    */
   public static String writeSPSSMLFile( SPSSMLBean bean )
   {
      return writeSPSSMLFile( bean, null );
   }

   /**
    * Builds a complete SPSSML document as a string: a root element whose optional header
    * attributes appear only when non-empty, then types, text services, the caller's xmlFromMemory,
    * text models and text scores in that fixed order. As a side effect bean's reference time is
    * set to the current time. For a bean with only projectName "Demo" set and no children, the
    * output is the declaration, an spssml element carrying the schema attributes, projectName,
    * locale and referenceTime, and the closing tag.
    */
   public static String writeSPSSMLFile( SPSSMLRawBean bean, StringBuffer xmlFromMemory )
   {
      // Restarts the counter used for generated descriptor IDs, so every document numbers them
      // from desc50000 in writing order.
      id = 50000;
      StringBuffer buf = new StringBuffer();
      // The declaration names UTF-8, so the returned string has to be saved in that encoding for
      // the declaration to hold.
      buf.append( "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" );
      buf.append( "<spssml xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
         + "xsi:noNamespaceSchemaLocation=\"spssml.xsd\" " );
      // The header values are entity encoded, so a quote or ampersand in them stays well-formed.
      if( bean.getCopyright() != null && bean.getCopyright().length() > 0 )
      {
         buf.append( "copyright=\"" + encodeHTMLCharacters( bean.getCopyright() ) + "\" " );
      }
      if( bean.getApplicationName() != null && bean.getApplicationName().length() > 0 )
      {
         buf.append( "applicationName=\"" + encodeHTMLCharacters( bean.getApplicationName() ) + "\" " );
      }
      if( bean.getApplicationVersion() != null && bean.getApplicationVersion().length() > 0 )
      {
         buf.append( "applicationVersion=\"" + encodeHTMLCharacters( bean.getApplicationVersion() ) + "\" " );
      }
      if( bean.getCreatedBy() != null && bean.getCreatedBy().length() > 0 )
      {
         buf.append( "createdBy=\"" + encodeHTMLCharacters( bean.getCreatedBy() ) + "\" " );
      }
      if( bean.getProjectName() != null && bean.getProjectName().length() > 0 )
      {
         buf.append( "projectName=\"" + encodeHTMLCharacters( bean.getProjectName() ) + "\" " );
      }
      if( bean.getTemplateName() != null && bean.getTemplateName().length() > 0 )
      {
         buf.append( "templateName=\"" + encodeHTMLCharacters( bean.getTemplateName() ) + "\" " );
      }
      // debug is written only when it is exactly "1", so no escaping is needed.
      if( bean.getDebug() != null && bean.getDebug().equals( "1" ) )
      {
         buf.append( "debug=\"" + bean.getDebug() + "\" " );
      }
      if( bean.getSessionID() != null && bean.getSessionID().length() > 0 )
      {
         buf.append( "sessionId=\"" + encodeHTMLCharacters( bean.getSessionID() ) + "\" " );
      }
      if( bean.getSessionHost() != null && bean.getSessionHost().length() > 0 )
      {
         buf.append( "sessionHost=\"" + encodeHTMLCharacters( bean.getSessionHost() ) + "\" " );
      }
      if( bean.getSessionPort() != null && bean.getSessionPort().length() > 0 )
      {
         buf.append( "sessionPort=\"" + encodeHTMLCharacters( bean.getSessionPort() ) + "\" " );
      }
      if( bean.getSessionUser() != null && bean.getSessionUser().length() > 0 )
      {
         buf.append( "sessionUser=\"" + encodeHTMLCharacters( bean.getSessionUser() ) + "\" " );
      }
      if( bean.getSessionPassword() != null && bean.getSessionPassword().length() > 0 )
      {
         buf.append( "sessionPassword=\"" + encodeHTMLCharacters( bean.getSessionPassword() ) + "\" " );
      }
      if( bean.getLang() != null && bean.getLang().length() > 0 )
      {
         buf.append( "lang=\"" + encodeHTMLCharacters( bean.getLang() ) + "\" " );
      }
      // locale and referenceTime are always present, unlike the optional attributes above.
      buf.append( "locale=\"" + LanguageUtil.getLanguageIsoCodeFromLocale() + "\" " );
      // The bean keeps the same time that goes into the header, so both agree.
      bean.setReferenceTime( "" + System.currentTimeMillis() );
      buf.append( "referenceTime=\"" + bean.getReferenceTime() + "\" " );
      buf.append( ">\n" );

      // print types, text services, the in-memory XML, text models and text scores
      if( bean.getTypess().size() > 0 )
      {
         // Each child section is skipped when its list is empty; the lists themselves are expected
         // to be non-null.
         writeTypess( buf, bean.getTypess() );
      }

      if( bean.getTextServices().size() > 0 )
      {
         writeTextServices( buf, bean.getTextServices() );
      }

      // append the XML supplied from memory as is
      if( xmlFromMemory != null )
      {
         // Appended verbatim, without escaping, so the caller must pass well-formed XML elements
         // that belong directly under the root.
         buf.append( xmlFromMemory );
      }

      if( bean.getTextModels().size() > 0 )
      {
         writeTextModels( buf, bean.getTextModels() );
      }

      if( bean.getTextScores().size() > 0 )
      {
         writeTextScores( buf, bean.getTextScores() );
      }

      buf.append( "</spssml>\n" );

      return buf.toString();
   }

   /**
    * Writes each types group with its type entries. role appears only when non-empty; for each
    * type, id and name are always present, escaped and turned into an empty string when null, nbD
    * and occ are always written, and used appears only as used="1" when the type is used.
    */
   private static void writeTypess( StringBuffer buf, ArrayList types )
   {
      for( int i = 0; i < types.size(); i++ )
      {
         SPSSMLTypesBean typesBean = (SPSSMLTypesBean)types.get( i );
         // userDefined is printed as returned, with no check for an empty value.
         buf.append( "<types userDefined=\"" + typesBean.getUserDefined() + "\"" );
         if( typesBean.getRole() != null && typesBean.getRole().length() > 0 )
         {
            buf.append( " role=\"" + typesBean.getRole() + "\"" );
         }
         buf.append( ">\n" );

         List typeList = typesBean.getTypes();
         for( int j = 0; j < typeList.size(); j++ )
         {
            SPSSMLTypeBean typeBean = (SPSSMLTypeBean)typeList.get( j );
            buf.append( "<type" );
            buf.append( " id=\"" + encodeHTMLCharacters( typeBean.getId() ) + "\"" );
            if( typeBean.getColor() != null && typeBean.getColor().length() > 0 )
            {
               buf.append( " color=\"" + typeBean.getColor() + "\"" );
            }
            buf.append( " name=\"" + encodeHTMLCharacters( typeBean.getName() ) + "\"" );
            if( typeBean.getKeyWordAnchor() != null && typeBean.getKeyWordAnchor().length() > 0 )
            {
               buf.append( " kwa=\"" + typeBean.getKeyWordAnchor() + "\"" );
            }
            buf.append( " nbD=\"" + typeBean.getNbD() + "\"" );
            buf.append( " occ=\"" + typeBean.getOcc() + "\"" );
            if( typeBean.getPoses() != null && typeBean.getPoses().length() > 0 )
            {
               buf.append( " posses=\"" + typeBean.getPoses() + "\"" );
            }
            if( typeBean.isUsed() )
            {
               buf.append( " used=\"1\"" );
            }
            buf.append( "/>\n" );
         }
         buf.append( "</types>\n" );
      }
   }

   /**
    * Writes each text model as a view of named parameters, each listing its values, followed by
    * its lex groups. Only the values are escaped; parameter names and the role go in as they are.
    */
   private static void writeTextModels( StringBuffer buf, ArrayList models )
   {
      for( int i = 0; i < models.size(); i++ )
      {
         SPSSMLTextModelBean textModelBean = (SPSSMLTextModelBean)models.get( i );
         buf.append( "<textModel" );
         if( textModelBean.getRole() != null && textModelBean.getRole().length() > 0 )
         {
            buf.append( " role=\"" + textModelBean.getRole() + "\"" );
         }
         buf.append( ">\n" );

         // Every model is expected to have a view; its element is written even when it has no
         // params.
         SPSSMLViewBean viewBean = textModelBean.getView();
         buf.append( "<view>\n" );

         // print params
         List params = viewBean.getParams();
         for( int j = 0; j < params.size(); j++ )
         {
            SPSSMLParamBean paramBean = (SPSSMLParamBean)params.get( j );
            buf.append( "<param name=\"" + paramBean.getName() + "\">\n" );

            List vals = paramBean.getVals();
            for( int k = 0; k < vals.size(); k++ )
            {
               SPSSMLValBean valBean = (SPSSMLValBean)vals.get( k );
               buf.append( "<val v=\"" + encodeHTMLCharacters( valBean.getV() ) + "\"/>\n" );
            }
            buf.append( "</param>\n" );
         }
         buf.append( "</view>\n" );

         // Lex groups are written with the same helper used for text services and clusters.
         List lexGroups = textModelBean.getLexGroups();
         if( lexGroups.size() > 0 )
         {
            writeLexGroups( lexGroups, buf );
         }
         buf.append( "</textModel>\n" );
      }
   }

   /**
    * Writes each lex group with its attributes, then its children in a fixed order: terms, term
    * vectors, concepts, concept vectors, clusters and categories. nbElements is always written,
    * ordered and userDefined only as "1" when true, and the rest only when non-empty. Clusters
    * call back into this method for their own lex groups, so the two recurse into each other.
    */
   private static void writeLexGroups( List lexGroups, StringBuffer buf )
   {
      for( int j = 0; j < lexGroups.size(); j++ )
      {
         SPSSMLLexGroupBean lgb = (SPSSMLLexGroupBean)lexGroups.get( j );

         buf.append( "<lexGroup" );

         if( lgb.getName() != null && lgb.getName().length() > 0 )
         {
            buf.append( " name=\"" + encodeHTMLCharacters( lgb.getName() ) + "\"" );
         }
         List type = lgb.getTypes();
         if( lgb.getRole() != null && lgb.getRole().length() > 0 )
         {
            buf.append( " role=\"" + lgb.getRole() + "\"" );
         }
         // Only the first entry of the group's type list supplies the type attribute, and only
         // when it has a non-empty id; further entries are not written.
         if( type.size() > 0 )
         {
            SPSSMLTypeBean typeBean = (SPSSMLTypeBean)type.get( 0 );
            if( typeBean != null && typeBean.getId() != null && typeBean.getId().length() > 0 )
            {
               buf.append( " type=\"" + typeBean.getId() + "\"" );
            }
         }
         if( lgb.getElem() != null && lgb.getElem().length() > 0 )
         {
            buf.append( " elem=\"" + lgb.getElem() + "\"" );
         }

         if( lgb.getLang() != null && lgb.getLang().length() > 0 )
         {
            buf.append( " lang=\"" + lgb.getLang() + "\"" );
         }
         buf.append( " nbElements=\"" + lgb.getNbElements() + "\"" );
         if( lgb.isOrdered() )
         {
            buf.append( " ordered=\"1\"" );
         }
         if( lgb.getOrigin() != null && lgb.getOrigin().length() > 0 )
         {
            buf.append( " origin=\"" + lgb.getOrigin() + "\"" );
         }
         if( lgb.getProp() != null && lgb.getProp().length() > 0 )
         {
            buf.append( " prop=\"" + lgb.getProp() + "\"" );
         }
         if( lgb.isUserDefined() )
         {
            buf.append( " userDefined=\"1\"" );
         }

         // The start tag is closed before the child lists, so the lex group always gets an
         // explicit end tag even when it has no children.
         buf.append( ">\n" );

         List tms = lgb.getTms();
         if( tms.size() > 0 )
         {
            writeTerm( tms, buf );
         }

         List tvs = lgb.getTvs();
         if( tvs.size() > 0 )
         {
            writeTermVectors( tvs, buf );
         }

         List cts = lgb.getCts();
         if( cts.size() > 0 )
         {
            writeConcepts( cts, buf );
         }

         List cvs = lgb.getCvs();
         if( cvs.size() > 0 )
         {
            writeConceptVectors( cvs, buf );
         }

         List cluster = lgb.getClusters();
         if( cluster.size() > 0 )
         {
            writeClusters( cluster, buf );
         }

         List categories = lgb.getCategorys();
         if( categories.size() > 0 )
         {
            writeCategories( categories, buf );
         }

         buf.append( "</lexGroup>\n" );
      }
   }

   /**
    * Writes each category, then its descriptors and its sub-categories inside its element,
    * recursing to any depth. The code is written as iCode and the extended sub-categories value as
    * sel; every string attribute except the two times is escaped.
    */
   private static void writeCategories( List categories, StringBuffer buf )
   {
      for( int i = 0; i < categories.size(); i++ )
      {
         SPSSMLCategoryBean categoryBean = (SPSSMLCategoryBean)categories.get( i );
         buf.append( "<category" );
         if( categoryBean.getId() != null && categoryBean.getId().length() > 0 )
         {
            buf.append( " id=\"" + encodeHTMLCharacters( categoryBean.getId() ) + "\"" );
         }
         if( categoryBean.getCode() != null && categoryBean.getCode().length() > 0 )
         {
            buf.append( " iCode=\"" + encodeHTMLCharacters( categoryBean.getCode() ) + "\"" );
         }
         if( categoryBean.getName() != null && categoryBean.getName().length() > 0 )
         {
            buf.append( " name=\"" + encodeHTMLCharacters( categoryBean.getName() ) + "\"" );
         }
         if( categoryBean.getExtendSubCategories() != null && categoryBean.getExtendSubCategories().length() > 0 )
         {
            buf.append( " sel=\"" + encodeHTMLCharacters( categoryBean.getExtendSubCategories() ) + "\"" );
         }
         if( categoryBean.getLabel() != null && categoryBean.getLabel().length() > 0 )
         {
            buf.append( " label=\"" + encodeHTMLCharacters( categoryBean.getLabel() ) + "\"" );
         }
         // displayLabel and userDefinedParent use a negative value to mean absent: 0 is written,
         // -1 is left out.
         if( categoryBean.getDisplayLabel() >= 0 )
         {
            buf.append( " displayLabel=\"" + categoryBean.getDisplayLabel() + "\"" );
         }
         if( categoryBean.getAnnotation() != null && categoryBean.getAnnotation().length() > 0 )
         {
            // encode the new lines and then encode the html entities
            String annotation = categoryBean.getAnnotation();
            // Each CR and each LF is replaced on its own by the two characters backslash and n
            // before entity escaping; a line break written as CR then LF therefore becomes two
            // such pairs, and the attribute value stays on one line.
            String annotationWithLB = annotation.replaceAll( "[\n\r]", "\\\\n" );
            buf.append( " annotation=\"" + encodeHTMLCharacters( annotationWithLB ) + "\"" );
         }
         if( categoryBean.getCreationTime() != null && categoryBean.getCreationTime().length() > 0 )
         {
            buf.append( " creationTime=\"" + categoryBean.getCreationTime() + "\"" );
         }
         if( categoryBean.getModificationTime() != null && categoryBean.getModificationTime().length() > 0 )
         {
            buf.append( " modificationTime=\"" + categoryBean.getModificationTime() + "\"" );
         }
         if( categoryBean.getUserDefinedParent() >= 0 )
         {
            buf.append( " userDefinedParent=\"" + categoryBean.getUserDefinedParent() + "\"" );
         }
         buf.append( ">\n" );

         // Descriptors go before nested categories inside the same element.
         List descriptors = categoryBean.getDescriptorss();
         if( descriptors.size() > 0 )
         {
            writeDescriptors( descriptors, buf, false );
         }

         List c = categoryBean.getCategorys();
         if( c.size() > 0 )
         {
            writeCategories( c, buf );
         }

         buf.append( "</category>\n" );
      }
   }

   /**
    * Writes a list of top-level descriptor groups. Each group's id is escaped, or generated as
    * desc followed by the shared counter when empty, and validated, userDefined and displayAsRule
    * appear only when above zero. Children are written in the bean's rule order: leaf descriptor
    * beans through writeDescript, anything else as a nested group through writeDescriptor, which
    * applies the same rules recursively.
    */
   private static void writeDescriptors( List descriptors, StringBuffer buf, boolean rule )
   {
      for( int i = 0; i < descriptors.size(); i++ )
      {
         SPSSMLDescriptorsBean descriptorsBean = (SPSSMLDescriptorsBean)descriptors.get( i );
         buf.append( "<descriptors" );
         if( descriptorsBean.getOp() != null && descriptorsBean.getOp().length() > 0 )
         {
            buf.append( " op=\"" + descriptorsBean.getOp() + "\"" );
         }
         if( descriptorsBean.getId() != null && descriptorsBean.getId().length() > 0 )
         {
            buf.append( " id=\"" + encodeHTMLCharacters( descriptorsBean.getId() ) + "\"" );
         }
         else
         {
            // Post-increment: with the counter just reset, the first unnamed group gets desc50000
            // and the next desc50001, counted across the whole document.
            buf.append( " id=\"desc" + (id++) + "\"" );
         }
         if( descriptorsBean.getScope() != null && descriptorsBean.getScope().length() > 0 )
         {
            buf.append( " scope=\"" + descriptorsBean.getScope() + "\"" );
         }
         if( descriptorsBean.getValidated() > 0 )
         {
            buf.append( " validated=\"" + descriptorsBean.getValidated() + "\"" );
         }
         if( descriptorsBean.getUserDefined() > 0 )
         {
            buf.append( " userDefined=\"" + descriptorsBean.getUserDefined() + "\"" );
         }
         if( descriptorsBean.getDisplayAsRule() > 0 )
         {
            buf.append( " displayAsRule=\"" + descriptorsBean.getDisplayAsRule() + "\"" );
         }
         buf.append( ">\n" );

         // The rule order, not separate per-kind lists, decides the sequence of children, so leaf
         // descriptors and nested groups stay interleaved as held in the bean.
         Iterator ruleOrderIterator = descriptorsBean.getRuleOrder().iterator();
         while( ruleOrderIterator.hasNext() )
         {
            Object o = ruleOrderIterator.next();
            // Anything in the rule order that is not a leaf descriptor is cast to
            // SPSSMLDescriptorsBean, so an object of another class throws ClassCastException.
            if( o instanceof AbstractSPSSMLDescriptorBean )
            {
               writeDescript( (AbstractSPSSMLDescriptorBean)o, buf );
            }
            else
            {
               writeDescriptor( (SPSSMLDescriptorsBean)o, buf, true );
            }
         }

         buf.append( "</descriptors>\n" );
      }
   }

   /**
    * Writes one nested descriptor group with the same attribute rules as writeDescriptors and
    * recurses through its rule order, so groups can nest to any depth.
    */
   private static void writeDescriptor( SPSSMLDescriptorsBean descriptorsBean, StringBuffer buf, boolean rule )
   {
      buf.append( "<descriptors" );
      if( descriptorsBean.getOp() != null && descriptorsBean.getOp().length() > 0 )
      {
         buf.append( " op=\"" + descriptorsBean.getOp() + "\"" );
      }
      if( descriptorsBean.getId() != null && descriptorsBean.getId().length() > 0 )
      {
         buf.append( " id=\"" + encodeHTMLCharacters( descriptorsBean.getId() ) + "\"" );
      }
      else
      {
         buf.append( " id=\"desc" + (id++) + "\"" );
      }
      if( descriptorsBean.getScope() != null && descriptorsBean.getScope().length() > 0 )
      {
         buf.append( " scope=\"" + descriptorsBean.getScope() + "\"" );
      }
      if( descriptorsBean.getValidated() > 0 )
      {
         buf.append( " validated=\"" + descriptorsBean.getValidated() + "\"" );
      }
      if( descriptorsBean.getUserDefined() > 0 )
      {
         buf.append( " userDefined=\"" + descriptorsBean.getUserDefined() + "\"" );
      }
      if( descriptorsBean.getDisplayAsRule() > 0 )
      {
         buf.append( " displayAsRule=\"" + descriptorsBean.getDisplayAsRule() + "\"" );
      }
      buf.append( ">\n" );

      Iterator ruleOrderIterator = descriptorsBean.getRuleOrder().iterator();
      while( ruleOrderIterator.hasNext() )
      {
         Object o = ruleOrderIterator.next();
         if( o instanceof AbstractSPSSMLDescriptorBean )
         {
            writeDescript( (AbstractSPSSMLDescriptorBean)o, buf );
         }
         else
         {
            writeDescriptor( (SPSSMLDescriptorsBean)o, buf, true );
         }
      }

      buf.append( "</descriptors>\n" );
   }

   /**
    * Writes a mixed list of leaf descriptors, choosing the element by each item's class; items of
    * any other class produce no output.
    */
   private static void writeDescripts( List descripts, StringBuffer buf )
   {
      for( int i = 0; i < descripts.size(); i++ )
      {
         if( descripts.get( i ) instanceof SPSSMLClusterDescriptorBean )
         {
            writeClusterDescriptorBean( (SPSSMLClusterDescriptorBean)descripts.get( i ), buf );
         }
         else if( descripts.get( i ) instanceof SPSSMLConceptDescriptorBean )
         {
            writeConceptDescriptorBean( (SPSSMLConceptDescriptorBean)descripts.get( i ), buf );
         }
         else if( descripts.get( i ) instanceof SPSSMLTermDescriptorBean )
         {
            writeTermDescriptorBean( (SPSSMLTermDescriptorBean)descripts.get( i ), buf );
         }
         else if( descripts.get( i ) instanceof SPSSMLTypeDescriptorBean )
         {
            writeTypeDescriptorBean( (SPSSMLTypeDescriptorBean)descripts.get( i ), buf );
         }
         else if( descripts.get( i ) instanceof SPSSMLWildCardDescriptorBean )
         {
            writeWildCardDescriptorBean( (SPSSMLWildCardDescriptorBean)descripts.get( i ), buf );
         }
      }
   }

   /**
    * Writes one leaf descriptor by its concrete class; a bean matching none of the five kinds adds
    * nothing.
    */
   private static void writeDescript( AbstractSPSSMLDescriptorBean descript, StringBuffer buf )
   {
      if( (Object)descript instanceof SPSSMLClusterDescriptorBean )
      {
         writeClusterDescriptorBean( (SPSSMLClusterDescriptorBean)(Object)descript, buf );
      }
      else if( descript instanceof SPSSMLConceptDescriptorBean )
      {
         writeConceptDescriptorBean( (SPSSMLConceptDescriptorBean)descript, buf );
      }
      else if( descript instanceof SPSSMLTermDescriptorBean )
      {
         writeTermDescriptorBean( (SPSSMLTermDescriptorBean)descript, buf );
      }
      else if( descript instanceof SPSSMLTypeDescriptorBean )
      {
         writeTypeDescriptorBean( (SPSSMLTypeDescriptorBean)descript, buf );
      }
      else if( descript instanceof SPSSMLWildCardDescriptorBean )
      {
         writeWildCardDescriptorBean( (SPSSMLWildCardDescriptorBean)descript, buf );
      }
   }

   /**
    * Type descriptor as a yd element: boolStat appears when non-empty, and unique, locked, occ and
    * w only when above zero.
    */
   private static void writeTypeDescriptorBean( SPSSMLTypeDescriptorBean typeDescriptorBean, StringBuffer buf )
   {
      buf.append( "<yd" );
      if( typeDescriptorBean.getY() != null )
      {
         // Only the referenced type bean's id is written, unescaped, not the bean itself.
         buf.append( " y=\"" + typeDescriptorBean.getY().getId() + "\"" );
      }
      if( typeDescriptorBean.getBoolStat() != null && typeDescriptorBean.getBoolStat().length() > 0 )
      {
         buf.append( " boolStat=\"" + typeDescriptorBean.getBoolStat() + "\"" );
      }
      if( typeDescriptorBean.getUnique() > 0 )
      {
         buf.append( " unique=\"" + typeDescriptorBean.getUnique() + "\"" );
      }
      if( typeDescriptorBean.getLocked() > 0 )
      {
         buf.append( " locked=\"" + typeDescriptorBean.getLocked() + "\"" );
      }
      if( typeDescriptorBean.getOcc() > 0 )
      {
         buf.append( " occ=\"" + typeDescriptorBean.getOcc() + "\"" );
      }
      if( typeDescriptorBean.getW() > 0 )
      {
         buf.append( " w=\"" + typeDescriptorBean.getW() + "\"" );
      }
      buf.append( "/>\n" );
   }

   /**
    * Term descriptor as a td element: t carries the referenced term's id, with the same rules as
    * the other leaf descriptors for boolStat and the numeric attributes.
    */
   private static void writeTermDescriptorBean( SPSSMLTermDescriptorBean termDescriptorBean, StringBuffer buf )
   {
      buf.append( "<td" );
      if( termDescriptorBean.getT() != null )
      {
         buf.append( " t=\"" + termDescriptorBean.getT().getId() + "\"" );
      }
      if( termDescriptorBean.getBoolStat() != null && termDescriptorBean.getBoolStat().length() > 0 )
      {
         buf.append( " boolStat=\"" + termDescriptorBean.getBoolStat() + "\"" );
      }
      if( termDescriptorBean.getUnique() > 0 )
      {
         buf.append( " unique=\"" + termDescriptorBean.getUnique() + "\"" );
      }
      if( termDescriptorBean.getLocked() > 0 )
      {
         buf.append( " locked=\"" + termDescriptorBean.getLocked() + "\"" );
      }
      if( termDescriptorBean.getOcc() > 0 )
      {
         buf.append( " occ=\"" + termDescriptorBean.getOcc() + "\"" );
      }
      if( termDescriptorBean.getW() > 0 )
      {
         buf.append( " w=\"" + termDescriptorBean.getW() + "\"" );
      }
      buf.append( "/>\n" );
   }

   /**
    * Wildcard descriptor as an sd element; s is escaped, while aStar and wStar are written as they
    * are whenever they are non-null.
    */
   private static void writeWildCardDescriptorBean( SPSSMLWildCardDescriptorBean wildCardDescriptorBean,
      StringBuffer buf )
   {
      buf.append( "<sd" );
      if( wildCardDescriptorBean.getS() != null )
      {
         buf.append( " s=\"" + encodeHTMLCharacters( wildCardDescriptorBean.getS() ) + "\"" );
      }
      if( wildCardDescriptorBean.getAStar() != null )
      {
         buf.append( " aStar=\"" + wildCardDescriptorBean.getAStar() + "\"" );
      }
      if( wildCardDescriptorBean.getWStar() != null )
      {
         buf.append( " wStar=\"" + wildCardDescriptorBean.getWStar() + "\"" );
      }
      buf.append( "/>\n" );
   }

   /**
    * Concept descriptor as a cd element: c carries the referenced concept's id, boolStat appears
    * when non-empty and unique, locked, occ and w only when above zero.
    */
   private static void writeConceptDescriptorBean( SPSSMLConceptDescriptorBean conceptDescriptorBean, StringBuffer buf )
   {
      buf.append( "<cd" );
      if( conceptDescriptorBean.getC() != null )
      {
         buf.append( " c=\"" + conceptDescriptorBean.getC().getId() + "\"" );
      }
      if( conceptDescriptorBean.getBoolStat() != null && conceptDescriptorBean.getBoolStat().length() > 0 )
      {
         buf.append( " boolStat=\"" + conceptDescriptorBean.getBoolStat() + "\"" );
      }
      if( conceptDescriptorBean.getUnique() > 0 )
      {
         buf.append( " unique=\"" + conceptDescriptorBean.getUnique() + "\"" );
      }
      if( conceptDescriptorBean.getLocked() > 0 )
      {
         buf.append( " locked=\"" + conceptDescriptorBean.getLocked() + "\"" );
      }
      if( conceptDescriptorBean.getOcc() > 0 )
      {
         buf.append( " occ=\"" + conceptDescriptorBean.getOcc() + "\"" );
      }
      if( conceptDescriptorBean.getW() > 0 )
      {
         buf.append( " w=\"" + conceptDescriptorBean.getW() + "\"" );
      }
      buf.append( "/>\n" );
   }

   /**
    * Cluster descriptor as an ld element: u carries the referenced cluster's id, with the same
    * rules for the remaining attributes.
    */
   private static void writeClusterDescriptorBean( SPSSMLClusterDescriptorBean clusterDescriptorBean, StringBuffer buf )
   {
      buf.append( "<ld" );
      if( clusterDescriptorBean.getU() != null )
      {
         buf.append( " u=\"" + clusterDescriptorBean.getU().getId() + "\"" );
      }
      if( clusterDescriptorBean.getBoolStat() != null && clusterDescriptorBean.getBoolStat().length() > 0 )
      {
         buf.append( " boolStat=\"" + clusterDescriptorBean.getBoolStat() + "\"" );
      }
      if( clusterDescriptorBean.getUnique() > 0 )
      {
         buf.append( " unique=\"" + clusterDescriptorBean.getUnique() + "\"" );
      }
      if( clusterDescriptorBean.getLocked() > 0 )
      {
         buf.append( " locked=\"" + clusterDescriptorBean.getLocked() + "\"" );
      }
      if( clusterDescriptorBean.getOcc() > 0 )
      {
         buf.append( " occ=\"" + clusterDescriptorBean.getOcc() + "\"" );
      }
      if( clusterDescriptorBean.getW() > 0 )
      {
         buf.append( " w=\"" + clusterDescriptorBean.getW() + "\"" );
      }
      buf.append( "/>\n" );
   }

   /**
    * Writes each cluster; threshold is always written and saturated as 1 or 0.
    */
   private static void writeClusters( List clusters, StringBuffer buf )
   {
      for( int i = 0; i < clusters.size(); i++ )
      {
         SPSSMLClusterBean clusterBean = (SPSSMLClusterBean)clusters.get( i );
         buf.append( "<cluster" );
         if( clusterBean.getName() != null && clusterBean.getName().length() > 0 )
         {
            buf.append( " name=\"" + encodeHTMLCharacters( clusterBean.getName() ) + "\"" );
         }
         buf.append( " threshold=\"" + clusterBean.getThreshold() + "\"" );
         buf.append( " saturated=\"" + ((clusterBean.getSaturated()) ? "1" : "0") + "\"" );
         // The cluster element is closed here, so its lex groups, written next, appear after it as
         // siblings rather than inside it.
         buf.append( "/>\n" );

         List lexGroups = clusterBean.getLexGroups();
         writeLexGroups( lexGroups, buf );
      }
   }

   /**
    * Writes each term as a tm element, treating 1 as the default for gNbD, gOcc, nbD and occ:
    * occ=3 is written as occ="3", occ=1 is left out. f is escaped; id and poses go in as they are.
    */
   private static void writeTerm( List tms, StringBuffer buf )
   {
      for( int i = 0; i < tms.size(); i++ )
      {
         SPSSMLTermBean termBean = (SPSSMLTermBean)tms.get( i );
         buf.append( "<tm" );
         if( termBean.getId() != null && termBean.getId().length() > 0 )
         {
            buf.append( " id=\"" + termBean.getId() + "\"" );
         }
         if( termBean.getF() != null && termBean.getF().length() > 0 )
         {
            buf.append( " f=\"" + encodeHTMLCharacters( termBean.getF() ) + "\"" );
         }
         if( termBean.getgNbD() != 1 )
         {
            buf.append( " gNbD=\"" + termBean.getgNbD() + "\"" );
         }
         if( termBean.getgOcc() != 1 )
         {
            buf.append( " gOcc=\"" + termBean.getgOcc() + "\"" );
         }
         if( termBean.getNbD() != 1 )
         {
            buf.append( " nbD=\"" + termBean.getNbD() + "\"" );
         }
         if( termBean.getOcc() != 1 )
         {
            buf.append( " occ=\"" + termBean.getOcc() + "\"" );
         }
         // idx appears only when it equals 0; any other index is left out.
         if( termBean.getIdx() == 0 )
         {
            buf.append( " idx=\"0\"" );
         }
         if( termBean.getPoses() != null && termBean.getPoses().length() > 0 )
         {
            buf.append( " poses=\"" + termBean.getPoses() + "\"" );
         }
         // used is written only when it is "1".
         if( termBean.getUsed() != null && termBean.getUsed().equalsIgnoreCase( "1" ) )
         {
            buf.append( " used=\"" + termBean.getUsed() + "\"" );
         }
         buf.append( "/>\n" );
      }
   }

   /**
    * Writes each term vector; ts lists the ids of its terms separated by single spaces, so terms
    * t1 and t7 give ts="t1 t7". occ and nbD appear only when above zero, and used only as "1".
    */
   private static void writeTermVectors( List tvs, StringBuffer buf )
   {
      for( int i = 0; i < tvs.size(); i++ )
      {
         SPSSMLTermVectorBean termVectorBean = (SPSSMLTermVectorBean)tvs.get( i );
         buf.append( "<tv" );
         if( termVectorBean.getId() != null && termVectorBean.getId().length() > 0 )
         {
            buf.append( " id=\"" + termVectorBean.getId() + "\"" );
         }
         List tms = termVectorBean.getTms();
         if( tms.size() > 0 )
         {
            // The attribute is opened only when there is at least one term, so an empty vector has
            // no ts attribute at all.
            buf.append( " ts=\"" );
            for( int j = 0; j < tms.size(); j++ )
            {
               SPSSMLTermBean tb = (SPSSMLTermBean)tms.get( j );
               if( j > 0 )
               {
                  buf.append( " " );
               }
               buf.append( tb.getId() );
            }
            buf.append( "\"" );
         }
         if( termVectorBean.getOcc() > 0 )
         {
            buf.append( " occ=\"" + termVectorBean.getOcc() + "\"" );
         }
         if( termVectorBean.getNbD() > 0 )
         {
            buf.append( " nbD=\"" + termVectorBean.getNbD() + "\"" );
         }
         if( termVectorBean.isUsedInCategory() )
         {
            buf.append( " used=\"1\"" );
         }
         buf.append( "/>\n" );
      }
   }

   /**
    * Writes each concept vector; cs lists its concept ids separated by spaces, and occ, value and
    * nbD are left out when equal to 1, so a value of 0 is written as value="0".
    */
   private static void writeConceptVectors( List cvs, StringBuffer buf )
   {
      for( int i = 0; i < cvs.size(); i++ )
      {
         SPSSMLConceptVectorBean conceptVectorBean = (SPSSMLConceptVectorBean)cvs.get( i );
         buf.append( "<cv" );
         List ts = conceptVectorBean.getCts();
         if( ts.size() > 0 )
         {
            buf.append( " cs=\"" );
            for( int j = 0; j < ts.size(); j++ )
            {
               SPSSMLConceptBean cb = (SPSSMLConceptBean)ts.get( j );
               if( j > 0 )
               {
                  buf.append( " " );
               }
               buf.append( cb.getId() );
            }
            buf.append( "\"" );
         }
         if( conceptVectorBean.getOcc() != 1 )
         {
            buf.append( " occ=\"" + conceptVectorBean.getOcc() + "\"" );
         }
         if( conceptVectorBean.getValue() != 1 )
         {
            buf.append( " value=\"" + conceptVectorBean.getValue() + "\"" );
         }
         if( conceptVectorBean.getNbD() != 1 )
         {
            buf.append( " nbD=\"" + conceptVectorBean.getNbD() + "\"" );
         }
         buf.append( "/>\n" );
      }
   }

   /**
    * Writes each concept with its id, escaped name, a space-separated ts list of its term ids, and
    * occ and nbD when above zero.
    */
   private static void writeConcepts( List cts, StringBuffer buf )
   {
      for( int i = 0; i < cts.size(); i++ )
      {
         SPSSMLConceptBean conceptBean = (SPSSMLConceptBean)cts.get( i );
         buf.append( "<ct" );
         if( conceptBean.getId() != null && conceptBean.getId().length() > 0 )
         {
            buf.append( " id=\"" + conceptBean.getId() + "\"" );
         }
         if( conceptBean.getName() != null && conceptBean.getName().length() > 0 )
         {
            buf.append( " name=\"" + encodeHTMLCharacters( conceptBean.getName() ) + "\"" );
         }
         List ts = conceptBean.getTerms();
         if( ts.size() > 0 )
         {
            buf.append( " ts=\"" );
            for( int j = 0; j < ts.size(); j++ )
            {
               SPSSMLTermBean tm = (SPSSMLTermBean)ts.get( j );
               if( j > 0 )
               {
                  buf.append( " " );
               }
               buf.append( tm.getId() );
            }
            buf.append( "\"" );
         }
         if( conceptBean.getOcc() > 0 )
         {
            buf.append( " occ=\"" + conceptBean.getOcc() + "\"" );
         }
         if( conceptBean.getNbD() > 0 )
         {
            buf.append( " nbD=\"" + conceptBean.getNbD() + "\"" );
         }
         buf.append( "/>\n" );
      }
   }

   /**
    * Writes each text service with its nested parameters, param and val elements, then its type
    * groups and lex groups. Only type names and vals are escaped; service, parameters and param
    * names and the role go in as they are.
    */
   private static void writeTextServices( StringBuffer buf, ArrayList services )
   {
      for( int i = 0; i < services.size(); i++ )
      {
         SPSSMLTextServiceBean textServiceBean = (SPSSMLTextServiceBean)services.get( i );
         buf.append( "<textService name=\"" + textServiceBean.getName() + "\">\n" );

         // print params
         List parameters = textServiceBean.getParameterss();
         for( int j = 0; j < parameters.size(); j++ )
         {
            SPSSMLParametersBean parametersBean = (SPSSMLParametersBean)parameters.get( j );
            buf.append( "<parameters name=\"" + parametersBean.getName() + "\">\n" );

            // print param
            List paramsBean = parametersBean.getParams();
            for( int k = 0; k < paramsBean.size(); k++ )
            {
               SPSSMLParamBean paramBean = (SPSSMLParamBean)paramsBean.get( k );
               buf.append( "<param name=\"" + paramBean.getName() + "\">\n" );

               // print vals
               List vals = paramBean.getVals();
               for( int l = 0; l < vals.size(); l++ )
               {
                  SPSSMLValBean valBean = (SPSSMLValBean)vals.get( l );
                  buf.append( "<val v=\"" + encodeHTMLCharacters( valBean.getV() ) + "\"/>\n" );
               }
               buf.append( "</param>\n" );
            }
            buf.append( "</parameters>\n" );
         }

         // print types
         List typess = textServiceBean.getTypess();
         for( int j = 0; j < typess.size(); j++ )
         {
            SPSSMLTypesBean typesBean = (SPSSMLTypesBean)typess.get( j );
            // Type groups inside a text service always get userDefined="0", whatever the bean
            // holds.
            buf.append( "<types role=\"" + typesBean.getRole() + "\" userDefined=\"0\">\n" );

            // print type
            List type = typesBean.getTypes();
            for( int k = 0; k < type.size(); k++ )
            {
               SPSSMLTypeBean typeBean = (SPSSMLTypeBean)type.get( k );
               buf.append( "<type" );

               if( typeBean.getId() != null && typeBean.getId().length() > 0 )
               {
                  buf.append( " id=\"" + typeBean.getId() + "\"" );
               }
               if( typeBean.getName() != null && typeBean.getName().length() > 0 )
               {
                  buf.append( " name=\"" + encodeHTMLCharacters( typeBean.getName() ) + "\"" );
               }
               if( typeBean.getKeyWordAnchor() != null && typeBean.getKeyWordAnchor().length() > 0 )
               {
                  buf.append( " kwa=\"" + typeBean.getKeyWordAnchor() + "\"" );
               }
               // Unlike top-level types, every attribute here is optional: ids and names only when
               // non-empty, minCharsInflect, nbD and occ only when above zero.
               if( typeBean.getMinCharsInflect() > 0 )
               {
                  buf.append( " minCharsInflect=\"" + typeBean.getMinCharsInflect() + "\"" );
               }
               if( typeBean.getNbD() > 0 )
               {
                  buf.append( " nbD=\"" + typeBean.getNbD() + "\"" );
               }
               if( typeBean.getOcc() > 0 )
               {
                  buf.append( " occ=\"" + typeBean.getOcc() + "\"" );
               }
               if( typeBean.getPoses() != null && typeBean.getPoses().length() > 0 )
               {
                  buf.append( " poses=\"" + typeBean.getPoses() + "\"" );
               }

               buf.append( "/>\n" );
            }
            buf.append( "</types>\n" );
         }

         // print lexGroups
         List lexGroups = textServiceBean.getLexGroups();
         if( lexGroups.size() > 0 )
         {
            writeLexGroups( lexGroups, buf );
         }

         buf.append( "</textService>\n" );
      }
   }

   private static void writeTextScores( StringBuffer buf, ArrayList scores )
   {

   }

   /**
    * Reads all lines and joins them with each line trimmed and no separator, so "  <a>" and "  b
    * </a>" become "<a>b </a>". On a read error the text gathered so far is returned and the error
    * is logged.
    */
   public static String readBuffer( BufferedReader br )
   {
      StringBuffer buf = new StringBuffer();
      String s = "";
      try
      {
         while( (s = br.readLine()) != null )
         {
            buf.append( s.trim() );
         }
      }
      catch( Exception e )
      {
         LogManager.getLogger( TextModelManager.class.getName() ).debug( "", e );
      }
      return buf.toString();
   }

   /**
    * Applies the stylesheet at path xsl to xml and returns the output bytes; the stylesheet is
    * compiled anew on each call. Any failure is logged at debug level and yields a zero-length
    * array instead of an exception.
    */
   public static byte[] transform( Reader xml, String xsl )
   {
      TransformerFactory tFactory = TransformerFactoryImpl.newInstance();
      Transformer transformer;
      byte[] bytes = new byte[0];
      try
      {
         // A missing or invalid stylesheet throws here and leads to the empty result.
         Templates cachedXSLT = tFactory.newTemplates( new StreamSource( xsl ) );
         transformer = cachedXSLT.newTransformer();
         Source source = new StreamSource( xml );
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         transformer.transform( source, new StreamResult( baos ) );
         return baos.toByteArray();
      }
      catch( Exception e )
      {
         LogManager.getLogger( TextModelManager.class.getName() ).debug( "", e );
      }
      return bytes;
   }

   /**
    * Writes xmlFromMemory as UTF-8 to fileName, replacing any existing file. The directory is the
    * value of the system property whose key getApplicationHome returns; when that property is
    * unset, the name is resolved against the working directory. Open and encoding errors are
    * logged at debug level.
    */
   private void logFile( String fileName, String xmlFromMemory )
   {
      PrintWriter extractorFile = null;
      try
      {
         extractorFile = new PrintWriter( new OutputStreamWriter( new FileOutputStream( new File(
            System.getProperty( UIApp.getApplicationHome() ), fileName ), false ), "UTF-8" ) );
         extractorFile.println( xmlFromMemory );
         extractorFile.close();
      }
      catch( FileNotFoundException e )
      {
         LogManager.getLogger( getClass().getName() ).debug( "", e );
      }
      catch( UnsupportedEncodingException e )
      {
         LogManager.getLogger( getClass().getName() ).debug( "", e );
      }
   }

   /**
    * Parses spssml with the two-reader parser and strips the antilink type; any exception gives
    * null after an error dialog owned by frame2.
    */
   public SPSSMLBean readSPSSML_2Step( String spssml, String propertyPath )
   {
      SPSSMLBean bean = null;

      try
      {
         // Two separate readers over the same text, since each reader can be read through only
         // once.
         Reader reader1 = new StringReader( spssml );
         Reader reader2 = new StringReader( spssml );

         System.currentTimeMillis();
         bean = SPSSMLBean.readXerces_2Step( reader1, reader2 );
         // Runs inside the try, so an exception while stripping the antilink type also ends in the
         // error dialog and a null result.
         removeAntiLinks( bean );
         reader1.close();
         reader2.close();
      }
      catch( Exception e )
      {
         bean = null;
         JOptionPane.showMessageDialog( frame2, "Xerces parse error on getView SPSSML\n" + e.getMessage(),
            "Xerces Parse Error", JOptionPane.ERROR_MESSAGE );
      }

      return bean;
   }

   /**
    * Parses spssml into a bean and strips the antilink type; on any exception the result is null,
    * logged at debug level when no display is available, otherwise reported in a dialog owned by
    * frame2.
    */
   public SPSSMLBean readSPSSML( String spssml, String propertyPath )
   {
      SPSSMLBean bean = null;

      try
      {
         Reader reader = new StringReader( spssml );

         System.currentTimeMillis();
         bean = SPSSMLBean.readXerces( reader );
         removeAntiLinks( bean );
         reader.close();
      }
      catch( Exception e )
      {
         // The headless check keeps runs without a display from trying to open a dialog.
         if( GraphicsEnvironment.isHeadless() )
         {
            bean = null;
            LogManager.getLogger( TextModelManager.class.getName() ).debug( "readSPSSML error", e );
         }
         else
         {
            bean = null;
            JOptionPane.showMessageDialog( frame2, "Xerces parse error on getView SPSSML\n" + e.getMessage(),
               "Xerces Parse Error", JOptionPane.ERROR_MESSAGE );
         }
      }

      return bean;
   }

   /**
    * Removes the antilink type from bean in place: in the first types group that is not
    * user-defined, has an empty role and holds a type named antilink, ignoring case, that type is
    * removed, then the first lex group in the text models whose type equals its id is removed too.
    * At most one type and one lex group are removed. Non-user-defined groups need a non-null role
    * and type names, and every lex group visited a non-null type, or a NullPointerException
    * propagates.
    */
   public void removeAntiLinks( SPSSMLBean bean )
   {
      String AntiLinkTypeID = "";
      boolean bRemoveType = false;
      int iRemoveTypeIndex = 0;
      boolean bRemoveLexGroup = false;
      int iRemoveLexGroupIndex = 0;
      // loop through types arraylist of SPSSMLTypesBeans
      // and find Anti-Link type id
      ArrayList typess = bean.getTypess();
      for( int i = 0; i < typess.size(); i++ )
      {
         SPSSMLTypesBean typesBean = (SPSSMLTypesBean)typess.get( i );
         // userDefined is checked first, so the role is read only for groups that are not
         // user-defined.
         if( (typesBean.getUserDefined() == 0) && (typesBean.getRole().length() == 0) )
         {
            List types = typesBean.getTypes();
            for( int j = 0; j < types.size(); j++ )
            {
               SPSSMLTypeBean type = (SPSSMLTypeBean)types.get( j );
               if( type.getName().equalsIgnoreCase( "antilink" ) )
               {
                  bRemoveType = true;
                  iRemoveTypeIndex = j;
                  AntiLinkTypeID = type.getId();
                  break;
               }
            }
            if( bRemoveType )
            {
               // The type is removed after its inner search loop ends, not while iterating, and
               // the outer break then stops at the first group that held one.
               types.remove( iRemoveTypeIndex );
               break;
            }
         }
      }
      // Text models are searched only when a type was removed, since the lex group match needs its
      // id.
      if( bRemoveType )
      {
         ArrayList models = bean.getTextModels();
         for( int i = 0; i < models.size(); i++ )
         {
            SPSSMLTextModelBean model = (SPSSMLTextModelBean)models.get( i );
            List lexgroups = model.getLexGroups();
            for( int j = 0; j < lexgroups.size(); j++ )
            {
               SPSSMLLexGroupBean lexgroup = (SPSSMLLexGroupBean)lexgroups.get( j );
               // Compared, ignoring case, against the id taken from the removed type.
               if( lexgroup.getType().equalsIgnoreCase( AntiLinkTypeID ) )
               {
                  bRemoveLexGroup = true;
                  iRemoveLexGroupIndex = j;
                  break;
               }
            }
            if( bRemoveLexGroup )
            {
               lexgroups.remove( iRemoveLexGroupIndex );
               break;
            }
         }
      }
   }

   /**
    * Converts category definitions into a TextModelBean with one taxonomy and one child-parent
    * group holding every category in array order. Each category's name, label, annotation,
    * creation algorithm, validation flag, times and code are copied, and its elements converted by
    * beanifyCategoryElement; elements of unsupported kinds are dropped. The filter cache is
    * cleared first, so sharing only happens within this one conversion.
    */
   public static TextModelBean categoriesToBean( CategoryDefinitions cats )
   {
      // take a memory CategoryDefinitions and convert it into
      // a TextModelBean
      _memFilterToXFilter.clear();
      TextModelBean bean = new TextModelBean();
      TaxonomyBean tax = new TaxonomyBean();
      bean.getDataDictionary().getTaxonomys().add( tax );
      ChildParentBean childParent = new ChildParentBean();
      tax.addChildParent( childParent );
      // put all the categories in a single childParent
      for( int i = 0; i < cats.getCategories().length; i++ )
      {
         Category memCat = cats.getCategories()[i];
         XCategoryBean cat = new XCategoryBean();
         cat.setName( memCat.getName() );
         cat.setLabel( memCat.getLabel() );
         cat.setAnnotation( memCat.getAnnotation() );
         cat.setCreationAlgorithm( memCat.getCreationAlgorithm() );
         cat.setValidated( memCat.isValidated() );
         cat.setModifiedTime( memCat.getModifiedTime() );
         cat.setCreationTime( memCat.getCreationTime() );
         cat.setCode( memCat.getCode() );
         // The category is added to the group before its elements are converted; the elements are
         // added to the same object afterwards.
         childParent.getCategoryExtension().addXCategory( cat );
         for( int j = 0; j < memCat.getElements().length; j++ )
         {
            CategoryElement memCatElem = memCat.getElements()[j];
            XCategoryElementBean catElem = beanifyCategoryElement( memCatElem );
            // Null marks an unsupported element kind, which is left out instead of being written
            // as an empty element.
            if( catElem != null )
            {
               cat.addXCategoryElement( catElem );
            }
         }
      }
      return bean;
   }

   /**
    * Rebuilds category definitions from a TextModelBean, resolving filter terms and types through
    * the extraction manager of the session's current project. Each child-parent group gets a new
    * CategoryDefinitionsSupport with its categories, and the one built for the last group visited
    * is returned; without any taxonomy or child-parent group the result is null. Elements whose
    * filters cannot be resolved are left out of their category.
    */
   public static CategoryDefinitions beanToCategories( TextModelBean bean, Session session, int applicationID )
   {
      Iterator i = bean.getDataDictionary().getTaxonomys().iterator();
      CategoryDefinitionsSupport defs = null;
      while( i.hasNext() )
      {
         TaxonomyBean tax = (TaxonomyBean)i.next();
         Iterator j = tax.getChildParents().iterator();
         while( j.hasNext() )
         {
            ChildParentBean cp = (ChildParentBean)j.next();
            Iterator k = cp.getCategoryExtension().getXCategorys().iterator();
            defs = new CategoryDefinitionsSupport( applicationID );
            List catList = new ArrayList();
            while( k.hasNext() )
            {
               XCategoryBean cat = (XCategoryBean)k.next();
               Iterator l = cat.getXCategoryElements().iterator();
               CategorySupport memCat = (CategorySupport)CategoryFactory.createEmptyCategory( cat.getName(), null,
                  applicationID );
               memCat.setLabel( cat.getLabel() );
               memCat.setAnnotation( cat.getAnnotation() );
               memCat.setCreationAlgorithm( cat.getCreationAlgorithm() );
               memCat.setValidated( cat.isValidated() );
               memCat.setModifiedTime( cat.getModifiedTime() );
               memCat.setCreationTime( cat.getCreationTime() );
               memCat.setCode( cat.getCode() );
               // The category is listed before its elements are added; elements added later still
               // land on the same object.
               catList.add( memCat );
               while( l.hasNext() )
               {
                  XCategoryElementBean catElem = (XCategoryElementBean)l.next();
                  CategoryElement memCatElem = null;
                  // A filter element takes precedence when a bean has both a filter and a rule
                  // element; a bean with neither adds nothing.
                  if( catElem.getXFilterCategoryElement() != null )
                  {
                     XFilterCategoryElementBean filterCatElem = catElem.getXFilterCategoryElement();
                     XFilterBean filter = filterCatElem.getXFilter();
                     // Looked up again for each filter element and cast to ExtractionManagerImp,
                     // whose term and type maps unbeanifyFilter needs.
                     ExtractionManagerImp extractionManager = (ExtractionManagerImp)session.getProjectAdministrator()
                        .getProject().getExtractionManager();
                     MasterFilter masterFilter = unbeanifyFilter( session, filter, extractionManager );
                     if( masterFilter != null )
                     {
                        BaseFilter memFilter = masterFilter.getRootFilter();
                        // Compound roots become a CategoryRelation whose id is the filter's
                        // toString text; leaf roots go through CategoryFactory. A root of any
                        // other class leaves memCatElem null and the element is dropped.
                        if( (memFilter instanceof ANDFilter) || (memFilter instanceof ORFilter)
                           || (memFilter instanceof NOTFilter) )
                        {
                           memCatElem = new CategoryRelation();
                           ((CategoryPatternFilterElement)memCatElem).setPatternFilter( masterFilter );
                           memCatElem.setId( memFilter.toString() );
                        }
                        else if( (memFilter instanceof LiteralFilter) || (memFilter instanceof TypeFilter)
                           || (memFilter instanceof MatchedPatternFilter) )
                        {
                           memCatElem = CategoryFactory.createCategoryElement( masterFilter );
                        }
                     }
                  }
                  else if( catElem.getXRuleCategoryElement() != null )
                  {
                     // Rule elements need no lookup: equation, name and id are copied straight
                     // into a CategoryRulesElement, mirroring beanifyCategoryElement.
                     XRuleCategoryElementBean ruleCatElem = catElem.getXRuleCategoryElement();
                     String s = ruleCatElem.getXEquation();
                     memCatElem = new CategoryRulesElement();
                     ((CategoryRulesElement)memCatElem).setDisplayText( s );
                     ((CategoryRulesElement)memCatElem).setRulesName( ruleCatElem.getName() );
                     ((CategoryRulesElement)memCatElem).setId( ruleCatElem.getId() );
                  }
                  if( memCatElem != null )
                  {
                     memCat.addElement( memCatElem );
                  }
               }
            }
            // toArray returns Object[], so System.arraycopy copies into a Category[], checking
            // each element's type at run time.
            Category[] cats = new Category[catList.size()];
            System.arraycopy( catList.toArray(), 0, cats, 0, catList.size() );
            defs.addCategory( cats, false, null, false, false );
         }
      }
      return defs;
   }

   /**
    * Rebuilds an ExtractionMasterFilter from an XFilterBean by recursion. AND and OR need both
    * operands resolved and NOT its operand, otherwise null is returned and the failure spreads up
    * to the root. Literals are looked up by lowercased term text and return the filter held in the
    * term map, or null when unknown. Types are looked up by lowercased name, and an unknown or
    * null name gives a TypeFilter on an EmptyType rather than null.
    */
   protected static MasterFilter unbeanifyFilter( Session session, XFilterBean filterBean,
      ExtractionManagerImp extractionManager )
   {
      ExtractionMasterFilter masterFilter = null;
      BaseFilter filter = null;
      // The branches test the child beans in a fixed order and the first non-null one decides;
      // beanifyFilter sets only one per XFilterBean.
      if( filterBean.getXAndFilter() != null )
      {
         filter = new ANDFilter();
         MasterFilter temp1, temp2;
         temp1 = unbeanifyFilter( session, filterBean.getXAndFilter().getXLeftFilter().getXFilter(), extractionManager );
         temp2 = unbeanifyFilter( session, filterBean.getXAndFilter().getXRightFilter().getXFilter(), extractionManager );
         // Both operands must resolve: for AND(literal "Price", type "Color") with price in the
         // term map and color missing from the type map, the result is AND of price's root filter
         // and an empty type filter; with price missing it is null.
         if( (temp1 != null) && (temp2 != null) )
         {
            ((ANDFilter)filter).setLeftFilter( temp1.getRootFilter() );
            ((ANDFilter)filter).setRightFilter( temp2.getRootFilter() );
            masterFilter = new ExtractionMasterFilter();
            masterFilter.setRootFilter( filter );
         }
      }
      else if( filterBean.getXOrFilter() != null )
      {
         filter = new ORFilter();
         MasterFilter temp1, temp2;
         temp1 = unbeanifyFilter( session, filterBean.getXOrFilter().getXLeftFilter().getXFilter(), extractionManager );
         temp2 = unbeanifyFilter( session, filterBean.getXOrFilter().getXRightFilter().getXFilter(), extractionManager );
         if( (temp1 != null) && (temp2 != null) )
         {
            ((ORFilter)filter).setLeftFilter( temp1.getRootFilter() );
            ((ORFilter)filter).setRightFilter( temp2.getRootFilter() );
            masterFilter = new ExtractionMasterFilter();
            masterFilter.setRootFilter( filter );
         }
      }
      else if( filterBean.getXNotFilter() != null )
      {
         MasterFilter temp1;
         temp1 = unbeanifyFilter( session, filterBean.getXNotFilter().getXFilter(), extractionManager );
         if( temp1 != null )
         {
            filter = new NOTFilter( temp1.getRootFilter() );
            masterFilter = new ExtractionMasterFilter();
            masterFilter.setRootFilter( filter );
         }
      }
      else if( filterBean.getXLiteralFilter() != null )
      {
         // The term text is lowercased before lookup, so "Price" and "price" find the same entry.
         MasterFilterUserObject temp = extractionManager.getTermHashMap().get(
            filterBean.getXLiteralFilter().getTerm().toLowerCase() );
         if( temp != null )
         {
            // The filter stored in the map entry is returned, cast to ExtractionMasterFilter.
            masterFilter = (ExtractionMasterFilter)temp.getFilter();
         }
      }
      else if( filterBean.getXTypeFilter() != null )
      {
         String s = filterBean.getXTypeFilter().getTypeName();
         if( s != null )
         {
            MasterFilterUserObject temp = extractionManager.getTypesHashMap().get(
               filterBean.getXTypeFilter().getTypeName().toLowerCase() );
            if( temp != null )
            {
               masterFilter = (ExtractionMasterFilter)temp.getFilter();
            }
            else
            {
               // it is a type that does not exist
               TypeFilter tFilter = new TypeFilter();
               // An unknown type still produces a filter, so the category element survives with an
               // empty type instead of being dropped.
               tFilter.setType( new EmptyType() );
               masterFilter = new ExtractionMasterFilter( tFilter );
            }
         }
         else
         {
            // A type filter without a name gets the same empty-type result as an unknown name.
            TypeFilter tFilter = new TypeFilter();
            tFilter.setType( new EmptyType() );
            masterFilter = new ExtractionMasterFilter( tFilter );
         }
      }
      else if( filterBean.getXMatchedPatternFilter() != null )
      {
         // Terms not in the term map are skipped; even when none is found a matched pattern filter
         // is still returned, never null.
         ExtractionMatchedPattern extractionMatchedPattern = new ExtractionMatchedPattern();
         Iterator i = filterBean.getXMatchedPatternFilter().getXTermss().iterator();
         while( i.hasNext() )
         {
            XTermsBean term = (XTermsBean)i.next();
            MasterFilterUserObject temp = extractionManager.getTermHashMap().get( term.getTerm().toLowerCase() );
            if( temp != null )
            {
               // The term map entry's root filter is cast to LiteralFilter and its term to
               // ExtractionTerm to reach the in-memory term object.
               ExtractionTerm memTerm = (ExtractionTerm)((LiteralFilter)temp.getFilter().getRootFilter()).getTerm();
               extractionMatchedPattern.addTerm( memTerm );
            }
         }
         filter = new MatchedPatternFilter();
         ((MatchedPatternFilter)filter).setMatchedPattern( extractionMatchedPattern );
         masterFilter = new ExtractionMasterFilter();
         masterFilter.setRootFilter( filter );
      }
      // Null when the bean had no child set or an operand or literal could not be resolved.
      return masterFilter;
   }

   /**
    * Escapes the five XML special characters for use in attribute values and leaves every other
    * character unchanged. For example, Tom & "Jerry" <x> becomes Tom &amp; &quot;Jerry&quot;
    * &lt;x&gt;.
    */
   public static String encodeHTMLCharacters( String s )
   {
      // Null is treated as empty text, so callers can pass possibly null values and get an empty
      // attribute value.
      if( s == null )
      {
         return "";
      }
      StringBuffer sb = new StringBuffer( "" );

      for( int i = 0; i < s.length(); i++ )
      {
         char c = s.charAt( i );

         switch( c )
         {
            case '"':
               sb.append( "&quot;" );
               break;

            // The apostrophe uses the numeric reference &#39; rather than a named entity.
            case '\'':
               sb.append( "&#39;" );
               break;

            case '<':
               sb.append( "&lt;" );

               break;

            case '>':
               sb.append( "&gt;" );
               break;

            case '&':
               sb.append( "&amp;" );
               break;

            // All other characters, line breaks and non-ASCII text included, are copied unchanged.
            default:
               sb.append( c );
         }
      }

      return sb.toString();
   }

   /**
    * Counter behind generated descriptor IDs; the static writeSPSSMLFile resets it to 50000, and
    * writeDescriptors and writeDescriptor take the next value for every group without an id. It is
    * static, so all writes share it.
    */
   private static int id = 50000;
}
