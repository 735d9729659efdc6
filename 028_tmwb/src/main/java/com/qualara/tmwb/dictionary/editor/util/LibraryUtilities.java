/*
 * Static helpers that let a text-mining panel add repository libraries to its project, publish
 * project libraries back to the repository, reload published ones in place, and answer questions
 * about the project's libraries. Most entry points follow one path: build a table model from the
 * project or the repository's library info list, show a dialog centred on the screen, read its
 * value once setVisible returns, then act on the checked libraries. Owner filtering always uses
 * the system property user.name. Most SQLExceptions go to DBUtils.handleSQLException with a
 * translated message, but addLibrary and publishLibraries throw them to their callers.
 */
package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryState;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTreeBean;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.AddLibraryDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.GenericProgressBar;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.LibraryWarningsDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ManageLibrariesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.PublishLibrariesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.UpdateLibrariesDialog;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.tableModels.LibraryListTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.PublishLibraryTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.UpdateLibraryTableModel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.commons.logging.LogFactory;

// Static helpers for adding, publishing, updating and inspecting project libraries
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Inc.\r\n\r\n")
public class LibraryUtilities {

	public static final String CORE_LIBRARY = "Core Library";
	public static final String GENOMICS_LIBRARY = "Genomics Library";
	public static final String OPINIONS_LIBRARY = "Opinions Library";
	public static final String IT_LIBRARY = "IT Library";
	public static final String CRM_LIBRARY = "CRM Library";
	public static final String BUDGET_LIBRARY = "Budget Library";

	// Checks whether any project library has database status 1 or 2, or
	// is published by the current user under a different owner
	public static boolean hasLibraryConflict(Project proj,
			MainTextMiningPanel owner) {
		int status;
		// First pass: if any single library has DBUtils status 1 or 2, the method returns true at
		// once, so the owner comparison below runs only when none does.
		Vector projLibs = proj.getLibraries();
		for (int i = 0; i < projLibs.size(); i++) {
			status = DBUtils.getLibraryStatus((ProjectLibrary) projLibs
					.elementAt(i), owner);
			if ((status == 1) || (status == 2)) {
				return true;
			}
		}
		// Second pass matches libraries by name. The current user's published libraries and the
		// project's libraries are each keyed by name, so if a name repeats, the last entry in that
		// map wins.
		LibraryInfo[] publishedlibs = DBUtils.getAllPublishedLibrariesByOwner(System
				.getProperty("user.name"), owner);
		Map<String, LibraryInfo> pubLibs = new HashMap<String, LibraryInfo>();
		Map<String, ProjectLibrary> libs = new HashMap<String, ProjectLibrary>();
		for (int i = 0; i < publishedlibs.length; i++) {
			pubLibs.put(publishedlibs[i].getLibraryName(), publishedlibs[i]);
		}
		for (ProjectLibrary projectLibrary : proj.getLibraries()) {
			libs.put(projectLibrary.getLibraryName(), projectLibrary);
		}
		// sort in alphabetical order
		ArrayList<String> sortedLibs = new ArrayList<String>(libs.keySet());
		// Sorting only fixes the order in which names are checked. The boolean result is the same
		// either way, because any single owner mismatch returns true.
		Collections.sort(sortedLibs);
		for (String libName : sortedLibs) {
			ProjectLibrary lib = libs.get(libName);
			LibraryInfo libInfo = pubLibs.get(libName);
			// A name must exist in both maps to be compared. For example, project library "A"
			// owned by "bob" against published "A" with owner "alice" makes the method return
			// true.
			if ((lib != null) && (libInfo != null)) {
				if (!lib.getLibraryOwner().equals(libInfo.getOwner())) {
					return true;
				}
			}

		}
		return false;
	}

