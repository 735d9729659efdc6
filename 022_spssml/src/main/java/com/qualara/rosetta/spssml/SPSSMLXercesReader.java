/*
 * Builds an in-memory tree of SPSSML beans from an XML stream by acting as its own SAX handler.
 * readSPSSML starts the parse, startElement creates a bean for each recognised element and
 * attaches it to the bean on top of spssmlStack, and endElement pops container beans off again.
 * Leaf elements are never pushed, so only containers sit on the stack. Terms, types, concepts and
 * term vectors are registered by id in maps as they are read, and later elements resolve
 * references through those maps, so a reference only resolves if its target appears earlier in the
 * document. Character data is gathered into charBuffer and handed to the enclosing doc bean at the
 * end of a <text> element.
 */
package com.qualara.rosetta.spssml;

import com.qualara.copyright.Copyright;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.logging.LogFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is a utility for parsing SPSSML files.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SPSSMLXercesReader extends DefaultHandler
{
  /**
   * Element names are compared with equals against the SAX qName, so matching is exact and
   * case-sensitive, and a prefixed name such as x:doc matches none of them. An unmatched element
   * creates nothing, pushes nothing and pops nothing, which keeps the stack balanced.
   */
  protected static final String SPSSML_ELEMENT = "spssml";
	protected static final String TEXTMODEL_ELEMENT = "textModel";
	protected static final String TEXT_SERVICE_ELEMENT = "textService";
	protected static final String TEXTSCORE_ELEMENT = "textScore";
	protected static final String TYPES_ELEMENT = "types";
	protected static final String TYPE_ELEMENT = "type";
	protected static final String DEFGROUP_ELEMENT = "defGroup";
	protected static final String DEF_ELEMENT = "def";
	protected static final String VIEW_ELEMENT = "view";
	protected static final String PARAMETERS_ELEMENT = "parameters";
	protected static final String PARAM_ELEMENT = "param";
	protected static final String VAL_ELEMENT = "val";
	protected static final String LEXGROUP_ELEMENT = "lexGroup";
	protected static final String TM_ELEMENT = "tm";
	protected static final String CT_ELEMENT = "ct";
	protected static final String INDEX_ELEMENT = "index";
	protected static final String FILE_ELEMENT = "file";
	protected static final String DOC_ELEMENT = "doc";
	protected static final String SEG_ELEMENT = "seg";
	protected static final String MATCH_ELEMENT = "match";
	protected static final String R_ELEMENT = "r";
	protected static final String TV_ELEMENT = "tv";
	protected static final String CV_ELEMENT = "cv";
	protected static final String CATV_ELEMENT = "catv";
	protected static final String CATEGORY_ELEMENT = "category";
	protected static final String DESCRIPTORS_ELEMENT = "descriptors";
	protected static final String TD_ELEMENT = "td";
	protected static final String CD_ELEMENT = "cd";
	protected static final String SD_ELEMENT = "sd";
	protected static final String LD_ELEMENT = "ld";
	protected static final String YD_ELEMENT = "yd";
	protected static final String L_ELEMENT = "l";
	protected static final String C_ELEMENT = "c";
	protected static final String T_ELEMENT = "t";
	protected static final String Y_ELEMENT = "y";
	protected static final String REPORT_ELEMENT = "report";
	protected static final String TEXT_ELEMENT = "text";
	protected static final String CLUSTER_ELEMENT = "cluster";
	
	/**
	 * Parent stack: its top is the bean that a newly started element is attached to. Each
	 * container element pushes its bean in processStartElement, and its end tag pops it in
	 * processEndElement, so the two branch lists must stay in step. A push without the matching
	 * pop would shift every later attachment to the wrong parent.
	 */
	protected Stack spssmlStack;
	/**
	 * Type beans keyed by their id attribute. Each <type> element fills this map in step with
	 * allTypes, but only the <y> lookup reads this one.
	 */
	protected Map<String, SPSSMLTypeBean> types;
	/**
	 * Character data collected since the last end tag. It is created lazily by characters and
	 * reset to null after every end tag, so at </text> it holds only what arrived after the
	 * preceding end tag.
	 */
	protected StringBuffer charBuffer;
	private int ruleOrder = 0;
	private boolean doingRule = false;
	

	/**
	 * Only the stack and the types map are created here. The other maps are initialised at their
	 * declarations, and the root bean is supplied later by readSPSSML.
	 */
	public SPSSMLXercesReader()
	{
		super();
		spssmlStack = new Stack();
		types = new HashMap<String, SPSSMLTypeBean>();
	}
	
	/**
	 * Most recently created bean of each kind. Two fields are read outside the branch that assigns
	 * them: bean, the root handed to readSPSSML, and termBean, which an <l> element reads to link
	 * the last <tm>. Every other field is only used inside the branch that assigns it.
	 */
	SPSSMLRawBean bean;
	SPSSMLTypesBean typesBean;
	SPSSMLTypeBean typeBean;
	SPSSMLTextModelBean textModelBean;
	SPSSMLViewBean viewBean;
	SPSSMLParametersBean parametersBean;
	SPSSMLParamBean paramBean;
	SPSSMLValBean valBean;
	SPSSMLLexGroupBean lexGroupBean;
	SPSSMLTermBean termBean;
	SPSSMLIndexBean indexBean;
	SPSSMLFileBean fileBean;
	SPSSMLDocBean docBean;
	SPSSMLSegBean segBean;
	SPSSMLTBean tBean;
	SPSSMLCBean cBean;
	SPSSMLYBean yBean;
	SPSSMLRBean rBean;
	SPSSMLTextServiceBean textServiceBean;
	SPSSMLDefGroupBean defGroupBean;
	SPSSMLDefBean defBean;
	SPSSMLTextScoreBean textScoreBean;
	SPSSMLConceptBean conceptBean;
	SPSSMLWildCardDescriptorBean wildCardDescriptorBean;
	SPSSMLConceptDescriptorBean conceptDescriptorBean;	
	SPSSMLTermDescriptorBean termDescriptorBean;
	SPSSMLClusterDescriptorBean clusterDescriptorBean;
	SPSSMLTypeDescriptorBean typeDescriptorBean;
	SPSSMLCategoryVectorBean categoryVectorBean;
	SPSSMLReportBean reportBean;
	SPSSMLClusterBean clusterBean;
  SPSSMLMatchBean matchBean;
  SPSSMLConceptVectorBean conceptVectorBean;
  SPSSMLCategoryBean categoryBean;
  SPSSMLDescriptorsBean descriptorsBean;
	SPSSMLTermVectorBean termVectorBean;
	
	/**
	 * Id registries used to resolve cross-references: allTypes is filled by <type>, allTerms by
	 * <tm>, tvHashMap by <tv> and ctHashMap by <ct>. A lookup sees only entries put earlier in the
	 * parse. readSPSSML never clears these maps, so a second call on the same instance can still
	 * resolve ids from the first document.
	 */
	HashMap<String, SPSSMLTypeBean> allTypes = new HashMap<String, SPSSMLTypeBean>();
	HashMap<String, SPSSMLTermBean> allTerms = new HashMap<String, SPSSMLTermBean>();
	HashMap<String, SPSSMLTermVectorBean> tvHashMap = new HashMap<String, SPSSMLTermVectorBean>();
	HashMap<String, SPSSMLConceptBean> ctHashMap = new HashMap<String, SPSSMLConceptBean>();
	int defGroup = -1;
  int categoryGroup = -1;
  boolean isTextService = false;
  boolean isTextScore = false;
  boolean isCatvElement = false;
	
	/**
	 * Parses the whole document from reader into theBean, which becomes the root pushed by the
	 * <spssml> element. Configuration, SAX and I/O exceptions are logged at debug level and
	 * swallowed, so after a failure the caller gets back whatever part of the tree was built
	 * before it. Only these three checked exceptions are caught; runtime exceptions, such as the
	 * NumberFormatException from Integer.parseInt on a bad numeric attribute, are not.
	 */
	public void readSPSSML(
			Reader reader,
			SPSSMLRawBean theBean )
	{
		bean = theBean;
		InputSource source = new InputSource( reader );
		
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		
		// No DTD validation takes place. When the bean on the stack is of an unexpected kind, the
		// handler still builds the new bean but leaves it unattached.
		parserFactory.setValidating( false );
		
		try
		{
			// External general and parameter entities are not expanded; the DTD is still read.
			parserFactory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			parserFactory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
			SAXParser parser = parserFactory.newSAXParser();
			
			// Passing this as the handler routes every element and character event into the
			// callbacks below. resolveEntity is called for any external entity the parser still
			// loads, such as the DTD.
			parser.parse(source, this);
		}
		catch (ParserConfigurationException e) 
		{
			LogFactory.getLog(this.getClass()).debug( "", e );
		}
		catch ( SAXException e )
		{
			LogFactory.getLog(this.getClass()).debug( "", e );
		}
		catch ( IOException e )
		{
			LogFactory.getLog(this.getClass()).debug( "", e );
		}
		
	}
	
	
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attrs)	throws  SAXException
	{	
		// The bean is built and linked first, then the call is delegated to DefaultHandler, whose
		// own startElement does nothing.
		processStartElement( qName, attrs );
		super.startElement( namespaceURI, localName, qName, attrs );
	}
	
	@Override
	public void endElement(String namespaceURI, String localName,
			String qName) throws SAXException 
	{
		// The end tag is processed before charBuffer is cleared, so the </text> branch still sees
		// the collected characters. Clearing afterwards makes the next element's text start in a
		// fresh buffer.
		processEndElement( qName );
		charBuffer = null;
		super.endElement( namespaceURI, localName, qName );
	}
	
	// --------------------------------------------------------------
	// Process the start element
	// --------------------------------------------------------------	
	private void processStartElement( String qName, Attributes attrs )
	{
		// Dispatches on the element name. Each branch builds a bean from its attributes, attaches
		// it to the bean on top of spssmlStack when that bean is of an accepted kind, and pushes
		// it when it can contain children. The root <spssml> element pushes the caller's bean, so
		// it must come first: every other container peeks the stack, and peek on an empty Stack
		// throws EmptyStackException.
		if ( qName.equals( SPSSMLXercesReader.SPSSML_ELEMENT ) )
		{
			spssmlStack.push( bean );
			
			// Each root attribute is copied to the bean as a string only when present, so an
			// attribute missing from the document leaves the bean's own default untouched.
			if( attrs.getValue( "copyright" ) != null  )
			{
				bean.setCopyright( attrs.getValue( "copyright" ) );
			}
			
			if( attrs.getValue( "applicationName" ) != null  )
			{
				bean.setApplicationName( attrs.getValue( "applicationName" ) );
			}
			
			if( attrs.getValue( "applicationVersion" ) != null )
			{
				bean.setApplicationVersion( attrs.getValue( "applicationVersion" ) );
			}

			if( attrs.getValue( "sessionId" ) != null )
			{
				bean.setSessionID( attrs.getValue( "sessionId" ) );
			}

			if( attrs.getValue( "sessionHost" ) != null )
			{
				bean.setSessionHost( attrs.getValue( "sessionHost" ) );
			}

			if( attrs.getValue( "sessionPort" ) != null )
			{
				bean.setSessionPort( attrs.getValue( "sessionPort" ) );
			}
			
			if( attrs.getValue( "statusPort" ) != null )
			{
				bean.setStatusPort( attrs.getValue( "statusPort" ) );
			}
			
			
			if( attrs.getValue( "sessionUser" ) != null )
			{
				bean.setSessionUser( attrs.getValue( "sessionUser" ) );
			}
			
			if( attrs.getValue( "sessionPassword" ) != null )
			{
				bean.setSessionPassword( attrs.getValue( "sessionPassword" ) );
			}
			
			if( attrs.getValue( "debug" ) != null )
			{
				bean.setDebug( attrs.getValue( "debug" ) );
			}
			
			
			if( attrs.getValue( "sslEnabled" ) != null )
			{
				bean.setSSLEnabled( attrs.getValue( "sslEnabled" ) );
			}
			
			
			if( attrs.getValue( "extracted" ) != null )
			{
				bean.setExtracted( attrs.getValue( "extracted" ));
			}
			
			
			if( attrs.getValue( "referenceTime" ) != null )
			{
				bean.setReferenceTime( attrs.getValue( "referenceTime" ));
			}
			
		}
		else if ( qName.equals( SPSSMLXercesReader.TYPES_ELEMENT ) )
		{
			// A types list is pushed so that the <type> elements inside it are added to it.
			typesBean = new SPSSMLTypesBean();
			
			if( attrs.getValue( "userDefined" ) != null )
			{
				// Integer.parseInt throws NumberFormatException on a non-integer value such as
				// "yes". This holds for every numeric attribute parsed in this method.
				typesBean.setUserDefined(Integer.parseInt( 
				                         attrs.getValue( "userDefined"))); 
			}
			
			if( attrs.getValue( "role" ) != null)
				typesBean.setRole( attrs.getValue( "role" ) );
			
			// The top of the stack decides the owner. Directly inside <spssml> the list goes to
			// the root bean, and inside <textService> to that service. Anywhere else it is still
			// built and pushed, but no parent holds it.
			if ( spssmlStack.peek() instanceof SPSSMLRawBean )
			{
			  bean.addTypes( typesBean );
			}
			else if ( spssmlStack.peek() instanceof SPSSMLTextServiceBean )
			{
			  ( (SPSSMLTextServiceBean) spssmlStack.peek() ).addTypes( typesBean );	    
			}
					
			spssmlStack.push( typesBean );
		}
		else if ( qName.equals( SPSSMLXercesReader.TYPE_ELEMENT ) )
		{
		  // <type> is never pushed, so it leaves the stack unchanged. It is registered in both
		  // type maps and added to an enclosing <types>.
		  typeBean = new SPSSMLTypeBean();
			if( attrs.getValue( "id" ) != null )
			{
				typeBean.setId( attrs.getValue( "id" ) );
			}
		
			if( attrs.getValue( "xtr" ) != null )
			{
				// Any value other than 0 marks the type extracted, so "1" and "true" both give
				// true.
				typeBean.setExtracted( !attrs.getValue( "xtr" ).equalsIgnoreCase( "0" ) );
			}
			
      if( attrs.getValue( "name" ) != null )
			{
          typeBean.setName( attrs.getValue( "name" ));
			}
		
			if( attrs.getValue( "code" ) != null )
			{
				typeBean.setCode( attrs.getValue( "code" ) );
			}

			if( attrs.getValue( "occ" ) != null )
			{
				typeBean.setOcc( Integer.parseInt(attrs.getValue( "occ" ) ) );
			}

			if( attrs.getValue( "nbD" ) != null )
			{
				typeBean.setNbD(Integer.parseInt(  attrs.getValue( "nbD" ) ) );
			}

			if( attrs.getValue( "poses" ) != null )
			{
				typeBean.setPoses( attrs.getValue( "poses" ) );
			}
			
			if( attrs.getValue( "kwa" ) != null )
			{
				typeBean.setKeyWordAnchor( attrs.getValue( "kwa" ) );
			}
			
			if( attrs.getValue( "color" ) != null )
			{
				typeBean.setColor( attrs.getValue( "color" ) );
			}
			
			if( attrs.getValue( "minCharsInflect" ) != null )
			{
				typeBean.setMinCharsInflect( Integer.parseInt(attrs.getValue( "minCharsInflect" ) ));
			}
			
			if( attrs.getValue( "serverId" ) != null )
			{
				typeBean.setServerId( attrs.getValue( "serverId" ) );
				typeBean.setServerIdref( attrs.getValue( "serverId" ) );
			}
			
			if( attrs.getValue( "serverIdref" ) != null )
			{
				typeBean.setServerIdref( attrs.getValue( "serverIdref" ) );
			}
			
			
			// These unconditional assignments run after the serverId and serverIdref branches.
			// Both fields therefore end up holding the id attribute, or null when id is absent,
			// whatever those two attributes said.
			String idStr = attrs.getValue( "id" );
			typeBean.setServerId( idStr );
			typeBean.setServerIdref( idStr );
			
			// The id is the key used later by <defGroup>, <lexGroup>, <yd> and <y>. A missing id
			// stores the bean under the null key, which HashMap allows, and a repeated id replaces
			// the earlier type.
			allTypes.put(idStr, typeBean);
			types.put(idStr, typeBean);
			
      if (spssmlStack.peek() instanceof SPSSMLTypesBean) {            
        // Add the type to the types set.
        SPSSMLTypesBean typesElement = (SPSSMLTypesBean)spssmlStack.peek();
        typesElement.addType(typeBean);
      }

      
		}
		else if ( qName.equals( SPSSMLXercesReader.TEXT_SERVICE_ELEMENT ) )
		{
			// A text service is always added to the root bean, regardless of the stack. It is
			// pushed so that its types, defGroups, parameters, lexGroups and reports attach to it.
			textServiceBean = new SPSSMLTextServiceBean();
			if( attrs.getValue( "name" ) != null )
				textServiceBean.setName( attrs.getValue( "name" ) );
			
			bean.addTextService( textServiceBean ); 
			
			spssmlStack.push( textServiceBean );
		}
		else if ( qName.equals( SPSSMLXercesReader.TEXTSCORE_ELEMENT ) )
		{
			// A text score is always added to the root bean and pushed so that nested lexGroup and
			// index elements attach to it.
			textScoreBean = new SPSSMLTextScoreBean();
			bean.addTextScore( textScoreBean );
			
			spssmlStack.push( textScoreBean );
		}
		else if ( qName.equals( SPSSMLXercesReader.DEFGROUP_ELEMENT ) )
		{							
			// defGroups nest. One inside another is added to its parent, and one directly inside a
			// text service is added to the service. Either way it is pushed so that its <def> and
			// nested <defGroup> children attach to it.
			defGroupBean = new SPSSMLDefGroupBean();
			
			if( attrs.getValue( "name" ) != null )
				defGroupBean.setName( attrs.getValue( "name" ) );
			
			if( attrs.getValue( "role" ) != null )
				defGroupBean.setRole( attrs.getValue( "role" ) );
			
			if( attrs.getValue( "typesOp" ) != null )
			{
				defGroupBean.setTypesOp( attrs.getValue( "typesOp" ));
			}
			
			if ( attrs.getValue( "types" ) != null )
			{
				List list = new ArrayList();
						
				String theTypes = attrs.getValue( "types" );
				// The types attribute lists type ids separated by single spaces; for "t1 t2" two
				// lookups are made in allTypes. An id not yet defined is logged, and null is still
				// added, so the list keeps one slot per token.
				String[] typeIds = theTypes.split( " " );
				
				for (int i = 0; i < typeIds.length; i++)
				{
					SPSSMLTypeBean selectedType = allTypes.get( typeIds[ i ]);
					if ( selectedType == null)
					{
						LogFactory.getLog(this.getClass())
								.debug( "Error: <defGroup> reference type " + typeIds[ i ] + 
								  " which is not defined." );
					}
					list.add( selectedType );
				}											
				defGroupBean.setTypes( list );
			}
			
			if (attrs.getValue( "lang" ) != null)
				defGroupBean.setLang( attrs.getValue( "lang" ) );
			
			if ( spssmlStack.peek() instanceof SPSSMLTextServiceBean)
			{
				((SPSSMLTextServiceBean)spssmlStack.peek()).addDefGroup( defGroupBean );
			}
			else if ( spssmlStack.peek() instanceof SPSSMLDefGroupBean)
			{
				((SPSSMLDefGroupBean)spssmlStack.peek()).addDefGroup( defGroupBean);
			}
			spssmlStack.push( defGroupBean );
		}
		else if ( qName.equals( SPSSMLXercesReader.DEF_ELEMENT ) )
		{
			// A def is attached only to an enclosing defGroup. It is pushed so that its <val>
			// children are added to it.
			defBean = new SPSSMLDefBean();
		
			if( attrs.getValue( "name" ) != null )
				defBean.setName( attrs.getValue( "name" ) );
			
			if ( spssmlStack.peek() instanceof SPSSMLDefGroupBean)
			{
				((SPSSMLDefGroupBean)spssmlStack.peek()).addDef( defBean );
			}
			spssmlStack.push( defBean );
		}
		else if ( qName.equals( SPSSMLXercesReader.TEXTMODEL_ELEMENT ) )
		{
			// A text model is always added to the root bean. It is pushed so that its view,
			// lexGroups and indexes attach to it.
			textModelBean = new SPSSMLTextModelBean();
			
			if( attrs.getValue( "role" ) != null )
				textModelBean.setRole( attrs.getValue( "role" ));
			
			if( attrs.getValue( "nbTermsOccTotal" ) != null )
				textModelBean.setNbTermsOccTotal( Integer.parseInt( 
				                                    attrs.getValue( "nbTermsOccTotal")));
			
			if( attrs.getValue( "nbTermsSeen" ) != null )
				textModelBean.setNbTermsSeen( Integer.parseInt( 
				                            attrs.getValue( "nbTermsSeen")));
			
			if( attrs.getValue( "bOntologyLinksAvailable" ) != null )
				textModelBean.setOntologyLinksAvailable( Integer.parseInt( 
				                            attrs.getValue( "bOntologyLinksAvailable" ) ) );

			bean.addTextModel(textModelBean);
			
			spssmlStack.push( textModelBean );
		}
		else if ( qName.equals( SPSSMLXercesReader.VIEW_ELEMENT ) )
		{
			// A view is linked to an enclosing text model with setView. It is pushed so that
			// <param> elements inside it go to the view rather than to a parameters block.
			viewBean = new SPSSMLViewBean();
			
			if( attrs.getValue( "name" ) != null )
				viewBean.setName( attrs.getValue( "name" ) );
			
			if ( spssmlStack.peek() instanceof SPSSMLTextModelBean)
			{
				((SPSSMLTextModelBean)spssmlStack.peek()).setView( viewBean );
			}
			
			spssmlStack.push( viewBean );
		}
		else if ( qName.equals( SPSSMLXercesReader.PARAMETERS_ELEMENT ) )
		{
			// A parameters block is attached only to an enclosing text service. It is pushed so
			// that its <param> children attach to it.
			parametersBean = new SPSSMLParametersBean();
			
			if( attrs.getValue( "name" ) != null )
				parametersBean.setName( attrs.getValue( "name" ));
			
			if ( spssmlStack.peek() instanceof SPSSMLTextServiceBean)
			{
				((SPSSMLTextServiceBean)spssmlStack.peek()).addParameters( parametersBean );
			}
						
			spssmlStack.push( parametersBean );
		}
		else if ( qName.equals( SPSSMLXercesReader.PARAM_ELEMENT ) )
		{
			// A param attaches to either a parameters block or a view. It is pushed so that its
			// <val> children attach to it.
			paramBean = new SPSSMLParamBean();
		
			if( attrs.getValue( "name" ) != null )
				paramBean.setName( attrs.getValue( "name" ) );
			
			if ( spssmlStack.peek() instanceof SPSSMLParametersBean)
			{
				((SPSSMLParametersBean)spssmlStack.peek()).addParam( paramBean );
			}
			else if ( spssmlStack.peek() instanceof SPSSMLViewBean)
			{
				((SPSSMLViewBean)spssmlStack.peek()).addParam( paramBean );
			}
			
			spssmlStack.push( paramBean );
		}
		else if ( qName.equals( SPSSMLXercesReader.VAL_ELEMENT ) )
		{
			// A val is kept only when it has a v attribute, and then only under a def or a param.
			// It is not pushed, which matches the empty </val> branch in processEndElement.
			valBean = new SPSSMLValBean();
		
			if( attrs.getValue( "v" ) != null)
			{
				valBean.setV( attrs.getValue( "v" ) );
				
				if ( spssmlStack.peek() instanceof SPSSMLDefBean )
				{
					((SPSSMLDefBean)spssmlStack.peek()).addVal( valBean );
				}
				else if ( spssmlStack.peek() instanceof SPSSMLParamBean)
				{
					((SPSSMLParamBean)spssmlStack.peek()).addVal( valBean );
				}
			}
		}
		else if ( qName.equals( SPSSMLXercesReader.LEXGROUP_ELEMENT ) )
		{
			// The lexGroup is the main container for terms and vectors: terms, term and concept
			// vectors, concepts, categories and clusters all attach to the lexGroup on top of the
			// stack.
			lexGroupBean = new SPSSMLLexGroupBean();
			
			if( attrs.getValue( "name" ) != null )
				lexGroupBean.setName( attrs.getValue( "name" ) );
			
			if( attrs.getValue( "userDefined" ) != null )
				lexGroupBean.setUserDefined( !attrs.getValue( "userDefined" ).equals( "0" ) );
			
			if( attrs.getValue( "ordered" ) != null )
				lexGroupBean.setOrdered( !attrs.getValue( "ordered" ).equals( "0" ) );
			
			if( attrs.getValue( "nbElements" ) != null )
				lexGroupBean.setNbElements( Integer.parseInt( attrs.getValue( "nbElements" ) ));
			
			if( attrs.getValue( "nbRecursElements" ) != null )
				lexGroupBean.setNbRecursElements( Integer.parseInt( 
				                                    attrs.getValue( "nbRecursElements" ) ) );
			
			if( attrs.getValue( "prop" ) != null )
				lexGroupBean.setProp( attrs.getValue( "prop" ));
			
			if( attrs.getValue( "origin" ) != null )
				lexGroupBean.setOrigin( attrs.getValue( "origin" ));
			
			if( attrs.getValue( "role" ) != null )
				lexGroupBean.setRole( attrs.getValue( "role" ) );
			
			if( attrs.getValue( "lang" ) != null )
			{
				lexGroupBean.setLang( attrs.getValue( "lang" ) );
			}
			
			if( attrs.getValue( "elem" ) != null )
			{
				lexGroupBean.setElem( attrs.getValue( "elem" ) );
			}
			
			if( attrs.getValue( "type" ) != null )
			{
			  lexGroupBean.setType( attrs.getValue( "type" ) );				
        String typeId = attrs.getValue( "type" );				
        // Unlike defGroup, a lexGroup takes a single type id. An undefined id is logged, and null
        // is added as its type.
        SPSSMLTypeBean selectedType = allTypes.get( typeId );					
        if ( selectedType == null)
		    {
				  LogFactory.getLog(this.getClass())
			  			.debug( "Error: <lexGroup> reference type " + typeId + 
			  					" which is not defined." );
		  	}
				lexGroupBean.addType( selectedType );
			}
			
			
			// A lexGroup may sit under a text service, text model, text score or cluster. It is
			// pushed so that its children find it on top of the stack.
			if ( spssmlStack.peek() instanceof SPSSMLTextServiceBean)
			{
				((SPSSMLTextServiceBean)spssmlStack.peek()).addLexGroup( lexGroupBean );
			}
			else if ( spssmlStack.peek() instanceof SPSSMLTextModelBean)
			{
				((SPSSMLTextModelBean)spssmlStack.peek()).addLexGroup( lexGroupBean );
			}
			else if ( spssmlStack.peek() instanceof SPSSMLTextScoreBean)
			{
				((SPSSMLTextScoreBean)spssmlStack.peek()).addLexGroup( lexGroupBean );
			}
			else if ( spssmlStack.peek() instanceof SPSSMLClusterBean)
			{
				((SPSSMLClusterBean)spssmlStack.peek()).addLexGroup( lexGroupBean );
			}
			
			
			spssmlStack.push( lexGroupBean );
		}
		else if ( qName.equals( SPSSMLXercesReader.CATEGORY_ELEMENT ) )
		{
			// Categories nest. Each one is added to an enclosing category or, at the top level, to
			// its lexGroup. It is then pushed so that subcategories and descriptors attach to it.
			categoryBean = new SPSSMLCategoryBean();
			
			if( attrs.getValue( "name" ) != null )
				categoryBean.setName( attrs.getValue( "name" ));
			
			if( attrs.getValue( "iCode" ) != null )
				categoryBean.setCode( attrs.getValue( "iCode" ));
			
			if( attrs.getValue( "id" ) != null )
				categoryBean.setId( attrs.getValue( "id" ));
			
			if( attrs.getValue( "sel" ) != null )
				categoryBean.setExtendSubCategories(attrs.getValue( "sel" ));
			
			if( attrs.getValue( "annotation" ) != null )
				categoryBean.setAnnotation( attrs.getValue( "annotation" ));
			
			if( attrs.getValue( "CreationTime" ) != null )
				categoryBean.setCreationTime( attrs.getValue( "CreationTime" ) );
			
			if( attrs.getValue( "modificationTime" ) != null )
				categoryBean.setModificationTime( attrs.getValue( "modificationTime" ) );

			if( attrs.getValue( "validated" ) != null )
				categoryBean.setValidated( Integer.parseInt(attrs.getValue( "validated" ) ));
			
			if( attrs.getValue( "userDefinedParent" ) != null )
				categoryBean.setUserDefinedParent( Integer.parseInt(
				                                   attrs.getValue( "userDefinedParent" )) );
			
			if( attrs.getValue( "nbD" ) != null )
				categoryBean.setNbD( Integer.parseInt( attrs.getValue( "nbD" ) ) );
			
			if( attrs.getValue( "label" ) != null )
				categoryBean.setLabel( attrs.getValue( "label" ) );
			
			if( attrs.getValue( "displayLabel" ) != null )
				categoryBean.setDisplayLabel(Integer.parseInt( 
				                             attrs.getValue( "displayLabel" ) ) );
			
			if ( spssmlStack.peek() instanceof SPSSMLCategoryBean)
			{
				((SPSSMLCategoryBean)spssmlStack.peek()).addCategory( categoryBean );
			}
			else if ( spssmlStack.peek() instanceof SPSSMLLexGroupBean)
			{
				((SPSSMLLexGroupBean)spssmlStack.peek()).addCategory( categoryBean );
			}			
			spssmlStack.push( categoryBean );
		}
		else if ( qName.equals( SPSSMLXercesReader.DESCRIPTORS_ELEMENT ) )
		{
			// Descriptor sets nest. A set inside another set is added to it as a descriptor, and
			// every set is pushed so that td, ld, yd, sd and cd elements attach to the innermost
			// one.
			descriptorsBean = new SPSSMLDescriptorsBean();
		
			if( attrs.getValue( "op" ) != null )
				descriptorsBean.setOp( attrs.getValue( "op" ) );
			
			if( attrs.getValue( "id" ) != null )
				descriptorsBean.setId( attrs.getValue( "id" ) );
			
			if( attrs.getValue( "nbD" ) != null )
				descriptorsBean.setNbD( Integer.parseInt( attrs.getValue( "nbD" ) ) );
			
			if( attrs.getValue( "xtr" ) != null )
				descriptorsBean.setExtracted( !attrs.getValue( "xtr" ).equalsIgnoreCase( "0" ) );
			
			if( attrs.getValue( "validated" ) != null )
				descriptorsBean.setValidated( Integer.parseInt( 
				                              attrs.getValue( "validated" ) ) );
			
			if (attrs.getValue( "userDefined" ) != null)
				descriptorsBean.setUserDefined( Integer.parseInt( 
				                                attrs.getValue( "userDefined" ) ) );
			
			if( attrs.getValue( "displayAsRule" ) != null )
				 descriptorsBean.setDisplayAsRule( Integer.parseInt( 
				                                   attrs.getValue( "displayAsRule" ) ) );
			
			if( attrs.getValue( "scope" ) != null )
				 descriptorsBean.setScope( attrs.getValue( "scope" ) );
			
			if ( spssmlStack.peek() instanceof SPSSMLCategoryBean)
			{
				((SPSSMLCategoryBean)spssmlStack.peek()).addDescriptors( descriptorsBean );
			}
			else if ( spssmlStack.peek() instanceof SPSSMLDescriptorsBean)
			{
				((SPSSMLDescriptorsBean)spssmlStack.peek())
				   .addDescriptor( descriptorsBean, true );
			}
			
			spssmlStack.push( descriptorsBean );
		}
		else if ( qName.equals( SPSSMLXercesReader.TD_ELEMENT ) )
		{
			// A term descriptor refers to a term by id. The term must have been read earlier as a
			// <tm>; otherwise a debug line is logged and null is stored.
			termDescriptorBean = new SPSSMLTermDescriptorBean();
		
			if( attrs.getValue( "t" ) != null )
			{		  
        String termName = attrs.getValue( "t" );
  		  SPSSMLTermBean term = allTerms.get( termName);  					
		    if ( term == null)
            {
			    LogFactory.getLog(this.getClass())
			              .debug( "Error: <td> reference term " + termName  + " which is not defined." );
            }
			
			  termDescriptorBean.setT( term );
			}
		
			if( attrs.getValue( "boolStat" ) != null )
				termDescriptorBean.setBoolStat( attrs.getValue( "boolStat" ));
			
			if( attrs.getValue( "unique" ) != null )
				termDescriptorBean.setUnique( Integer.parseInt( attrs.getValue( "unique" )));
			
			if( attrs.getValue( "locked" ) != null )
				termDescriptorBean.setLocked( Integer.parseInt( attrs.getValue( "locked" )));
			
			if( attrs.getValue( "occ" ) != null )
				termDescriptorBean.setOcc( Integer.parseInt( attrs.getValue( "occ" )));
			
			if( attrs.getValue( "w" ) != null )
				termDescriptorBean.setW( Integer.parseInt( attrs.getValue( "w" ) ));
			
			if ( spssmlStack.peek() instanceof SPSSMLDescriptorsBean)
			{
				((SPSSMLDescriptorsBean)spssmlStack.peek()).addDescript( termDescriptorBean, true );
			}
		}
		else if ( qName.equals( SPSSMLXercesReader.LD_ELEMENT ) )
		{
			// Unlike the other descriptors, ld reads no reference attribute here; it holds only
			// the shared flags and counts.
			clusterDescriptorBean = new SPSSMLClusterDescriptorBean();
			
			if( attrs.getValue( "boolStat" ) != null )
				clusterDescriptorBean.setBoolStat( attrs.getValue( "boolStat" ));
			
			if( attrs.getValue( "unique" ) != null )
				clusterDescriptorBean.setUnique( Integer.parseInt( attrs.getValue( "unique" )));
			
			if( attrs.getValue( "locked" ) != null )
				clusterDescriptorBean.setLocked( Integer.parseInt( attrs.getValue( "locked" )));
			
			if( attrs.getValue( "occ" ) != null )
				clusterDescriptorBean.setOcc( Integer.parseInt( attrs.getValue( "occ" )));
			
			if( attrs.getValue( "w" ) != null )
				clusterDescriptorBean.setW( Integer.parseInt( attrs.getValue( "w" ) ));

			if ( spssmlStack.peek() instanceof SPSSMLDescriptorsBean)
			{
				((SPSSMLDescriptorsBean)spssmlStack.peek()).addDescript( clusterDescriptorBean, true );
			}
			
			
		}
		else if ( qName.equals( SPSSMLXercesReader.YD_ELEMENT ) )
		{
			// A type descriptor resolves its y id through allTypes. An unknown id is logged, and
			// null is stored as its type.
			typeDescriptorBean = new SPSSMLTypeDescriptorBean();
			
			if( attrs.getValue( "y" ) != null )
			{
        String typeName = attrs.getValue( "y" );
        SPSSMLTypeBean type = allTypes.get( typeName);  					
      	if ( type == null)
              {
			      LogFactory.getLog(this.getClass())
			              .debug( "Error: <yd> reference type " + typeName  + " which is not defined." );
		      }
			
			  typeDescriptorBean.setY( type );
			}
			
			if( attrs.getValue( "boolStat" ) != null )
				typeDescriptorBean.setBoolStat( attrs.getValue( "boolStat" ));
			
			if( attrs.getValue( "unique" ) != null )
				typeDescriptorBean.setUnique( Integer.parseInt( attrs.getValue( "unique" )));
			
			if( attrs.getValue( "locked" ) != null )
				typeDescriptorBean.setLocked( Integer.parseInt( attrs.getValue( "locked" )));
			
			if( attrs.getValue( "occ" ) != null )
				typeDescriptorBean.setOcc( Integer.parseInt( attrs.getValue( "occ" )));
			
			if( attrs.getValue( "w" ) != null )
				typeDescriptorBean.setW( Integer.parseInt( attrs.getValue( "w" ) ));
			
			if ( spssmlStack.peek() instanceof SPSSMLDescriptorsBean)
			{
				((SPSSMLDescriptorsBean)spssmlStack.peek()).addDescript( typeDescriptorBean, true );
			}
		}
		else if ( qName.equals( SPSSMLXercesReader.C_ELEMENT ) )
		{
			// An occurrence of a concept in a segment or a match. It is resolved through ctHashMap
			// without any log line, so an unknown id silently gives null.
			cBean = new SPSSMLCBean();
			
			if( attrs.getValue( "t" ) != null )
				cBean.setCt( ctHashMap.get(attrs.getValue( "t" )) );
			
			if( attrs.getValue( "occ" ) != null )
				 cBean.setOcc( Integer.parseInt( attrs.getValue( "occ" ) ) );

			if( attrs.getValue( "w" ) != null )
				 cBean.setW(Integer.parseInt( attrs.getValue( "w" ) ));
			
			if ( spssmlStack.peek() instanceof SPSSMLSegBean)
			{
				((SPSSMLSegBean)spssmlStack.peek()).addC( cBean );
			}
			else if ( spssmlStack.peek() instanceof SPSSMLMatchBean)
			{
				((SPSSMLMatchBean)spssmlStack.peek()).addC( cBean );
			}
			
		}
		else if ( qName.equals( SPSSMLXercesReader.Y_ELEMENT ) )
		{
			// A type occurrence, resolved through types rather than allTypes; both maps hold the
			// same entries. It attaches only under a segment.
			yBean = new SPSSMLYBean();
			
			if( attrs.getValue( "y" ) != null )
			{
				yBean.setY( types.get( attrs.getValue( "y" ) ) );
			}

			if( attrs.getValue( "occ" ) != null )
				 yBean.setOcc(Integer.parseInt( attrs.getValue( "occ" ) ));

			if( attrs.getValue( "w" ) != null )
				  yBean.setW( Integer.parseInt( attrs.getValue( "w" ) ));
			
			if ( spssmlStack.peek() instanceof SPSSMLSegBean)
			{
				((SPSSMLSegBean)spssmlStack.peek()).addY( yBean );
			}
		}
		else if ( qName.equals( SPSSMLXercesReader.SD_ELEMENT ) )
		{
			// A wildcard descriptor keeps s, aStar and wStar as plain strings and resolves no
			// references.
			wildCardDescriptorBean = new SPSSMLWildCardDescriptorBean();
						
			if( attrs.getValue( "s" ) != null )
				wildCardDescriptorBean.setS( attrs.getValue( "s" ) );

			if( attrs.getValue( "aStar" ) != null )
				wildCardDescriptorBean.setAStar( attrs.getValue( "aStar" ) );

			if( attrs.getValue( "wStar" ) != null )
				wildCardDescriptorBean.setWStar( attrs.getValue( "wStar" ));
		
			if ( spssmlStack.peek() instanceof SPSSMLDescriptorsBean)
			{
				((SPSSMLDescriptorsBean)spssmlStack.peek()).addDescript( wildCardDescriptorBean, true );
			}
		}
		else if ( qName.equals( SPSSMLXercesReader.CD_ELEMENT ) )
		{
			// A concept descriptor resolves its c id through ctHashMap. Only concepts read earlier
			// as <ct> are found.
			conceptDescriptorBean = new SPSSMLConceptDescriptorBean();
		
			if( attrs.getValue( "c" ) != null )
      {		     		  
        String cName = attrs.getValue( "c" );
        SPSSMLConceptBean c = ctHashMap.get( cName);  					
      	if ( c == null)
              {
			      LogFactory.getLog(this.getClass())
			              .debug( "Error: <cd> reference concept " + cName  + " which is not defined." );
		        }
 						
		    conceptDescriptorBean.setC( c );
			}

			if( attrs.getValue( "boolStat" ) != null )
				conceptDescriptorBean.setBoolStat( attrs.getValue( "boolStat" ) );

			if( attrs.getValue( "unique" ) != null )
				conceptDescriptorBean.setUnique(  Integer.parseInt( attrs.getValue( "unique")));
			
			if( attrs.getValue( "locked" ) != null )
				conceptDescriptorBean.setLocked(  Integer.parseInt( attrs.getValue( "locked")));

			if( attrs.getValue( "occ" ) != null )
				conceptDescriptorBean.setOcc( Integer.parseInt( attrs.getValue( "occ")));

			if( attrs.getValue( "w" ) != null )
				conceptDescriptorBean.setW( Integer.parseInt( attrs.getValue( "w") ));
			
			if ( spssmlStack.peek() instanceof SPSSMLDescriptorsBean)
			{
				((SPSSMLDescriptorsBean)spssmlStack.peek()).addDescript( conceptDescriptorBean, true );
			}
		}
		else if ( qName.equals( SPSSMLXercesReader.L_ELEMENT ) )
		{
			// Links the most recently read term, held in termBean, to an earlier term by idref.
			// This relies on an <l> coming after a <tm>; before any tm, termBean is still null.
			if( attrs.getValue( "idref" ) != null )
				termBean.setL( allTerms.get(attrs.getValue( "idref" )));
		}	
		else if ( qName.equals( SPSSMLXercesReader.TM_ELEMENT ) )
		{
			 // Terms are not pushed. Each is registered in allTerms under its id so that later td,
			 // t, tv, ct and l elements can refer to it.
			 termBean = new SPSSMLTermBean();
			
			if( attrs.getValue( "id" ) != null )
				termBean.setId( attrs.getValue( "id" ) );
			
			if( attrs.getValue( "xtr" ) != null )
				termBean.setExtracted( !attrs.getValue( "xtr" ).equalsIgnoreCase( "0" ));
		
			if( attrs.getValue( "f" ) != null )
				termBean.setF( attrs.getValue( "f" ));
		
			if( attrs.getValue( "poses" ) != null )
				termBean.setPoses( attrs.getValue( "poses" ));
			
			if( attrs.getValue( "serverId" ) != null )
			{
				termBean.setServerId( attrs.getValue( "serverId" ) );
				termBean.setServerIdref( attrs.getValue( "serverId" ) );
			}
			
			if( attrs.getValue( "serverIdref" ) != null )
			{
				termBean.setServerIdref( attrs.getValue( "serverIdref" ) );
			}
			
			// When id is present, it overrides both serverId and serverIdref set just above. The
			// values from those two attributes survive only on a term without an id.
			if( attrs.getValue( "id" ) != null )
			{
				termBean.setServerId( attrs.getValue( "id" ) );
				termBean.setServerIdref( attrs.getValue( "id" ) );
			}
			
			if( attrs.getValue( "sn" ) != null )
				termBean.setSn(  Integer.parseInt( attrs.getValue( "sn" )) );
			
			if( attrs.getValue( "occ" ) != null )
				termBean.setOcc(Integer.parseInt( attrs.getValue( "occ" )));
			
			if( attrs.getValue( "nbD" ) != null )
				termBean.setNbD(Integer.parseInt( attrs.getValue( "nbD" ) ));
			
			// A missing global count falls back to the local one: with occ="5" and no gOcc, gOcc
			// becomes 5. This works because occ is read first. gNbD below falls back to nbD in the
			// same way.
			if( attrs.getValue( "gOcc" ) != null )
				termBean.setgOcc(Integer.parseInt( attrs.getValue( "gOcc" ) ));
			else
				termBean.setgOcc( termBean.getOcc() );
			
			if( attrs.getValue( "gNbD" ) != null )
				termBean.setgNbD(Integer.parseInt( attrs.getValue( "gNbD" ) ));
			else
				termBean.setgNbD( termBean.getNbD() );
			
			if( attrs.getValue( "idx" ) != null )
				termBean.setIdx(Integer.parseInt( attrs.getValue( "idx" ) ));
			
			if ( attrs.getValue( "l" ) != null )
			{
				// The l attribute links this term to an earlier one. Both branches register the
				// term under its id, so they differ only in this link.
				termBean.setL( allTerms.get( attrs.getValue( "l" ) ) );
				String idRef = attrs.getValue( "id" );
				allTerms.put( idRef, termBean );
			}
			else
			{
				String idRef = attrs.getValue( "id" );
				allTerms.put( idRef, termBean );
			}

			if ( spssmlStack.peek() instanceof SPSSMLLexGroupBean)
			{
			  SPSSMLLexGroupBean lexGroup = (SPSSMLLexGroupBean) spssmlStack.peek();
			  
			  // A term under a lexGroup whose role is exactly TLA_PSEUDO_TERM is flagged as a
			  // pseudo term before it is added.
			  if ( lexGroup.getRole().equals( "TLA_PSEUDO_TERM"))
			  {
			    termBean.setPseudoTerm( true );
			  }	
			  
				((SPSSMLLexGroupBean)spssmlStack.peek()).addTm( termBean );
			}
		}
		else if ( qName.equals( SPSSMLXercesReader.TV_ELEMENT ) )
		{
			// A term vector lists term ids in ts. Unknown ids are logged and skipped, so the
			// vector holds only resolved terms; for example, ts="a b" with only a defined gives
			// one term.
			termVectorBean = new SPSSMLTermVectorBean();
			
			
			String str = attrs.getValue( "ts" );
			if ( str != null)
			{
				String [] searchIds = str.split( " " );
				for ( int i=0; i < searchIds.length; i++ )
				{
				  SPSSMLTermBean term = allTerms.get( searchIds[ i ]);  					
			      if ( term != null)
					{
						termVectorBean.addTm( term );
					}
					else
					{
						LogFactory.getLog(this.getClass())
								.debug( "Error: <tv> reference term " + searchIds[ i ]  + " which is not defined." );		
					}
				}
			}
							
			// The numeric counts are independent of the ts lookups, because SAX supplies all
			// attributes together whatever their order in the element.
			if( attrs.getValue( "arity" ) != null )
			{
				termVectorBean.setArity(Integer.parseInt( attrs.getValue( "arity" ) ));
			}
			if( attrs.getValue( "occ" ) != null )
			{
				termVectorBean.setOcc(Integer.parseInt( attrs.getValue( "occ" ) ));
			}
			if( attrs.getValue( "nbD" ) != null )
			{
				termVectorBean.setNbD(Integer.parseInt( attrs.getValue( "nbD" ) ));
			}
			if( attrs.getValue( "value" ) != null )
			{
				termVectorBean.setValue(Integer.parseInt( attrs.getValue( "value" ) ));
			}
			
			if( attrs.getValue( "id" ) != null )
			{
				String idStr = attrs.getValue( "id" );
				termVectorBean.setId( idStr );
				// The vector is registered here for later <r> elements, which look it up by this
				// id.
				tvHashMap.put(idStr, termVectorBean);
			}
			
			
       if (spssmlStack.peek() instanceof SPSSMLLexGroupBean) {
		    ((SPSSMLLexGroupBean)spssmlStack.peek()).addTv( termVectorBean );
        }
		}
		else if ( qName.equals( SPSSMLXercesReader.CV_ELEMENT ) )
		{
			// Concept ids in cs are resolved against ctHashMap. Unknown ones are logged and
			// skipped rather than stored as null.
			conceptVectorBean = new SPSSMLConceptVectorBean();
			
			String str = attrs.getValue( "cs" );
			if ( str != null )
			{
				String [] searchIds = str.split( " " );
				for ( int i=0; i < searchIds.length; i++ )
				{
          SPSSMLConceptBean concept = ctHashMap.get(searchIds[ i ]);					
					if ( concept != null )
					{
						conceptVectorBean.addCt( concept );
					}
					else
					{
						LogFactory.getLog(this.getClass())
								.debug( "Error: <cv> reference concept " + searchIds[ i ]  + " which is not defined." );		
					}
				}
			}
			
			if( attrs.getValue( "value" ) != null )
			{
				conceptVectorBean.setValue( Integer.parseInt( attrs.getValue( "value" ) ));
			}
			if( attrs.getValue( "occ" ) != null )
			{
				conceptVectorBean.setOcc( Integer.parseInt( attrs.getValue( "occ" ) ));
			}
			if( attrs.getValue( "arity" ) != null )
			{
				conceptVectorBean.setArity( Integer.parseInt( attrs.getValue( "arity" ) ));
			}
			if( attrs.getValue( "nbD" ) != null )
			{
				conceptVectorBean.setNbD( Integer.parseInt( attrs.getValue( "nbD" ) ));
			}
			
			if ( spssmlStack.peek() instanceof SPSSMLLexGroupBean)
			{
				((SPSSMLLexGroupBean)spssmlStack.peek()).addCv( conceptVectorBean );
			}
		}
		else if ( qName.equals( SPSSMLXercesReader.CATV_ELEMENT ) )
		{
			// Only the value attribute is read. The vector is added to an enclosing lexGroup and
			// is not pushed.
			categoryVectorBean = new SPSSMLCategoryVectorBean();
			
			if( attrs.getValue( "value" ) != null )
			{
				categoryVectorBean.setValue( Integer.parseInt( attrs.getValue( "value" ) ));
			}
			
			if ( spssmlStack.peek() instanceof SPSSMLLexGroupBean)
			{
				((SPSSMLLexGroupBean)spssmlStack.peek()).addCatv( categoryVectorBean );
			}
		}	
		else if ( qName.equals( SPSSMLXercesReader.INDEX_ELEMENT ) )
		{
			indexBean = new SPSSMLIndexBean();
			
			if( attrs.getValue( "role" ) != null )
				indexBean.setRole(attrs.getValue( "role" ));

			if( attrs.getValue( "nbFiles" ) != null )
			{
				indexBean.setNbFiles( Integer.parseInt(
				                      attrs.getValue( "nbFiles" ) ) );
			}
			if( attrs.getValue( "nbDocsSeen" ) != null )
			{
				indexBean.setNbDocsSeen( Integer.parseInt(
				                         attrs.getValue( "nbDocsSeen" ) ) );
			}
			if( attrs.getValue( "nbSegsSeen" ) != null )
			{
				indexBean.setNbSegsSeen( Integer.parseInt(
				                         attrs.getValue( "nbSegsSeen" ) ) );
			}
			if( attrs.getValue( "nbDocsSkipped" ) != null )
			{
				indexBean.setNbDocsSkipped( Integer.parseInt(
				                            attrs.getValue( "nbDocsSkipped" ) ) );
			}
			if( attrs.getValue( "nbDocsTotal" ) != null )
			{
				indexBean.setNbDocsTotal( Integer.parseInt(
				                          attrs.getValue( "nbDocsTotal" ) ) );
			}
			if( attrs.getValue( "nbDocsUncategorized" ) != null )
			{
				indexBean.setNbDocsUncategorized( Integer.parseInt(
				                                  attrs.getValue( "nbDocsUncategorized" ) ) );
			}
			
			if( attrs.getValue( "nbDocsUncategorizable" ) != null )
			{
				indexBean.setNbDocsUncategorizable( Integer.parseInt(
				                                    attrs.getValue( "nbDocsUncategorizable" ) ) );
			}

			
			if ( spssmlStack.peek() instanceof SPSSMLTextModelBean)
			{
				((SPSSMLTextModelBean)spssmlStack.peek()).addIndex( indexBean );
			}
			else if ( spssmlStack.peek() instanceof SPSSMLTextScoreBean)
			{
				((SPSSMLTextScoreBean)spssmlStack.peek()).setIndex( indexBean );
			}
			
			spssmlStack.push( indexBean );
		}
		else if ( qName.equals( SPSSMLXercesReader.FILE_ELEMENT ) )
		{
			// A file belongs to an enclosing index. It is pushed so that its <doc> elements attach
			// to it.
			fileBean = new SPSSMLFileBean();
			
			if( attrs.getValue( "nbDocsSkipped" ) != null )
				fileBean.setNbDocsSkipped( Integer.parseInt( attrs.getValue( "nbDocsSkipped" ) ) );
		
			if( attrs.getValue( "path" ) != null )
				fileBean.setPath( attrs.getValue( "path" ));
		
			if( attrs.getValue( "fpath" ) != null )
				fileBean.setFpath( attrs.getValue( "fpath" ));

			if( attrs.getValue( "enc" ) != null )
				fileBean.setEnc( attrs.getValue( "enc" ));
			
			if ( spssmlStack.peek() instanceof SPSSMLIndexBean)
			{
				((SPSSMLIndexBean)spssmlStack.peek()).addFile( fileBean );
			}
			
			spssmlStack.push( fileBean );			
		}
		else if ( qName.equals( SPSSMLXercesReader.TEXT_ELEMENT ) )
		{
		}
		else if ( qName.equals( SPSSMLXercesReader.DOC_ELEMENT ) )
		{
			// A document belongs to an enclosing file. It is pushed so that its segments attach to
			// it and so that the </text> branch finds it on top of the stack. The text attribute
			// read here is replaced if a <text> element follows.
			docBean = new SPSSMLDocBean();
			
			if( attrs.getValue( "id" ) != null ){
				docBean.setId( attrs.getValue( "id" ) );
      }
			
			if( attrs.getValue( "tPath" ) != null )
				docBean.setTpath( attrs.getValue( "tPath" ));
			
			if( attrs.getValue( "srcLang" ) != null )
				docBean.setSrcLang( attrs.getValue( "srcLang" ));
			
			if( attrs.getValue( "lang" ) != null )
				docBean.setLang( attrs.getValue( "lang" ));

			if( attrs.getValue( "extracId" ) != null )
				docBean.setExtracId( attrs.getValue( "extracId" ));
			
			if( attrs.getValue( "text" ) != null )
				docBean.setText( attrs.getValue( "text" ));
			
			if( attrs.getValue( "offset" ) != null )
			{
				docBean.setOffset( Integer.parseInt( attrs.getValue( "offset" ) ) );
			}
			
			if( attrs.getValue( "len" ) != null )
			{
				docBean.setLen( Integer.parseInt( attrs.getValue( "len" ) ) );
			}

		  if( attrs.getValue( "error" ) != null )
			{
				docBean.setError( Integer.parseInt( attrs.getValue( "error" ) ) );
			}			

			if ( attrs.getValue( "hasNoConcept" ) != null )
			{
				// hasNoConcept accepts "true" or "false", in any case, or an integer where 1 means
				// true. For example, "TRUE" and "1" give true, and "false" and "0" give false. Any
				// other non-integer text reaches Integer.parseInt and throws NumberFormatException.
				docBean.setHasNoConcept( Boolean.parseBoolean( attrs.getValue( "hasNoConcept" )) ||
				                         ( !attrs.getValue( "hasNoConcept" ).equalsIgnoreCase( "false" ) &&
				                         Integer.parseInt( 
				                           attrs.getValue( "hasNoConcept") ) == 1 ));
			}			

			if ( spssmlStack.peek() instanceof SPSSMLFileBean)
			{
				((SPSSMLFileBean)spssmlStack.peek()).addDoc(docBean );
			}
			
			spssmlStack.push( docBean );			
		}
		else if ( qName.equals( SPSSMLXercesReader.SEG_ELEMENT ) )
		{
			// A segment belongs to an enclosing doc. It is pushed so that t, c, y, r and match
			// elements attach to it.
			segBean = new SPSSMLSegBean();
			
			if( attrs.getValue( "nbW" ) != null )
				segBean.setNbW( Integer.parseInt( attrs.getValue( "nbW" ) ) );
			if( attrs.getValue( "tmOcc" ) != null)
				segBean.setTmOcc( Integer.parseInt( attrs.getValue( "tmOcc" ) ) );
			
			if ( spssmlStack.peek() instanceof SPSSMLDocBean)
			{
				((SPSSMLDocBean)spssmlStack.peek()).addSeg( segBean );
			}
			
			spssmlStack.push( segBean );			
		}
		else if ( qName.equals( SPSSMLXercesReader.MATCH_ELEMENT ) )
		{
		  // Matches occur in segments or directly in an index. A match is pushed so that its t, c
		  // and r children attach to it.
		  matchBean = new SPSSMLMatchBean();
			
			if( attrs.getValue( "conf" ) != null )
  			matchBean.setConf( Integer.parseInt(attrs.getValue( "conf" )));
			
			if (attrs.getValue( "m" ) != null)
			  matchBean.setM(attrs.getValue( "m" ));
			
			if (attrs.getValue( "boolQual" ) != null)
			  matchBean.setBoolQual(attrs.getValue( "boolQual" ));
			
			if (attrs.getValue( "nbD" ) != null)
			  matchBean.setNbD(Integer.parseInt( attrs.getValue( "nbD" )));
			
			// This attribute uses the same encoding as hasNoConcept: "true" or "false", or an
			// integer where 1 means true.
			if (attrs.getValue( "matchesElemDescription" ) != null)
			  matchBean.setMatchesElemDescription(Boolean.parseBoolean( 
			                                             attrs.getValue( "matchesElemDescription")) ||
			                                      ( !attrs.getValue( "matchesElemDescription" ).equalsIgnoreCase( "false" ) &&
			                                      Integer.parseInt(
			                                        attrs.getValue( "matchesElemDescription") )==1));
			
			if ( spssmlStack.peek() instanceof SPSSMLSegBean )
			{
			  ( (SPSSMLSegBean) spssmlStack.peek() ).addMatch( matchBean );
			}
			else if ( spssmlStack.peek() instanceof SPSSMLIndexBean )
			{
        ( (SPSSMLIndexBean) spssmlStack.peek() ).addMatch( matchBean );
			}
			
			spssmlStack.push( matchBean );
		}
		else if ( qName.equals( SPSSMLXercesReader.T_ELEMENT ) )
		{
  		// A term occurrence refers to a term read earlier as <tm>. An unknown id is logged, and
  		// null is stored.
  		tBean = new SPSSMLTBean();		
			if( attrs.getValue( "t" ) != null )
			{		
			  String termName = attrs.getValue( "t" );
			  SPSSMLTermBean term = allTerms.get( termName );
			  if ( term == null )
			  {
				  LogFactory.getLog(this.getClass())
					  		.debug( "Error: <t> reference term " + termName  + " which is not defined." );		
			  }
			  tBean.setTm( term );				
			}
			
			if( attrs.getValue( "occ" ) != null )
				tBean.setOcc( Integer.parseInt(attrs.getValue( "occ" )));
			
			if( attrs.getValue( "w" ) != null )
				tBean.setW( Integer.parseInt( attrs.getValue( "w" ) ));
			
			// t, c and r accept the same two parents, a segment or a match, while y attaches only
			// under a segment.
			if ( spssmlStack.peek() instanceof SPSSMLSegBean)
			{
				((SPSSMLSegBean)spssmlStack.peek()).addT( tBean );
			}
			else if ( spssmlStack.peek() instanceof SPSSMLMatchBean)
			{
				((SPSSMLMatchBean)spssmlStack.peek()).addT( tBean );
			}
		}
		else if ( qName.equals( SPSSMLXercesReader.R_ELEMENT ) )
		{
			// A reference to a term vector by its id in tv. Only vectors read earlier are found;
			// otherwise null is stored after a debug line. It attaches to a segment or a match and
			// is not pushed.
			rBean = new SPSSMLRBean();
			
			if( attrs.getValue( "occ" ) != null )
				rBean.setOcc( Integer.parseInt( attrs.getValue( "occ" ) ));
		
			if( attrs.getValue( "w" ) != null )
				rBean.setW( Integer.parseInt( attrs.getValue( "w" ) ));
			// Look up the referenced term vector by id and attach it to the bean
			if( attrs.getValue( "tv" ) != null )
			{	
				String idRef = attrs.getValue( "tv" );
        SPSSMLTermVectorBean tv = tvHashMap.get( idRef );
				if ( tv == null )
				{
					LogFactory.getLog(this.getClass())
				  			.debug( "Error: <r> reference term vector " + idRef  + " which is not defined." );		
				}
				rBean.setTv( tv );
			}
			
			if ( spssmlStack.peek() instanceof SPSSMLSegBean )
			{
				((SPSSMLSegBean)spssmlStack.peek()).addR( rBean );
			}
			else if ( spssmlStack.peek() instanceof SPSSMLMatchBean )
			{
				( (SPSSMLMatchBean) spssmlStack.peek()).addR( rBean );
			}
		}
		else if ( qName.equals( SPSSMLXercesReader.CT_ELEMENT ) )
		{
			// A concept is registered in ctHashMap as soon as its id is read, before its terms are
			// resolved. It is added to an enclosing lexGroup but not pushed.
			conceptBean = new SPSSMLConceptBean();
		
			if( attrs.getValue( "name" ) != null )
				conceptBean.setName(attrs.getValue( "name" ));
			
			if( attrs.getValue( "id" ) != null ){
				conceptBean.setId(attrs.getValue( "id" ));
        ctHashMap.put(attrs.getValue( "id"), conceptBean );
      }
			if( attrs.getValue( "ts" ) != null )
		  {
        String ctName = attrs.getValue( "ts" );
        // Term ids in ts are looked up as in <tv>, but an unknown id is still added as null after
        // logging, so the concept keeps one entry per token.
        String searchIds[] = ctName.split( " " );
        for ( int i=0; i < searchIds.length; i++ ){
          SPSSMLTermBean term = allTerms.get( searchIds[ i ]);
          if(term==null){
          	LogFactory.getLog(this.getClass())
		  	          		.debug( "Error: <ct> reference term " + searchIds[ i ]  + " which is not defined." );		          
          }
          conceptBean.addTerm(term);
        }
			}

			if( attrs.getValue( "occ" ) != null )
				conceptBean.setOcc(Integer.parseInt( attrs.getValue( "occ" ) ));

			if( attrs.getValue( "nbD" ) != null )
				conceptBean.setNbD(Integer.parseInt( attrs.getValue( "nbD" ) ));
			
			if ( spssmlStack.peek() instanceof SPSSMLLexGroupBean)
			{
				((SPSSMLLexGroupBean)spssmlStack.peek()).addCt( conceptBean );
			}
		}
		else if ( qName.equals( SPSSMLXercesReader.REPORT_ELEMENT ) )
		{
			// A report is attached only to an enclosing text service and is not pushed.
			reportBean = new SPSSMLReportBean();
		
			if( attrs.getValue( "name" ) != null )
				reportBean.setName( attrs.getValue( "name" ));
			
			if( attrs.getValue( "cpu" ) != null )
				reportBean.setCpu( Integer.parseInt( attrs.getValue( "cpu" ) ) );
			
			if( attrs.getValue( "value" ) != null )
				reportBean.setValue( Integer.parseInt( attrs.getValue( "value" ) ) );
			
			if( attrs.getValue( "comment" ) != null )
				reportBean.setComment( attrs.getValue( "comment" ));
			
			if ( spssmlStack.peek() instanceof SPSSMLTextServiceBean)
			{
				((SPSSMLTextServiceBean)spssmlStack.peek()).addReport( reportBean );
			}
			
		}	
		else if ( qName.equals( SPSSMLXercesReader.CLUSTER_ELEMENT ) )
		{
			// A cluster is added to its lexGroup and pushed so that lexGroups nested inside it
			// attach to the cluster. saturated follows the same rule as userDefined: only 0 gives
			// false.
			clusterBean = new SPSSMLClusterBean();
			
			if( attrs.getValue( "name" ) != null )
				clusterBean.setName( attrs.getValue( "name" ));
			
			if( attrs.getValue( "id" ) != null )
				clusterBean.setId( attrs.getValue( "id" ));
		
			if( attrs.getValue( "saturated" ) != null )
				clusterBean.setSaturated( !attrs.getValue( "saturated" ).equals( "0" ));
		
			if( attrs.getValue( "threshold" )!= null )
				clusterBean.setThreshold( Integer.parseInt( 
				                          attrs.getValue( "threshold") ));
			
			if ( spssmlStack.peek() instanceof SPSSMLLexGroupBean )
			{
				( (SPSSMLLexGroupBean) spssmlStack.peek() ).addCluster( clusterBean );
			}	
			
			spssmlStack.push( clusterBean );
		}
	}
	
	// --------------------------------------------------------------
	// Process end element
	// --------------------------------------------------------------
  private void processEndElement( String qName )
	{
		// Pops exactly the elements that processStartElement pushes, so the stack returns to its
		// previous depth each time a container closes. Leaf elements have empty branches, and
		// unknown names fall through without touching the stack.
		if ( qName.equals( SPSSMLXercesReader.SPSSML_ELEMENT ) )
			spssmlStack.pop();
		else if ( qName.equals( SPSSMLXercesReader.TYPES_ELEMENT ) )
			spssmlStack.pop();
		else if ( qName.equals( SPSSMLXercesReader.TEXT_SERVICE_ELEMENT ) )
			spssmlStack.pop();
		else if ( qName.equals( SPSSMLXercesReader.TEXTSCORE_ELEMENT ) )
			spssmlStack.pop();
		else if ( qName.equals( SPSSMLXercesReader.DEFGROUP_ELEMENT ) )
			spssmlStack.pop();
		else if ( qName.equals( SPSSMLXercesReader.CATEGORY_ELEMENT ) )
			spssmlStack.pop();
		else if ( qName.equals( SPSSMLXercesReader.CV_ELEMENT ) )
		{
			
		}
		else if ( qName.equals( SPSSMLXercesReader.DESCRIPTORS_ELEMENT ) )
			spssmlStack.pop();
		else if ( qName.equals( SPSSMLXercesReader.TD_ELEMENT ) )
		{
		}
		else if ( qName.equals( SPSSMLXercesReader.LD_ELEMENT ) )
		{
		}
		else if ( qName.equals( SPSSMLXercesReader.YD_ELEMENT ) )
		{
		}
		else if ( qName.equals( SPSSMLXercesReader.CD_ELEMENT ) )
		{
		}
		else if ( qName.equals( SPSSMLXercesReader.DEF_ELEMENT ) )
			spssmlStack.pop();
		else if ( qName.equals( SPSSMLXercesReader.TEXTMODEL_ELEMENT ) )
			spssmlStack.pop();
		else if ( qName.equals( SPSSMLXercesReader.VIEW_ELEMENT ) )
		{
			spssmlStack.pop();
		}
		else if ( qName.equals( SPSSMLXercesReader.PARAMETERS_ELEMENT ) )
			spssmlStack.pop();
		else if ( qName.equals( SPSSMLXercesReader.PARAM_ELEMENT ) )
			spssmlStack.pop();
		else if ( qName.equals( SPSSMLXercesReader.VAL_ELEMENT ) )
		{
		}
		else if ( qName.equals( SPSSMLXercesReader.LEXGROUP_ELEMENT ) )
			spssmlStack.pop();
		else if ( qName.equals( SPSSMLXercesReader.TM_ELEMENT ) )
		{
		}
		else if ( qName.equals( SPSSMLXercesReader.TV_ELEMENT ) )
		{
		}
		else if ( qName.equals( SPSSMLXercesReader.INDEX_ELEMENT ) )
			spssmlStack.pop();
		else if ( qName.equals( SPSSMLXercesReader.FILE_ELEMENT ) )
			spssmlStack.pop();
		else if ( qName.equals( SPSSMLXercesReader.DOC_ELEMENT ) )
			spssmlStack.pop();
		else if ( qName.equals( SPSSMLXercesReader.SEG_ELEMENT ) )
			spssmlStack.pop();
		else if ( qName.equals( SPSSMLXercesReader.MATCH_ELEMENT ) )
			spssmlStack.pop();
		else if ( qName.equals( SPSSMLXercesReader.T_ELEMENT ) )
		{
			
		}
		else if ( qName.equals( SPSSMLXercesReader.R_ELEMENT ) )
		{
		}
		else if ( qName.equals( SPSSMLXercesReader.CT_ELEMENT ) )
		{
		}
		else if ( qName.equals( SPSSMLXercesReader.REPORT_ELEMENT ) )
		{
		}
		else if ( qName.equals( SPSSMLXercesReader.TEXT_ELEMENT ) )
		{
			// The text belongs to the doc on top of the stack. charBuffer was last cleared at the
			// previous end tag, so characters between that tag and <text>, such as indentation,
			// are included. With no characters at all the buffer is still null, and an empty text
			// is stored.
			if ( spssmlStack.peek() instanceof SPSSMLDocBean)
			{
				String data = "";         
				if ( charBuffer != null )
				{
				  data = charBuffer.toString();
				}
				
				((SPSSMLDocBean)spssmlStack.peek()).setText( data );
			}
		}
		else if ( qName.equals( SPSSMLXercesReader.CLUSTER_ELEMENT ) )
			spssmlStack.pop();
	}
  
	//-----------------------------------------------------------------------------
	// C H A R A C T E R S
	// The parser will call this function after the open element and before the 
	// matching end element is received.
	//-----------------------------------------------------------------------------
  @Override
  public void characters(char[] ch, int start, int length)
                                    throws SAXException {
    // SAX may deliver one element's text in several chunks, so chunks are appended rather than
    // assigned. The buffer is created on the first chunk after an end tag has reset it.
    if (null == charBuffer ) {
      charBuffer = new StringBuffer();
    }    
    // A chunk made of a single line break, such as a lone \n, is dropped; a line break inside a
    // longer chunk is kept.
    if (length == 1 && (ch[start]=='\n' || ch[start]=='\r')) {
        super.characters(ch, start, length); 
        return;
    }   
    charBuffer.append(ch, start, length);            
    super.characters(ch, start, length);
  }  

  
  
  /*
   * Resolves external entities such as the DTD from the classpath, using the
   * system id as the resource name. Returns an empty source when no such
   * resource exists, so nothing outside the classpath is fetched.
   */
  @Override
  public InputSource resolveEntity(String publicId, String systemId)
                                    throws SAXException {
    InputSource inputSource = null;
    // Class.getResourceAsStream treats a name without a leading slash as relative to this class's
    // package, and the system id reported by the parser is used as the resource name unchanged.
    InputStream inputStream = getClass().getResourceAsStream(systemId);
    if(inputStream != null) {
      inputSource = new InputSource(inputStream);
    } else {
      // The empty source gives the parser an empty entity, so an unresolved DTD then contributes
      // no declarations.
      inputSource = new InputSource(new StringReader(""));
    }
    return inputSource;
  }

}
