package com.qualara.rosetta.ui.panel.Rules;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.MasterFilter;
import com.qualara.rosetta.component.MatchedPatternFilter;
import com.qualara.rosetta.component.Term;
import com.qualara.rosetta.component.Type;
import com.qualara.rosetta.component.category.model.CategoryElement;
import com.qualara.rosetta.component.extraction.ExtractionManagerImp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.classinfos.CategoryPatternElementNodeInfo;
import com.qualara.rosetta.ui.classinfos.CategoryRulesElementNodeInfo;
import com.qualara.rosetta.ui.dragDrop.CategoryElementsTransferInfo;
import com.qualara.rosetta.ui.dragDrop.MasterFilterTransferInfo;
import com.qualara.rosetta.ui.dragDrop.RosettaFlavors;
import com.qualara.rosetta.ui.managers.RedirectCommand;
import com.qualara.rosetta.ui.managers.RosettaActionManager;
import com.qualara.rosetta.ui.managers.RosettaToolbarMenuManager;
import com.qualara.rosetta.ui.panel.Rules.events.RulesEditorFocusEvent;
import com.qualara.rosetta.ui.panel.Rules.events.RulesEditorFocusListener;
import com.qualara.rosetta.ui.panel.Rules.events.RulesEditorFocusListenerManager;
import com.qualara.rosetta.ui.panel.Rules.renderer.SelectionPreservingCaret;
import com.qualara.rosetta.ui.util.MenuAdapter;
import com.qualara.rosetta.ui.util.MenuUtil;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.MenuEvent;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.undo.CompoundEdit;

import org.apache.logging.log4j.LogManager;

/**
 * A JTextPane extension used by the RulesPanel to create and edit rules.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class RulesEditArea extends JTextPane implements RulesEditorFocusListener, CaretListener{
	/**
	 * Operator fragments are prefixed with a space so an inserted group does not run into the
	 * preceding term.
	 */
	private static final String OPEN_PARENS = " (";
	private static final String NOT_OPEN_PARENS = " !(";
	private static final String CLOSE_PARENS = ")";
	
	/**
	 * Empty-group forms are used when nothing is selected; the caret is then placed between the
	 * parentheses.
	 */
	private static final String PARENS = " ()";	
	private static final String NOT_PARENS = " !()";
	
	
	/** 
	 * The label for the text to insert in and in a parens 
	 */
	protected static final String AND_INSERT_STRING = "UserDefinedTermPanel.AndInsertText";
	
	/** 
	 * The label for the text to insert or in a parens 
	 */
	protected static final String OR_INSERT_STRING = "UserDefinedTermPanel.ORInsertText";
	
	/** 
	 * The label for the text to insert not in a parens 
	 */
	protected static final String NOT_INSERT_STRING = "UserDefinedTermPanel.NotInsertText";
	
	/** 
	 * The label for the text to insert a parens 
	 */
	protected static final String PARENS_INSERT_STRING = "UserDefinedTermPanel.ParensInsertText";
	
	/**
	 * The styled document for this JTextPane
	 */
	private StyledDocument doc;
	
	/**
	 * Boolean to determine whether a background is set or not.
	 */
	private boolean isStyledBackground = false;
	
	/**
	 * Array of start and end position o the style range
	 */
	private int[] attributeRange ={0,0};
	
	/**
	 * Manages the listeners for rules editor focus events
	 */	
	private RulesEditorFocusListenerManager rulesEditorFocusListenerManager;
	/**
	 * Handler for the rules panel context menu
	 */
	private RulesContextMenu rulesContextMenu;
	/**
	 * The handler for common clipboard menu item availability.
	 */
	private FocusMenuListener focusMenuListener = new FocusMenuListener();
	/**
	 * The handler for redirected action commands.
	 */
	private RulesEditActionHandler rulesEditActionHandler = new RulesEditActionHandler();

	
