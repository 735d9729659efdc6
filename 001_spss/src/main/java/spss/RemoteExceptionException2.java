/*
 * Checked exception holding a message, an optional cause and an optional RemoteExceptionE fault
 * message that is set separately after construction.
 */
package spss;

/**
 * RemoteExceptionException2 bean class
 */
public class RemoteExceptionException2 extends java.lang.Exception{
	
    /**
     * Null until setFaultMessage runs; no constructor assigns it.
     */
    private RemoteExceptionE faultMessage;

    
        public RemoteExceptionException2() {
            // With no arguments, the message is the class name.
            super("RemoteExceptionException2");
        }

        public RemoteExceptionException2(java.lang.String s) {
           super(s);
        }

        public RemoteExceptionException2(java.lang.String s, java.lang.Throwable ex) {
          super(s, ex);
        }

    

    public void setFaultMessage(RemoteExceptionE msg){
       faultMessage = msg;
    }
    
    public RemoteExceptionE getFaultMessage(){
       return faultMessage;
    }
}
