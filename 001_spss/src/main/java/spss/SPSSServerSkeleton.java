/*
 * Serves the web service operations by forwarding each call to one shared
 * SPSSServerSoapBindingImpl and turning its failures into the declared fault types. Most methods
 * wrap the call in a try block that prints a java.rmi.RemoteException to standard error and
 * rethrows it as RemoteExceptionException0 carrying only the message text. cancelScoring,
 * cancelClassify and cancelExtraction convert SPSSSessionExceptionException1 the same way, because
 * they declare only RemoteExceptionException0. Several methods pass straight through with no
 * conversion, and pingService answers without reaching the implementation.
 */
package spss;

/**
 *  SPSSServerSkeleton java skeleton for the axisService
 */
public class SPSSServerSkeleton {
 	
 	/**
 	 * Created once when the class loads and shared by every skeleton instance and every request,
 	 * so any state the implementation keeps is common to all callers. Because the field is public
 	 * and not final, other code can replace it, and from then on every instance calls the
 	 * replacement.
 	 */
 	public static SPSSServerSoapBindingImpl serverSoapBindingImpl  = new SPSSServerSoapBindingImpl();
     
         
    	
        /**
         * 
             * @throws SPSSSessionExceptionException1 
             * @throws RemoteExceptionException0 
             * @see spss.SPSSServer#destroyAllSessions
            
          * @return boolean 
         */
 
        
         public boolean destroyAllSessions()
            throws RemoteExceptionException0,SPSSSessionExceptionException1{
        	// Returns the implementation's boolean unchanged. A RemoteException becomes
        	// RemoteExceptionException0, and any SPSSSessionExceptionException1 passes through to
        	// the caller because the method declares it.
        	try{
        		return serverSoapBindingImpl.destroyAllSessions();
        	}
        	catch(java.rmi.RemoteException e){
        		// The original stack trace is recorded only here, since the exception thrown next
        		// keeps just getMessage() and not the original as its cause.
        		e.printStackTrace();
        		// If the RemoteException has no message, the new exception's message is null
        		// rather than the class-name default of the no-argument constructor.
        		throw new RemoteExceptionException0(e.getMessage());
        	}

        }
     
         
    	
        /**
         * 
             * @throws SPSSSessionExceptionException1 
             * @throws RemoteExceptionException0 
             * @see spss.SPSSServer#cancelReadingBlog
         * @param sessionId
             
          * @return boolean 
         */
 
        
         public boolean cancelReadingBlog
            (
             java.lang.String sessionId
            ) throws RemoteExceptionException0, SPSSSessionExceptionException1{
        	// sessionId is not checked here, so null or empty values reach the implementation as
        	// they are.
        	try{
        		return serverSoapBindingImpl.cancelReadingBlog(sessionId);
        	}
        	catch(java.rmi.RemoteException e){
        		e.printStackTrace();
        		throw new RemoteExceptionException0(e.getMessage());
        	}

        }
     
         
    	
        /**
         * 
             * @throws SPSSSessionExceptionException1 
             * @throws RemoteExceptionException0 
             * @see spss.SPSSServer#getSessionStatus
         * @param sessionId
             
          * @return java.lang.String 
         */
 
        
         public java.lang.String getSessionStatus
            (
             java.lang.String sessionId
            ) throws RemoteExceptionException0, SPSSSessionExceptionException1{
        	// The status string comes back exactly as the implementation returns it, null
        	// included, and is not parsed.
        	try{
        		return serverSoapBindingImpl.getSessionStatus(sessionId);
        	}
        	catch(java.rmi.RemoteException e){
        		e.printStackTrace();
        		throw new RemoteExceptionException0(e.getMessage());
        	}

        }
     
         
    	
        /**
         * 
             * @see spss.SPSSServer#cancelScoring
         * @param sessionId
          * @throws RemoteExceptionException0 
             
          * @return java.lang.String 
         */
 
        
         public java.lang.String cancelScoring
            (
             java.lang.String sessionId
            ) throws RemoteExceptionException0{
        	// This method declares only RemoteExceptionException0, so both checked failures from
        	// the implementation have to be converted below or the method would not compile.
        	try{
        		return serverSoapBindingImpl.cancelScoring(sessionId);
        	}
        	catch(java.rmi.RemoteException e){
        		e.printStackTrace();
        		throw new RemoteExceptionException0(e.getMessage());
        	}
        	catch(SPSSSessionExceptionException1 e){
        		// A session failure reaches callers as RemoteExceptionException0; only its message
        		// text tells it apart from a RemoteException.
        		e.printStackTrace();
        		throw new RemoteExceptionException0(e.getMessage());
        	}

        }
     
         
    	
