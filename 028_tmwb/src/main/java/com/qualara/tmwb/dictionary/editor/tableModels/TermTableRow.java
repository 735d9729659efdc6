/*
 * Holds one term of a dictionary table as a ProjTerm plus the tree nodes shown for its types, and
 * maps column indexes to values for reading and writing. Every read and write first checks the
 * panel language. For "jp" the columns are term, forced, kana, meaning type, emotion type and
 * library. Otherwise they are term, forced, match type, inflected, type node and library. Writes
 * go through the ProjTerm change methods and then update the cached tree nodes to match. A type or
 * library given as a name is resolved against the term library's types or the project's libraries.
 */
package com.qualara.tmwb.dictionary.editor.tableModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.JapaneseCharConversion;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class TermTableRow implements Serializable
{
	/**
	 * Transient, so a deserialized row has it null. It must be set again before elementAt or
	 * setElementAt, which read the panel language on every call.
	 */
	transient MainTextMiningPanel mainTextMiningPanel;
	/**
	 * Upper bound checked by the column assertions in elementAt and setElementAt.
	 */
	private final int fColumnCount = 5;
    
	/**
	 * Node for the term's type; in Japanese mode this is the meaning type shown in column 3.
	 */
	private DefaultMutableTreeNode fTypeNode;//Used by Japanese too.
    private ProjTerm fTerm;
	/**
	 * Node for the emotion type; it stays null outside Japanese mode.
	 */
	private DefaultMutableTreeNode fEmotionTypeNode;//Used by Japanese only.
    
    /** Creates new TermTableRow */
    public TermTableRow(MainTextMiningPanel mainTextMiningPanel, ProjTerm theTerm, DefaultMutableTreeNode theNode)
    {
		fTerm = theTerm;
		this.mainTextMiningPanel = mainTextMiningPanel;
        
		assert theNode != null;
		assert theNode.getUserObject() instanceof TypeNodeData;

		// In Japanese mode the given node may hold a sense (emotion) type or a meaning type; the
		// slot it does not fill gets a placeholder, so both columns have a node.
		if(mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")){
			TypeNodeData nodeData = (TypeNodeData)theNode.getUserObject();
			if(nodeData != null){
				// A sense node becomes the emotion node. The meaning slot gets a fresh node whose
				// user object is the dictionary tree's empty type node for the term's library.
				if (nodeData.getType().isSense()){
					//It's a SENSE NODE.
					fEmotionTypeNode = theNode;
					DefaultMutableTreeNode lNode = new DefaultMutableTreeNode(" ");
					lNode.setUserObject(mainTextMiningPanel.getDictTree().getEmptyTypeNode(theTerm.getLibrary()));
					mainTextMiningPanel.getDictTree().getEmptyTypeNode(theTerm.getLibrary());
					fTypeNode = lNode;
				}else{
					//It's a MEANING NODE. So the Emotion Type is the current Type and a new empty Meaning Type should be loaded. (fTypeNode = theNode)
					fTypeNode = theNode;	
					// The emotion slot is built from the term's own emotion type, wrapped in a new
					// TypeNodeData and named after that type, instead of being taken from the
					// tree.
					TypeNodeData typeNodeData = new TypeNodeData("true", "empty", fTerm.getEmotionType());
					fEmotionTypeNode = new DefaultMutableTreeNode( fTerm.getEmotionType().getTypeName() );
					fEmotionTypeNode.setUserObject(typeNodeData);
				}
			}
		}else{
			// Only the given node is kept; fEmotionTypeNode stays null.
			fTypeNode = theNode;
		}
    }    
	
	/**
	 * Blank row for entering a new term: empty text in the given library, the first default
	 * generic match, and false for the three flags. No type nodes are set, so both start null.
	 */
	public TermTableRow(MainTextMiningPanel mainTextMiningPanel, ProjectLibrary theLibrary){
		this.mainTextMiningPanel = mainTextMiningPanel;
		// for new rows
		fTerm = new ProjTerm("", theLibrary, null, MainTextMiningPanel.defaultGenericMatches[0], false, false, false);
	}
    /**
     *  Returns the object at column col in the table
     */
    public Object elementAt(int col)
    {
    	// The two branches agree on columns 0 and 1 and differ after that, so the same index means
    	// different data depending on the panel language.
    	if(!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")){
		
	        assert col >=0 && col < fColumnCount;
	        assert fTerm != null;
	        
	        if (col == 0)
	        {
	            return fTerm.getTerm();
	        }
	        else if (col == 1)
	        {
				return new Boolean(fTerm.isForced());
	        }
	        else if (col == 2)
	        {
	            // An empty term, as in a new row, shows no match type.
	            if (0 == fTerm.getTerm().length())
					return null;
				else
	            	return getMatchType();
	        }
	        else if (col == 3)
	        {
				return new Boolean(fTerm.isInflected());
	        }
	        else if (col == 4)
	        {
	            // This branch returns the node itself, while the Japanese branch returns only node
	            // text.
	            return fTypeNode;
	        }
	        else if (col == 5)
	        {
	            return fTerm.getLibrary();
	        }
	
	        return null;
	        
    	}else{
		
	        assert col >=0 && col < fColumnCount;
	        assert fTerm != null;
	        
	        if (col == 0)//Term String.
	        {
	            return fTerm.getTerm();
	        }
	        else if (col == 1)//Forced.
	        {
				return new Boolean(fTerm.isForced());
	        }
	        else if (col == 2)//Kana.
	        {
				return fTerm.getKana();
	        }
	        else if (col == 3)//Meaning Node.
	        {
	            // Node text, or null when the slot was never filled.
	            if (fTypeNode != null)
					return fTypeNode.toString();
	            else
					return null;
	        }
	        else if (col == 4)//Emotion Node.
	        {
	            if (fEmotionTypeNode != null)
                	return fEmotionTypeNode.toString();
            	else
                	return null;
	        }
	        else if (col == 5)//Library.
	        {
				// Japanese mode shows the library by name; setElementAt accepts that name back and
				// resolves it.
				if(fTerm.getLibrary() != null)
					return fTerm.getLibrary().getLibraryName();
				else
					return null;
	        }
	
	        return null;
		
    	}
   }
	
	public ProjTerm getTerm()
	{
		return(fTerm);
	}
	
	/**
	 * Translates the term's stored match type for display; the null branch falls back to the first
	 * default match.
	 */
	private String getMatchType()
	{
		if (fTerm == null)
			return(MainTextMiningPanel.defaultMatches[0]);
		else
        		return Translator.translate( fTerm.getMatchType() );
	}
    
    /**
     *  Sets the object at column col in the table
     */
    public void setElementAt(Object theElement, int col)
    {
    	// Each column goes to the matching ProjTerm change method. Column 2 is cast to String and
    	// column 3 to Boolean without an assertion, so a value of the wrong type fails with
    	// ClassCastException.
    	if(!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")){
		
	        assert col >=0 && col < fColumnCount;
	        assert fTerm != null;
	        
	        if (col == 0)
	        {
	            assert theElement instanceof String;
	            fTerm.changeTerm( (String)theElement );
	        }
	        else if (col == 1)
	        {
				assert theElement instanceof Boolean;
				fTerm.changeForced( (Boolean) theElement );
	        }
	        else if (col == 2)
	        {
				fTerm.changeMatchType( (String)theElement );
	        }
	        else if (col == 3)
	        {
				fTerm.changeInflected((Boolean)theElement);
	        }
	        else if (col == 4)
	        {
	            // Only a tree node changes the type, and any other value is ignored. The term's
	            // type is set first and then the cached node, so elementAt shows the new node.
	            if (theElement instanceof DefaultMutableTreeNode)
	            {
	                assert ((DefaultMutableTreeNode)theElement).getUserObject() instanceof TypeNodeData;
	                ProjType temp = ((TypeNodeData)((DefaultMutableTreeNode)theElement).
	                    getUserObject()).getType();
	                fTerm.changeType(temp);
	                setTypeNode( (DefaultMutableTreeNode) theElement );
	            }
	        }
	        else if (col == 5 && theElement instanceof ProjectLibrary)
	        {
				fTerm.changeLibrary( (ProjectLibrary)theElement );
	        }
	        
    	}else{
			
	        assert col >=0 && col < fColumnCount;
	        assert fTerm != null;
	        
	        if (col == 0)//Term string.
	        {
	            assert theElement instanceof String;
	            fTerm.changeTerm( (String)theElement );
				
				//If a new term is given for a New Term...
				if(fTerm.getKana().equals("")){
					String kanaAux = JapaneseCharConversion.halfandFullWidthConversion((String)theElement);//The dots are to be included.

					fTerm.changeKana(kanaAux);
				}
	        }
	        else if (col == 1)//Forced checkbox.
	        {
				assert theElement instanceof Boolean;
				fTerm.changeForced((Boolean)theElement);
	        }
	        else if (col == 2)//Kana.
	        {
	            assert theElement instanceof String;
				// A typed reading gets the same conversion as one taken from the term.
				String kanaAux = JapaneseCharConversion.halfandFullWidthConversion((String)theElement);//The dots are to be included.
				fTerm.changeKana(kanaAux);
	        }
	        else if (col == 3)//Meaning Node.
	        {
	            // A meaning type may arrive as a tree node or as its name. A name is resolved by
	            // getTypeNodeFromName, and when that returns null, as it does for a term with no
	            // library, nothing changes.
	            if (theElement instanceof DefaultMutableTreeNode){
				
	                assert ((DefaultMutableTreeNode)theElement).getUserObject() instanceof TypeNodeData;
	                ProjType temp = ((TypeNodeData)((DefaultMutableTreeNode)theElement).getUserObject()).getType();
	                fTerm.changeType(temp);

					setTypeNode( (DefaultMutableTreeNode) theElement);

            	}else if(theElement instanceof String){
				
					// A name with no matching type yields a new node holding the empty type node,
					// so the term takes that placeholder's type.
					DefaultMutableTreeNode typeNode = getTypeNodeFromName( ((String)theElement));
					
					
					if (typeNode == null)
						return;
					ProjType temp = ((TypeNodeData)(typeNode.getUserObject()) ).getType();
					fTerm.changeType(temp);
					
					setTypeNode( typeNode );
				}
				
	        }
	        else if (col == 4)//Emotion Node.
	        {
				// Resolved the same way as the meaning column, but it updates the emotion type and
				// the emotion node.
				if (theElement instanceof DefaultMutableTreeNode){
	                assert ((DefaultMutableTreeNode)theElement).getUserObject() instanceof TypeNodeData;
	                ProjType temp = ((TypeNodeData)((DefaultMutableTreeNode)theElement).getUserObject()).getType();
	                fTerm.changeEmotionType(temp);
					setEmotionTypeNode( (DefaultMutableTreeNode) theElement);

            	}else if(theElement instanceof String){
				
					DefaultMutableTreeNode typeNode = getTypeNodeFromName( ((String)theElement));
					if (typeNode == null)
						return;
					ProjType temp = ((TypeNodeData)(typeNode.getUserObject()) ).getType();
					fTerm.changeEmotionType(temp);
					setEmotionTypeNode( typeNode );
				}
	      }
	        else if (col == 5)//Library.
	        {
	            if (theElement instanceof ProjectLibrary){
					fTerm.changeLibrary( (ProjectLibrary)theElement );
				}else if(theElement instanceof String){
					
					// Matched ignoring case; an unknown name leaves the library unchanged.
					ProjectLibrary library = getLibraryFromName( (String)theElement);

					if(library != null)
	            		fTerm.changeLibrary( library );
				}
	        }
	   }
	}
    
	public DefaultMutableTreeNode getTypeNode()
	{
		return fTypeNode;
	}
	
	/**
	 * Replaces only the cached node; the ProjTerm type is changed by the caller, as setElementAt
	 * does just before calling this.
	 */
	public void setTypeNode(DefaultMutableTreeNode theNode)
	{
		assert theNode.getUserObject() instanceof TypeNodeData;
		fTypeNode = theNode;
	}
	
	public DefaultMutableTreeNode getEmotionTypeNode(){
		return fEmotionTypeNode;
	}
	
	public void setEmotionTypeNode(DefaultMutableTreeNode theNode){
		assert theNode.getUserObject() instanceof TypeNodeData;
		fEmotionTypeNode = theNode;

	}
	
    /**
     * Finds the first type in the term's library whose name equals theName ignoring case, and
     * returns the dictionary tree's node for it. With no match it builds a detached node whose
     * user object is the library's empty type node. It returns null only when the term has no
     * library.
     */
    public DefaultMutableTreeNode getTypeNodeFromName(String theName)
    {
        ProjectLibrary currentLibrary = fTerm.getLibrary();
        
        if (currentLibrary == null)
            return null;
        
        Vector typesVec = currentLibrary.getTypeList();
        
        for(int i = 0; i < typesVec.size(); i++){
            ProjType temp = (ProjType)typesVec.elementAt(i);
        
            if (temp.getTypeName().equalsIgnoreCase(theName))
            {
                return mainTextMiningPanel.getDictTree().getTypeNode(fTerm.getLibrary(), temp);
          }
        }
        
        // if here then make a new node with this name
        DefaultMutableTreeNode newTypeNode = new DefaultMutableTreeNode(theName);
        newTypeNode.setUserObject(mainTextMiningPanel.getDictTree().getEmptyTypeNode(fTerm.getLibrary()));
        
        return newTypeNode;
    }
    
    /**
     * Linear case-insensitive search of the project's libraries; the first match wins, and null
     * means none matched.
     */
    public ProjectLibrary getLibraryFromName(String theName)
    {
        Vector libs = mainTextMiningPanel.getProject().getLibraries();
        
        for (int i = 0; i < libs.size(); i++)
        {
            ProjectLibrary currentLib = (ProjectLibrary)libs.elementAt(i);
            
            if (currentLib.getLibraryName().equalsIgnoreCase(theName))
                return currentLib;
        }
        
        return null;
    }
	
}
