package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionException;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.category.classifier.ClassificationEventListener;
import com.qualara.rosetta.component.category.classifier.ClassificationSpec;
import com.qualara.rosetta.component.category.classifier.ClassifierException;
import com.qualara.rosetta.component.category.classifier.ClassifierProcess;
import com.qualara.rosetta.component.category.event.ClassifierEvent;
import com.qualara.rosetta.component.event.ExtractionChangeEvent;
import com.qualara.rosetta.component.event.ExtractionListener;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UILocale;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.help.HelpManager;
import com.qualara.rosetta.ui.managers.UIProjectAdministrator;
import com.qualara.rosetta.ui.util.ControlUtil;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Base class which implements common logic to all category creation dialogs.
 * 
 */
@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n"
    + "IBM SPSS Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n"
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
    + "Schedule Contract with IBM Corp.\r\n" + "\r\n")
public abstract class CreateCategoryBaseDialog extends DialogButtonProvider implements ClassificationEventListener
{
	/**
	 * The process has finished with no errors.
	 */
	protected boolean completed = false;

	/**
	 * Status indicator set when the user closes the dialog using X, Cancel
	 * button or ESC key.
	 */
	protected int howClosedOption = 2;

	/**
	 * Progress dialog used while the classifier is running.
	 */
	private ProgressDialog progressDialog = null;

	/** Application id */
	protected int applicationID;

	protected JPanel actionPanel = null;
	protected JButton btnOK = null;
	protected JButton btnCancel = null;
	protected JButton btnHelp = null;


	/**
	 * The title starts empty and the dialog is modal to the given frame.
	 */
	public CreateCategoryBaseDialog(int applicationID, Frame frame)
	{
		super(frame, "", true); //$NON-NLS-1$

		this.applicationID = applicationID;

		// Closing the window with X goes through doCancel, so howClosedOption ends up as 2, the
		// same as pressing Cancel or ESC.
		addWindowListener(new WindowAdapter()
		{
			// Window close is mapped to the cancel button.
			@Override
            public void windowClosing(WindowEvent e)
			{
				doCancel();
			}
		});
	}


	/**
	 * Get the current Live session.
	 * 
	 * @return the Session object.
	 */
	protected UISession getSession()
	{
		return UIApp.getUISession(applicationID);
	}


	/**
	 * Get the Category Manager.
	 * 
	 * @return the CategoryManager or <code>null</code> if there is none active.
	 */
	protected CategoryManager getCategoryManager()
	{
		// Returns null when the application has no session.
		return getSession() != null ? getSession().getCategoryManager() : null;
	}


	/**
	 * Get the Extraction Manager.
	 * <p>
	 * May be null. If not null, this may be present but extraction may not have
	 * been done.
	 * </p>
	 * 
	 * @return the ExtractionManager or <code>null</code> if there is none
	 *         active.
	 */
	protected ExtractionManager getExtractionManager()
	{
		return getSession() != null ? getSession().getExtractionManager() : null;
	}


	/**
	 * Start the classifier using the settings provided.
	 * <p>
	 * NOTE: The ExtractionManager must be accessible and extraction completed
	 * before calling this method.
	 * </p>
	 * 
	 * @param classificationSettings the settings to use for performing the
	 *            classification.
	 * @throws ClassifierException if the classifier fails to stat.
	 */
	protected void startClassifier(ClassificationSpec classificationSettings) throws ClassifierException
	{
		CategoryManager categoryManager = getCategoryManager();
		// The dialog registers as a listener before autoClassify starts, so no classifier event is
		// missed. processClassifierEvent removes it again on completion or error.
		// getCategoryManager can return null, and this line then throws a NullPointerException.
		categoryManager.addClassificationListener(this);

		// The classifier also receives the project's editable file data for linkExceptions.txt.
		categoryManager.autoClassify(classificationSettings, getExtractionManager(), UIApp
		    .getMainTextMinningPanel(applicationID).getProject().getEditFilesData()
		    .getDataForFileName("linkExceptions.txt"));
	}


