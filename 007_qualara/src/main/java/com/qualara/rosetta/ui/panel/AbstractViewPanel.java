/*
 * Base Swing panel that ties itself to the current project of its application's UI session and
 * routes extraction, question-selection and project lifecycle events to overridable hooks.
 * Construction registers a project-admin listener and then calls listenToProject, which runs
 * initListeners on the current project. A new project repeats that, and a removed or disposed
 * project triggers removeListeners. Extraction notifications are passed on through
 * SwingUtilities.invokeLater, so the hooks run on the event thread. dispose undoes the admin,
 * project and question-manager registrations.
 */
package com.qualara.rosetta.ui.panel;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.ExtractionManager;
import com.qualara.rosetta.component.Question;
import com.qualara.rosetta.component.event.DirtyEvent;
import com.qualara.rosetta.component.event.ExtractionChangeEvent;
import com.qualara.rosetta.component.event.ExtractionListener;
import com.qualara.rosetta.component.event.ExtractionProgressEvent;
import com.qualara.rosetta.component.event.ExtractionProgressListener;
import com.qualara.rosetta.component.event.ProjectListener;
import com.qualara.rosetta.component.surveydata.core.model.IDataModelEvent;
import com.qualara.rosetta.session.Project;
import com.qualara.rosetta.session.ProjectAdministrator;
import com.qualara.rosetta.session.ViewDataSelectionModel;
import com.qualara.rosetta.session.event.ProjectAdminChangeEvent;
import com.qualara.rosetta.session.event.ProjectAdminListener;
import com.qualara.rosetta.session.event.ViewDataSelectionModelListener;
import com.qualara.rosetta.session.managers.QuestionManager;
import com.qualara.rosetta.session.managers.event.ManagerEvent;
import com.qualara.rosetta.session.managers.event.ManagerListener;
import com.qualara.rosetta.session.util.ExtractionAdvisedEvent;
import com.qualara.rosetta.session.util.ExtractionAdvisedListener;
import com.qualara.rosetta.ui.UIApp;
import com.qualara.rosetta.ui.UISession;
import com.qualara.rosetta.ui.help.HelpInfoProvider;
import com.qualara.rosetta.ui.managers.SelectionInfo;
import com.qualara.rosetta.ui.util.ComponentFocusFramer;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

