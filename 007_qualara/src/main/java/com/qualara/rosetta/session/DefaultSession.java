package com.qualara.rosetta.session;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.ASProtoHelper;
import com.qualara.rosetta.component.CategoryManager;
import com.qualara.rosetta.component.ExtractionManager;

import org.apache.logging.log4j.LogManager;

/**
 * Manages individual user session management of application properties and methods.
 *
 *
 */
@Copyright ("\r\n" + //
  "\r\n" + //
  "Licensed Materials - Property of Example Corp.\r\n" + //
  "\r\n" + //
  "Example Products: Text Analytics\r\n" + //
  "\r\n" + //
  "(C) Copyright Example Corp. 2003, 2011\r\n" + //
  "\r\n" + //
  "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //
  "Schedule Contract with Example Corp.\r\n" + //
  "\r\n")
public class DefaultSession implements Session
{
  private ProjectAdministrator projectAdministrator;
  // Guards startup so the project administrator is created only once per session.
  private boolean sessionStarted;
  /** the current application that this session is owned by */
  protected int applicationID;
  
  private com.qualara.rosetta.session.Application application;
  // Created eagerly but nulled by dispose; after dispose, the getters that delegate to it throw
  // NullPointerException.
  private ServerSession serverSession = new ServerSession();
  private ClemNode clemNode = null;

  /**
   * Constructor
   *
   */
  public DefaultSession(com.qualara.rosetta.session.Application application, int applicationID) {
    // store the owner application
    this.application = application;
    this.applicationID = applicationID;
    
    LogManager.getLogger( this.getClass().getName() ).debug("new DefaultSession(): app=" + application + ", ID=" + applicationID);
    
    // register this session with the BasicApplication master list
    BasicApplication.registerSession(this);
  } // public DefaultSession(Application application, int applicationID)

  public com.qualara.rosetta.session.Application getApplication()
  {
    return application;
  } // public Application getApplication()

  protected void createElementManagers() {
    projectAdministrator = createProjectManager();
  } //protected void createElementManagers()

  protected ProjectAdministrator createProjectManager() {
    return new ProjectAdministrator(this);
  } // protected ProjectAdministrator createProjectManager()

  protected void initialise() {
    // create managers for key elements
    createElementManagers();
  } // protected void initialise()

  public void startup() {
    if ( ! sessionStarted ) {
      initialise();
      // now started
      sessionStarted=true;
    }
  }


  public ProjectAdministrator getProjectAdministrator() {
    return projectAdministrator;
  }

  public int getApplicationID() {
    return applicationID;
  }

  public String getExtractServerSessionID() {
    return serverSession.getSessionID();
  }
  
  public String getExtractServerSessionHost() {
	  return serverSession.getSessionHost();
  }
  
  public String getExtractServerSessionPort() {
	  return serverSession.getSessionPort();
  }
  
  public int getExtractServerStatusPort() {
	  return serverSession.getStatusPort();
  }
  
  public SPSSServerStub getServer() {
    return serverSession.getServer();
  }
  
  public String getEndPoint() {
    return serverSession.getEndPoint();
  }
  
  public String getSessionHost() {
	  return serverSession.getSessionHost();
  }
  
  public String getSessionPort() {
	  return serverSession.getSessionPort();
  }
  
  public int getStatusPort() {
	  return serverSession.getStatusPort();
  }
  
  /** the session id is used to allow extract servers to store job specific data */
  public void deleteExtractServerSessionID() {
    // kill the old session id
    if ( serverSession != null ) {
      // kill the old session on the server
      serverSession.closeSession(applicationID);
    }
  }
  
  /** the session id is used to allow extract servers to store job specific data */
  public void initExtractServerSessionID( int applicationID ) {
    // create a new one
    serverSession.openSession( applicationID );
  }
  
  /** the session id is used to allow extract servers to store job specific data */
  public void initExtractServerSessionID( String sessionString ) {
    // create a new one
    serverSession.openSession( sessionString );
  }
  
  /** remember extraction state */
  public void setExtracted( String extressions ) {
    // Only "1", compared case-insensitively, means extracted; any other string means not
    // extracted, and a null argument throws NullPointerException.
    if ( extressions.equalsIgnoreCase("1") ) {
      this.serverSession.setExtracted( true );
    }
    else {
      this.serverSession.setExtracted( false );
    }
  }
  
  public boolean getExtracted() {
    return serverSession.getExtracted();
  }
  
  public boolean getUseDataCache() {
    return serverSession.getUseDataCache();
  }
  
  public ExtractionManager getExtractionManager() {
    ExtractionManager em = null;
    // This assigns the field to its own getter's value, which has no effect here; a subclass
    // overriding the getter would change the field.
    this.projectAdministrator = this.getProjectAdministrator();
    if ( this.projectAdministrator != null ) {
      Project project = this.projectAdministrator.getProject();
      if ( project != null ) em = project.getExtractionManager();
    }
    return em;
  }
  
  public CategoryManager getCategoryManager() {
    if ( this.getProjectAdministrator() == null ) return null;
    Project project = this.getProjectAdministrator().getProject();
    if ( project == null ) return null;
    return project.getCategoryManager();
  }

  public ClemNode getClemNode() {
      return this.clemNode;
  }

  public void setClemNode( ClemNode node ) {
      this.clemNode = node;
  }

  /** Launch an alert to inform the user that we cannot connect to the extract server */
  public void showServerConnectionError() {
    serverSession.showServerConnectionError(applicationID);
  }
  
  
  // release and reset any resources
  public void dispose() {
    // release project
    if ( projectAdministrator != null ) {
      // Resources are released in a fixed order: project, then server session, then the node
      // reference. The session is unregistered last, so it stays listed while it is torn down.
      projectAdministrator.dispose();
      projectAdministrator = null;
    }
    
    // release server resources
    if ( serverSession !=  null ) {
      serverSession.dispose();
      serverSession = null;
    }
    
    // reset the clementine node reference
    this.clemNode = null;  
    
    // unregister this session
    BasicApplication.unregisterSession(this);
  }

	@Override
	public ASProtoHelper getASProtoHelper() {
		ASProtoHelper asProtoHelper = null;
		this.projectAdministrator = this.getProjectAdministrator();
		if (projectAdministrator != null) {
			Project project = this.projectAdministrator.getProject();
			if (project != null)
				asProtoHelper = project.getASProtoHelper();
		}
		return asProtoHelper;
	}
  
  
} // public class DefaultSession