	/*
	 * Step 1 of the Category Workflow is Extraction, Step 2 is Build Links, and
	 * Step 3 is Classification.
	 */
	protected void buildLinksThenClassify(final ClassificationSpec spec)
	{
		final Project project = ((UIProjectAdministrator) getSession().getProjectAdministrator()).getProject();

		// Starts the classifier once the links are built and removes itself
		// when building links ends.
		ExtractionListener buildLinksListener = new ExtractionListener()
		{
			@Override
            public void extractionEventNotification(ExtractionChangeEvent evt)
			{
				// Event types 3 and 7 only end the listener. Type 8 starts the classifier, then
				// ends the listener. Any other type returns early and keeps the listener
				// registered.
				switch (evt.getEventType())
				{
				case ExtractionChangeEvent.EXTRACTION_CANCELLED:
				case ExtractionChangeEvent.EXTRACTION_FAILED:
				{
					break;
				}
				case ExtractionChangeEvent.BUILDLINKS_COMPLETED:
				{
					try
					{
						startClassifier(spec);
					}
					catch (final ClassifierException ce)
					{
						// Show the error on the event thread.
						SwingUtilities.invokeLater(new Runnable()
						{
							@Override
                            public void run()
							{
								JOptionPane.showMessageDialog(getOwner(), ce.getLocalizedMessage());
							}
						});
					}
					break;
				}
				default:
				{
					return;
				}
				}
				// Remove the listener later as we're in the middle of a
				// notification.
				final ExtractionListener listener = this;
				// Removal is deferred to the event thread, so the listener list is not changed
				// while it is delivering this event.
				SwingUtilities.invokeLater(new Runnable()
				{
					@Override
                    public void run()
					{
						project.getExtractionManager().removeBuildLinksListener(listener);
					}
				});
			}
		};

		project.getExtractionManager().addBuildLinksListener(buildLinksListener);

		// The dialog is disposed before the build starts. Later errors are therefore shown against
		// the owner or the application frame, not against this dialog.
		dispose();
		try
		{
			project.performBuildLinks(applicationID, spec);
		}
		catch (ExtractionException err)
		{
			// The listener was registered with addBuildLinksListener but is removed here with
			// removeListener.
			project.getExtractionManager().removeListener(buildLinksListener);
			JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID), err.toString(),
			    UILocale.getMessage("CategoryByLinguisticsDialog.ExtractionError"), //$NON-NLS-1$
			    JOptionPane.ERROR_MESSAGE);
		}
	}


	/**
	 * Handle an event raised by the classifier. This involves handling
	 * information for the progress dialog and handling User interface actions
	 * when the classifier is complete.
	 * 
	 */
	@Override
    public void processClassifierEvent(ClassifierEvent event)
	{
		final ClassifierProcess p = (ClassifierProcess) event.getSource();

		// Since we modify UI components not on event thread, we wrap
		// processnotification logic in a runnable, and pass it to be executed
		// on the Event thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// The completed flag makes done and error handling run only once. It is only read
				// and written on the event thread.
				if (completed)
				{
					// Events arriving after completion are ignored.
					return;
				}
				CategoryManager activeCategoryManager = getCategoryManager();

				if (event.isDone())
				{
					completed = true;

					if (progressDialog != null)
					{
						progressDialog.setCancelable(false);
						progressDialog.setMessageText(UILocale.getLabel("ClassifierDialog.waitUpdate")); //$NON-NLS-1$
						// Paints synchronously so the update message shows before the slow
						// completion work starts.
						progressDialog.paint(progressDialog.getGraphics());
						progressDialog.setProgressStatusText("completed");
						progressDialog.dispose();
					}
					else
					{
						getOwner().paint(getOwner().getGraphics());
					}

					// Remove the dialog as a classification listener.
					activeCategoryManager.removeClassificationListener(CreateCategoryBaseDialog.this);

					// The subclass handles the result after the dialog has stopped listening, so
					// later events cannot reach it.
					processSuccessfullClassification(p);

					// Destroy progress dialog.
					if (progressDialog != null)
					{
						progressDialog.dispose();
					}

					UIApp.getSoundHelper(applicationID).playCategoryCreatedSound();
				}
				else if (p.errorOccurred())
				{
					completed = true;
					activeCategoryManager.removeClassificationListener(CreateCategoryBaseDialog.this);

					if (progressDialog != null)
					{
						progressDialog.dispose();
					}

					String msg;
					// A nonzero error code selects the localized coded message. Zero falls back to
					// the exception's own message.
					if (p.getError().getErrorCode() != 0)
					{
						msg = UILocale.getMessage("Classifier.errorCode", p.getError().getErrorCode()); //$NON-NLS-1$
					}
					else
					{
						msg = p.getError().getLocalizedMessage();
					}

					JOptionPane.showMessageDialog(getParent(), msg);
				}
				else
				{
					/* This is any other message indicating an intermediate state. */
					if (null != event.getMessage())
					{
						// The first intermediate event that carries a message creates and shows
						// the progress dialog, and later events append to it.
						if (null == progressDialog)
						{
							ActionListener cancelActionListener = new ActionListener()
							{
								public void actionPerformed(ActionEvent e)
								{
									// Cancelling asks the process to stop and detaches the
									// listener straight away, so later events from the cancelled
									// run are not handled.
									p.requestCancel();
									getCategoryManager().removeClassificationListener(CreateCategoryBaseDialog.this);
									progressDialog.dispose();
								}
							};

							progressDialog = new ProgressDialog(
							    applicationID,
							    UILocale.getLabel("BuildClustersProgressDialog.title"),//$NON-NLS-1$
							    UILocale.getLabel("BuildClustersProgressDialog.pleaseWait"),//$NON-NLS-1$
							    UILocale.getImage("BuildClusters"),//$NON-NLS-1$
							    cancelActionListener, false, null);

							progressDialog.setLocationRelativeTo(getOwner());
							progressDialog.addProgressStatusText(event.getMessage());
							progressDialog.setSTAfSModal();
							progressDialog.setVisible(true);
						}
						else
						{
							// Although the internal message is chosen here when present, the line
							// below appends event.getMessage().
							String message = event.getMessage();
							if (event.getInternalMessage() != null)
							{
								message = event.getInternalMessage();
							}
							progressDialog.addProgressStatusText(event.getMessage());
						}
					}
				}
			}
		}); /* End of invokeLater. */

	}


	/**
	 * Subclasses provide the actions required when the classification process
	 * completes successfully.
	 */
	abstract void processSuccessfullClassification(ClassifierProcess p);


	@Override
	public void doCancel()
	{
		// 2 marks closing through Cancel, ESC or the window's X button.
		howClosedOption = 2;
		dispose();
	}


	/* Open help dialog */
	protected void doHelp()
	{
		HelpManager.activateHelp(getHelpInfo(null));
	}


	/**
	 * Called when the dialog has completed.
	 * <p>
	 * Extending classes should do their own clean up first and then call this
	 * superclass method.
	 * </p>
	 */
	@Override
	public void dispose()
	{
		super.dispose();
	}


	public int getHowClosedOption()
	{
		return howClosedOption;
	}


	protected void doOK()
	{
		// 0 marks OK. completed is reset so events from a new classifier run are handled.
		howClosedOption = 0;
		completed = false;
	}


	private JButton getBtnOK(String okLabel)
	{
		if (btnOK == null)
		{
			btnOK = new JButton();
			String label = (okLabel != null) ? okLabel : UILocale.getLabel("OptionDialog.OK"); //$NON-NLS-1$
			btnOK.setText(label);

			ActionListener listener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					doOK();
				}
			};

			btnOK.addActionListener(listener);
			// Enter triggers OK from anywhere in the focused window, not just when the button has
			// focus.
			btnOK.registerKeyboardAction(listener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
			    JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
		return btnOK;
	}


	private JButton getBtnCancel()
	{
		if (btnCancel == null)
		{
			btnCancel = new JButton();
			btnCancel.setText(UILocale.getLabel("OptionDialog.Cancel")); //$NON-NLS-1$

			ActionListener listener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					doCancel();
				}
			};

			btnCancel.addActionListener(listener);
			// ESC triggers Cancel from anywhere in the focused window.
			btnCancel.registerKeyboardAction(listener, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
			    JComponent.WHEN_IN_FOCUSED_WINDOW);
		}
		return btnCancel;

	}


	private JButton getBtnHelp()
	{

		if (btnHelp == null)
		{

			btnHelp = ControlUtil.createLabelledCommandButton("OptionDialog.Help"); //$NON-NLS-1$
			btnHelp.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					doHelp();
				}
			});
		}
		return btnHelp;
	}


	/*
	 * Step 1 of the Category Workflow is Extraction, Step 2 is Build Links, and
	 * Step 3 is Classification.
	 */
	protected void extractThenClassify(final ClassificationSpec spec)
	{
		final Project project = ((UIProjectAdministrator) getSession().getProjectAdministrator()).getProject();

		// The extraction listener must be removed after the extraction is done.
		ExtractionListener extractListener = new ExtractionListener()
		{
			@Override
			public void extractionEventNotification(ExtractionChangeEvent evt)
			{
				// Types 3 and 7 only remove the listener. Type 4 continues to building links and
				// then removes the listener. Other types leave it registered.
				switch (evt.getEventType())
				{
				case ExtractionChangeEvent.EXTRACTION_CANCELLED:
				case ExtractionChangeEvent.EXTRACTION_FAILED:
				{
					final ExtractionListener listener = this;
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							project.getExtractionManager().removeListener(listener);
						}
					});
					break;
				}
				case ExtractionChangeEvent.EXTRACTION_COMPLETED:
				{
					// Building links registers its own listener on the same extraction manager
					// before this one is removed.
					buildLinksThenClassify(spec);
					final ExtractionListener listener = this;
					SwingUtilities.invokeLater(new Runnable()
					{
						@Override
						public void run()
						{
							project.getExtractionManager().removeListener(listener);
						}
					});
					break;
				}
				}
			}
		};

		// The listener is registered before extraction starts, so no early events are missed. If
		// extraction fails to start, the catch below unregisters it.
		project.getExtractionManager().addListener(extractListener);

		dispose();

		try
		{
			project.performExtraction(applicationID);
		}
		catch (ExtractionException err)
		{
			project.getExtractionManager().removeListener(extractListener);
			JOptionPane.showMessageDialog(UIApp.getDialogFrame(applicationID), err.toString(),
			    UILocale.getMessage("CategoryByLinguisticsDialog.ExtractionError"), //$NON-NLS-1$
			    JOptionPane.ERROR_MESSAGE);
		}
	}
}
