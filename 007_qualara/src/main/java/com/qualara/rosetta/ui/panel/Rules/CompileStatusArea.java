/*
 * Renders a parsed rule as a row of styled fragments, some carrying icons, in a status area built
 * on CompileStatusAreaRenderer. displayEditArea walks an array of ParsedText and descends into
 * nested groups. setAttributedString turns each entry into MyAttributedString pieces appended to
 * the inherited attributeStringArray: a bold operator prefix, the item text with its first
 * character drawn as a type icon, and an optional closing parenthesis. Bracketed entries are
 * business rules: they are re-parsed with RulesParser, typed through RulesMasterFilterUtils and
 * rendered recursively between bold brackets. The isUserObjectDisplay flag, reset by
 * clearAttributeStringArray, is shared across these calls and decides whether '&' and '+'
 * operators appear.
 */
package com.qualara.rosetta.ui.panel.Rules;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.session.MasterFilterUserObject;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.panel.Rules.renderer.CompileStatusAreaRenderer;
import com.qualara.rosetta.ui.panel.Rules.renderer.RulesLineInfo;
import com.qualara.rosetta.ui.panel.Rules.renderer.RulesMasterFilterLineInfoHelper;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;
import java.awt.font.ImageGraphicAttribute;
import java.awt.font.TextAttribute;
import java.text.AttributedString;