/**
 * Whether the rule has been compiled.
 */
	private boolean isRuleCompiled = false;
	/**
	 * Tracks whether the caret has a non-empty selection; it drives the context menu and the Cut,
	 * Copy and Delete menu state.
	 */
	private boolean isSelectedText = false;
 	
	private RulesPanel rulesPanel;


 /**
	 * 
	 * @param rulesPanel  RulesPanel
	 * @param applicationId the application identifier
	 */
 public RulesEditArea(RulesPanel rulesPanel, int applicationId) 
  {
  	this.rulesPanel = rulesPanel;
  	// The styled document is captured once, and the "backGround" and "original" styles are
  	// registered on it so getStyle can find them later.
  	doc = getStyledDocument(); 
    rulesEditorFocusListenerManager = new RulesEditorFocusListenerManager();
    addRulesEditorFocusEventListener(this);
    addCaretListener(this);
    Style style = doc.addStyle("backGround", null);
    StyleConstants.setBackground(style, Color.LIGHT_GRAY);
    doc.addStyle("original", null);
	// The caret is replaced so the selection stays visible when focus moves, for example to the
	// context menu.
	setCaret(new SelectionPreservingCaret());

	rulesContextMenu = new RulesContextMenu(this);

	//adds a drop target listener for this textpane
    new DropTarget(this, new RulesDropTargetListener(applicationId, this));    
    // The "AddToCategoryRule" command is redirected to this editor for as long as the listener is
    // installed, whatever component has focus.
    RosettaToolbarMenuManager toolbarMenuManager = rulesPanel.getSession().getToolbarMenuManager();
    toolbarMenuManager.setCommandRedirection( "AddToCategoryRule",
                                                new AddToRuleListener() );
    toolbarMenuManager.addFocusBasedMenuListener( this, focusMenuListener);
    addFocusListener(new FocusAdapter(){
		public void focusGained(FocusEvent e) {
			// Temporary focus changes, such as opening a popup, are skipped so the clipboard
			// commands stay bound to whichever editor held permanent focus.
			if( !e.isTemporary() ){
				RosettaToolbarMenuManager toolbarMenuManager = rulesPanel.getSession().getToolbarMenuManager();
				toolbarMenuManager.setCommandRedirection( rulesEditActionHandler.getRedirectedCommands(), 
															rulesEditActionHandler, true );
			}
		}
    });
  } 
  
 
/* (non-Javadoc)
 * @see javax.swing.event.CaretListener#caretUpdate(javax.swing.event.CaretEvent)
 */
