package spss;

/**
 *  SPSSServerCallbackHandler Callback class, Users can extend this class and implement
 *  their own receiveResult and receiveError methods.
 */
public abstract class SPSSServerCallbackHandler {



    /**
     * This is protected so that subclasses can read the client data directly. It is null when the
     * no-argument constructor was used.
     */
    protected Object clientData;

    /**
    * User can pass in any object that needs to be accessed once the NonBlocking
    * Web service call is finished and appropriate method of this CallBack is called.
    * @param clientData Object mechanism by which the user can pass in user data
    * that will be avilable at the time this callback is called.
    */
    public SPSSServerCallbackHandler(Object clientData){
        // The object is stored as passed and handed back unchanged by getClientData.
        this.clientData = clientData;
    }

    /**
    * Please use this constructor if you don't want to set any clientData
    */
    public SPSSServerCallbackHandler(){
        // Any code that reads clientData must handle null when this constructor was used.
        this.clientData = null;
    }

    /**
     * Get the client data
     */

     public Object getClientData() {
        // This returns whatever was passed to the constructor, or null.
        return clientData;
     }

        
           /**
            * call back method for updateServerSettings method
            * override this method for handling normal response from updateServerSettings operation
            */
           public void receiveResultupdateServerSettings(
                    int result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * updateServerSettings operation
           */
            public void receiveErrorupdateServerSettings(java.lang.Exception e) {
            }
                
           /**
            * call back method for cancelScoring method
            * override this method for handling normal response from cancelScoring operation
            */
           public void receiveResultcancelScoring(
                    java.lang.String result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * cancelScoring operation
           */
            public void receiveErrorcancelScoring(java.lang.Exception e) {
            }
                
           /**
            * call back method for getBlogData method
            * override this method for handling normal response from getBlogData operation
            */
           public void receiveResultgetBlogData(
                    java.lang.String result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * getBlogData operation
           */
            public void receiveErrorgetBlogData(java.lang.Exception e) {
            }
                
           /**
            * call back method for createSession method
            * override this method for handling normal response from createSession operation
            */
           public void receiveResultcreateSession(
                    java.lang.String result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * createSession operation
           */
            public void receiveErrorcreateSession(java.lang.Exception e) {
            }
                
           /**
            * call back method for deleteSession method
            * override this method for handling normal response from deleteSession operation
            */
           public void receiveResultdeleteSession(
                    boolean result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * deleteSession operation
           */
            public void receiveErrordeleteSession(java.lang.Exception e) {
            }
                
           /**
            * call back method for executeModelBuilderCommand method
            * override this method for handling normal response from executeModelBuilderCommand operation
            */
           public void receiveResultexecuteModelBuilderCommand(
                    java.lang.String result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * executeModelBuilderCommand operation
           */
            public void receiveErrorexecuteModelBuilderCommand(java.lang.Exception e) {
            }
                
           /**
            * call back method for cancelCategorize method
            * override this method for handling normal response from cancelCategorize operation
            */
           public void receiveResultcancelCategorize(
                    java.lang.String result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * cancelCategorize operation
           */
            public void receiveErrorcancelCategorize(java.lang.Exception e) {
            }
                
           /**
            * call back method for getServerSettings method
            * override this method for handling normal response from getServerSettings operation
            */
           public void receiveResultgetServerSettings(
                    java.lang.String[] result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * getServerSettings operation
           */
            public void receiveErrorgetServerSettings(java.lang.Exception e) {
            }
                
           /**
            * call back method for cancelClassify method
            * override this method for handling normal response from cancelClassify operation
            */
           public void receiveResultcancelClassify(
                    java.lang.String result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * cancelClassify operation
           */
            public void receiveErrorcancelClassify(java.lang.Exception e) {
            }
                
           /**
            * call back method for getAllSessions method
            * override this method for handling normal response from getAllSessions operation
            */
           public void receiveResultgetAllSessions(
                    spss.servercomponent.xsd.SessionTableInfo[] result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * getAllSessions operation
           */
            public void receiveErrorgetAllSessions(java.lang.Exception e) {
            }
                
           /**
            * call back method for getAllSession method
            * override this method for handling normal response from getAllSession operation
            */
           public void receiveResultgetAllSession(
                    java.lang.String[] result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * getAllSession operation
           */
            public void receiveErrorgetAllSession(java.lang.Exception e) {
            }
                
           /**
            * call back method for clearPersistSession method
            * override this method for handling normal response from clearPersistSession operation
            */
           public void receiveResultclearPersistSession(
                    boolean result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * clearPersistSession operation
           */
            public void receiveErrorclearPersistSession(java.lang.Exception e) {
            }
                
           /**
            * call back method for setPersistSession method
            * override this method for handling normal response from setPersistSession operation
            */
           public void receiveResultsetPersistSession(
                    boolean result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * setPersistSession operation
           */
            public void receiveErrorsetPersistSession(java.lang.Exception e) {
            }
                
           /**
            * call back method for getSession method
            * override this method for handling normal response from getSession operation
            */
           public void receiveResultgetSession(
                    spss.servercomponent.xsd.SessionTableInfo[] result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * getSession operation
           */
            public void receiveErrorgetSession(java.lang.Exception e) {
            }
                
           /**
            * call back method for destroyAllSessions method
            * override this method for handling normal response from destroyAllSessions operation
            */
           public void receiveResultdestroyAllSessions(
                    boolean result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * destroyAllSessions operation
           */
            public void receiveErrordestroyAllSessions(java.lang.Exception e) {
            }
                
           /**
            * call back method for cancelReadingBlog method
            * override this method for handling normal response from cancelReadingBlog operation
            */
           public void receiveResultcancelReadingBlog(
                    boolean result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * cancelReadingBlog operation
           */
            public void receiveErrorcancelReadingBlog(java.lang.Exception e) {
            }
                
           /**
            * call back method for getSessionStatus method
            * override this method for handling normal response from getSessionStatus operation
            */
           public void receiveResultgetSessionStatus(
                    java.lang.String result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * getSessionStatus operation
           */
            public void receiveErrorgetSessionStatus(java.lang.Exception e) {
            }
                
           /**
            * call back method for getSessionIdByInfo method
            * override this method for handling normal response from getSessionIdByInfo operation
            */
           public void receiveResultgetSessionIdByInfo(
                    java.lang.String result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * getSessionIdByInfo operation
           */
            public void receiveErrorgetSessionIdByInfo(java.lang.Exception e) {
            }
                
           /**
            * call back method for cancelExtraction method
            * override this method for handling normal response from cancelExtraction operation
            */
           public void receiveResultcancelExtraction(
                    java.lang.String result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * cancelExtraction operation
           */
            public void receiveErrorcancelExtraction(java.lang.Exception e) {
            }
                
           /**
            * call back method for deleteAllSessions method
            * override this method for handling normal response from deleteAllSessions operation
            */
           public void receiveResultdeleteAllSessions(
                    boolean result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * deleteAllSessions operation
           */
            public void receiveErrordeleteAllSessions(java.lang.Exception e) {
            }
                
           /**
            * call back method for pingService method
            * override this method for handling normal response from pingService operation
            */
           public void receiveResultpingService(
                    boolean result
                        ) {
           }

          /**
           * Error handler
           * override this method for handling error response from 
           * pingService operation
           */
            public void receiveErrorpingService(java.lang.Exception e) {
            }
                


}
