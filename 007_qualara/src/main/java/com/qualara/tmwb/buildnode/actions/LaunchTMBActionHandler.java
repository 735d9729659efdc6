/*
 * Opens the text-mining main frame wired to an embedded analysis server. The constructor connects
 * through the session's default server connection descriptor and keeps the resulting delegate.
 * init starts the UI application, creates the frame with that delegate and then creates its UI
 * session. If the connection fails, the delegate stays null and init still passes it on.
 */
package com.qualara.tmwb.buildnode.actions;

import com.qualara.clementine.component.ServerConn;
import com.qualara.clementine.component.ServerConnDescriptor;
import com.qualara.clementine.component.ServerException;
import com.qualara.clementine.psapi.as.ClientEmbeddedASDelegateImpl;
import com.qualara.clementine.session.Session;
import com.qualara.copyright.Copyright;
import com.qualara.psapi.as.ClientEmbeddedASDelegate;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.NativeWindowHandle;
import com.qualara.rosetta.ui.TM4CMainFrame;
import com.qualara.rosetta.ui.UIApp;

@Copyright(
		"\r\n" + 
		"\r\n" + 
		"Licensed Materials - Property of Acme Corp\r\n" + 
		"\r\n" + 
		"Acme Products: Text Analytics\r\n" + 
		"\r\n" + 
		"(C) Copyright Acme Corp. 2003, 2011\r\n" + 
		"\r\n" + 
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
		"Schedule Contract with Acme Corp.\r\n" + 
		"\r\n")
public class LaunchTMBActionHandler {

    private NativeWindowHandle windowHandle;
    private ManagedSession managedSession;
    private ExtensionObject extensionObject;
    /**
     * Stays null unless the constructor's connection succeeds.
     */
    private ClientEmbeddedASDelegate delegate = null;

    public LaunchTMBActionHandler(NativeWindowHandle nativeWindowHandle, ManagedSession managedSession) {
        this.windowHandle = nativeWindowHandle;
        this.managedSession=managedSession;

        // Get a client embedded analytics server from Clementine
        Session s = (Session) managedSession;
        // The managed session must be this Session implementation or the cast throws; the
        // connection uses the session's locale.
        ServerConnDescriptor serverConnDesc = s.getDefaultServerConnDescriptor();
        // A ServerException is printed to standard output and not rethrown, so construction still
        // completes.
        try {
			ServerConn serverConn = serverConnDesc.connect(managedSession.getLocale());
			delegate = ClientEmbeddedASDelegateImpl.createEmbeddedASDelegate(serverConn);
		} catch (ServerException e) {
			// for debug
			System.out.println(e.getMessage());
		}
    }
    
	public void init()
    {
		// Startup runs before frame creation, and the frame receives the delegate before its UI
		// session is created.
		UIApp.startup();
		TM4CMainFrame mainFrame = new TM4CMainFrame( true);
		mainFrame.initFrame(this.delegate);
		mainFrame.createUISession();
    }
}
