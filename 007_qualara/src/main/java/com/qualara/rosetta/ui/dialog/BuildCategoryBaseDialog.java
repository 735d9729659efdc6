/*
 * Base dialog that starts category building for one session, identified by an integer id kept from
 * construction. Every session, project and manager lookup goes through UIApp.getUISession with
 * that id. buildCategories is the entry point. If the project has no terms or needs extraction, it
 * asks the user and, on OK, hands off to a CreateCategoryExecutor to extract and then classify.
 * Otherwise it optionally marks unused terms, has an executor build links and classify, and then
 * disposes the dialog.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.category.classifier.ClassificationSpec;
import com.qualara.rosetta.component.category.classifier.ClassifierException;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UIQuestion;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.help.HelpInfo;
import com.qualara.rosetta.ui.panel.Category.CreateCategoryExecutor;

import java.awt.Frame;
import java.awt.Point;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JOptionPane;

/**
 * This is base class for building category.
 * This class provides common method for building category.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class BuildCategoryBaseDialog extends DialogButtonProvider
{
	protected boolean completed;
	/**
	 * Session key passed to UIApp for every lookup and to each CreateCategoryExecutor this class
	 * creates.
	 */
	private int applicationID = 0;
	private Frame frame;
	private String title;
	private boolean deleteAllCategories;
	private boolean sortCategories;

	/**
	 * Set to true by doCancel; setCancel lets a caller set it either way.
	 */
	private boolean cancel = false;
	private final Set fClassifierListeners = new LinkedHashSet();
	private final List fClassifierProgressListeners = new LinkedList();

	public BuildCategoryBaseDialog(Frame frame, String title, boolean modal, int session_id, boolean deleteAllCategories, boolean sort)
	{
		super(frame, title, modal);
		applicationID = session_id;
		this.frame = frame;
		this.title = title;
		this.deleteAllCategories = deleteAllCategories;
		this.sortCategories = sort;
	}


	protected UISession getSession()
	{
		return UIApp.getUISession( applicationID );
	}

	protected Project getProject()
	{
		return getSession().getProjectAdministrator().getProject();
	}

	protected UIQuestion getQuestion()
	{
		// Returns null when the session id no longer resolves; otherwise the active question is
		// cast to UIQuestion.
		return getSession() != null ? (UIQuestion) getSession().getActiveQuestion() : null;
	}

	protected CategoryManager getCategoryManager() {
		return getSession() != null? getSession().getCategoryManager() : null;
	}

	protected ExtractionManager getExtractionManager()
	{
		return getSession() != null ? getSession().getExtractionManager() : null;
	}

	@Override
	public void doCancel() {
		cancel = true;
	}

	/**
	 * Performs UI functions for starting the classifier.
	 *
	 * @param spec
	 * @throws ClassifierException
	 */
	protected void startClassifier( ClassificationSpec spec ) throws ClassifierException
	{
		// A new executor is built for each call and bound to the session's dialog frame rather
		// than to this dialog.
		CreateCategoryExecutor ccex = new CreateCategoryExecutor(applicationID, UIApp.getDialogFrame(applicationID));
		ccex.startClassifier( spec );
	}


	public void setCancel( boolean cancel )
	{
		this.cancel = cancel;
	}

	/**
	 * Checks project conditions, then either extracts and classifies or builds links
	 * and classifies.
	 *
	 * @param spec
	 */
	protected void buildCategories( ClassificationSpec spec )
	{
		try
		{
			// A spec that starts from unused terms gives false here, which leads to setUnusedTerms
			// below before links are built.
			boolean useAllTerms = !spec.isBStartFromUnused();
			long termCount = getProject().getTermCount();

			// If there are no terms or extraction needed, prompt user to extract
			if ( termCount == 0 || getProject().getExtractionManager().isExtractionNeeded() )
			{
				// On OK, the work is handed to extraction and then classification; on Cancel or
				// close nothing runs. In both cases the method returns without disposing this
				// dialog.
				int option = JOptionPane.showConfirmDialog( getOwner(),
														   UILocale.getLabel( "CreateCategoriesDialog.noExtraction" ),
														   UILocale.getLabel( "CreateCategoriesDialog.resultsMissing" ),
														   JOptionPane.OK_CANCEL_OPTION,
														   JOptionPane.WARNING_MESSAGE );
				if ( option == JOptionPane.OK_OPTION ) {
					// Extract then classify
					extractThenClassify( spec );
					return;
				}
				// Close without doing anything
				return;
			}

			if (!useAllTerms)
			{
				Project currProj = getProject();
				// Must run before buildLinksThenClassify so that link building sees the restricted
				// term set.
				currProj.setUnusedTerms();
			}

			buildLinksThenClassify(spec);

			// Reached only when link building did not throw; an exception skips dispose and leaves
			// the dialog open.
			dispose();
		}
		catch ( Exception err )
		{
			// Any failure, including ClassifierException, is shown as a plain message built from
			// the exception's message text.
			JOptionPane.showMessageDialog(getOwner(), err.getMessage() );
			return;
		}
	}

	@Override
	public HelpInfo getHelpInfo(Point p)
	{
		// No context help is offered for any point in this dialog.
		return null;
	}

	/**
	 * Runs the extraction, then the classifier.
	 *
	 * @param spec
	 * @throws ClassifierException
	 */
	private void extractThenClassify( ClassificationSpec spec )
		throws ClassifierException
	{
		CreateCategoryExecutor ccex = new CreateCategoryExecutor(applicationID, UIApp.getDialogFrame(applicationID));
		ccex.extractThenClassify( spec );
	}


	private void buildLinksThenClassify( ClassificationSpec spec )
		throws ClassifierException
	{
		CreateCategoryExecutor ccex = new CreateCategoryExecutor(applicationID, UIApp.getDialogFrame(applicationID));
		ccex.buildLinksThenClassify( spec );
	}
}