	/**
	 * Add the named libraries to the given project.
	 * 
	 * @param proj
	 *            <code>Project</code> object the libraries are added to
	 * @param localLibraryList
	 *            <code>List</code> of library names to add
	 * @param appOwner
	 *            {@link MainTextMiningPanel}
	 * @param userFilterName
	 *            {@link String} owner the libraries must belong to
	 */
	public static void addDefaultLibrarys(Project proj,
			List<String> localLibraryList, MainTextMiningPanel appOwner,
			String userFilterName) {
		// For each requested name, the loop scans the repository info list for the first entry
		// whose name and owner both match case-insensitively. The break stops at that match, so at
		// most one library is loaded per name. Names with no match are skipped silently.
		try {
			LibraryInfo[] shippedlibs = appOwner.getDictionaryRepository()
					.getLibraryInfoList();

			int i;
			for (i = 0; i < localLibraryList.size(); i++) {
				int j;
				for (j = 0; j < shippedlibs.length; j++) {
					String libname = localLibraryList.get(i);
					if (libname.equalsIgnoreCase(shippedlibs[j]
							.getLibraryName())
							&& userFilterName
									.equalsIgnoreCase(shippedlibs[j].getOwner())) {

						ProjectLibrary lib = appOwner
								.getDictionaryRepository().getLibrary(proj,
										libname, shippedlibs[j].getOwner());

						// Only a non-null library from the repository triggers
						// updateProject(true); a null result leaves the panel untouched.
						if (lib != null) {
							appOwner.updateProject(true);
						}

						break;
					}

				}
			}

		} catch (SQLException e) {
			// An SQLException here abandons any names not yet processed; it is reported rather
			// than thrown.
			DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
		}
		return;
	}

	/**
	 * Add the selected dictionary to this project
	 * 
	 * @param libraryName
	 * @param filterName
	 *            owner of the library
	 * @param appOwner
	 */
	public static void addShippedLibrary(String libraryName, String filterName,
			MainTextMiningPanel appOwner) {

		try {
			// This is the single-name form of the loop in addDefaultLibrarys. It loads the library
			// for the owner given by filterName into the current project.
			ProjectLibrary lib = appOwner.getDictionaryRepository().getLibrary(
					appOwner.getProject(), libraryName, filterName);

			if (lib != null) {
				appOwner.updateProject(true);
			}
		} catch (SQLException e) {
			DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
		}

		return;

	}