        /**
         * 
             * @throws SPSSSessionExceptionException1 
             * @throws RemoteExceptionException0 
             * @see spss.SPSSServer#getBlogData
         * @param sessionId
         * @param messageNum
             
          * @return java.lang.String 
         */
 
        
         public java.lang.String getBlogData
            (
             java.lang.String sessionId,
             java.lang.String messageNum
            ) throws RemoteExceptionException0, SPSSSessionExceptionException1{
        	// messageNum stays a String, and nothing here parses it or checks its range before
        	// forwarding.
        	try{
        		return serverSoapBindingImpl.getBlogData(sessionId, messageNum);
        	}
        	catch(java.rmi.RemoteException e){
        		e.printStackTrace();
        		throw new RemoteExceptionException0(e.getMessage());
        	}

        }
     
         
    	
        /**
         * 
             * @throws SPSSSessionExceptionException1 
             * @throws RemoteExceptionException0 
             * @see spss.SPSSServer#deleteTempFileName
         * @param filelist
             
         */
 
        
         public void deleteTempFileName
            (
             java.lang.String filelist
            ) throws RemoteExceptionException0, SPSSSessionExceptionException1{
        	// No try block, so the implementation's checked exceptions for this call can only be
        	// the two declared types, and they reach the caller unchanged.
        	serverSoapBindingImpl.deleteTempFileName(filelist);
        }
     
         
    	
        /**
         * 
             * @throws SPSSSessionExceptionException1 
             * @throws RemoteExceptionException0 
             * @see spss.SPSSServer#deleteAllSessions
            
          * @return boolean 
         */
 
        
         public boolean deleteAllSessions()
            throws RemoteExceptionException0,SPSSSessionExceptionException1{
        	// Same handling as destroyAllSessions: the boolean passes back unchanged, and only a
        	// RemoteException is rewrapped.
        	try{
        		return serverSoapBindingImpl.deleteAllSessions();
        	}
        	catch(java.rmi.RemoteException e){
        		e.printStackTrace();
        		throw new RemoteExceptionException0(e.getMessage());
        	}

        }
     
         
    	
        /**
         * 
             * @throws SPSSSessionExceptionException1 
             * @throws RemoteExceptionException0 
             * @see spss.SPSSServer#setPersistSession
         * @param sessionId
             
          * @return boolean 
         */
 
        
         public boolean setPersistSession
            (
             java.lang.String sessionId
            ) throws RemoteExceptionException0, SPSSSessionExceptionException1{
        	// Returns the implementation's boolean for this session id and converts a
        	// RemoteException as the other boolean operations do.
        	try{
        		return serverSoapBindingImpl.setPersistSession(sessionId);
        	}
        	catch(java.rmi.RemoteException e){
        		e.printStackTrace();
        		throw new RemoteExceptionException0(e.getMessage());
        	}

        }
     
         
    	
        /**
         * 
             * @throws SPSSSessionExceptionException1 
             * @throws RemoteExceptionException0 
             * @see spss.SPSSServer#pingService
            
          * @return boolean 
         */
 
        
         public boolean pingService()
            throws RemoteExceptionException0,SPSSSessionExceptionException1{
        	// Answers true without calling the implementation, so a successful ping shows only
        	// that this skeleton responds; neither declared exception is ever thrown.
        	return true;
        }
     
         
    	
        /**
         * 
             * @throws SPSSSessionExceptionException1 
             * @throws RemoteExceptionException0 
             * @throws java.rmi.RemoteException 
             * @see spss.SPSSServer#createSession
         * @param sessionname
         * @param username
         * @param streamlang
         * @param persist
             
          * @return java.lang.String 
         */
 
        
         public java.lang.String createSession
            (
             java.lang.String sessionname,
             java.lang.String username,
             java.lang.String streamlang,
             boolean persist
            ) throws RemoteExceptionException0, SPSSSessionExceptionException1, java.rmi.RemoteException{
        	// Only this method declares java.rmi.RemoteException, so a remote failure here reaches
        	// the caller as itself rather than as RemoteExceptionException0.
        	return serverSoapBindingImpl.createSession(sessionname, username, streamlang, persist);
        }
     
         
    	
        /**
         * 
             * @throws SPSSSessionExceptionException1 
             * @throws RemoteExceptionException0 
             * @see spss.SPSSServer#getAllSessions
            
          * @return spss.servercomponent.xsd.SessionTableInfo[] 
         */
 
        
         public spss.servercomponent.xsd.SessionTableInfo[] getAllSessions()
            throws RemoteExceptionException0,SPSSSessionExceptionException1{
        	// No copy is made here; callers get whatever array reference the implementation
        	// returns, and the call has no exception conversion.
        	return serverSoapBindingImpl.getAllSessions();
        }
     
         
    	