public void caretUpdate(CaretEvent e) {
	// Dot equal to mark means a bare caret; any other value is a selection, even one made
	// backwards.
	if (e.getDot() == e.getMark()) isSelectedText = false;
	else isSelectedText = true;
    rulesPanel.setMenuForSelectedText(isSelectedText);
    rulesPanel.setTestSelectedButton(isSelectedText);
}

  /**
   * get the rulePanel to menage
   *
   */
  	protected RulesPanel getRulesPanel(){
  		return rulesPanel;
  	}
  
  
  /**
   * Adds a rules editor focus event listener
   * 
   * @param listener RulesEditorFocusListener to be added
   */
  public void addRulesEditorFocusEventListener(RulesEditorFocusListener listener){
  	rulesEditorFocusListenerManager.addRulesListener(listener);
  }
  
  /**
   * Removes a rules editor focus event listener
   * 
   * @param listener RulesEditorFocusListener to be removed
   */
  public void removeRulesEditorFocusEventListener(RulesEditorFocusListener listener){
  	rulesEditorFocusListenerManager.removeRulesListener(listener);
  }

  /**
   * Fires a rules editor focus event
   * 
   * @param evt RulesEditorFocusEvent to be fired
   */
  public void fireRulesEditorFocusEvent(RulesEditorFocusEvent evt){
  	rulesEditorFocusListenerManager.fireRulesEditorFocusEvent(evt);
  }
 
 /**
  * applies the background style to the whole document
  */
  protected void setBackgroundStyle(){
  	  	// Replaces all attributes over the whole text with the grey background. attributeRange
  	  	// records the styled span so checkHighlightedRule can undo it.
  	  	doc.setCharacterAttributes(0, doc.getLength(), getStyle("backGround"), true);
  	  	attributeRange[0] = 0;
  	  	attributeRange[1] = doc.getLength();
  	  	isStyledBackground = true;
  }

 	/**
 	 * Returns the current document
 	 * @return Document the document
 	 */
	protected javax.swing.text.Document getCurrentDocument() {
		return doc;
	}		
	
  
	/**
	 * Builds the rule hash maps lazily, only when the implementation reports they are needed. The
	 * argument must be an ExtractionManagerImp or the cast fails.
	 */
	public void createRuleHashMaps(ExtractionManager extractionManager) {
	    if(((ExtractionManagerImp)extractionManager).isHashMapBuildNeeded()) ((ExtractionManagerImp)extractionManager).createRulesHashMaps();
	}
  /**
   * Requests the focus when a rules editor focus event occurs.
   */
  public void rulesEditorFocusEventOccurred(RulesEditorFocusEvent e){
	  requestFocus();
  }
   /**
    * Inserts the Comboitem into the document at current cursor position.
    */	
    protected void insertIntoTextArea(String insertString) {		
		// Any highlight is cleared first so the inserted text does not inherit the grey
		// background.
		checkHighlightedRule(true);

				
		// map the insert string
		String parensInsertString = UILocale.getLabel(PARENS_INSERT_STRING);
		
		String notInsertString = UILocale.getLabel(NOT_INSERT_STRING);
		
		// Labels are compared without case, so the parens and not entries are recognised whatever
		// their case.
		boolean bIsParensCase = insertString.equalsIgnoreCase(parensInsertString);	
		boolean bIsNotCase = insertString.equalsIgnoreCase(notInsertString);
		boolean bInsertCaseBetween = false;
		boolean bInsertCaseBetweenNot = false;
		String selectedText = getSelectedText();
		String stringToInsert = new String();
		if(bIsParensCase)
		{
			if(selectedText!=null && selectedText.length()>0)
			{
				stringToInsert = stringToInsert + OPEN_PARENS + selectedText + CLOSE_PARENS;
			}
			else
			{
				stringToInsert = stringToInsert + PARENS;
				bInsertCaseBetween = true;
			}
		}
		else if(bIsNotCase)
		{
			if(selectedText!=null && selectedText.length()>0)
			{
				stringToInsert = stringToInsert + NOT_OPEN_PARENS + selectedText + CLOSE_PARENS;
			}
			else
			{
				stringToInsert = stringToInsert + NOT_PARENS;
				bInsertCaseBetweenNot = true;
			}
		}
		else
		{
			stringToInsert = insertString;
		}
		// The position is read before replaceSelection. With no selection, the caret moves into
		// the new group: with cursor 10, " ()" puts it at 12, and " !()" puts it at 13.
		int cursorPos = getCaretPosition();

		replaceSelection(stringToInsert);
				
		if (bInsertCaseBetween) {
			String text = getText();
			if (text != null) {
				setCaretPosition(cursorPos + OPEN_PARENS.length());
			}
		}
		else if(bInsertCaseBetweenNot) {
			String text = getText();
			if (text != null) {
				setCaretPosition(cursorPos + NOT_OPEN_PARENS.length());
			}
		}
		requestFocus();
   }
	
   
/**
 * Processes mouse events for the context menu.
 */
