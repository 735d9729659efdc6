/*
 * Static helpers that the dictionary editor uses to read and change a project's in-memory
 * libraries (types, terms, synonyms, exclusions, patterns), plus a few direct database reads and
 * writes. The mutating methods move, clone or remove types and terms between libraries, keeping
 * each library's type list, term list and exclusion entries in step with the exclusion table
 * model, and they raise Swing dialogs for refusals and for term text shared across libraries. Most
 * lookups walk project.getLibraries() in list order, compare names ignoring case and return the
 * first hit. The database methods get a connection from the panel's connection manager, close it
 * in a finally block, and on SQLException log at debug level and return null or a default.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.PatternDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.SynonymDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineCellPainter;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.DuplicateTermAlertDialog;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Frame;
import java.awt.SystemColor;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.LogFactory;

@Copyright("Licensed Materials - Property of Example Corp.")

public class DBUtils {

	public static int tempCount = 0;

	/**
	 * Moves a type, its type exclusions and its terms from the type's current library to
	 * newLibrary, returning true when done or when the libraries are already equal. Exclusions are
	 * moved first, then the type itself, then the terms; every refusal path that shows a dialog
	 * returns before anything has changed.
	 */
	public static boolean changeTypeLibrary(ProjType projType, ProjectLibrary newLibrary,
			MainTextMiningPanel textMiningPanel)
	{
		ProjectLibrary oldLibrary = projType.getLibrary();

		if (oldLibrary.equals(newLibrary))
			return true;

		// A library must keep at least one type, so moving its only top-level type is refused;
		// child types are not counted here.
		if (countTypesInLibrary(oldLibrary) == 1){
			JOptionPane.showMessageDialog(Utils.getFrame(textMiningPanel), Translator.translate("CannotMoveLastType"),
					Translator.translate("WarningMovingType"), JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// check the type doesn't already exist in new library
		ProjType value = (ProjType)newLibrary.getTypeMap().get(projType.getTypeName());
		// The check uses the new library's type map with the exact type name as key, so it only
		// catches a name already registered in that map.
		if (value != null){
			JOptionPane.showMessageDialog(Utils.getFrame(textMiningPanel),
					"Duplicates not allowed  \"" + projType.getTypeName()+"\"", "Warning Duplicate Type",  JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// Terms of the moved type are gathered into changedTerms while walking this vector and
		// only removed from the old library afterwards.
		Vector terms = oldLibrary.getTermList();
		Vector changedTerms = new Vector();

		ExcludeTableModel exclusionModel = (ExcludeTableModel) textMiningPanel
		.getExcludeTable().getModel();

		int rowCount = exclusionModel.getRowCount();
		String typeName = projType.getTypeName();

		// Each exclusion table row that excludes a type with this name, compared ignoring case, is
		// recorded for undo before it changes, then moved from the old library's exclusion list to
		// the new one, and column 3 of the same row is set to the new library.
		for (int i=0; i<rowCount; i++)
		{
			ExcludeDataClass excData = exclusionModel.getRow(i);
			ProjExclude orig = excData.getExclude();

			if (orig instanceof ProjExcludeType)
			{
				ProjExcludeType prj = (ProjExcludeType)orig;
				if (prj.getType().getTypeName().equalsIgnoreCase(typeName))
				{
					exclusionModel.addUndo(excData);
					int index = oldLibrary.getExcludeList().indexOf(prj);
					assert index >= 0;
					// With assertions disabled, the index check still stops the method rather than
					// calling remove with -1.
					if (index < 0)
						return false;
					oldLibrary.getExcludeList().remove(index);
					prj.changeLibrary(newLibrary);
					assert newLibrary.getExcludeList().indexOf(prj) < 0;
					newLibrary.getExcludeList().add(prj);
					exclusionModel.setValueAt(newLibrary, i, 3);
				}
			}
		}

		// A type missing from the top-level list is taken to be a child type: it is detached from
		// its parent instead of being removed from the list and map.
		int index = oldLibrary.getTypeList().indexOf(projType);
		if (index < 0)
		{
			ProjType parent = projType.getParent();
			assert parent != null;
			if (parent == null)
				return false;
			projType.setParent(null);
			parent.getChildren().remove(projType);
		}
		else
		{
			oldLibrary.getTypeList().remove(index);
			oldLibrary.getTypeMap().remove(projType.getTypeName());
		}
		projType.changeLibrary(newLibrary);
		// The type is appended to the new library's list and put into its type map.
		newLibrary.getTypeList().add(projType);
		newLibrary.getTypeMap().put(projType.getTypeName(), projType);
		assert projType.getLibrary().equals(newLibrary);



		// Each term of the moved type is appended to the new library's term list unless it is
		// already there, and is then relinked to that library.
		for (int i=0; i<terms.size(); i++){
			ProjTerm term = (ProjTerm) terms.get(i);

			if (term.getType().equals(projType) ){
				changedTerms.add(term);

			if (newLibrary.getTermList().indexOf(term) < 0)
				newLibrary.getTermList().add(term);
			term.changeLibrary(newLibrary);
			assert term.getLibrary().equals(newLibrary);
			}

		}

		// Removal is deferred to this second pass so that the index loop above never skips entries
		// when terms is the old library's own list.
		for (int i=0; i<changedTerms.size(); i++)
		{
			ProjTerm term = (ProjTerm) changedTerms.get(i);
			oldLibrary.getTermList().remove(term);
		}

		return true;
	}

	/**
	 * Adds projType and the matching terms from the given table rows to destLibrary, returning
	 * false with a warning if any such term text already exists in destLibrary, ignoring case.
	 * Terms whose text also appears in some other library are marked forced and listed together in
	 * one DuplicateTermAlertDialog. The type is appended to the destination type list last.
	 */
	public static boolean addTypeToLibrary(ProjType projType, ProjectLibrary destLibrary, Vector terms, MainTextMiningPanel textMiningPanel)
	{
		projType.changeLibrary(destLibrary);

		boolean dupFound = false;

		ArrayList duplicateStrings = new ArrayList();

		assert projType.getLibrary().equals(destLibrary);
		// First pass only checks for duplicates, so a refusal happens before any term is moved
		// into destLibrary.
		for (int i=0; i<terms.size(); i++){
			TermTableRow mod = (TermTableRow)terms.get(i);
			ProjTerm  term = mod.getTerm();
			if (term.getType().equals(projType)){
				if (DBUtils.isTermDuplicate(term.getTerm(), destLibrary)){
					JOptionPane.showMessageDialog(Utils.getFrame(textMiningPanel),
					"Term already exists in Library  \"" + term.getTerm()+"\"", "Warning Duplicate Term",  JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
		}
               // Second pass moves each term of the type, adding it to the term list only if
               // absent, so calling this twice does not list a term twice.
               for (int i=0; i<terms.size(); i++){
			TermTableRow mod = (TermTableRow)terms.get(i);
			ProjTerm  term = mod.getTerm();
			if (term.getType().equals(projType)){
				if (destLibrary.getTermList().indexOf(term) < 0)
					destLibrary.getTermList().add(term);
				   term.changeLibrary(destLibrary);
				   assert term.getLibrary().equals(destLibrary);

				   // The check skips destLibrary itself, so only copies in other libraries make a
				   // term forced.
				   if (isTermInAnotherLibrary(term.getTerm(), destLibrary, textMiningPanel.getProject())){
					   dupFound = true;
					   term.changeForced(true);
					   duplicateStrings.add(term.getTerm());
				   }
			   }
		}

		// One dialog lists every collected string, centred on the screen, instead of a dialog per
		// term.
		if (dupFound){
			Frame frame = Utils.getFrame(textMiningPanel);
			DuplicateTermAlertDialog dupTermDialog = new DuplicateTermAlertDialog(frame, true, textMiningPanel.getProject(), (String [])
					duplicateStrings.toArray(new String [duplicateStrings.size()]), textMiningPanel);
			dupTermDialog.setLocation(Utils.getCenterLocation(dupTermDialog, frame.getToolkit()
					.getScreenSize()));
			dupTermDialog.setVisible(true);
		}

		destLibrary.getTypeList().add(projType);

		return true;
	}

       /**
        * Builds a new type with the original's name and settings inside destLibrary, and a new
        * term for each term of the original in its source library; the original type and terms
        * stay where they are. New terms whose text also exists in a library other than destLibrary
        * are marked forced and reported together in one dialog. Returns the new type after
        * appending it to the destination type list.
        */
       public static ProjType cloneTypeAndAddToLibrary(ProjType orig,
                   ProjectLibrary destLibrary,
                   MainTextMiningPanel textMiningPanel) {
               ProjectLibrary sourceLibrary = orig.getLibrary();
               ProjType newType = new ProjType(orig.getTypeName(), destLibrary, orig.isDoInflected(), orig.getAnnotation(),
                               orig.isSelected(), orig.getMatchRestrictionDefault(), orig.isUseParentColor(), orig.getTypeColor());

               boolean dupFound = false;
               ArrayList duplicateStrings = new ArrayList();

               Vector terms = sourceLibrary.getTermList();
               // Only the source library's terms are scanned, so terms of the original type held
               // elsewhere are not cloned.
               for (int i=0; i<terms.size(); i++){
                   ProjTerm term = (ProjTerm)terms.get(i);

                           if (term.getType().equals(orig)){
                                   ProjTerm newTerm = new ProjTerm(term.getTerm(), destLibrary, newType, term.getMatchType(),
                                                                                       term.isForced(), term.isNegated(), term.isInflected());

                                   if (destLibrary.getTermList().indexOf(term) < 0)
                                           destLibrary.getTermList().add(newTerm);
                                   if (DBUtils.isTermInAnotherLibrary(newTerm.getTerm(), destLibrary, textMiningPanel.getProject()))
                                   {
                                           dupFound = true;
                                           newTerm.changeForced(true);
                                           duplicateStrings.add(newTerm.getTerm());
                                   }
                           }
                   }
               if (dupFound){
                   Frame frame = Utils.getFrame(textMiningPanel);
                   DuplicateTermAlertDialog dupTermDialog = new DuplicateTermAlertDialog(frame, true,
                                   textMiningPanel.getProject(), (String [])
                                   duplicateStrings.toArray(new String [duplicateStrings.size()]), textMiningPanel);
                  dupTermDialog.setLocation(com.qualara.tmwb.dictionary.editor.util.Utils.getCenterLocation(dupTermDialog,
                                   frame.getToolkit().getScreenSize()));
                  dupTermDialog.setVisible(true);
               }

               destLibrary.getTypeList().add(newType);
               return newType;
       }

	/**
	 * Reassigns a term to newType, returning true at once if the type is unchanged. When the new
	 * type lives in another library, the term is also moved from the old library's term list to
	 * the new one.
	 */
	public static boolean changeTermType(ProjTerm projTerm, ProjType newType){

		ProjType oldType = projTerm.getType();

		if (oldType.equals(newType))
			return true;

		ProjectLibrary oldLibrary = projTerm.getLibrary();
		ProjectLibrary newLibrary = newType.getLibrary();

		// assign the new type to the term
		projTerm.changeType(newType);

		if (!oldLibrary.equals(newLibrary)){
			int index = oldLibrary.getTermList().indexOf(projTerm);
			assert index >= 0;
			if (index < 0)
				return false;
			oldLibrary.getTermList().remove(index);
			projTerm.changeLibrary(newLibrary);
			// The moved term is inserted at index 0, so it appears at the head of the new
			// library's term list rather than the end.
			newLibrary.getTermList().add(0, projTerm);
		}

		return true;
	}


	/**
	 * Removes a top-level type from its library, drops matching type exclusions from the exclusion
	 * table with undo records, and removes the type's terms from the library. Returns false if the
	 * type is not in the library's type list. Forced terms are then checked against the copies
	 * left in the project so that their duplicate state can be updated.
	 */
	public static boolean removeTypeFromLibrary(ProjType typeToRemove, MainTextMiningPanel textMiningPanel)
	{
		// remove the type and its terms from the library


		boolean dupFound = false;
		ArrayList duplicateStrings = new ArrayList();

		ProjectLibrary lib = typeToRemove.getLibrary();

		int index = lib.getTypeList().indexOf(typeToRemove);
		if (index < 0)
		{
			assert false;
			return false;
		}
		lib.getTypeList().remove(index);

		// unexclude the typeName

		ExcludeTableModel exclusionModel = (ExcludeTableModel) textMiningPanel
		.getExcludeTable().getModel();

		int rowCount = exclusionModel.getRowCount();
		String typeName = typeToRemove.getTypeName();

		// Rows are visited from last to first so that removing a row does not shift the indices of
		// rows still to be visited.
		for (int i=rowCount-1; i>-1; i--)
		{
			ExcludeDataClass excData = exclusionModel.getRow(i);
			ProjExclude orig = excData.getExclude();

			if (orig instanceof ProjExcludeType)
			{
				ProjExcludeType prj = (ProjExcludeType)orig;
				if (prj.getType().getTypeName().equalsIgnoreCase(typeName))
				{
					exclusionModel.removeRow(excData);
					exclusionModel.addUndo(excData);
				}
			}
		}

		// collect the terms of this type, then remove them from the library
		Vector terms = lib.getTermList();
		Vector tmpTerms = new Vector();

		// Matching terms are copied into tmpTerms first, so the removals below never happen while
		// the term list is being walked by index.
		for (int i=0; i<terms.size(); i++)
		{
		   ProjTerm term = (ProjTerm)terms.get(i);
			if (term.getType().equals(typeToRemove))
				tmpTerms.add(term);
		}

		for (int i=0; i<tmpTerms.size(); i++)
		{
			ProjTerm term = (ProjTerm)tmpTerms.get(i);
			lib.getTermList().remove(term);
			if (term.isForced())
			{
				// The term was just removed from lib, so this count covers only the remaining
				// copies: with copies in three libraries, two remain and the term is reported;
				// with copies in two, the one left gets setNotMe(false).
				Vector dupTerms = getForcedTerms(term, textMiningPanel.getProject());
				if (dupTerms.size() == 1){
				   ((ProjTerm)dupTerms.elementAt(0)).setNotMe(false);
				}
				else
				 if (dupTerms.size() > 1)
				 {
				   dupFound = true;
				   duplicateStrings.add(term.getTerm());
				 }
			}
		}

		if (dupFound)
		 {
			 Frame frame = Utils.getFrame(textMiningPanel);
			 DuplicateTermAlertDialog dupTermDialog = new DuplicateTermAlertDialog(frame, true, textMiningPanel.getProject(),
			 (String [])
			 duplicateStrings.toArray(new String [duplicateStrings.size()]), textMiningPanel);
			 dupTermDialog.setLocation(Utils.getCenterLocation(dupTermDialog, textMiningPanel.getToolkit().getScreenSize()));
			 dupTermDialog.setVisible(true);
		}

		return true;
	}

	/**
	 * Returns the first top-level type in any library whose name equals name ignoring case,
	 * searching libraries in project order, or null when none matches.
	 */
	public static ProjType isType(String name, MainTextMiningPanel tmPanel)
	{
		Project project = tmPanel.getProject();
		Vector libraries = project.getLibraries();

		for (int i=0; i<libraries.size(); i++)
		{
			ProjectLibrary lib = (ProjectLibrary) libraries.get(i);
			Vector list = lib.getTypeList();
			for (int j=0; j<list.size(); j++)
			{
				if (((ProjType)list.get(j)).getTypeName().equalsIgnoreCase(name))
					return (ProjType)list.get(j);
			}

		}
		return null;

	}


//	get the distinct type names of all libraries
	public static Vector getTypes(Project project)
	{
		// Containment uses String equality, so names differing only in case, such as "Person" and
		// "person", both appear in the result.
		Vector types = new Vector();


		Vector projLibs = project.getLibraries();
		for (int x=0;x<projLibs.size(); x++)
		{
			ProjectLibrary projLib = (ProjectLibrary)projLibs.elementAt(x);
			Vector projTypes = projLib.getTypeList();
			for (int i=0; i<projTypes.size(); i++)
			{
				if (!types.contains(((ProjType)projTypes.elementAt(i)).getTypeName()))
					types.add(((ProjType)projTypes.elementAt(i)).getTypeName());
			}
		}
		return types;
	}

	/**
	 * Unlike the one-argument overload, a name present in several libraries is listed once per
	 * library. With allTypes false, types whose isSense() is true are left out.
	 */
	public static Vector getTypes(Project project, boolean allTypes)
	{
		Vector types = new Vector();

		// getProjTypes also renumbers the rank of every type in the project as a side effect.
		Vector projTypes = getProjTypes(project, false);
		for (int i=0; i<projTypes.size(); i++)
		{
			ProjType type = (ProjType)projTypes.elementAt(i);
			if (allTypes)  {
				types.add(type.getTypeName());
			}
			else if (!type.isSense()){
				types.add(type.getTypeName());
			}
		}

 		return types;
	}






	/**
	 * Returns every top-level type of every library, either the originals or copies made with the
	 * ProjType copy constructor when cloned is true. Ranks are assigned to the originals in
	 * traversal order across all libraries: libraries with 3 and 2 types give ranks 0 to 2 and 3
	 * to 4.
	 */
	public static Vector getProjTypes(Project project, boolean cloned)
	{
		Vector types = new Vector();

			Vector projLibs = project.getLibraries();
			int rank = 0;
			for (int x=0;x<projLibs.size(); x++)
			{
				ProjectLibrary projLib = (ProjectLibrary)projLibs.elementAt(x);
				Vector projTypes = projLib.getTypeList();
				for (int i=0; i<projTypes.size(); i++)
				{
					((ProjType)projTypes.elementAt(i)).setRank(rank++);
					if (!cloned){
					types.add((ProjType)projTypes.elementAt(i));
					}
					else{
						ProjType pt = new ProjType((ProjType)projTypes.elementAt(i));
						types.add(pt);
					}
				}
			}

		return types;
	}

	/**
	 * return the target names of all synonyms in the project
	 */
	public static Vector getSynonyms(Project project){
		// A null project or library vector yields an empty vector; target names repeated across
		// libraries are kept once per occurrence.
		Vector synonyms = new Vector();
		if (project != null){
			Vector libraries = project.getLibraries();
			if (libraries != null){
				for (int x=0;x<libraries.size(); x++){
					ProjectLibrary projLib = (ProjectLibrary)libraries.elementAt(x);
					Vector synList = projLib.getSynonymList();
					for (int i=0; i<synList.size(); i++){
							synonyms.add( ((ProjSynonym)synList.elementAt(i)).getTargetName());
					}
				}
			}
		}
		return synonyms;
	}
	/**
	 * Finds projLibrary among the panel project's libraries by equals and returns its synonym
	 * whose target name matches exactly, case included. Returns null if the project is null, the
	 * library is not in the project, or no target name matches.
	 */
	public static ProjSynonym getProjSynonym(String synonym, ProjectLibrary projLibrary, MainTextMiningPanel ltWorkbenchPanel){

		Project project = ltWorkbenchPanel.getProject();
		if (project != null){
			Vector libraries = project.getLibraries();
			if (libraries != null){
				for (int x=0;x<libraries.size(); x++){
					if( ((ProjectLibrary)libraries.get(x)).equals(projLibrary)){
						//look up the synonym in this library
						Vector synList = ((ProjectLibrary)libraries.get(x)).getSynonymList();
						for (int i=0; i<synList.size(); i++){
								if( ((ProjSynonym)synList.elementAt(i)).getTargetName().equals(synonym)){
									return ((ProjSynonym)synList.elementAt(i));
						   }
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * return the synonyms of the selected libraries as SynonymDataClass rows.
	 */
	public static Vector getSelectedSynonyms(ProjectLibrary library, Project project)
	{
	   // Rank starts at 1 and keeps counting across libraries, so rows from later libraries
	   // continue the numbering of earlier ones.
	   int rank = 1;
	   Vector synonyms = new Vector();

	   Vector projLibs = project.getLibraries();
	   // With a library given, only its synonyms are returned, and only if it is selected; null
	   // means every selected library in project order.
	   if (library != null){
		   if (library.isSelected())
		   getSynonymListFromLibrary(library.getSynonymList(), rank, synonyms);
	   }
	   else{

		   for (int i = 0; i < projLibs.size(); i++){
			  if (((ProjectLibrary)projLibs.get(i)).isSelected()){
				  rank = getSynonymListFromLibrary(((ProjectLibrary)projLibs.get(i)).getSynonymList(), rank, synonyms);
			  }
		   }

		}

	   return synonyms;
	}

	/**
	 * Appends one SynonymDataClass row per synonym with consecutive ranks and returns the next
	 * unused rank: starting at 1 with three synonyms gives ranks 1, 2 and 3 and returns 4.
	 */
	private static int getSynonymListFromLibrary(Vector synonymList, int rank, Vector synonyms){
	   StringBuffer synslist;
		 for (int i = 0; i < synonymList.size(); i++){
			 ProjSynonym synonym = (ProjSynonym)synonymList.get(i);
			 synslist = new StringBuffer();
			 for (int k = 0; k < synonym.getSynonyms().length; k++){
				  synslist.append(synonym.getSynonyms()[k]);
				  if (k < synonym.getSynonyms().length-1)
					  synslist.append(", ");
			 }
			 synonyms.add(new SynonymDataClass(synonym, rank++, 2));
		}
		return rank;
	}

	/** return duplicate boolean */
	public static boolean isExcludeDuplicate(String candidateStr, ProjectLibrary library)
	{
		// A type exclusion is compared by its type's name and any other entry by its term text,
		// both ignoring case. Only the given library is searched.
		Vector excludeList = library.getExcludeList();

		for (int i=0; i<excludeList.size(); i++)
		{
			ProjExclude pse = (ProjExclude) excludeList.get(i);
			if (pse instanceof ProjExcludeType){
				ProjExcludeType pet = (ProjExcludeType)pse;
				if (pet.getType().getTypeName().equalsIgnoreCase(candidateStr))
					return true;
			}
			else {
				ProjExcludeTerm pet = (ProjExcludeTerm)pse;
				if (pet.getTerm().equalsIgnoreCase(candidateStr))
					return true;
			  }
		}
		return false;

   }

	/**
	 * Searches every library; an entry whose text matches but is not selected does not stop the
	 * search, so a selected match in a later library still returns true.
	 */
	public static boolean isExcludeSelected(String candidateStr, Project project){
		Vector libraries = project.getLibraries();
		for (int x=0; x<libraries.size(); x++){
			ProjectLibrary library = (ProjectLibrary)libraries.get(x);
			Vector excludeList = library.getExcludeList();
			for (int i=0; i<excludeList.size(); i++){
				ProjExclude pse = (ProjExclude) excludeList.get(i);
				if (pse instanceof ProjExcludeType){
					ProjExcludeType pet = (ProjExcludeType)pse;
					if (pet.getType().getTypeName().equalsIgnoreCase(candidateStr))
						if (pse.isSelected())
							return true;
				}
				else {
					ProjExcludeTerm pet = (ProjExcludeTerm)pse;
					if (pet.getTerm().equalsIgnoreCase(candidateStr))
						if (pse.isSelected())
							return true;
			  }
			}
		}
		return false;
	}

	/** return duplicate boolean */
	public static boolean isLibraryDuplicate(String candidateStr, Project project)
	{
		// Library names are compared ignoring case across the whole project.
		Vector libraries = project.getLibraries();
		for (int i=0; i<libraries.size(); i++)
		{
			ProjectLibrary pl = (ProjectLibrary)libraries.elementAt(i);
			if (pl.getLibraryName().equalsIgnoreCase(candidateStr))
					return true;
		}
		return false;
   }

	public static ProjectLibrary getProjectLibraryByName(String candidateStr, Project project)
	{
		// Same case-insensitive name match as isLibraryDuplicate, returning the first matching
		// library or null.
		Vector libraries = project.getLibraries();
		for (int i=0; i<libraries.size(); i++)
		{
			ProjectLibrary pl = (ProjectLibrary)libraries.elementAt(i);
			if (pl.getLibraryName().equalsIgnoreCase(candidateStr))
					return (ProjectLibrary)libraries.elementAt(i);
		}
		return null;
   }

	public static boolean isPatternDuplicate(String candidateStr, Project project)
	{
		// Pattern names are compared ignoring case across every library in the project.
		Vector libraries = project.getLibraries();
		for (int x=0;x<libraries.size(); x++)
		{
			ProjectLibrary lib = (ProjectLibrary)libraries.get(x);
			Vector patterns = lib.getPatternList();
			for (int i=0; i<patterns.size(); i++)
			{
				ProjPattern pattern = (ProjPattern) patterns.get(i);
				if (pattern.getPatternName().equalsIgnoreCase(candidateStr))
						return true;
			 }
		   }
   		return false;
	}


   public static boolean isSynonymDuplicate(String candidateStr, ProjectLibrary library)
   {
	   //strip out any regular expressions eg /hotspot[ ]?/
	   String strippedCandidateStr = MultilineCellPainter.stripRegularExpression(candidateStr);
	   // The existing target names are stripped the same way, so "/hotspot[ ]?/" and "hotspot"
	   // compare equal when stripping reduces both to the same text. Only the given library is
	   // checked.
	   Vector synonyms = library.getSynonymList();
	   for (int i=0; i<synonyms.size(); i++)
	   {

		   if (MultilineCellPainter.stripRegularExpression(((ProjSynonym)synonyms.get(i)).getTargetName()).equalsIgnoreCase(strippedCandidateStr))
			   return true;
	   }
	   return false;
   }

	public static ProjSynonym getSynonymFromString(String prevSynStr, Project project){
		// Searches all libraries in order and returns the first synonym whose target name equals
		// the string ignoring case, without stripping regular expressions; null if none.
		Vector libraries = project.getLibraries();
		for (int i=0; i<libraries.size(); i++){
			 ProjectLibrary lib = (ProjectLibrary)libraries.get(i);
			 Vector synonymList = lib.getSynonymList();
			   for (int j=0; j<synonymList.size(); j++)
			   {
				   if (((ProjSynonym)synonymList.get(j)).getTargetName().equalsIgnoreCase(prevSynStr))
					   return (ProjSynonym)synonymList.get(j);
			   }
		}
		return null;
	}

	/** return duplicate boolean */
	public static boolean isTermDuplicate(String candidateStr, ProjectLibrary library)
	{
		// Only the given library is searched and the term's type is ignored.
		Vector terms = library.getTermList();
		for (int i=0; i<terms.size(); i++)
		{
			if (((ProjTerm)terms.get(i)).getTerm().equalsIgnoreCase(candidateStr))
				return true;
		}
		return false;
	}

   /*
	* Checks if the term is present in the library of the type passed in
	*
	*/
	public static boolean isTermInLibrary(ProjTerm term, ProjType type){
		// Matching is by term text ignoring case, not by identity, so the term itself counts when
		// it is already listed in that library.
		ProjectLibrary library = type.getLibrary();
		Vector terms = library.getTermList();
		for (int i=0; i<terms.size(); i++)
		{
			if (((ProjTerm)terms.get(i)).getTerm().equalsIgnoreCase(term.getTerm()))
				return true;
		}

		return false;

	}

  public static void handleSQLException(SQLException ex, String errString)
  {
	  // The dialog has no parent component and blocks until dismissed; the localized exception
	  // message is appended after the translated detail label.
	  JOptionPane.showMessageDialog(null, errString+"\n"+Translator.translate("detailedErrorMessage") + ex.getLocalizedMessage(), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Tries "username_inName" first; if any library name equals it ignoring case, appends 1, 2, and
   * so on until a free name is found. With "bob_news" and "bob_news1" already used, the result is
   * "bob_news2". The loop ends because the array is finite.
   */
  public static String generateUniqueLibraryName(String inName, String username, LibraryInfo[] libInfos)
  {
      String testNewLib = username+"_"+inName;
      boolean goodName = true;

      for (int i = 0; i < libInfos.length; ++i)
      {
          if (libInfos [i].getLibraryName().equalsIgnoreCase(testNewLib))
              goodName = false;
      }

      if (goodName)
          return testNewLib;

      goodName = false;

    int i = 0;
    while (!goodName) {
          ++i;
          goodName = true;
          testNewLib = username + "_" + inName + Integer.toString(i);
          for (int j = 0; j < libInfos.length; ++j) {
            if (libInfos[j].getLibraryName().equalsIgnoreCase(testNewLib)) {
              goodName = false;
            }
          }
        }

      return testNewLib;
  }

  public static int countTypesInLibrary(ProjectLibrary lib)
  {
      // Counts only the library's top-level type list, not child types.
      return lib.getTypeList().size();
  }

  /**
   * Count the libraries in the project specified
   */
  public static int countLibrarys(Project project)
  {
	  return project.getLibraries().size();
  }

  public static boolean isTermInAnotherLibrary(String candidateStr, ProjectLibrary libraryToCheck, Project project)
  {
	  // libraryToCheck is skipped by equals, so only copies in other libraries count; text is
	  // compared ignoring case.
	  Vector libraries = project.getLibraries();
	  for (int i=0; i<libraries.size(); i++)
	  {
		  ProjectLibrary library = (ProjectLibrary) libraries.elementAt(i);
		  if (!library.equals(libraryToCheck))
		  {
			  Vector terms = library.getTermList();
			  for (int j=0; j<terms.size(); j++)
			  {
				  if (((ProjTerm)terms.elementAt(j)).getTerm().equalsIgnoreCase(candidateStr))
						  return true;
			  }
		  }
	  }
      return false;
  }

  /**
   * Collects every term in every library whose text equals this term's text ignoring case,
   * whatever its forced flag; the passed term is included if it is still in a term list.
   */
  public static Vector getForcedTerms(ProjTerm term, Project project)
  {
	  Vector results = new Vector();
	  String termString = term.getTerm();

	  Vector libraries = project.getLibraries();
	  for (int i=0; i<libraries.size(); i++)
	  {
		  Vector termlist = ((ProjectLibrary) libraries.elementAt(i)).getTermList();
		  for (int j=0; j<termlist.size(); j++)
		  {
			  ProjTerm pterm = (ProjTerm) termlist.elementAt(j);
			  if (pterm.getTerm().equalsIgnoreCase(termString))
			  {
					  results.add(pterm);
			  }
		  }
	  }
	  return results;
  }

  public static ProjectLibrary getProjectLibraryFromNode(DefaultMutableTreeNode node)
  {
    // The node's user object must be a NodeData, otherwise the cast throws ClassCastException.
    return ((NodeData)node.getUserObject()).getLibrary();
  }

  public static ProjectLibrary getFirstProjectLibrary(MainTextMiningPanel panel)
  {
   // Row 1 of the dictionary tree is the node right below the root at row 0; JTree.getPathForRow
   // returns null when that row does not exist, which makes this call throw.
   return getProjectLibraryFromNode((DefaultMutableTreeNode)panel.getDictTree().getPathForRow(1).getLastPathComponent());
  }

  public static DefaultMutableTreeNode getLibraryNodeFromProjectLibrary(ProjectLibrary library, MainTextMiningPanel textMiningPanel)
  {
	  // Walks the tree breadth-first from the root at row 0 and compares only level-1 nodes, whose
	  // names are matched to the library name ignoring case; null if none matches.
	  Enumeration nodes = ((DefaultMutableTreeNode)textMiningPanel.getDictTree().getPathForRow(0).getLastPathComponent()).breadthFirstEnumeration();
	  while(nodes.hasMoreElements())
	  {
		  DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
		  if (node.getLevel() == 1)
		  {
			  if (((NodeData)node.getUserObject()).getName().equalsIgnoreCase(library.getLibraryName()))
			  {
				  return node;
			  }
		  }
	  }
	  return null;
  }

  /**
   * Uses the first type with this name ignoring case: the project's default colour when it uses
   * the parent colour, else its own colour. An unknown name falls back to the system text colour.
   * Color(int) reads the value as RGB, so the result is always opaque.
   */
  public static Color getTypeColor(String typeName, Project project){
	  Vector libraries = project.getLibraries();

	  for (int i=0; i<libraries.size(); i++){
		 Vector types = ((ProjectLibrary) libraries.get(i)).getTypeList();
		 for (int j=0; j<types.size(); j++){
			 ProjType type = (ProjType) types.get(j);
			 if (type.getTypeName().equalsIgnoreCase(typeName)){
				 if (type.isUseParentColor())
					 return new Color(project.getDefaultTypeColor());
				 else
					return new Color(type.getTypeColor());
			 }
		 }
	  }
	  return SystemColor.textText;
  }

  /**
   * Unlike getTypeColor, the scan does not stop at a match, so the last same-named type in project
   * order decides the value; 0 is returned when no type matches.
   */
  public static int getTypeColorInt(String typeName, Project project){
	  Vector libraries = project.getLibraries();
	  int s = 0;
	  for (int i=0; i<libraries.size(); i++){
		 Vector types = ((ProjectLibrary) libraries.get(i)).getTypeList();
		 for (int j=0; j<types.size(); j++){
			 ProjType type = (ProjType) types.get(j);
			 if (type.getTypeName().equalsIgnoreCase(typeName)){
				 if (type.isUseParentColor()){
					 s = project.getDefaultTypeColor();
				 }
				 else{
				s = type.getTypeColor();
				 }
			 }
		 }
	  }

	  return s;
  }

  public static ProjType getProjTypeByNameLib(String typeName, ProjectLibrary lib){
	  // Searches only this library's top-level types, comparing names ignoring case.
	  Vector types = lib.getTypeList();
	  for (int i=0; i<types.size(); i++){
		  if (((ProjType) types.get(i)).getTypeName().equalsIgnoreCase(typeName))
			  return (ProjType) types.get(i);
	  }
	  return null;
  }

  /**
   * Returns the first type with this name in any library, or null for a null project, null library
   * vector or no match.
   */
  public static ProjType getProjTypeAnyLib(String typeName, Project project){
				if (project != null){
					Vector libraries = project.getLibraries();
					if (libraries != null){
						for (int x=0; x<libraries.size(); x++){
							Vector types  = ((ProjectLibrary)libraries.elementAt(x)).getTypeList();
							for (int j=0; j<types.size(); j++){
								if(((ProjType)types.get(j)).getTypeName().equalsIgnoreCase(typeName)){
									return ((ProjType)types.get(j));
								}
							}
						}
					}
				}
			return null;
	}

  /**
   * Copies the match-restriction default, the inflection flag, the colour and the
   * use-parent-colour flag from the first same-named type in the project into newType. If newType
   * itself is the first match, the copy changes nothing.
   */
  public static void updateTypeToKnownType(String typeName, ProjType newType, Project project){
	  ProjType knownType = getProjTypeAnyLib(typeName, project);
          if (knownType != null){
              newType.setMatchRestrictionDefault(knownType.getMatchRestrictionDefault());
              newType.setDoInflected(knownType.isDoInflected());
	      newType.changeTypeColor(knownType.getTypeColor());
	      newType.changeUseParentColor(knownType.isUseParentColor());
          }
  }

  /**
   * Pushes newType's match-restriction default, inflection flag, colour and use-parent-colour flag
   * to every other type with the same name ignoring case, in every library. The identity check
   * skips newType itself. The return value is always null.
   */
  public static ProjType updateAllTypes(ProjType newType, Project project){
	if (project != null){
		Vector libraries = project.getLibraries();
		if (libraries != null){
			for (int x=0;x<libraries.size(); x++) {
				Vector types = ((ProjectLibrary)libraries.elementAt(x)).getTypeList();
				for (int j=0; j<types.size(); j++){
					ProjType origType = ((ProjType)types.get(j));
					if(origType != newType && ((ProjType)types.get(j)).getTypeName().equalsIgnoreCase(newType.getTypeName())){
						origType.setMatchRestrictionDefault(newType.getMatchRestrictionDefault());
						origType.setDoInflected(newType.isDoInflected());
						origType.changeTypeColor(newType.getTypeColor());
						origType.changeUseParentColor(newType.isUseParentColor());
					}
				}
			}
		}
	}
	return null;
  }

  /**
   * Returns 0 when the repository call throws, after an error dialog that names the library in
   * place of the "XXX" placeholder.
   */
  public static int getLibraryStatus(ProjectLibrary library, MainTextMiningPanel textMiningPanel)
  {
      int status = 0;

      try
      {
          status = textMiningPanel.getDictionaryRepository().getLibraryStatus(library);
      }
      catch (java.sql.SQLException ex)
      {
          DBUtils.handleSQLException(ex,
			  Translator.translate("errorGettingStatusForLibraryXXX").replaceAll("XXX", library.getLibraryName()));
      }

      return status;

  }

  /**
   * On SQLException the error is only logged at debug level and null is returned, so callers must
   * handle a null array.
   */
  public static LibraryInfo[] getVirginShippedLibraryInfoList(MainTextMiningPanel textMiningPanel)
  {
	  LibraryInfo[] virginShipped = null;

	  try
	  {
		 virginShipped = textMiningPanel.getDictionaryRepository().getVirginShippedLibraryInfoList();
	  }
	  catch (java.sql.SQLException ex)
	  {
		  LogFactory.getLog(DBUtils.class).debug("",ex);
	  }
	  return virginShipped;
  }



  /**
   * Returns null when the repository throws; the exception is only logged at debug level.
   */
  public static LibraryInfo[] getAllPublishedLibrariesByOwner(String owner, MainTextMiningPanel textMiningPanel)
  {
	  LibraryInfo[] publishedLibs = null;

	  try
	  {
		 publishedLibs = textMiningPanel.getDictionaryRepository().getAllPublishedLibrariesByOwner(owner);
	  }
	  catch (java.sql.SQLException ex)
	  {
		  LogFactory.getLog(DBUtils.class).debug("",ex);
	  }
	  return publishedLibs;
  }

  /**
   * Sets library_version_datetime on the row keyed by project name, owner, library name and
   * template flag, with parameters bound in the order of the placeholders. The statement and
   * connection are closed in the inner finally; any SQLException, including one from closing, is
   * only logged.
   */
  public static void updateLibraryDateTime(Timestamp ts, String projName, String owner, String libName, boolean template, MainTextMiningPanel textMiningPanel)
  {
	  try
	  {
		  String updateString = "UPDATE proj_project_libraries "+
									"SET library_version_datetime = ? "+
									"WHERE project_name = ? and "+
									"owner = ? and "+
									"library_name = ? and "+
									"is_template = ?";
		  PreparedStatement pstmt = null;
		  Connection conn = textMiningPanel.getConnectionManager().getDBConnection();
		  try
		  {
			  pstmt = conn.prepareStatement(updateString);
			  pstmt.setTimestamp(1,ts);
			  pstmt.setString(2,projName);
			  pstmt.setString(3,owner);
			  pstmt.setString(4,libName);
			  pstmt.setBoolean(5,template);
			  pstmt.executeUpdate();
		  }
		  finally
		  {
			  if ( pstmt != null ) pstmt.close();
			  if (conn != null )conn.close();
		  }

	  }
	  catch (SQLException ex)
	  {
		  LogFactory.getLog(DBUtils.class).debug("",ex);
	  }
  }

  /**
   * Returns null when the repository throws; the exception is only logged at debug level.
   */
  public static LibraryInfo[] getAllShippedLibrariesByOwner(String owner, MainTextMiningPanel textMiningPanel)
    {
  	  LibraryInfo[] shippedLibs = null;

  	  try
  	  {
  		 shippedLibs = textMiningPanel.getDictionaryRepository().getAllShippedLibrariesByOwner(owner);
  	  }
  	  catch (java.sql.SQLException ex)
  	  {
  		  LogFactory.getLog(DBUtils.class).debug("",ex);
  	  }
  	  return shippedLibs;
    }

  /**
   * Reads the version column from the first row of schema_version. If the table is empty,
   * getString on the row that next() did not reach throws SQLException, which is logged, and null
   * is returned.
   */
  public static String getSchemaVersion(MainTextMiningPanel textMiningPanel)
  {
	  String schemaVersion = null;
	  Statement stmt = null;
	  ResultSet rslts = null;

	  try
	  {
		Connection conn = textMiningPanel.getConnectionManager().getDBConnection();
		try
		{
		  stmt = conn.createStatement();
		  rslts = stmt.executeQuery("select version from schema_version ");
		  rslts.next();
		  schemaVersion = rslts.getString("version");
		}
		finally
		{
		  if (stmt != null) stmt.close();
		  if (rslts != null) rslts.close();
		  if (conn != null) conn.close();
		}
	  }
	  catch (SQLException ex)
	  {
		  LogFactory.getLog(DBUtils.class).debug("",ex);
		  return null;
	  }

	  return schemaVersion;
  }

  /**
   * Returns the file_data of lmmapping_db.properties stored for the current project and owner with
   * default_type 2, falling back to the shared row with default_type 0, owner 'virgin' and an
   * empty project name. If neither row exists, getString throws SQLException, which is logged, and
   * null is returned.
   */
  public static String getLmmappingFromDB(MainTextMiningPanel textMiningPanel)
  {
	  String props = null;
	  Statement stmt = null;
	  PreparedStatement pstmt = null;
	  ResultSet rslt = null;
	  String sqlQuery = null;
	  Project project  = textMiningPanel.getProject();

	  try
	  {
		Connection conn = textMiningPanel.getConnectionManager().getDBConnection();
		try
		{
		  // The plain Statement is only needed for the fallback query; the project-specific query
		  // uses the PreparedStatement with bound name and owner.
		  stmt = conn.createStatement();
		  sqlQuery = "select file_name, default_type, project_name, owner, file_data from proj_builder_files where file_name = 'lmmapping_db.properties' and default_type = 2 and project_name = ? and ";
		  sqlQuery += "owner = ?";
		  pstmt = conn.prepareStatement(sqlQuery);
		  pstmt.setString(1, project.getProjectName());
		  pstmt.setString(2, project.getOwner());
		  rslt = pstmt.executeQuery();
		  // if we have no project attributes then
		  if (rslt.next() == false)
		  {
			  // fall back to the virgin lmmapping_db.properties attributes
			  sqlQuery = "select file_name, default_type, project_name, owner, file_data from proj_builder_files where file_name = 'lmmapping_db.properties' and default_type = 0 and project_name = '' and owner = 'virgin'";
			  rslt = stmt.executeQuery(sqlQuery);
			  rslt.next();
		  }
		  props = rslt.getString("file_data");
		}
		finally
		{
		  if (stmt != null) stmt.close();
		  if (pstmt != null) pstmt.close();
		  if (rslt != null) rslt.close();
		  if (conn != null) conn.close();
		}
	  }
	  catch (SQLException ex)
	  {
		  LogFactory.getLog(DBUtils.class).debug("",ex);
	  }

	  return props;
  }

  public static int countShippedLibraries(Project project)
  {
	  // Counts libraries whose isSpecialShipped() flag is true.
	  int result = 0;
      Vector libraries = project.getLibraries();

	  for (int i=0; i<libraries.size(); i++)
	  {
		 if (((ProjectLibrary)libraries.elementAt(i)).isSpecialShipped())
			 result++;
	  }

	  return result;
  }

  public static int countShippedLibrariesForSTAfS(Project project) {
    // Counts libraries whose isSpecialShippedForSTAfS() flag is true.
    int result = 0;
    Vector libraries = project.getLibraries();

    for (int i = 0; i < libraries.size(); i++) {
      if (((ProjectLibrary) libraries.elementAt(i)).isSpecialShippedForSTAfS())
        result++;
    }

    return result;
  }

  /**
   * Builds exclusion table rows the same way getSelectedSynonyms builds synonym rows: one selected
   * library when given, otherwise every selected library, with ranks starting at 1 and continuing
   * across libraries.
   */
  public static Vector getSelectedExcludes(ProjectLibrary library, Project project)
  {
	  int rank = 1;
	  Vector excludes = new Vector();

      Vector projLibs = project.getLibraries();
      if (library != null){
		   if (library.isSelected())
		   getExcludeListFromLibrary(library.getExcludeList(), rank, excludes);
	  }
	  else{
		for (int i = 0; i < projLibs.size(); i++){
		  if (((ProjectLibrary)projLibs.get(i)).isSelected()){
			  rank = getExcludeListFromLibrary(((ProjectLibrary)projLibs.get(i)).getExcludeList(), rank, excludes);
		  }
		}
	  }

    return excludes;
  }


	/**
	 * Wraps each exclusion in an ExcludeDataClass with consecutive ranks and returns the next
	 * unused rank, so the caller can continue numbering in the next library.
	 */
	private static int getExcludeListFromLibrary(Vector excludeList, int rank, Vector excludes){
	   ProjExclude excl;
		 for (int i = 0; i < excludeList.size(); i++){

			 excl = (ProjExclude)excludeList.get(i);
			 excludes.add(new ExcludeDataClass(excl, rank++));

		}
		return rank;
	}



  /**
   * There is no single-library form: patterns of every selected library are returned in project
   * order, ranked from 1 across libraries.
   */
  public static Vector getSelectedPatterns(Project project)
  {
    Vector patterns;
    int rank = 1;
    patterns = new Vector();

    Vector projLibs = project.getLibraries();
    for (int i = 0; i < projLibs.size(); i++){
       if (((ProjectLibrary)projLibs.get(i)).isSelected()){
          Vector patternList = ((ProjectLibrary)projLibs.get(i)).getPatternList();
          for (int j = 0; j < patternList.size(); j++){
            ProjPattern pattern = (ProjPattern)patternList.get(j);
            patterns.add(new PatternDataClass(pattern, rank++));
          }
       }
    }


    return patterns;
  }

  /**
   * Returns one SuffixDataClass per selected library, or only for the given library when it is
   * selected. Ranks start at 0 here, unlike the synonym and exclusion rows that start at 1.
   */
  public static Vector getSelectedSuffix(ProjectLibrary library, Project project)
  {
	  int rank = 0;
	  Vector suffixes = new Vector();

      Vector projLibs = project.getLibraries();
      if (library != null){
		   if (library.isSelected()){
			   suffixes.add(new SuffixDataClass(library, true, rank++));
		   }
	  }
	  else{
		for (int i = 0; i < projLibs.size(); i++){
		  if (((ProjectLibrary)projLibs.get(i)).isSelected()){
			  suffixes.add(new SuffixDataClass((ProjectLibrary)projLibs.get(i), true, rank++));
		  }
		}
	  }
    return suffixes;
  }

  public static ProjTerm getTerm(String term, ProjType projType, ProjectLibrary library)
  {
    // A term matches only when both its text, ignoring case, and its type, by equals, match;
    // returns the first such term in the library or null.
    Vector terms = library.getTermList();
    for (int i = 0; i < terms.size(); i++){
      ProjTerm theTerm = (ProjTerm)terms.get(i);
      if (theTerm.getTerm().equalsIgnoreCase(term) &&
          theTerm.getType().equals(projType))
        return theTerm;
    }
    return null;
  }


  /**
   * Collects every term with this text ignoring case from all libraries, in project order. Returns
   * null instead of an empty array when nothing matches.
   */
  public static ProjTerm[] getAllTermByName(String term, Project project)
  {
	  Vector foundTerms = new Vector();
	  Vector projLibs = project.getLibraries();

	  for (int i = 0; i < projLibs.size(); i++){
		Vector termList = ((ProjectLibrary)projLibs.get(i)).getTermList();
		 for (int j = 0; j < termList.size(); j++){
			ProjTerm theTerm = (ProjTerm)termList.get(j);
			if (theTerm.getTerm().equalsIgnoreCase(term)){
			  	foundTerms.add(theTerm);
			}
		 }
	  }
	  if (foundTerms.size() > 0){
		  ProjTerm [] terms = new ProjTerm[foundTerms.size()];
		  for (int i = 0; i < foundTerms.size(); i++){
			  terms[i] = (ProjTerm)foundTerms.get(i);
		  }
		  return terms;
	  }

    return null;
  }


  public static ProjTerm getAllTermByNameReturnForcedTerm(String term, Project project)
  {
	  // Returns the first term across all libraries whose text matches ignoring case and whose
	  // forced flag is set, or null.
	  Vector projLibs = project.getLibraries();

	  for (int i = 0; i < projLibs.size(); i++){
		Vector termList = ((ProjectLibrary)projLibs.get(i)).getTermList();
		 for (int j = 0; j < termList.size(); j++){
			ProjTerm theTerm = (ProjTerm)termList.get(j);
			if (theTerm.getTerm().equalsIgnoreCase(term) && theTerm.isForced()){
			  	return theTerm;
			}
		 }
	  }

    return null;
  }

  public static boolean isVisibleTypeName(String typeName, MainTextMiningPanel ltWorkbenchPanel)
  {
      // Only the first same-named type found by isType is checked, so an invisible first match
      // gives false even if a visible one exists in a later library.
      ProjType projType = isType(typeName, ltWorkbenchPanel);
      if (projType != null && projType.isVisible())
          return true;
      return false;
  }
}
