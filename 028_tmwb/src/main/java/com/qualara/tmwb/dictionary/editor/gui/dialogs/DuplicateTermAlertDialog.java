package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class DuplicateTermAlertDialog
		extends DuplicateTermDialog
{
	private String[] fTermStr;

	public DuplicateTermAlertDialog(Frame aParentFrame, boolean aModalFlag, Project aProject, String[] aTermStr, MainTextMiningPanel aMainTextMiningPanel)
	{
		// The title is a translation key, translated by the superclass.
		super(aParentFrame, aModalFlag, "duplicateTermsAlert", aProject, aMainTextMiningPanel);

// Set the member variables.
		fTermStr = aTermStr;

		// fTermStr must be set first, since initComponents reads it through generateData.
		initComponents();
	}
	
	/**
	 * The rows must be gathered before super.initComponents, which copies fDuplicateTerms into the
	 * table.
	 */
	protected void initComponents()
	{
// Initialize and add the duplicate term table.
		generateData();
		super.initComponents();

// Add an informative text.
		JPanel pnl = getMainPanel();
		JLabel lbl = new JLabel(Translator.translate("duplicateTermsAlertText"));
		// Adding to the main panel after super.initComponents gave it a BorderLayout.
		getMainPanel().add(lbl, BorderLayout.NORTH);
		pnl.add(fDuplicatesScrollPane, BorderLayout.CENTER);

// Pack the dialog.
		pack();
	}
	
	/**
	 * This method will return a hashmap of terms plus their library names and the actual terms.
	 * This mapping is done to makd the searching of the terms a faster procedure.
	 * @param aLibrariesToFind - the projectLibrary vector
	 * @return the map from "term+libraryName" to the matching ProjTerm
	 */
	private HashMap getTermTypeHashMap(Vector aLibrariesToFind)
	{
// Create the hashmap.
		HashMap map = new HashMap();
		
// Loop through the list of ProjectLibraries.
		for (int i = 0; i < aLibrariesToFind.size(); i++)
		{
// Get the target library.
			ProjectLibrary library = (ProjectLibrary)aLibrariesToFind.get(i);

			if (library != null)
			{
				Vector projTerms = library.getTermList();
			
				for (int j = 0; j < projTerms.size(); j++)
				{
					ProjTerm projTerm = (ProjTerm)projTerms.get(j);
					// Key is term, "+", library name; a term that itself contains "+" could
					// collide with another term and library pair. A later term with the same key
					// replaces the earlier one.
					String key = projTerm.getTerm() + "+" + library.getLibraryName();
					map.put(key, projTerm);
				}
			}
		}
		
		return map;
	}

	private void generateData()
	{
		Vector libraries = fProject.getLibraries();
		// Starts at -1 and is bumped once per input term, so each term's rows share an index 0, 1,
		// 2 and so on, even when the term has no match.
		int duplicatesCount = -1;

// Only if the project has libraries...
		if (libraries != null)
		{
			HashMap duplicateMap = getTermTypeHashMap(libraries);
		
			for (int i=0; i<fTermStr.length; i++)
			{
// For each term, create a button group.
				String term = fTermStr[i];
				// One group per term, so only one library's copy of a term can be chosen.
				ButtonGroup btnGrp = new ButtonGroup();
				duplicatesCount++;
				for (int j = 0; j < libraries.size(); j++)
				{
// Get the specific library.
					ProjectLibrary library = (ProjectLibrary)libraries.get(j);
					
					if (library != null)
					{
// Look up this term in that library.
						ProjTerm projTerm = (ProjTerm)duplicateMap.get(fTermStr[i] +  "+" + library.getLibraryName());
						
						// The equals check guards against the collision a "+" in the term can
						// cause.
						if (projTerm != null && projTerm.getTerm().equals(term))
						{
// Add a radio button for this term to the group.
							JRadioButton rdoBtn = new JRadioButton(); btnGrp.add(rdoBtn);
							super.addRowElement(projTerm, rdoBtn, duplicatesCount);
						}
					}
				}
			}
		}
	}

	/**
	 * Same rows as generateData, but found by scanning every term list instead of the map.
	 */
	private void addDuplicates(Vector aLibraries)
	{
		int duplicatesCount = -1;
		
// For each term on duplication...
		for (int i=0; i<fTermStr.length; i++)
		{
// For each term, create a button group.
			String term = fTermStr[i];
			ButtonGroup btnGrp = new ButtonGroup();
			duplicatesCount++;
			for (int j = 0; j < aLibraries.size(); j++)
			{
// Get the specific library.
				ProjectLibrary library = (ProjectLibrary)aLibraries.get(j);
				
				if (library != null)
				{
// Get that library's terms rows
					Vector termTypeRows = library.getTermList();
					
					for (int k = 0; k < termTypeRows.size(); k++)
					{
						ProjTerm projTerm = (ProjTerm)termTypeRows.get(k);
						
						if (projTerm != null)
						{
								if (projTerm.getTerm().equals(term))
								{
// Add a radio button for this term to the group.
									JRadioButton rdoBtn = new JRadioButton(); btnGrp.add(rdoBtn);
									super.addRowElement(projTerm, rdoBtn, duplicatesCount);
								}
						}
					}
				}
			}
		}
	}
	
	protected void cancelButtonActionPerformed(ActionEvent aEvent)
	{
		// Override cancelButtonActionPerformed so that no "ForcedTermState"
		// is kept
		super.setValue(2);
		dispose();
	}
}