protected void processMouseEvent(MouseEvent event) {
  // Both popup and plain press clear the highlight before the default handling runs.
  if (event.isPopupTrigger()) {
    // show the context menu
	rulesContextMenu.show(this, event.getX(), event.getY(), isSelectedText);
	checkHighlightedRule(true);
  } else if (event.getID() == MouseEvent.MOUSE_PRESSED) {
	checkHighlightedRule(true);
	// clear the original colour
  }

  // propagate the event
  super.processMouseEvent(event);
}  

   /**
    * Handle keypresses to forward menu and such
    */
	protected void processKeyEvent(KeyEvent event) {
  		int id = event.getID(); 
  		if (id == KeyEvent.KEY_PRESSED) {
	  	  // Shift+F10 opens the context menu from the keyboard at the component origin.
	  	  if (event.isShiftDown() && event.getKeyCode() == KeyEvent.VK_F10) {
			rulesContextMenu.show(this, 0, 0);
			event.consume();               
	  	  } else if(event.isControlDown() && event.getKeyCode() == KeyEvent.VK_V) {
	  	  	Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();       	  		
	  	  	Transferable contents = clipboard.getContents(null);
	  	  	
	  	  	// the clipboard may be empty
	  	  	if ( contents != null ){
	  			doPaste(contents);	  	  		
	  	  	}
  			event.consume();  	  		
	  	  }
  		}
		super.processKeyEvent(event);
		// Any key clears the highlight, including keys that were consumed above.
		checkHighlightedRule(true);
	}
	
	/**
	 * Cuts the contents of the text component.
	 */	
	protected void doCut()  {
		checkHighlightedRule(true);
		cut();  
	}
	/**
	 * Copies the contents of the text component.
	 */	
	protected void doCopy() {
		checkHighlightedRule(true);
		copy();  
	}
	
	protected void doDelete() {
		checkHighlightedRule(true);
		// Replacing with null removes the selection; with no selection nothing changes.
		replaceSelection(null);
	}
	/**
	 * Pastes the contents of the given transferable into the text component.
	 */	
	
	public void doPaste( Transferable transferable ) {
			  		
		checkHighlightedRule(true);
		StringBuffer name = new StringBuffer("");
		ArrayList<String> names = new ArrayList<String>(); 

			try{
				// Each item becomes one operand, and several items are joined with " & " into a
				// single insertion. Unsupported flavours are only logged at debug level and
				// nothing is inserted.
				names = getPasteText(transferable);
				for(int i = 0; i < names.size(); i++){				
					
					//adds & in between items of a list of names; doesnt do it for the fist name
					if (i > 0){ 
						name.append(" & ");
					}
					name.append(names.get(i));
				}
				addText(name.toString());			

			}catch(UnsupportedFlavorException e){			
				LogManager.getLogger(getClass().getName()).debug( "", e );			
			} catch (IOException e) {
				LogManager.getLogger(getClass().getName()).debug( "", e );			
			}
	}