	/**
	 * Add the selected library dictionary to this project
	 * 
	 * @param appOwner
	 *            <code>MainTextMiningPanel</code>
	 */
	public static void addLibraryActionPerformed(MainTextMiningPanel appOwner) {
		int option;
		JTreeBean dictionaryTree = appOwner.getDictTree();
		// The expanded tree paths are captured first and restored by expandNodes at the end. That
		// happens after OK, after cancel and after a handled SQLException, but the
		// NoSuchMethodException branch returns before it.
		String[] nodePaths = TreeUtilities.getExpandedNodePathsNames(dictionaryTree);
		AddLibraryDialog addLibraryDlg;
		Frame owner = Utils.getFrame(appOwner);
		LibraryListTableModel libListModel = new LibraryListTableModel(appOwner
				.getResourceBundle(), appOwner);
		String userFilterName = System.getProperty("user.name");
		try {
			LibraryInfo[] libInfoList = appOwner.getDictionaryRepository()
					.getLibraryInfoList();
			for (int i = 0; i < libInfoList.length; i++) {
				// Only libraries owned by the current user are offered, using an exact,
				// case-sensitive comparison, unlike the equalsIgnoreCase check in
				// addDefaultLibrarys.
				if (libInfoList[i].getOwner().equals(userFilterName)) {
					libListModel.add(libInfoList[i]);
				}
			}// for
			addLibraryDlg = new AddLibraryDialog(owner, true, libListModel,
					appOwner);

			Dimension screenSize = appOwner.getToolkit().getScreenSize();

			Point centerLocation = Utils.getCenterLocation(addLibraryDlg,
					screenSize);
			addLibraryDlg.setLocation(centerLocation);
			addLibraryDlg.setVisible(true);

			option = addLibraryDlg.getValue();
			if (option == JOptionPane.OK_OPTION) {
				// In application mode, addLibrary is looked up by reflection and passed with its
				// arguments to GenericProgressBar, which runs it under a progress display. The
				// lookup's parameter types must match addLibrary's signature exactly. If
				// addLibrary is renamed or changed, the action stops at runtime, logged only at
				// debug level.
				if (appOwner.isApplication()) {
					Method m;
					try {
						m = LibraryUtilities.class.getDeclaredMethod(
								"addLibrary", AddLibraryDialog.class,
								MainTextMiningPanel.class, JTreeBean.class);
						Object[] args = { addLibraryDlg, appOwner,
								dictionaryTree };
						new GenericProgressBar(Utils.getFrame(appOwner),
								Translator
										.translate("GenericProgressBar.AddingLibraries"),
								m, args, null, Translator
										.translate("GenericProgressBar.PleaseWaitAddingLibraries"))
								.stopThread();
					} catch (NoSuchMethodException e) {
						LogFactory.getLog(LibraryUtilities.class).debug("", e);
						return;
					}

				} else {
					// Outside application mode the call is direct; an SQLException from it lands
					// in the catch below.
					addLibrary(addLibraryDlg, appOwner, dictionaryTree);
				}
			}
		} catch (SQLException e) {
			DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));

		}
		dictionaryTree.expandNodes(nodePaths);
	}

	/**
	 * Add the selected library dictionary to this project
	 * 
	 * @param addLibraryDlg
	 *            {@link AddLibraryDialog}
	 * @param appOwner
	 *            {@link MainTextMiningPanel}
	 * @param dictionaryTree
	 *            {@link JTreeBean}
	 */
	public static void addLibrary(AddLibraryDialog addLibraryDlg,
			MainTextMiningPanel appOwner, JTreeBean dictionaryTree)
			throws SQLException {
		LibraryInfo[] addLibraryList = addLibraryDlg
				.getSelectedLibraryInfoList();
		Project proj = appOwner.getProject();
		for (int i = 0; i < addLibraryList.length; i++) {
			int dupflag = 0;
			// The duplicate test compares the library name against the current project. A
			// duplicate gets a warning and is skipped, and the loop moves on to the next
			// selection.
			dupflag = DBUtils.isLibraryDuplicate(addLibraryList[i]
					.getLibraryName(), appOwner.getProject()) ? 1 : 0;

			if (dupflag == 1) {
				JOptionPane.showMessageDialog(Utils.getFrame(appOwner),
						Translator.translate("DuplicateLibrarysNotAllowed")
								+ "\""
								+ addLibraryList[i].getLibraryName() + "\"", Translator
								.translate("WarningDuplicateLibrary"), JOptionPane.WARNING_MESSAGE);
			} // if
			else {
				// The repository loads the library for the name and owner from the dialog's
				// selection.
				ProjectLibrary lib = appOwner.getDictionaryRepository().getLibrary(
						appOwner.getProject(), addLibraryList[i].getLibraryName(),
						addLibraryList[i].getOwner());

				// With assertions disabled, a null lib is skipped here, before the getLanguage
				// calls below.
				assert lib != null;
				if (lib == null)
					continue;
				// Error out if they are adding a non Japanese library to a
				// Japanese project
				if (appOwner.getLanguage().equalsIgnoreCase("jp")
						&& !lib.getLanguage().equalsIgnoreCase("japanese")) {
					JOptionPane
							.showMessageDialog(
									Utils.getFrame(appOwner),
									Translator.translate("AddLibrary.IllegalNonJapanese"),
									Translator.translate("Error"),
									JOptionPane.ERROR_MESSAGE);
					// The rejected library is removed from the project's library vector. The
					// return then abandons every remaining selection, not just this one.
					proj.getLibraries().remove(lib);
					return;
				}
				// Error out if they are adding a Japanese library to a
				// non-Japanese project
				else if (!appOwner.getLanguage().equalsIgnoreCase("jp")
						&& lib.getLanguage().equalsIgnoreCase("japanese")) {
					JOptionPane.showMessageDialog(Utils.getFrame(appOwner),
							Translator.translate("AddLibrary.IllegalJapanese"),
							Translator.translate("Error"),
							JOptionPane.ERROR_MESSAGE);
					proj.getLibraries().remove(lib);
					return;
				}

				// If not, check to see if this is a valid library to add to
				// this project
				if (lib != null) {
					// The order here is deliberate: the project is updated, forced terms are
					// checked, the undo entry is recorded and the modified flags are set, all
					// before the event fires. Listeners therefore see a project that already holds
					// the library.
					appOwner.updateProject(true);
					dictionaryTree.checkForcedTermsForAddLibrary(lib, true,
							true);
					dictionaryTree.addLibraryUndo(lib, "addLibrary");
					// The project is marked modified while the newly loaded library itself is
					// marked unmodified.
					proj.setModified(true);
					lib.setModified(false);// Lib has not been modified
					// We just added the library
					appOwner.fireLibraryChangedEvent(new LibraryChangedEvent(
							appOwner, lib));
				}

			}// dupflag
		}
		return;
	}

	/**
	 * Add and publish the user shipped libraries (lib, base and synonym lib)
	 * to the user owned database. Also called from ManageLibraries dialog to
	 * update a user shipped library
	 * 
	 * @param libraryName
	 *            better be in the shipped library
	 * @param appOwner
	 *            {@link MainTextMiningPanel}
	 * @param addToProj
	 *            boolean to see if we should add this to the current project too
	 */
	public static void addAndPublishShippedLibrary(String libraryName,
			MainTextMiningPanel appOwner, boolean addToProj) {
		try {
			// The library is recreated under the current user's name. If this throws, the optional
			// add to the project below is skipped too.
			appOwner.getDictionaryRepository().recreateShippedLibrary(appOwner,
					libraryName, System.getProperty("user.name"));

			if (addToProj) {
				LibraryUtilities.addShippedLibrary(libraryName, System
						.getProperty("user.name"), appOwner);
			}
		} catch (SQLException e) {
			DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
		}

		return;

	}

	/**
	 * Collects the libraries in the repository owned by the current user
	 * 
	 * @param appOwner
	 *            {@link MainTextMiningPanel}
	 */
	public static Vector getProjectLibraries(MainTextMiningPanel appOwner) {
		// The returned entries are LibraryInfo objects from the repository, not ProjectLibrary
		// objects. If the list cannot be read, the error is reported and an empty vector is
		// returned.
		Vector libList = new Vector();
		try {
			LibraryInfo[] libInfoList = appOwner.getDictionaryRepository()
					.getLibraryInfoList();
			for (int i = 0; i < libInfoList.length; i++) {
				// only let the user see his or her own libraries
				if (libInfoList[i].getOwner().equals(
						System.getProperty("user.name"))) {
					libList.add(libInfoList[i]);
				}

			}// for
		} catch (SQLException e) {
			DBUtils.handleSQLException(e, Translator.translate("cannotConnectToDB"));
		}
		return libList;
	}

	/**
	 * For changes to Synonym/Suffix Libraries
	 * 
	 * @param appOwner
	 * @param libName
	 * @param libOwner
	 * @param actionType
	 * @return a <code>String</code> value
	 */
	public static String getLibraryPatternText(MainTextMiningPanel appOwner,
			String libName, final String libOwner, short actionType) {
		Vector libList = new Vector();
		try {
			return appOwner.getDictionaryRepository().getLibraryPatternText(
					libName, libOwner, actionType);

		} catch (SQLException e) {
			// After a reported SQLException the method returns null, so callers must handle a null
			// pattern text.
			DBUtils.handleSQLException(e, Translator.translate("cannotConnectToDB"));
		}
		return null;
	}

	public static Vector getProjectLibrariesState(MainTextMiningPanel appOwner) {
		// Each project library is paired with its current isSelected flag.
		// setProjectLibrariesState takes such a vector and writes the flags back through
		// changeSelected, so the two can save and restore selection state.
		Vector libList = new Vector();
		Vector projectLibraries = appOwner.getProject().getLibraries();
		for (int i = 0; i < projectLibraries.size(); i++) {
			ProjectLibrary projLib = (ProjectLibrary) projectLibraries.get(i);
			libList.add(new LibraryState(projLib, projLib.isSelected()));
		}
		return libList;
	}

	public static String getLibraryNameForType(Project proj, String typeName) {
		String libraryName = "";

		Vector projLibs = proj.getLibraries();

		// Libraries and their types are searched in project order, and the name of the first
		// library holding typeName (ignoring case) is returned. For example, if both LibA and LibB
		// define "Person", the result is "LibA". If no library has the type, the result is ""
		// rather than null.
		for (int i = 0; i < projLibs.size(); i++) {
			ProjectLibrary projLib = (ProjectLibrary) projLibs.get(i);
			Vector types = projLib.getTypeList();
			for (int j = 0; j < types.size(); j++) {
				ProjType pt = (ProjType) types.get(j);
				if (pt.getTypeName().equalsIgnoreCase(typeName)) {
					libraryName = projLib.getLibraryName();
					return libraryName;
				}

			}
		}
		return libraryName;

	}

	public static Vector getUniqueTypes(MainTextMiningPanel appOwner) {
		Vector types = new Vector();
		Vector projectLibraries = appOwner.getProject().getLibraries();
		for (int i = 0; i < projectLibraries.size(); i++) {
			ProjectLibrary projLib = (ProjectLibrary) projectLibraries.get(i);
			Vector libTypes = projLib.getTypeList();
			for (int j = 0; j < libTypes.size(); j++) {
				// The result holds one "library/type" string per type of every library, for
				// example "LibA/Person". Nothing is removed, but the library prefix keeps equal
				// type names from different libraries distinct.
				types.add(projLib.getLibraryName() + "/"
						+ ((ProjType) libTypes.get(j)).getTypeName());
			}
		}
		return types;
	}

	public static void setProjectLibrariesState(MainTextMiningPanel appOwner,
			Vector types) {
		for (int i = 0; i < types.size(); i++) {
			// Every element must be a LibraryState; any other element type fails the cast. A null
			// state fails at booleanValue.
			LibraryState libState = (LibraryState) types.get(i);
			ProjectLibrary projLib = libState.getProjLib();
			Boolean state = libState.getState();
			projLib.changeSelected(state.booleanValue());
		}
	}

	public static Vector getProjectLibrariesByName(MainTextMiningPanel appOwner) {
		Vector libList = new Vector();
		Vector projectLibraries = appOwner.getProject().getLibraries();
		for (int i = 0; i < projectLibraries.size(); i++) {
			// Names are returned in project order, and repeated names are kept.
			libList.add(((ProjectLibrary) projectLibraries.get(i))
					.getLibraryName());
		}
		return libList;
	}

	public static ProjectLibrary getProjectLibraryName(
			MainTextMiningPanel appOwner, String name) {
		ProjectLibrary projLib = null;
		Vector projectLibraries = appOwner.getProject().getLibraries();
		for (int i = 0; i < projectLibraries.size(); i++) {
			projLib = (ProjectLibrary) projectLibraries.get(i);
			// The match is exact and case-sensitive, the first match wins, and null means no
			// project library has that name.
			if (projLib.getLibraryName().equals(name)) {
				return projLib;
			}
		}
		return null;
	}

	public static int getSynonymCount(MainTextMiningPanel owner) {
		Vector projLibs = owner.getProject().getLibraries();
		int numSynonyms = 0;
		// Each list's size is added to a running total, which is 0 for a project with no
		// libraries. The exclude and suffix counters below follow the same pattern.
		for (int i = 0; i < projLibs.size(); i++) {
			ProjectLibrary libProj = (ProjectLibrary) projLibs.get(i);
			numSynonyms += libProj.getSynonymList().size();
		}
		return numSynonyms;
	}

	public static int getExcludeCount(MainTextMiningPanel owner) {
		Vector projLibs = owner.getProject().getLibraries();
		int numExclude = 0;
		for (int i = 0; i < projLibs.size(); i++) {
			ProjectLibrary libProj = (ProjectLibrary) projLibs.get(i);
			numExclude += libProj.getExcludeList().size();
		}
		return numExclude;
	}

	public static int getSuffixCount(MainTextMiningPanel owner) {
		Vector projLibs = owner.getProject().getLibraries();
		int numSuffixes = 0;
		for (int i = 0; i < projLibs.size(); i++) {
			ProjectLibrary libProj = (ProjectLibrary) projLibs.get(i);
			numSuffixes += libProj.getSuffixList().size();
		}
		return numSuffixes;
	}

	public static void manageLibrariesActionPerformed(
			MainTextMiningPanel appOwner) {
		final Frame owner = Utils.getFrame(appOwner);

		ManageLibrariesDialog manageLibrariesDialog = new ManageLibrariesDialog(
				owner, true, appOwner);

		Dimension screenSize = appOwner.getToolkit().getScreenSize();

		Point centerLocation = Utils.getCenterLocation(manageLibrariesDialog,
				screenSize);
		manageLibrariesDialog.setLocation(centerLocation);
		// No result is read from this dialog here; whatever it does happens inside the dialog
		// itself.
		manageLibrariesDialog.setVisible(true);
	}

	public static boolean publishLibraryActionPerformed(
			MainTextMiningPanel appOwner) {
		int option;
		final Frame owner = Utils.getFrame(appOwner);

		PublishLibraryTableModel pmdl = new PublishLibraryTableModel();
		HashMap savedLibStatusMap = new HashMap();
		Vector libList = appOwner.getProject().getLibraries();
		for (int i = 0; i < libList.size(); i++) {

			ProjectLibrary projLib = (ProjectLibrary) libList.get(i);
			// "Local Library", matched by exact name, is left out of both the table model and the
			// status map.
			if (projLib.getLibraryName().equals("Local Library"))// Skip the
				// local
				// library
				continue;
			int status = 0;

			// only libraries with internal status 0 get their status from
			// the database
			if (projLib.getInternalStatus() == 0) {
				status = DBUtils.getLibraryStatus(projLib, appOwner);
			}
			pmdl.add((ProjectLibrary) libList.get(i), status);
			// The map keeps the status seen before the dialog opened, keyed by name, so
			// publishLibraries receives that same value later.
			savedLibStatusMap.put(((ProjectLibrary) libList.get(i))
					.getLibraryName(), new Integer(status));
		}// for
		PublishLibrariesDialog publishLibrariesDialog = new PublishLibrariesDialog(
				owner, true, pmdl);

		Dimension screenSize = appOwner.getToolkit().getScreenSize();

		Point centerLocation = Utils.getCenterLocation(
				publishLibrariesDialog, screenSize);
		publishLibrariesDialog.setLocation(centerLocation);
		publishLibrariesDialog.setVisible(true);

		option = publishLibrariesDialog.getValue();
		if (option == JOptionPane.OK_OPTION) {
			ProjectLibrary[] publishLibList = publishLibrariesDialog
					.getCheckedLibraryList();
			for (int i = 0; i < publishLibList.length; i++) {
				// okPublish always starts true here, so only the warning dialog inside
				// publishLibraries can stop a publish.
				boolean okPublish = true;
				try {
					ProjectLibrary saveLib = publishLibList[i];

					// The library records the current project's name before it is published.
					saveLib.setLastProject(appOwner.getProject()
							.getProjectName());
					// The boolean result of publishLibraries is not consulted. A library the user
					// declines in its warning dialog neither stops the loop nor changes this
					// method's true result.
					publishLibraries(
							appOwner,
							saveLib,
							((Integer) savedLibStatusMap.get(saveLib
									.getLibraryName())).intValue(), okPublish);

				} catch (SQLException e) {
					DBUtils.handleSQLException(e, Translator
							.translate("errorPublishingLibraryXXX").replaceAll(
									"XXX", publishLibList[i].getLibraryName()));
					// The first SQLException reports the failing library and returns false.
					// Libraries handled earlier in the loop remain published, and the project
					// keeps its modified flag.
					return false;
				}
			}// for

			// The modified flag is cleared only after every checked library has been processed.
			appOwner.getProject().setModified(false);// file was saved
			return true;
		} else {
			return false;
		}
	}

	// This method publishes library into DB
	// Input:
	// appOwner - text mining panel
	// saveLib - library to be published
	// status - library status retrieved from database
	// okPublish - whether to publish; cleared when the user cancels the
	// warning dialog
	public static boolean publishLibraries(MainTextMiningPanel appOwner,
			ProjectLibrary saveLib, int status, boolean okPublish)
			throws SQLException {

		boolean savePublish = okPublish;
		// Warnings are considered only when the library's name appears among the current user's
		// libraries. With no matching name the loop ends and the library is saved directly.
		LibraryInfo[] libineinfo = appOwner.getDictionaryRepository()
				.getLibraryInfoListByOwner(System.getProperty("user.name"));

		int ii;
		for (ii = 0; ii < libineinfo.length; ii++) {
			int type = -1;
			if (!(saveLib.getLibraryName().equals(libineinfo[ii]
					.getLibraryName())))
				continue;

			// pick the warning to show, if any
			if (saveLib.getInternalStatus() == 1) {
				type = 0;
			} else

			if (status == 1) {
				type = 1;
			} else if (status == 4) {
				type = 3;
			}

			if (type != -1) {

				String libName1 = null;
				String libName = null;
				LibraryWarningsDialog ldlg = new LibraryWarningsDialog(Utils
						.getFrame(appOwner), true,
						saveLib.getLibraryName(), type);

				// A unique alternative name is generated from the project name, the library name
				// and the user's existing libraries, and offered as the dialog's default.
				libName1 = DBUtils.generateUniqueLibraryName(appOwner
						.getProject().getProjectName(), saveLib
						.getLibraryName(), libineinfo);

				ldlg.setNewLibraryName(libName1);
				Dimension screenSize = appOwner.getToolkit()
						.getScreenSize();

				Point centerLocation = Utils.getCenterLocation(ldlg,
						screenSize);
				ldlg.setLocation(centerLocation);

				ldlg.setVisible(true);

				int retValue = ldlg.getValue();
				// Confirmed: either overwrite or publish under the new name
				if (retValue == 0) {
					if (!(ldlg.isOverwriteSelected())) {
						libName = ldlg.getNewLibraryName();
						// Publishing under a new name renames the library object itself and clears
						// both special-shipped flags before it is saved.
						saveLib.setLibraryName(libName);

						saveLib.setSpecialShipped(false);
						saveLib.setSpecialShippedForSTAfS(false);
					}
				} else {
					// Any dialog value other than 0 cancels saving this library.
					savePublish = false;
				}
			}
			// Only the first library with a matching name is examined.
			break;
		}

		if (!savePublish) {
			return false;
		}

		// After saving, the published status is read again from the database, so it reflects the
		// library's state after the save.
		appOwner.getDictionaryRepository().saveLibrary(saveLib);

		// Update status information
		saveLib.setPublishedStatus(DBUtils.getLibraryStatus(saveLib,
				appOwner));

		return true;

	}

	/**
	 * Update of library will load the same library again into current database
	 * if user don't want to overwrite any library published in DB.
	 * 
	 * @param appOwner
	 */
	public static void updateLibraryActionPerformed(
			MainTextMiningPanel appOwner) {
		final Frame owner = Utils.getFrame(appOwner);
		UpdateLibraryTableModel upmdl = new UpdateLibraryTableModel();
		// Libraries with status 0 are collected here and left out of the dialog model, but their
		// status is still recorded in savedLibMap.
		Set unpublished = new HashSet();
		Map savedLibMap = new HashMap();
		Vector libList = appOwner.getProject().getLibraries();
		boolean okUpdate;
		for (int i = 0; i < libList.size(); i++) {

			ProjectLibrary projLib = (ProjectLibrary) libList.get(i);
			if (projLib.getLibraryName().equals("Local Library")) {
				continue;
			}

			// only libraries with internal status 0 get their status from
			// the database
			int status = 0;
			if (projLib.getInternalStatus() == 0) {
				status = DBUtils.getLibraryStatus(projLib, appOwner);
			}

			// libraries which haven't been published yet
			// will not show up in the update dialog
			if (status == 0)
				unpublished.add(projLib);
			else {
				upmdl.add(projLib, status);
			}
			savedLibMap.put(((ProjectLibrary) libList.get(i))
					.getLibraryName(), new Integer(status));

		}
		UpdateLibrariesDialog updateLibrariesDialog = new UpdateLibrariesDialog(
				owner, true, appOwner.getResourceBundle(), upmdl);

		Dimension screenSize = appOwner.getToolkit().getScreenSize();

		Point centerLocation = Utils.getCenterLocation(updateLibrariesDialog,
				screenSize);
		updateLibrariesDialog.setLocation(centerLocation);
		updateLibrariesDialog.setVisible(true);

		if (updateLibrariesDialog.getValue() == JOptionPane.OK_OPTION) {

			ProjectLibrary[] updateLibList = updateLibrariesDialog
					.getCheckedLibraryList();
			int i = 0;
			try {
				for (i = 0; i < updateLibList.length; i++) {

					// Unpublished libraries are skipped even if one shows up among the checked
					// entries.
					if (unpublished.contains(updateLibList[i]))
						continue;

					okUpdate = true;
					// Published status, will depend on this to leave
					// certain libraries in the project library
					int publishedStatus = ((Integer) savedLibMap
							.get(updateLibList[i].getLibraryName())).intValue();

					// Unlike publishing, this check reads the repository's full library info list,
					// not just the current user's, and warns only when an entry with the same name
					// exists.
					LibraryInfo[] libInfo = appOwner
							.getDictionaryRepository()
							.getLibraryInfoList();
					int j;
					for (j = 0; j < libInfo.length; j++) {
						if (!(updateLibList[i].getLibraryName()
								.equals(libInfo[j].getLibraryName()))) {
							continue;
						}

						int type = -1;

						// warn only for database status 2 or 4
						if (publishedStatus == 2) {
							type = 2;
						} else if (publishedStatus == 4) {
							type = 4;
						}

						if (type != -1) {
							LibraryWarningsDialog ldlg = new LibraryWarningsDialog(
									Utils.getFrame(appOwner), true,
									updateLibList[i].getLibraryName(),
									type);

							screenSize = appOwner.getToolkit()
									.getScreenSize();

							centerLocation = Utils.getCenterLocation(
									ldlg, screenSize);
							ldlg.setLocation(centerLocation);

							ldlg.setVisible(true);

							int retValue = ldlg.getValue();

							// A non-zero dialog value cancels the update of this library only; the
							// loop goes on with the next one.
							if (retValue != 0) {
								okUpdate = false;
							}
						}// found match
						break;
					}// for j ..

					// delete old library because we will load a new stock
					if (okUpdate) {
						// The reload keeps the library's position in the list. For example, with
						// [A,B,C] and B at index 1, B is removed to give [A,C]. If getLibrary
						// appended the new B', removing it gives [A,C] again, and inserting at
						// index 1 gives [A,B',C].
						int idx = appOwner.getProject().getLibraries()
								.indexOf(updateLibList[i]);
						appOwner.getProject().getLibraries().remove(idx);
						ProjectLibrary lib = appOwner
								.getDictionaryRepository().getLibrary(
										appOwner.getProject(),
										updateLibList[i].getLibraryName(),
										System.getProperty("user.name"));

						if (lib == null)
							continue;

						appOwner.getProject().getLibraries().remove(
								lib);
						appOwner.getProject().getLibraries().add(idx,
								lib);
						appOwner.updateProject(true);
						appOwner.getDictTree().checkForcedTermsForAddLibrary(
								lib, true, true);
						// Set the library status
						lib.setPublishedStatus(DBUtils
								.getLibraryStatus(lib, appOwner));

					}

				}// for i
			} catch (SQLException e) {
				// i is declared outside the try so this handler can name the library that failed.
				// Libraries after it in the checked list are not processed.
				DBUtils.handleSQLException(e, Translator.translate("errorUpdatingLibraryXXX")
						.replaceAll("XXX", updateLibList[i].getLibraryName()));
			}
		}// if OK
	}

	public static boolean checkAddUserShippedLibrary(String libName,
			MainTextMiningPanel appOwner) {
		try {
			// If a shipped library with this name already exists for the current user, it is
			// deleted and then recreated.
			if ((appOwner.getDictionaryRepository()
					.isShippedLibrary(libName, System
							.getProperty("user.name")))) {

				appOwner.getDictionaryRepository().deleteLibrary(libName,
						System.getProperty("user.name"));
				appOwner.getDictionaryRepository().recreateShippedLibrary(
						appOwner, libName, System.getProperty("user.name"));
				return true;
			}

			// Otherwise the library is created and published without being added to the project.
			// That method handles its own SQL errors, so this branch still returns true after a
			// reported failure.
			addAndPublishShippedLibrary(libName, appOwner, false);

		} catch (SQLException e) {
			DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
			return false;
		}

		return true;
	}

	public static void renameLibrary(String oldName, String newName,
			MainTextMiningPanel appOwner) {
		try {
			// The rename applies to the current user's library. Failures are reported but not
			// thrown, so callers cannot tell whether the rename succeeded.
			appOwner.getDictionaryRepository().renameLibrary(oldName,
					System.getProperty("user.name"), newName);
		} catch (SQLException e) {
			DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
		}
	}

}
