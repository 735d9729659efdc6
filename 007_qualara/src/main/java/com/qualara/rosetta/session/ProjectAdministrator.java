/*
 * Keeps one current Project per session and tells registered listeners when it is removed or
 * installed. setProject first sends a removal event and disposes the previous project, but only
 * when a different object takes its place; it then stores the new one and sends a new-project
 * event. The session is held through a WeakReference, so getSession can return null once the
 * session has been collected. The session constructor installs a default project at once, and
 * dispose tears down the project, the listener list and the session reference.
 */
package com.qualara.rosetta.session;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.event.ProjectAdminChangeEvent;
import com.qualara.rosetta.session.event.ProjectAdminListener;
import com.qualara.rosetta.session.managers.QuestionManager;

import java.lang.ref.WeakReference;
import java.util.Vector;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ProjectAdministrator {
    // Holds the owning session weakly
    WeakReference weakReference;
    /**
     * Listeners are called in registration order; dispose sets this to null, after which
     * notifyListeners returns without calling anyone.
     */
    Vector listeners = new Vector();
    private Project project = null;
    
    public Project getProject() {
        return project;
    }
    
    public void setProject(Project project) {
        setProject(project, false);
    }
    
    /**
     * startup reaches only the outgoing project's dispose call. Passing the object that is already
     * current skips removal but still fires a new-project event.
     */
    public void setProject(Project project, boolean startup) {
        if (this.project != null && this.project != project) {
            removeProject(startup);
        }
        this.project = project;
        // 1 = new project
        notifyListeners(1);
    }
    
    /**
     * Listeners hear the removal while the old project is still current and not yet disposed,
     * because setProject reassigns the field only after this returns.
     */
    private void removeProject(boolean startup) {
        // 0 = project removed
        notifyListeners(0);
        project.dispose(startup);
    }

    public ProjectAdministrator()
    {
    }
    /**
     * The weak reference must be set before createProject runs, because the new Project is built
     * with getSession().
     */
    public ProjectAdministrator(Session session) {
        this.weakReference = new WeakReference(session);
        // Create a minimal Project up front
        createProject(null, false);
    }
    
    public Project createEmptyProject(boolean startup) {
        return this.createProject(null, startup);
    }
    
    /**
     * A null name becomes "Project 1". The default-project flag is set only after installation, so
     * listeners notified inside setProject see the project before that flag is on.
     */
    protected Project createProject(String name, boolean startup) {
        String projectName = ((name != null) ?  name : "Project 1");
        Project newProject = createProject(projectName);
        if (startup)
            setProject(newProject, true);
        else
            setProject(newProject);
        newProject.setDefaultProject(true);
        return newProject;
    }
    
    /**
     * This already installs the project, so createProject(String, boolean) installs it a second
     * time and listeners see a second new event for the same object.
     */
    protected Project createProject(String projectName) {
        Project newProject = new Project(getSession(), projectName);
        this.setProject(newProject);
        return newProject;
    }

    public boolean isSaveNeeded() {
        return false;
    }
    public Session getSession() {
        return (Session)weakReference.get();
    }
    /*
     * Notifies listeners of a project change: 0 = removed, 1 = new.
     */
    public void notifyListeners(int event) {
        if (listeners == null)
            return;
        // Event codes other than 0 and 1 build no event and reach no listener.
        for (int i=0;i<listeners.size();i++) {
            ProjectAdminListener pal = (ProjectAdminListener)listeners.elementAt(i);
            if (event == 0)
                pal.projectRemoved(new ProjectAdminChangeEvent(event, this));
            else if (event == 1)
                pal.newProject(new ProjectAdminChangeEvent(event, this)); 
        }
    }
    
    public void addProjectAdminListener(ProjectAdminListener listener) {
        listeners.add(listener);
    }
    
    public void removeProjectAdminListener(ProjectAdminListener listener) {
        listeners.remove(listener);
    }
    
    /*
     * Returns the current Project's QuestionManager.
     */
    protected QuestionManager getQuestionManager() {
        return getProject().getQuestionManager();
    }

    public Project removeProject() {
        return null;
    }

    /**
     * Uses the project's no-argument dispose and sends no removal event, unlike removeProject.
     */
    public void dispose() {
        if (project != null) {
            project.dispose();
            project = null;
        }
        if (listeners != null) {
	        listeners.clear();
	        listeners = null;
        }
        this.weakReference = null;
        
    }
}
