/*
 * Parses a category XML document with SAX and builds a CategoryDefinitions holding one Category
 * per top-level category element. The parser calls back startElement, characters and endElement,
 * which share parse state in instance fields: the taxman element creates the definitions, each
 * top-level category element creates the current category, and each t element either becomes a
 * literal term of that category or is joined into a rule equation. Whether terms become rules
 * depends on the classifier preferences read in the constructor and on whether the confCpts and
 * confTms attributes equal "100". readCategories parses first, then adds all collected categories
 * to the definitions in one call.
 */
package com.qualara.rosetta.component.category.io;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.LiteralFilter;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.PreferenceManager;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.RulesUtilities;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.category.model.Category;
import com.qualara.rosetta.component.category.model.CategoryDefinitions;
import com.qualara.rosetta.component.category.model.CategoryException;
import com.qualara.rosetta.component.category.model.CategoryFactory;
import com.qualara.rosetta.component.category.model.CategoryRulesElement;
import com.qualara.rosetta.component.extraction.ExtractionMasterFilter;
import com.qualara.rosetta.component.extraction.ExtractionTerm;
import com.qualara.rosetta.component.extraction.ExtractionType;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.prefs.ClassifierPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.logging.log4j.LogManager;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme Corp.\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class LQXMLReader extends DefaultHandler implements CategoryReader {

    /**
     * Element names are matched against qName; a t element carries its term text in f and its type
     * code and type name in tyc and tyn.
     */
    private static final String STRTERM_ELEMENT = "t";
    private static final String CONCEPT_ELEMENT = "concept";
    private static final String CATEGORY_ELEMENT = "category";
    private static final String TXM_ELEMENT = "taxman";

    /**
     * Created when the taxman element starts, named from its name attribute, and returned by
     * readCategories.
     */
    private CategoryDefinitions categoriesRead;
    /**
     * Top-level categories in document order; they reach categoriesRead only after the whole
     * document has been parsed.
     */
    private List categoriesList = new ArrayList();
    /**
     * Receives every term and rule read; nested category elements keep adding to the enclosing
     * top-level category.
     */
    private Category currentCategory;

    private ExtractionType currentTypeDesc;
    /**
     * Extraction types keyed by the character code of the first character of tyc, so each such key
     * maps to one shared ExtractionType.
     */
    private Map types = new HashMap();
    /**
     * Terms keyed by their text, seeded from the constructor's existing terms and extended as new
     * terms are read, so a repeated term string reuses one Term object.
     */
    private Map terms = new HashMap();
    private StringBuffer charBuffer;
    /**
     * Nesting depth of category elements; only an element met at depth 0 starts a new Category.
     */
    private int categoryDepth = 0;

    private String confCpts;
    private String confTms;
    private boolean makeTermOrRule = true; //true = make a term false = make a rule

    /**
     * True when the current concept's confTms is not "100"; with co-occurrence on, that concept's
     * alternatives are then wrapped in parentheses.
     */
    private boolean multipleTerms = false;
    private ClassifierPreferences classifierPrefs = null;
    /**
     * Set from the useRules preference; together with useCoOccurence and the confidence attributes
     * it decides between adding terms and building rules.
     */
    private boolean isRules = true;
    private boolean useCoOccurence = false;
    private Question question;

    //for rules part
    private StringBuffer equation = new StringBuffer("");
    private StringBuffer conceptEquation = new StringBuffer(""); //the content inside one concept ie. one <t>
    /**
     * True when the current category's confCpts is any value other than "100".
     */
    private boolean isCooccurenceTerms = false;
    /**
     * Rule names already produced by this reader, compared ignoring case so two rules from one
     * read do not share a name.
     */
    private ArrayList dupName = new ArrayList();
    /**
     * Application id given to the created definitions, categories and types; stays 1 unless a
     * question is supplied.
     */
    private int applicationID = 1;
    private Project project;

    /**
     * Builds a reader with no seed terms, no project and no question; doMakeRule reads the project
     * for rule naming and compilation.
     */
    public LQXMLReader() {
        this(null, null, null);
    }

    /**
     * This accepts an array of terms, so as to take account their current internal ids, rather
     * than create new dummy ones .
     *
     * @param existingTerms the existing terms
     * @param thisProject   the project
     * @param quest         the question
     */
    public LQXMLReader( Term[] existingTerms, Project thisProject, Question quest ) {
        super();

        this.project = thisProject;
        // The no-argument constructor passes a null quest; the default application id is kept then.
        if ( quest != null ) {
            this.applicationID = quest.getApplicationID();
        }
        // Preferences are read once here, so later preference changes do not affect an existing
        // reader.
        this.classifierPrefs = (ClassifierPreferences) PreferenceManager.getInstance().getUserPreferences( "classificationtechnique" );
        this.isRules = this.classifierPrefs.getBooleanPreference( "useRules" );
        this.useCoOccurence = this.classifierPrefs.getBooleanPreference( "useCoOccurenceTechnique" );
        this.question = quest;

        // The loop guard also covers a null array; when two terms share content, the later one
        // replaces the earlier in the map.
        for ( int i = 0; existingTerms != null && i < existingTerms.length; i++ ) {
            Term term = existingTerms[i];
            this.terms.put( term.getContent(), term );
        }
    }

    @Override
    public CategoryDefinitions readCategories( InputStream byteStream ) throws CategoryException {

        InputSource source = new InputSource( byteStream );
        // Gives the source the base system id "." so relative references in the document have a
        // base to resolve against.
        source.setSystemId( "." );
        return this.readCategories( source );
    }

    @Override
    public CategoryDefinitions readCategories( Reader charStream ) throws CategoryException {
        InputSource source = new InputSource( charStream );
        source.setSystemId( "." );
        return this.readCategories( source );
    }

    /**
     * Runs the SAX parse with this object as handler, then adds the collected top-level categories
     * to the definitions built from the taxman element and returns them. Parser configuration, SAX
     * and I/O failures are logged at debug level and rethrown wrapped in CategoryException.
     */
    public CategoryDefinitions readCategories( InputSource source ) throws CategoryException {

        // Names the JDK's built-in Xerces factory class and loads it through the system class
        // loader instead of the default factory lookup; validation is turned off.
        SAXParserFactory saxFact = SAXParserFactory.newInstance( "com.sun.org.apache.xerces.internal.jaxp.SAXParserFactoryImpl", ClassLoader.getSystemClassLoader() );
        saxFact.setValidating( false );

        try {
            SAXParser parser = saxFact.newSAXParser();

            // An empty value allows no protocol for external DTDs or schemas, so the parser will
            // not fetch them.
            parser.setProperty( "http://javax.xml.XMLConstants/property/accessExternalDTD", "" );
            parser.setProperty( "http://javax.xml.XMLConstants/property/accessExternalSchema", "" );

            // The callbacks fill categoriesRead and categoriesList during this call.
            parser.parse( source, this );

            // Add the categories to the definitions.
            if ( categoriesList.size() > 0 ) {
                // When no category element was read, this is skipped and the definitions keep only
                // their name.
                this.categoriesRead.addCategory( (Category[]) this.categoriesList.toArray( new Category[this.categoriesList.size()] ), true, null, false, false );
            }
        }
        catch ( ParserConfigurationException e ) {
            LogManager.getLogger( getClass().getName() ).debug( "", e );

            throw new CategoryException( e );
        }
        catch ( SAXException e ) {
            LogManager.getLogger( getClass().getName() ).debug( "", e );

            throw new CategoryException( e );
        }
        catch ( IOException e ) {
            LogManager.getLogger( getClass().getName() ).debug( "", e );

            throw new CategoryException( e );
        }
        return this.categoriesRead;
    }

    @Override
    public void startElement( String uri, String localName, String qName, Attributes attributes ) throws SAXException {

        if ( qName.equals( LQXMLReader.TXM_ELEMENT ) ) {
            // Each taxman element starts a fresh, empty definitions object for the configured
            // application id.
            this.categoriesRead = CategoryFactory.createEmptyCategories( this.applicationID );
            this.categoriesRead.setName( attributes.getValue( "name" ) );
        } else if ( qName.equals( LQXMLReader.CATEGORY_ELEMENT ) ) {

            // Before the equation is cleared below, a pending equation from the enclosing category
            // is turned into a rule, so nested categories do not lose it.
            if ( ( this.isRules || this.useCoOccurence && this.isCooccurenceTerms ) ) {
                if ( !this.makeTermOrRule && this.equation.length() > 1 ) {
                    doMakeRule();
                }

            }
            this.equation = new StringBuffer( "" );
            this.conceptEquation = new StringBuffer( "" );
            this.makeTermOrRule = true; //	reset
            // A confCpts equal to "100", ignoring case, means the category's terms are not
            // co-occurrence terms; any other value marks them as co-occurrence terms.
            this.confCpts = attributes.getValue( "confCpts" );
            if ( this.confCpts.equalsIgnoreCase( "100" ) ) {
                this.isCooccurenceTerms = false;
            } else {
                this.isCooccurenceTerms = true;
            }

            // A nested category only raises the depth; its terms and rules go to the enclosing
            // top-level category.
            if ( this.categoryDepth == 0 ) {
                this.categoryDepth++;
                String name = attributes.getValue( "name" );
                String id = attributes.getValue( "id" );
                String title = attributes.getValue( "title" );
                if ( title == null ) {
                    title = "";
                }

                String createdBy = attributes.getValue( "createdBy" );
                // The status is fixed to "auto", so every category read here is marked
                // auto-created.
                String status = "auto";
                // The id attribute is only asserted present and is not passed to the category.
                assert id != null;

                this.currentCategory = CategoryFactory.createEmptyCategory( name, null, this.applicationID );
                this.currentCategory.setLabel( title );
                this.currentCategory.setCreationAlgorithm( createdBy );
                this.currentCategory.setAutoCreated( "auto".equals( status ) );

                this.categoriesList.add( this.currentCategory );
            } else {
                this.categoryDepth++;
            }
        } else if ( qName.equals( LQXMLReader.CONCEPT_ELEMENT ) ) {
            this.multipleTerms = false;
            this.confTms = attributes.getValue( "confTms" );
            // Both confidences equal to "100" put the concept in term mode; otherwise it is in
            // rule mode, and multipleTerms records whether confTms differs from "100".
            if ( this.confCpts.equalsIgnoreCase( "100" ) && this.confTms.equalsIgnoreCase( "100" ) ) {
                this.makeTermOrRule = true;
            } else // >1 term for that particular concept
            {
                this.makeTermOrRule = false;
                if ( this.confTms.equalsIgnoreCase( "100" ) ) {
                    this.multipleTerms = false;
                } else {
                    this.multipleTerms = true;
                }
            }
        } else if ( qName.equals( LQXMLReader.STRTERM_ELEMENT ) ) {
            String termstr = attributes.getValue( "f" );
            String code = attributes.getValue( "tyc" );
            String name = attributes.getValue( "tyn" );

            // A term goes straight into the category when neither rules nor co-occurrence apply,
            // or when the concept is in term mode; otherwise its text joins the concept equation.
            // For terms apple and pear that gives "apple | pear"; the separator is added only once
            // the equation holds more than one character.
            if ( !this.isRules && !( this.isCooccurenceTerms && this.useCoOccurence ) || this.makeTermOrRule ) {
                this.addTermToCategory( this.applicationID, code, name, termstr );
            } else {
                if ( this.conceptEquation.length() > 1 ) {
                    this.conceptEquation.append( " | " );
                }
                this.conceptEquation.append( termstr );
            }
        }
        super.startElement( uri, localName, qName, attributes );
    }

    @Override
    public void endElement( String uri, String localName, String qName ) throws SAXException {
        // At a category end any pending equation becomes a rule, the buffers and mode are reset,
        // and the depth drops back.
        if ( qName.equals( LQXMLReader.CATEGORY_ELEMENT ) ) {

            if ( ( this.isRules || this.useCoOccurence && this.isCooccurenceTerms ) ) {
                if ( !this.makeTermOrRule && this.equation.length() > 1 ) {
                    doMakeRule();
                }
            }
            this.makeTermOrRule = true;
            this.equation = new StringBuffer( "" );
            this.conceptEquation = new StringBuffer( "" );
            this.categoryDepth--;
        } else if ( qName.equals( LQXMLReader.CONCEPT_ELEMENT ) ) {

            // In rule mode the concept's alternatives are joined to the category equation with " &
            // ". With co-occurrence, concepts accumulate until the category ends, so concepts
            // apple, pear and then car give "(apple | pear) & car"; without it each concept
            // becomes its own rule at once and the equation restarts.
            if ( ( this.isRules || this.isCooccurenceTerms && this.useCoOccurence ) && !this.makeTermOrRule ) {
                if ( this.multipleTerms && this.useCoOccurence ) {
                    this.conceptEquation.insert( 0, "(" );
                    this.conceptEquation.append( ")" );
                }
                if ( this.equation.length() > 0 ) {
                    this.equation.append( " & " );
                }
                this.equation.append( this.conceptEquation );
                this.conceptEquation = new StringBuffer( "" );
                if ( !this.useCoOccurence ) {
                    doMakeRule();
                    this.equation = new StringBuffer( "" );
                    this.makeTermOrRule = true; //	reset
                }
            }
        }
        // Text gathered by characters is dropped at every element end.
        this.charBuffer = null;
        super.endElement( uri, localName, qName );
    }

    /**
     * Turns the equation into a rules element of the current category: derives a name, makes it
     * unique, sets id, name and display text, then compiles it against the project's extraction
     * manager. Any exception is logged at debug level and not rethrown, so parsing continues.
     */
    private void doMakeRule() {
        try {
            String name = "";
            CategoryRulesElement createRulesElement = CategoryFactory.createRulesElement();
            // the rule name is the equation up to its first alternative
            if ( this.equation.indexOf( "&" ) >= 0 ) {
                // Both branches take the text before the first "|", or the whole equation when
                // there is none; for "(apple | pear) & car" that is "(apple ".
                int index = this.equation.indexOf( "|" );
                if ( index == -1 ) {
                    name = this.equation.toString();
                } else {
                    name = this.equation.substring( 0, index );
                }
            } else {
                int index = this.equation.indexOf( "|" );
                if ( index >= 0 ) {
                    name = this.equation.substring( 0, index );
                } else {
                    name = this.equation.toString();
                }
            }

            // Only the first "(" is removed, so the example name becomes "apple " with its
            // trailing space kept.
            int index = name.indexOf( '(' );
            if ( index >= 0 ) {
                StringBuffer n = new StringBuffer( name );
                n.deleteCharAt( index );
                name = n.toString();
            }
            //ensuring unique name for the rules
            CategoryManager categoryManager = this.project.getCategoryManager();
            // The name is checked first against the category manager's rules, then against names
            // this reader has already made.
            if ( RulesUtilities.checkDuplicateUniqueRulesName( categoryManager, name, createRulesElement.getId(), null ) ) {
                name = RulesUtilities.makeUniqueName( categoryManager, name );
            }
            name = this.checkDupName( name, categoryManager );
            // The id is the final name followed by a unique suffix from CategoryRulesElement.
            createRulesElement.setId( name + CategoryRulesElement.createUniqueID() );
            this.dupName.add( name );
            createRulesElement.setRulesName( name );
            createRulesElement.setDisplayText( this.equation.toString() );
            this.currentCategory.addElement( createRulesElement );
            RulesUtilities.compileCategoryRule( createRulesElement, this.project.getExtractionManager() );
            // Both buffers are cleared here as well as by the callers after this returns.
            this.equation = new StringBuffer( "" );
            this.conceptEquation = new StringBuffer( "" );
        }
        catch ( Exception e ) {
            LogManager.getLogger( getClass().getName() ).debug( "", e );
        }
    }

    /**
     * Returns the name unchanged unless it equals, ignoring case, a name this reader already used;
     * in that case RulesUtilities supplies a unique variant.
     */
    private String checkDupName( String name, CategoryManager categoryManager ) {
        for ( int i = 0; i < this.dupName.size(); i++ ) {
            String tempName = (String) this.dupName.get( i );
            if ( tempName.equalsIgnoreCase( name ) ) {
                return RulesUtilities.makeUniqueName( categoryManager, name );
            }
        }
        return name;
    }

    /**
     * Adds one literal term to the current category, wrapped as a LiteralFilter inside an
     * ExtractionMasterFilter. A missing tyc or tyn aborts the parse with a SAXException, which
     * readCategories wraps in CategoryException.
     */
    private void addTermToCategory( int applicationID, String code, String name, String termstr ) throws SAXException {

        if ( null == code || null == name ) {
            throw new SAXException( "Internal Error: <tydesc> element in Classifier output xml should have code and name attribute values." );
        }

        // Only the first character of the code forms the key, so codes "A1" and "AB" share one
        // type.
        Integer key = (int) code.charAt( 0 );
        ExtractionType type = (ExtractionType) this.types.get( key );

        if ( null == type ) {
            // A new type takes the element's tyn as its name, with the literal "id" and 1 as its
            // remaining arguments.
            type = new ExtractionType( key.intValue(), name, "id", 1 );
            this.types.put( key, type );
        }

        currentTypeDesc = type;

        // We have a type description element.
        Term term = (Term) this.terms.get( termstr );
        if ( null == term ) {
            // currentTypeDesc was set just above, so a new term gets the type found or created for
            // this element.
            type = ( this.currentTypeDesc != null ) ? this.currentTypeDesc : ExtractionType.getUnknownType();

            term = new ExtractionTerm( termstr, "id", type, 0, false );
            this.terms.put( termstr, term );
        }

        MasterFilter masterFilter = new ExtractionMasterFilter( new LiteralFilter( term, 0 ) );
        this.currentCategory.addElement( CategoryFactory.createCategoryElement( masterFilter ) );
        // Cleared so no type carries over to the next term.
        this.currentTypeDesc = null;
    }

    @Override
    public void characters( char[] ch, int start, int length ) throws SAXException {
        // The buffer is created lazily; SAX may split one text run across several calls, so the
        // chunks are appended.
        if ( null == this.charBuffer ) {
            this.charBuffer = new StringBuffer();
        }
        this.charBuffer.append( ch, start, length );
        super.characters( ch, start, length );
    }

    @Override
    public InputSource resolveEntity( String publicId, String systemId ) throws SAXException {
        InputSource inputSource = null;
        InputStream stream = this.getClass().getResourceAsStream( systemId );
        if ( stream != null ) {
            inputSource = new InputSource( stream );
        }
        return inputSource;
    }
}