        /**
         * 
             * @see spss.SPSSServer#cancelClassify
         * @param sessionId
          * @throws RemoteExceptionException0 
             
          * @return java.lang.String 
         */
 
        
         public java.lang.String cancelClassify
            (
             java.lang.String sessionId
            ) throws RemoteExceptionException0{
        	// Uses the same two-catch pattern as cancelScoring, so every checked failure leaves as
        	// RemoteExceptionException0.
        	try{
        		return serverSoapBindingImpl.cancelClassify(sessionId);
        	}
        	catch(java.rmi.RemoteException e){
        		e.printStackTrace();
        		throw new RemoteExceptionException0(e.getMessage());
        	}
        	catch(SPSSSessionExceptionException1 e){
        		e.printStackTrace();
        		throw new RemoteExceptionException0(e.getMessage());
        	}

        }
     
         
    	
        /**
         * 
             * @throws SPSSSessionExceptionException1 
             * @throws RemoteExceptionException0 
             * @see spss.SPSSServer#clearPersistSession
         * @param sessionId
             
          * @return boolean 
         */
 
        
         public boolean clearPersistSession
            (
             java.lang.String sessionId
            ) throws RemoteExceptionException0, SPSSSessionExceptionException1{
        	// Forwards sessionId and returns the implementation's boolean, converting a
        	// RemoteException like the other boolean operations.
        	try{
        		return serverSoapBindingImpl.clearPersistSession(sessionId);
        	}
        	catch(java.rmi.RemoteException e){
        		e.printStackTrace();
        		throw new RemoteExceptionException0(e.getMessage());
        	}

        }
     
         
    	
        /**
         * 
             * @throws SPSSSessionExceptionException1 
             * @throws RemoteExceptionException0 
             * @see spss.SPSSServer#executeModelBuilderCommand
         * @param sessionId
         * @param commandName
         * @param commandArgs
         * @param props
         * @param debug
             
          * @return java.lang.String 
         */
 
        
         public java.lang.String executeModelBuilderCommand
            (
             java.lang.String sessionId,
             java.lang.String commandName,
             java.lang.String commandArgs,
             java.lang.String props,
             java.lang.String debug
            ) throws RemoteExceptionException0, SPSSSessionExceptionException1{
        	// All five strings, debug included, are forwarded in declared order with no checks.
        	// Every parameter is a String, so swapping two arguments here would still compile and
        	// silently send values to the wrong parameters.
        	return serverSoapBindingImpl.executeModelBuilderCommand(sessionId, commandName, commandArgs, props, debug);
        }
     
         
    	
        /**
         * 
             * @throws SPSSSessionExceptionException1 
             * @throws RemoteExceptionException0 
             * @see spss.SPSSServer#getAllSession
         * @param sessionId
             
          * @return java.lang.String[] 
         */
 
        
         public java.lang.String[] getAllSession
            (
             java.lang.String sessionId
            ) throws RemoteExceptionException0, SPSSSessionExceptionException1{
        	// Although the name is close to getAllSessions, this method takes a sessionId, returns
        	// String[] and converts a RemoteException. getAllSessions takes no argument, returns
        	// SessionTableInfo[] and does no conversion.
        	try{
        		return serverSoapBindingImpl.getAllSession(sessionId);
        	}
        	catch(java.rmi.RemoteException e){
        		e.printStackTrace();
        		throw new RemoteExceptionException0(e.getMessage());
        	}

        }
     
         
    	
        /**
         * 
             * @see spss.SPSSServer#cancelExtraction
         * @param sessionId
          * @throws RemoteExceptionException0 
             
          * @return java.lang.String 
         */
 
        
         public java.lang.String cancelExtraction
            (
             java.lang.String sessionId
            ) throws RemoteExceptionException0{
        	// Converts both checked failures, as in cancelScoring and cancelClassify.
        	try{
        		return serverSoapBindingImpl.cancelExtraction(sessionId);
        	}
        	catch(java.rmi.RemoteException e){
        		e.printStackTrace();
        		throw new RemoteExceptionException0(e.getMessage());
        	}
        	catch(SPSSSessionExceptionException1 e){
        		e.printStackTrace();
        		throw new RemoteExceptionException0(e.getMessage());
        	}

        }
     
         
    	