/**
 *  this searches the string for any of the rule operators 
 *  and puts the \\ in front of them; if plus has been already been resolved it leaves it there
 * @param name - string to insert to
 * @param plusAlrdy - boolean that is true when a + delimter has been used and further +'s are ignored
 * @return - returns the new edited string
 */
	private StringBuffer backSlashOperators(StringBuffer name, boolean plusAlrdy){
		
		StringBuffer newBuff = new StringBuffer(""); 
		
		// Rule operator characters are escaped so pasted names are taken literally. When the name
		// was wrapped as a "[a + b]" group, the brackets and the + joins are kept unescaped so the
		// group stays intact.
		for(int i = 0; i < name.length(); i++){
			char c  = name.charAt(i); 
			switch(c){
			case '!':
			case '(':
			case ')':
			case '&':
			case '|':
				newBuff.append("\\");
				newBuff.append(c);				
				break;
			case '[':
			case ']':
				if (!plusAlrdy){
					newBuff.append("\\");
					newBuff.append(c);									
				}
				else{
					newBuff.append(c);
				}
				break;
			case '+':				
				if (!plusAlrdy){
					newBuff.append("\\");
					newBuff.append(c);									
				}
				else{
					newBuff.append(c);
				}
				break;
			default:
				newBuff.append(c);
			}
		}
		return newBuff;
	}
	/**
	 * sets up a CompoundEdit to add text to, sets the isCompound flag to true, adds the text
	 * and ends the edit so it can be undone as one step
	 * @param name - the string of characters to add 
	 */
	private void addText(String name){
		// An empty name changes nothing. Otherwise every edit made by addPasteTextToEditArea is
		// collected into one CompoundEdit, so a single undo removes the name together with its
		// added & operators.
		if(name.length() > 0) {
			CompoundEdit compoundEdit = new CompoundEdit();
			rulesPanel.getUndoManager().setCompoundEdit(compoundEdit);
			rulesPanel.getUndoManager().setIsCompound(true);		
			addPasteTextToEditArea(name);
			rulesPanel.getUndoManager().getCompoundEdit().end();
			// The undo listener is notified with null after end(), so the finished compound edit
			// is recorded as one step.
			rulesPanel.getUndoManager().getRulesUndoableEditListener().undoableEditHappened(null);
			requestFocus();	
		}		
	}

	
	/**
	 * With clearOriginal false, the highlight is removed only if the caret lies within the styled
	 * range. The flag is cleared in both cases, so the styling is reset at most once.
	 */
	protected void checkHighlightedRule(boolean clearOriginal) {
		if(clearOriginal == true && isStyledBackground == true) {
			// The reset runs from the range start to the current document end, which covers text
			// typed after the highlight was applied.
			doc.setCharacterAttributes(attributeRange[0], doc.getLength(), getStyle("original"), true);    	
				isStyledBackground = false;	
		}
		else if(isStyledBackground == true) {
			if(getCaretPosition() <= attributeRange[1])
				doc.setCharacterAttributes(attributeRange[0], doc.getLength(), getStyle("original"), true);    	
			isStyledBackground = false;
		}			
	}

	/**
	 * Checks the types of paste transferable, and returns an arraylist of the 
	 * names of the items to paste.
	 */
	private ArrayList<String> getPasteText(Transferable transferable)
		throws UnsupportedFlavorException, IOException {
		ArrayList<String> names = new ArrayList<String>(); 
		StringBuffer name = new StringBuffer("");
		
		// master filters
		if(transferable.isDataFlavorSupported(RosettaFlavors.MASTER_FILTER_FLAVOR)) {
			MasterFilterTransferInfo transferInfo = 
				(MasterFilterTransferInfo) transferable.getTransferData(RosettaFlavors.MASTER_FILTER_FLAVOR);
			MasterFilter[] filter = transferInfo.getFilter();				
			if( filter != null ){
				for (int i = 0; i < filter.length; i++) {
					getBufferFromMasterFilter(filter[i],names);
				}
			}

		}
		// category elements
		else if(transferable.isDataFlavorSupported(RosettaFlavors.CATEGORY_ELEMENT_ID_FLAVOR)){
			CategoryElementsTransferInfo transferInfo = 
				(CategoryElementsTransferInfo) transferable.getTransferData(RosettaFlavors.CATEGORY_ELEMENT_ID_FLAVOR);
			Object[] filter = transferInfo.getFilter();
			
			CategoryElement element = null;
			for (int i = 0; i < filter.length; i++){
				if (filter[i] instanceof CategoryPatternElementNodeInfo){
					MasterFilter[] singleFilter = new MasterFilter[1];
					singleFilter[0] =((CategoryPatternElementNodeInfo)filter[i]).getFilter();
					getBufferFromMasterFilter(singleFilter[0],names);
				}
				else if (filter[i] instanceof CategoryRulesElementNodeInfo){
						// Rule elements without an equation are skipped silently.
						if (((CategoryRulesElementNodeInfo)filter[i]).getRulesElement().getBeanEquation() != null){
							name.setLength(0);
							name.append(((CategoryRulesElementNodeInfo)filter[i]).getRulesElement().getBeanEquation());
							names.add(name.toString());
						}
				}
				
			}
		}

	//	from an external source
	else if(transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
	//	use the contents of the string flavor to create a buffer 
		name = new StringBuffer("");
		String data = (String) transferable.getTransferData(DataFlavor.stringFlavor);
		// Plain text gives one name per line, taken from its first tab-separated column, so rows
		// copied from a table paste their first cell. A trailing carriage return is not stripped.
		String[] items = splitOnNewlines(data);
		
	//	create the name from the contents of the 1st column
		for (int i = 0; i < items.length; i++) {
			String item = items[i];
			String[] columns = splitOnTabs(item);
			if (columns.length > 0) {
				names.add(columns[0]);
			}
		}
	}
		return names;
	}
	
	/**
	 * Split the passed string on tabs
	 */		
	private String[] splitOnTabs(String data) {
		return data.split("\\t");
	}
	
	/**
	 * Split the passed string on newlines
	 */		
	private String[] splitOnNewlines(String data) {
		return data.split("\\n");
	}
	
	/**
	 * Replaces newline characters with spaces and trims the string
	 */
	private String removeSpecialCharacters(String data) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < data.length(); i++) {
			char c = data.charAt(i);
			if(c == '\n') {
				buf.append(' ');
			}
			else buf.append(c);
		}
		return buf.toString().trim();
	}
	
	/**
	 * iterates through element of a master filter adds them to a list of names
	 * @param filter = the master filter to take the element from
	 * @param names = the arrayList to add the filter's element to 
	 */
	private void getBufferFromMasterFilter(MasterFilter filter,ArrayList<String> names){
		StringBuffer name = new StringBuffer("");
		List elements = filter.getElements();
		for(int ii = 0; ii < elements.size(); ++ii) {
			// Several elements are joined with " + ". A single term from a matched-pattern filter
			// gets " + ." appended, so it too becomes a group.
			if(ii >= 1) {
				name.append(" + ");
			}
			Object obj = elements.get(ii);
			if(obj instanceof Term) {
				name.append(((Term) obj).getContent());
				if(filter.getRootFilter() instanceof MatchedPatternFilter && 
					elements.size() == 1) {// match pattern support
					name.append(" + .");
				}
			}
			else if(obj instanceof Type) {
				name.append("<" + ((Type) obj).getName() + ">");
			}
		}
		boolean plusAlrdy = false;
		// Only joined names are wrapped in brackets. For example, terms a and b give "[a + b]".
		if (name.indexOf(" + ")  > 0){	
			plusAlrdy = true;
			name.insert(0, "[");
			name.append("]");			
		}			
		StringBuffer temp = backSlashOperators(name,plusAlrdy);
		names.add(temp.toString());	
	}
	
	/**
	 * Pastes the name into the text, adding & operators around it where needed.
	 */
	private void addPasteTextToEditArea(String name) {
		String selectedText = getSelectedText();
		int currentCursor = 0;
		boolean setCursorToEndOfText = false;
		boolean isNot = false;
		currentCursor = getCaretPosition();
		// Remembers whether the caret was at the very end, so it can be returned there after the &
		// operators are inserted.
		if(selectedText == null && currentCursor == getText().length()){
			setCursorToEndOfText = true;
		}
		if(selectedText!=null){
			//if there is a selection, record the position before the paste took place.
			//so we can reselect that text
			currentCursor = currentCursor - selectedText.length();
		}	
			// The check runs on the text before insertion, at the selection start. A name pasted
			// straight into a !( ... ) group gets no & operators.
			if(isNotOperator(getText(),currentCursor)){
				isNot = true;
			}//end if

			//put the text in.  this has to be after we decide if it is a NOT case
			replaceSelection(name);
			
		//if it isnt a not case, add the & strings and move the insertion position.
			currentCursor = getCaretPosition();
			if (!isNot){
				int lengthOfName= name.length();
				// " & " is added after the name unless an operator, a ')' or the end of the text
				// follows it. The name precedes this, so currentCursor - lengthOfName is its
				// start.
				if (!isFollowingOperator(getText(), currentCursor)){
					replaceSelection(" & ");	
				}
				// A leading " & " is added unless an operator or the start of the text comes
				// before the name.
				if(!isPreceedingOperator(getText(), currentCursor - lengthOfName)){
					setCaretPosition(currentCursor - lengthOfName);
					replaceSelection(" & ");	//we're now right before the name.	
				}
				
			}//end if
			if(selectedText!=null){
				//there was a selection, so reselect the substring.
				setSelectionStart(getCaretPosition() - name.length());
				setSelectionEnd(getCaretPosition());	
			}
			else if (setCursorToEndOfText){
				setCaretPosition(getText().length());
			}
		
	}
	
	/**
	 * go through the text until there is a character that is not a space, tab, newline or
	 * parenthesis to see if it is trying to add into a not expression
	 */
	private boolean isNotOperator(String text, int selectionStart){
		char c;
		// Scanning stops before index 0, so a '!' at the very first character is not detected.
		for(int i = selectionStart - 1; i > 0 ; i--){
			if ((c =text.charAt(i)) != ' ' && c !='('&& c != '\n'&& c != '\t'){ 
				if (c == '!'){			
					return true;
				}
				else{			
					return false;
				}
			}
		}
		return false;
	}

	private boolean isPreceedingOperator(String text, int selectionStart){
		char c;
		for(int i = selectionStart - 1; i > 0 ; i--){
			if ((c =text.charAt(i)) != ' ' && c !='(' && c != '\n' && c != '\t'){ 
				if (c == '|' || c == '&'){
					return true; 
				}
				else if (c == '(' && text.charAt(i - 1) == '!'){
					return true; 
				}
				else{			
					return false;
				}
			}
			
		}
		// Reaching the start with only blanks counts as preceded, so no leading & is added at the
		// start of a rule.
		return true;
	}
	
	private boolean isFollowingOperator(String text, int selectionEnd){
		char c;
		// The end of the text counts as followed, so no trailing & is added.
		if (selectionEnd >= text.length()){
			return true;
		}
		else{
			for(int i = selectionEnd; i < doc.getLength() ; i++){
				if ((c =text.charAt(i)) != ' ' && c !='\n' && c != '\t'){ 
					if (c == '|' || c == '&' || c == ')' ){
						return true; 
					}		
					else{			
						return false;
					}
				}
			}
			return false;
		}
	}
	
	public boolean isRuleCompiled() {
		return isRuleCompiled;
	}

	public void setIsRuleCompiled(boolean isRuleCompiled) {
		this.isRuleCompiled = isRuleCompiled;
	}

  /**
   * Not used.
   */
  public void caretPositionChanged(InputMethodEvent e) {
    // do nothing
  }
	/**
	 * Pastes the transferable passed with the add to category rule command.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	class AddToRuleListener extends RosettaActionManager.ActionAdapter {
			public boolean processActionCommand(String command) 
			{				
				return true;
			}
			public boolean processParamCommand(String command, Object[] params) 
			{			
				// The command is compared by reference, so it matches only when the same string
				// instance is passed. The command is still reported as handled when the parameter
				// is not a Transferable.
				if( command == "AddToCategoryRule"){
					if( params[0] instanceof Transferable ){ 
						doPaste( (Transferable) params[0]);
					}	
					return true;
				}
				return false;
			}
	}
    /**
	 * Enables the clipboard menu items when the Edit menu is selected.
	 *
	 */
	
	protected class FocusMenuListener extends MenuAdapter {

		/* (non-Javadoc)
		 * @see com.qualara.rosetta.ui.util.MenuAdapter#menuSelected(javax.swing.event.MenuEvent)
		 */
		public void menuSelected(MenuEvent e) {
			if( MenuUtil.sourceActionCommandEquals( e, "Edit_MENU" ) == true ){
				enableClipboardMenus();
			}
		}
		
		private void enableClipboardMenus(){
			
		    RosettaToolbarMenuManager toolbarMenuManager = rulesPanel.getSession().getToolbarMenuManager();
		    toolbarMenuManager.setCommandEnabled( "Cut", isSelectedText );
		    toolbarMenuManager.setCommandEnabled( "Copy", isSelectedText );
		    // Paste is enabled whenever the clipboard holds any contents, even in a flavour
		    // doPaste cannot read.
		    toolbarMenuManager.setCommandEnabled( "Paste", canPaste() );
		    toolbarMenuManager.setCommandEnabled( "Delete", isSelectedText );
		}

		private boolean canPaste(){
			Clipboard clipboard = Toolkit.
				getDefaultToolkit().getSystemClipboard();
			
			Transferable contents = clipboard.getContents(null);
			
			return (contents != null);
		}
	}
	
	/**
	 * Class to handle rosetta menu actions redirected to the focused rules panel, 
	 * and perform the required work.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
	protected class RulesEditActionHandler extends RosettaActionManager.ActionAdapter {
		final RedirectCommand[] redirectedCommands = { 
				new RedirectCommand( "Copy", true ),
				new RedirectCommand( "Cut", true ),
				new RedirectCommand( "Delete", true ),
				new RedirectCommand( "Paste", true ),
				new RedirectCommand( "SelectAll", true ) };
		
		public RedirectCommand[] getRedirectedCommands(){
			return redirectedCommands;
		}
		public boolean processActionCommand(String command) 
		{				
			if( command.equalsIgnoreCase( "Copy" ) )
			{
				doCopy();
			}
			// Copy and Cut are separate ifs that fall through into the Paste if/else chain, so at
			// most one action runs for any command. Every command is reported as handled.
			if( command.equalsIgnoreCase( "Cut" ) )
			{
				doCut();
			}
			if( command.equalsIgnoreCase( "Paste" ) )
			{
				Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();			
				Transferable contents = clipboard.getContents(null);
				
				if( contents != null ){
					doPaste(contents);		
				}
			}
			else if( command.equalsIgnoreCase( "Delete" ) )
			{
				doDelete();
			}
			else if( command.equalsIgnoreCase( "SelectAll" ) )
			{
				selectAll();
			}
			return true;
		}

	}
}