@Copyright ("\r\n\r\n"
		+ "Licensed Materials - Property of IBM\r\n"
		+ "\r\n"
		+ "IBM SPSS Products: Text Analytics\r\n"
		+ "\r\n"
		+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
		+ "\r\n"
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with IBM Corp.\r\n\r\n")
public abstract class AbstractViewPanel extends BaseRosettaPanel
		implements ViewDataSelectionModelListener, HelpInfoProvider,
		ExtractionListener, ExtractionProgressListener, ExtractionAdvisedListener {

	// The constructor calls listenToProject and so the overridable initListeners, which means
	// subclass overrides run before the subclass's own fields are initialised.
	public AbstractViewPanel(final int applicationID) {
		// This must be set before anything else because getSession, called just below, looks the
		// session up by this ID.
		this.applicationID = applicationID;

		setLayout(new BorderLayout());

		// The admin listener is kept in a field and removed in dispose.
		projectAdminListener = new ProjectAdminListener() {

			public void newProject(ProjectAdminChangeEvent event) {				
				processNewProject();
			}

			public void projectRemoved(ProjectAdminChangeEvent event) {
				// This asks the administrator for its project when the event arrives and passes
				// whatever it gets, including null, which removeListeners tolerates.
				removeListeners(event.getProjectAdministrator().getProject());
			}
		};
		getSession().getProjectAdministrator().addProjectAdminListener(projectAdminListener);

		listenToProject();
	}

	protected void processNewProject() {
		listenToProject();
	}

	protected ComponentFocusFramer createComponentFocusFramer(final int applicationID) {
		return new ComponentFocusFramer(
				applicationID,
				this,
				UIApp.convertIfColorEqualsBackground(getBackground(), Color.black),
				UIManager.getColor("TableHeader.background"),
				3);
    }
	
	public UISession getSession() {
		// The session is looked up on every call rather than cached, so it follows whatever UIApp
		// holds for this ID at that moment.
		return UIApp.getUISession(applicationID);
	}
	
	// Requires a current project; a null project throws here. Each call adds another project
	// listener, which removeListeners does not take off; the question manager listener is replaced.
	protected void listenToProject() {
		final Project project = getSession().getProjectAdministrator().getProject();

		this.initListeners(project);

		project.addProjectListener(new ProjectListener() {

			public void dirty(Project project) {
				// do nothing
			}

			public void clean(Project project) {
				// do nothing
			}

			public void dispose(Project project) {
				// Subclass overrides of removeListeners also run here, so category registrations
				// are dropped along with the extraction ones.
				AbstractViewPanel.this.removeListeners(project);
			}

			public void sessionInited(Project project) {
				// do nothing				
			}
		});
	}
	
	protected void removeListeners(Project project) {
		// This is null-tolerant because it is reached from dispose and from admin events where the
		// project may already be gone.
		if(project != null) {
			ExtractionManager em = project.getExtractionManager();
		    if(em != null) {
		    	em.removeListener(this);
		    	em.removeProgressListener(this);
		    	em.removeListener(this);
		    }
		}
	}
	
	// The question manager comes from the session, not the project, so one listener is kept across
	// project changes and replaced on each call.
	protected void initListeners(Project project) {
		// The project and its extraction and extraction-advised managers must be non-null.
		project.getExtractionManager().addListener(this);
		project.getExtractionManager().addProgressListener(this);
		project.getExtractionAdvisedManager().addListener(this);

		QuestionManager qm = getSession().getActiveQuestionManager();
				
		// The previous listener is removed before being replaced, so at most one question-manager
		// listener from this panel is registered at a time.
		if (questionManager != null) {
			questionManager.removeManagerListener(questionManagerListener);
		}
		questionManager = qm;
		questionManagerListener = new ManagerListener() {			
			
			public void contentsChanged(ManagerEvent event) {
				// do nothing
		    }

			public void selectionChanged(ManagerEvent event) {
				AbstractViewPanel.this.doQuestionSelectionChanged(event);
			}
		};
		// The active question manager must be non-null here, or this throws after the old listener
		// has already been removed.
		qm.addManagerListener(questionManagerListener);
	}
	
	// The order lets a subclass save view state for the question being left, react to the change,
	// then reload state for the new question. Both selections must be Question instances or null
	// for the casts to succeed.
	private void doQuestionSelectionChanged(ManagerEvent event) {
		storeViewProperties((Question)event.getOldSelection());
		processQuestionSelectionChanged(event);
		restoreViewProperties((Question) event.getNewSelection());
	}
	
	// This is final so that every extraction event reaches onExtractionEvent on the event thread;
	// subclasses override the hook instead.
	public final void extractionEventNotification(ExtractionChangeEvent evt) {
		final ExtractionChangeEvent extEvt = evt;

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				AbstractViewPanel.this.onExtractionEvent(extEvt);
			}
		});
	}

	public void viewSelectionModelChanged(ViewDataSelectionModel viewDataSelectionModel) {
		//do nothing.
	}

	public void selectionChanged(SelectionInfo selectionInfo) {
		//do nothing.
	}

	protected void onExtractionEvent(ExtractionChangeEvent evt) {
        // Only the start and completion events trigger a repaint; any other event type is ignored
        // here.
        if (evt.getEventType() == ExtractionChangeEvent.EXTRACTION_COMPLETED || evt.getEventType() == ExtractionChangeEvent.EXTRACTION_STARTED) {
	    	repaint();
	    }
	}

    public void processIDataModelEvent(IDataModelEvent evt) {
        //do nothing
	}

	public void extractionProgressEventNotification(ExtractionProgressEvent evt) {
		final ExtractionProgressEvent extEvt = evt;
		
		SwingUtilities.invokeLater(new Runnable() {
		    public void run() {
		    	AbstractViewPanel.this.onExtractionProgressEvent(extEvt);
		    }
		});
	}
	
	protected void onExtractionProgressEvent(ExtractionProgressEvent evt) {
		//do nothing
	}
	
	protected void processQuestionContentsChanged(ManagerEvent evt) {
		repaint();
	}
	
	
    /**
     * Clean up listeners etc.
     */
    public void dispose() {
        // Each lookup below is null-checked, so dispose still completes when the session,
        // administrator or project is already gone.
        super.dispose();

        UISession uiSession = getSession();
        
        if(uiSession != null) {
        	ProjectAdministrator pa = uiSession.getProjectAdministrator();
    		
        	if(pa != null) {    		
        		Project project = pa.getProject();
				if(project != null) {
					removeListeners(project);
				}
				// The admin listener is removed even when there is no current project.
				pa.removeProjectAdminListener(projectAdminListener);
        	}
        }
        // Nulling both fields makes a second dispose skip this block.
        if (questionManager != null) {
        	questionManager.removeManagerListener(questionManagerListener);
        	questionManager = null;
        	questionManagerListener = null;
        }
    }
	
	// This runs between storeViewProperties for the old question and restoreViewProperties for the
	// new one.
	protected void processQuestionSelectionChanged(ManagerEvent evt) {		
	}
	
	protected void storeViewProperties(Question question) {
		//do nothing.
	}

	protected void restoreViewProperties(Question question) {
		//do nothing.
	}
	
	public void dirty(DirtyEvent event) {
		//do nothing.
	}

	public void extractionAdvisedChanged(ExtractionAdvisedEvent evt) {
		//do nothing.
	}

	// This is kept so that dispose can remove the same instance it added.
	private ProjectAdminListener projectAdminListener;

	// The manager the current questionManagerListener is registered with; null before the first
	// initListeners call and after dispose.
	private QuestionManager questionManager;

	private ManagerListener questionManagerListener;
	
	// Identifies the UI session this panel belongs to; the constructor sets it before any session
	// lookup.
	protected int applicationID;	
}