        /**
         * 
             * @throws SPSSSessionExceptionException1 
             * @throws RemoteExceptionException0 
             * @see spss.SPSSServer#getSession
         * @param sessionKey
            
          * @return spss.servercomponent.xsd.SessionTableInfo[] 
         */
 
        
         public spss.servercomponent.xsd.SessionTableInfo[] getSession
            (
             java.lang.String sessionKey
            ) throws RemoteExceptionException0, SPSSSessionExceptionException1{
        	// sessionKey is forwarded without a try block; the length and nullness of the returned
        	// array are whatever the implementation gives.
        	return serverSoapBindingImpl.getSession(sessionKey);
        }
     
         
    	
        /**
         * 
             * @throws SPSSSessionExceptionException1 
             * @throws RemoteExceptionException0 
             * @see spss.SPSSServer#stopWebService
            
         */
 
        
         public void stopWebService()
            throws RemoteExceptionException0,SPSSSessionExceptionException1{
        }
     
         
    	
        /**
         * 
             * @throws SPSSSessionExceptionException1 
             * @throws RemoteExceptionException0 
             * @see spss.SPSSServer#deleteAttachments
         * @param sessionId
             
         */
 
        
         public void deleteAttachments
            (
             java.lang.String sessionId
            ) throws RemoteExceptionException0, SPSSSessionExceptionException1{
        	// There is no return value and no conversion, so finishing without an exception is the
        	// caller's only sign of success.
        	serverSoapBindingImpl.deleteAttachments(sessionId);
        }
     
         
    	
        /**
         * 
             * @throws SPSSSessionExceptionException1 
             * @throws RemoteExceptionException0 
             * @see spss.SPSSServer#getSessionIdByInfo
         * @param sessionName
         * @param username
         * @param streamlang
             
          * @return java.lang.String 
         */
 
        
         public java.lang.String getSessionIdByInfo
            (
             java.lang.String sessionName,
             java.lang.String username,
             java.lang.String streamlang
            ) throws RemoteExceptionException0, SPSSSessionExceptionException1{
        	// The three lookup strings go through in the same order as the first three parameters
        	// of createSession, and a RemoteException is converted as elsewhere.
        	try{
        		return serverSoapBindingImpl.getSessionIdByInfo(sessionName, username, streamlang);
        	}
        	catch(java.rmi.RemoteException e){
        		e.printStackTrace();
        		throw new RemoteExceptionException0(e.getMessage());
        	}

        }
     
         
    	
        /**
         * 
             * @see spss.SPSSServer#cancelCategorize
         * @param sessionId
          * @throws RemoteExceptionException0 
             
          * @return java.lang.String 
         */
 
        
         public java.lang.String cancelCategorize
            (
             java.lang.String sessionId
            ) throws RemoteExceptionException0{
            throw new java.lang.UnsupportedOperationException("Please implement " + this.getClass().getName() + "#cancelCategorize");
        }
     
         
    	
        /**
         * 
             * @throws SPSSSessionExceptionException1 
             * @throws RemoteExceptionException0 
             * @see spss.SPSSServer#deleteSession
         * @param sessionId
            
          * @return boolean 
         */
 
        
         public boolean deleteSession
            (
             java.lang.String sessionId
            ) throws RemoteExceptionException0, SPSSSessionExceptionException1{
        	// The boolean result and the exception conversion match destroyAllSessions and
        	// deleteAllSessions.
        	try{
        		return serverSoapBindingImpl.deleteSession(sessionId);
        	}
        	catch(java.rmi.RemoteException e){
        		e.printStackTrace();
        		throw new RemoteExceptionException0(e.getMessage());
        	}

        }
     
         
    	
        /**
         * 
             * @throws SPSSSessionExceptionException1 
             * @throws RemoteExceptionException0 
             * @see spss.SPSSServer#getServerSettings
            
          * @return java.lang.String[] 
         */
 
        
         public java.lang.String[] getServerSettings()
            throws RemoteExceptionException0,SPSSSessionExceptionException1{
        	// No try block, so only the two declared exception types can leave this call.
        	return serverSoapBindingImpl.getServerSettings();
        }
     
         
    	
        /**
         * 
             * @throws SPSSSessionExceptionException1 
             * @throws RemoteExceptionException0 
             * @see spss.SPSSServer#updateServerSettings
         * @param props
          
          * @return int 
         */
 
        
         public int updateServerSettings
            (
             java.lang.String[] props
            ) throws RemoteExceptionException0, SPSSSessionExceptionException1{
        	// props is passed on unchecked, null included; the int result comes from the
        	// implementation and is not interpreted here.
        	return serverSoapBindingImpl.updateServerSettings(props);
        }
     
     

}