import javax.swing.ImageIcon;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class CompileStatusArea extends CompileStatusAreaRenderer
{
	/**
	 * One helper shared by every instance; it builds the RulesLineInfo for both master-filter
	 * objects and plain text, taking this component's font, colors and simpleText on each call.
	 */
	static final RulesMasterFilterLineInfoHelper MFATTRIBUTESHELPER = new RulesMasterFilterLineInfoHelper();
	/**
	 * Passed to the line-info helper with every rendered item.
	 */
	protected boolean simpleText = false;
	/**
	 * Refreshed from getBackground() at the start of each item render, so it holds the background
	 * used for the most recent item.
	 */
	protected Color background = Color.WHITE;

	/**
	 * getImageIcon and getToolTip pick these by ParsedText type code: 0 term, 1 type, 2 term
	 * pattern, 3 type pattern, 4 dot image and patterns tooltip.
	 */
	public static final ImageIcon termImage = UILocale.getImage("ExtractionTreeDisplayType.TERM");
	public static final ImageIcon typeImage = UILocale.getImage("ExtractionTreeDisplayType.TYPE");
	public static final ImageIcon termPattern = UILocale.getImage("ExtractionTreeDisplayType.TERM_PATTERN");
	public static final ImageIcon typePattern = UILocale.getImage("ExtractionTreeDisplayType.PATTERN");
	public static final ImageIcon dotImage = UILocale.getImage("CategoryPanel.dot");
	public static final ImageIcon patternImage = UILocale.getImage("RulesPanel.DisplayPatterns");

	public static final String termTooltip = UILocale.getTooltip("ExtractionTreeDisplayType.TERM");
	public static final String typeTooltip = UILocale.getTooltip("ExtractionTreeDisplayType.TYPE");
	public static final String termPatternTooltip = UILocale.getTooltip("ExtractionTreeDisplayType.TERM_PATTERN");
	public static final String typePatternTooltip = UILocale.getTooltip("ExtractionTreeDisplayType.PATTERN");
	public static final String patternTooltip = UILocale.getTooltip("RulesPanel.DisplayPatterns");

	/**
	 * Icons for type codes 5 to 9, in field order: 5, 6, 7, 8, 9; processTextNodeRendering also
	 * hands termNotFoundImage to the helper.
	 */
	public static final ImageIcon termNotFoundImage = UILocale.getImage("RulesPanel.TERMNOTFOUND");
	public static final ImageIcon typeNotFoundImage = UILocale.getImage("RulesPanel.TYPENOTFOUND");
	public static final ImageIcon termTermNotFoundImage = UILocale.getImage("RulesPanel.TERMTERMNOTFOUND");
	public static final ImageIcon termTypeNotFoundImage = UILocale.getImage("RulesPanel.TERMTYPENOTFOUND");
	public static final ImageIcon typeTypeNotFoundImage = UILocale.getImage("RulesPanel.TYPETYPENOTFOUND");

	public static final String termNotFoundTooltip = UILocale.getTooltip("RulesPanel.TERMNOTFOUND");
	public static final String typeNotFoundTooltip = UILocale.getTooltip("RulesPanel.TYPENOTFOUND");
	public static final String termTermNotFoundTooltip = UILocale.getTooltip("RulesPanel.TERMTERMNOTFOUND");
	public static final String termTypeNotFoundTooltip = UILocale.getTooltip("RulesPanel.TERMTYPENOTFOUND");
	public static final String typeTypeNotFoundTooltip = UILocale.getTooltip("RulesPanel.TYPETYPENOTFOUND");
	
	protected static final String AND_INSERT_STRING = "UserDefinedTermPanel.AndInsertText";
	protected static final String OR_INSERT_STRING = "UserDefinedTermPanel.ORInsertText";
	protected static final String NOT_INSERT_STRING = "UserDefinedTermPanel.NotInsertText";
	protected static final String PARENS_INSERT_STRING = "UserDefinedTermPanel.ParensInsertText";

	private UISession session;	
	/**
	 * Read only by keyReleased; exposed through isRuleCompiled and setIsRuleCompiled.
	 */
	private boolean isRuleCompiled = false;
	/**
	 * Becomes true once any item has been rendered and is reset only by clearAttributeStringArray;
	 * while it is false, '&' and '+' operators are left out of the display.
	 */
	private boolean isUserObjectDisplay = false;

	public CompileStatusArea( UISession session )
	{
		this.session = session;		
	} 

	/**
	 * Resetting the flag with the list means the next rule starts with '&' and '+' hidden until
	 * its first item is rendered.
	 */
	protected void clearAttributeStringArray()
	{
		attributeStringArray.clear();
		isUserObjectDisplay = false;
	}

	/**
	 * Entries are handled in order: one with sub-parsed text is replaced by a recursive pass over
	 * its children, and any other is rendered by setAttributedString with its index, so the first
	 * entry of each array (index 0) gets no operator prefix. A null array returns before the text
	 * is cleared or anything is added.
	 */
	protected void displayEditArea( ParsedText[] parsedText )
	{
		
		Font font = getFont();
		Font boldFont = font.deriveFont(Font.BOLD);
		if ( parsedText == null ) {
			return;
		}	
		this.setText( "" );
		for ( int i=0; i < parsedText.length; i++ ) {
			if( parsedText[i].getSubParsedText() != null) {
				displayEditArea( parsedText[i].getSubParsedText() );
			}
			else {
				setAttributedString( parsedText[i], i, boldFont );
			}
		}
	}

	/**
	 * Assigns a type code to each business-rule entry from its text and the session's extraction
	 * manager. Entries whose text is null, empty or starts with a space are treated as groups, and
	 * their children are typed recursively; a null child array ends that branch.
	 */
	private void typeBusinessRulesSelections( ParsedText[] selections )
	{
        if( selections == null ) {
            return;
        }

		session.getUIProjectAdministrator().getUIProject().getQuestionManager().getActiveQuestion();
		
		for ( int i = 0; i < selections.length; i++ ) {
		
			String selectedText = selections[ i ].getText();
			if ( ( selectedText == null ) || ( selectedText.length() == 0 ) || ( selectedText.charAt( 0 ) == ' ' ) ) {
				typeBusinessRulesSelections( selections[ i ].getSubParsedText() );
			}
			else  { 
				int parsedType = RulesMasterFilterUtils.determineParsedType( selectedText, session.getExtractionManager() );
				selections[ i ].setType( parsedType );  
			}
		}
	}

	
	/**
	 * Strips the first and last characters, re-parses the inner text, types the pieces and renders
	 * them between bold '[ ' and ' ]' fragments. For example '[a & b]' is parsed as 'a & b' and
	 * shows as '[ ', the rendered pieces, then ' ]'.
	 */
	private void displayBusinessRulesEditArea( ParsedText parsedText, Font boldFont )
	{
		MyAttributedString myAttributedString = null;
		AttributedString attributeString = new AttributedString( "" );//$NON-NLS-1$
		
		attributeString = new AttributedString( "[ " );//$NON-NLS-1$
		attributeString.addAttribute( TextAttribute.FONT, boldFont, 0, 2 );
		myAttributedString = new MyAttributedString( attributeString, "" );//$NON-NLS-1$
		attributeStringArray.add( myAttributedString );

		// The caller's check guarantees the text starts with '[' and has at least two characters;
		// the last character is dropped whether or not it is ']'.
		String selectedText = parsedText.getText().substring( 1, parsedText.getText().length() - 1 );

		RulesParser parser = new RulesParser();
		ParsedText[] selections = parser.createParsedText( selectedText, true );

		typeBusinessRulesSelections( selections );

		// recursive call to display representation of business rule
		displayEditArea( selections );

		attributeString = new AttributedString( " ]" ); //$NON-NLS-1$
		attributeString.addAttribute( TextAttribute.FONT, boldFont, 0, 2 );
		myAttributedString = new MyAttributedString( attributeString, "" );//$NON-NLS-1$
		attributeStringArray.add( myAttributedString );
	}

	/**
	 * Appends the fragments for one entry: a bold operator prefix when the entry is not first in
	 * its array, then either a business-rule rendering or one item fragment, then a bold ' )' when
	 * the operator opened a negated group or closed one.
	 */
	private void setAttributedString( ParsedText parsedText, int i, Font boldFont )
	{
		boolean closeParent = false;
		CompileStatusAreaRenderer.MyAttributedString myAttributedString = null;

		if( ( parsedText.getOperator() != ' ' ) && ( i != 0 ) ) {
			switch ( parsedText.getOperator() ) {
				case '!':
					AttributedString attributeString;
					if ( ( parsedText.getText() != null ) && ( parsedText.getText().length() > 1 ) )
					{
						// The bold range 0..7 covers the whole string: two spaces, the
						// one-character not operator, two spaces, '!' and '('. Setting closeParent
						// adds the matching ' )' after the item.
						attributeString = new AttributedString( "  " + parsedText.getNotOperator() + "  !(" );//$NON-NLS-1$
						attributeString.addAttribute( TextAttribute.FONT, boldFont, 0, 7 );
						closeParent = true;
					}
					else {
						// Null or single-character text gets no parenthesis, so the string is six
						// characters long and the bold range covers all of it.
						attributeString = new AttributedString( "  " + parsedText.getNotOperator() + "  !" );//$NON-NLS-1$
						attributeString.addAttribute( TextAttribute.FONT, boldFont, 0, 6 );
					}
					myAttributedString = new MyAttributedString( attributeString, getToolTip(parsedText) );
					attributeStringArray.add( myAttributedString );
					break;
				case '&':
				case '+':
					// '&' and '+' appear only once an item has already been rendered in this
					// display; before that nothing is added for them.
					if ( isUserObjectDisplay ) {
						attributeString = new AttributedString( "  " + parsedText.getOperator() );//$NON-NLS-1$
						attributeString.addAttribute( TextAttribute.FONT, boldFont, 0, 3 );
						myAttributedString = new MyAttributedString( attributeString, getToolTip(parsedText) );
						attributeStringArray.add( myAttributedString );
					}
					break;
				case '|':
					attributeString = new AttributedString( "  | " );//$NON-NLS-1$
					attributeString.addAttribute( TextAttribute.FONT, boldFont, 0, 4 );
					myAttributedString = new MyAttributedString( attributeString, getToolTip(parsedText) );
					attributeStringArray.add( myAttributedString );
					break;
				case '(':
					attributeString = new AttributedString( "(" );//$NON-NLS-1$
					attributeString.addAttribute( TextAttribute.FONT, boldFont, 0, 1 );
					myAttributedString = new MyAttributedString( attributeString, getToolTip(parsedText) );
					attributeStringArray.add( myAttributedString );
					break;
				// No prefix is added; the ' )' is appended after this entry's own fragment.
				case ')':
					closeParent = true;
					break;
			}
		}
		// text in square brackets is a business rule
		if ( ( parsedText.getText().indexOf( '[' ) == 0 ) && ( parsedText.getText().indexOf( ']' ) > 0 ) ) {
			displayBusinessRulesEditArea( parsedText, boldFont );
			return;
		}
		else {
			AttributedString attString = new AttributedString( "" );//$NON-NLS-1$
			RulesLineInfo dLineInfo = null;
			MasterFilterUserObject userObject = parsedText.getUserObject();
			if ( userObject != null )
			{   	 
				isUserObjectDisplay = true;
				// The helper renders the master-filter object, then the first character is drawn
				// as the type icon, top-aligned (ImageGraphicAttribute alignment -1).
				dLineInfo = processMasterFilterNodeRendering( parsedText.getUserObject() );
				attString = dLineInfo.getAttributedString();
				Image image = getImageIcon( parsedText );
				ImageGraphicAttribute imageAttribute = new ImageGraphicAttribute( image, -1 );
				attString.addAttribute( TextAttribute.CHAR_REPLACEMENT, imageAttribute, 0, 1 );
				myAttributedString = new MyAttributedString( attString, getToolTip(parsedText) );
			}
			else if ( ( parsedText.getText() != null ) && ( parsedText.getText().length() > 0 )
					&& !parsedText.getText().equalsIgnoreCase( " " ) )//$NON-NLS-1$
			{                                  	
				// Text gets an icon and a tooltip only when its type code is 0 to 9; any other
				// code falls back to unstyled text with an empty tooltip.
				isUserObjectDisplay = true;
				Image image = getImageIcon( parsedText );
				if ( image != null ) {
					ImageGraphicAttribute imageAttribute = new ImageGraphicAttribute( image, -1 );
					dLineInfo = processTextNodeRendering( parsedText.getText() );
					attString = dLineInfo.getAttributedString();
					attString.addAttribute( TextAttribute.CHAR_REPLACEMENT, imageAttribute, 0, 1 );
					myAttributedString = new MyAttributedString( attString, getToolTip(parsedText ));
				}
				else {
					attString = new AttributedString( parsedText.getText() );
	                myAttributedString = new MyAttributedString( attString, "" );//$NON-NLS-1$
				}
					
			}
			else {
				// Blank or empty text yields an empty fragment, except at index 0 with a '!'
				// operator, which the prefix switch skips; it is shown here as a bold ' !'.
				attString = null;
				if( i == 0 && parsedText.getOperator() == '!' ) {
					attString = new AttributedString( " !" );
					attString.addAttribute( TextAttribute.FONT, boldFont, 0, 2 );
				}
				myAttributedString = new MyAttributedString( attString, "" ); //$NON-NLS-1$
			}
			attributeStringArray.add( myAttributedString );
		}

		if ( closeParent ) {
			AttributedString attributeString = new AttributedString( " )" );//$NON-NLS-1$
			attributeString.addAttribute( TextAttribute.FONT, boldFont, 0, 2 );
			myAttributedString = new MyAttributedString( attributeString, "" );//$NON-NLS-1$
			attributeStringArray.add( myAttributedString );
		}
	}

	
	/**
	 * Any type code outside 0 to 9 yields null.
	 */
	private Image getImageIcon( ParsedText parsedText )
	{
		if ( parsedText.getType() == 0 ) {
			return
				termImage.getImage();
		}
		else if( parsedText.getType() == 1) {
			return
				typeImage.getImage();
		}
		else if( parsedText.getType() == 2) {
			return
				termPattern.getImage();
		}
		else if( parsedText.getType() == 3) {
			return
				typePattern.getImage();
		}
		else if( parsedText.getType() == 4) {
			return
				 dotImage.getImage();
		}

		else if( parsedText.getType() == 5) {
			return
				 termNotFoundImage.getImage();
		}
		else if( parsedText.getType() == 6) {
			return
				typeNotFoundImage.getImage();
		}
		else if( parsedText.getType() == 8) {
			return
				termTypeNotFoundImage.getImage();
		}
		else if( parsedText.getType() == 7) {
			return
				termTermNotFoundImage.getImage();
		}
		else if( parsedText.getType() == 9) {
			return
				typeTypeNotFoundImage.getImage();
		}

		return
			null;
	}
	
	/**
	 * Code 4 returns the patterns tooltip while its icon is the dot; unknown codes yield null.
	 */
	private String getToolTip( ParsedText parsedText )
	{
		if ( parsedText.getType() == 0 ) {
			return
			termTooltip;
		}
		else if( parsedText.getType() == 1) {
			return
			typeTooltip;
		}
		else if( parsedText.getType() == 2) {
			return
			termPatternTooltip;
		}
		else if( parsedText.getType() == 3) {
			return
			typePatternTooltip;
		}
		else if( parsedText.getType() == 4) {
			return
			 patternTooltip;
		}

		else if( parsedText.getType() == 5) {
			return
			 termNotFoundTooltip;
		}
		else if( parsedText.getType() == 6) {
			return
			typeNotFoundTooltip;
		}
		else if( parsedText.getType() == 8) {
			return
			termTypeNotFoundTooltip;
		}
		else if( parsedText.getType() == 7) {
			return
			termTermNotFoundTooltip;
		}
		else if( parsedText.getType() == 9) {
			return
			typeTypeNotFoundTooltip;
		}

		return
			 null;
	}

	public boolean isRuleCompiled() {
		return isRuleCompiled;
	}

	public void setIsRuleCompiled( boolean isRuleCompiled ) {
		this.isRuleCompiled = isRuleCompiled;
	}

	/**
	 * None of the key or caret callbacks changes the display.
	 */
	public void keyTyped( KeyEvent ke ) {
	}

	public void keyPressed( KeyEvent ke ) {
	}

	public void keyReleased( KeyEvent ke )
	{
		if ( isRuleCompiled ) {
		}
	}

	public void caretPositionChanged( InputMethodEvent e ) {
	}

	/**
	 * Builds line info from the current font and colors; the extraction manager is null when there
	 * is no session. saveAttributes from the renderer records the result before it is returned.
	 */
	private RulesLineInfo processMasterFilterNodeRendering( MasterFilterUserObject userObject )
	{    	
		ExtractionManager extractionManager = getExtractionManager();   	
		background = this.getBackground();
		Color foreground = this.getForeground();
		RulesLineInfo dInfo = MFATTRIBUTESHELPER.createLineInfo( getFont(),
				extractionManager, userObject, foreground, background, simpleText, session.getApplicationID() );

		saveAttributes( dInfo );

		return dInfo;
	}

	/**
	 * Text counterpart of processMasterFilterNodeRendering: the helper gets termNotFoundImage
	 * instead of an extraction manager and application ID.
	 */
	private RulesLineInfo processTextNodeRendering( String text )
	{    	
		background = this.getBackground();
		Color foreground = this.getForeground();
		RulesLineInfo dInfo = MFATTRIBUTESHELPER.createLineInfoFromText( text,
				getFont(), foreground, background, simpleText, termNotFoundImage );

		saveAttributes( dInfo );

		return dInfo;
	}

	/**
	 * Returns null when the area was built without a session.
	 */
	protected ExtractionManager getExtractionManager()
	{
		ExtractionManager extractionManager = null;
		if ( session != null ) {
			extractionManager = session.getExtractionManager();
		}

		return extractionManager;
	}

	
	}
