/*
 * Checked exception that carries an optional RemoteExceptionE fault message beside the usual
 * message and cause.
 */
package spss;

/**
 * RemoteExceptionException bean class
 */
public class RemoteExceptionException extends java.lang.Exception{
    
    /**
     * A fixed version id, so Java serialization does not compute one from the class structure.
     */
    private static final long serialVersionUID = 1406020812909L;
    
    /**
     * Null until setFaultMessage is called; no constructor assigns it, and it is separate from
     * getMessage().
     */
    private RemoteExceptionE faultMessage;

    
        public RemoteExceptionException() {
            // With no arguments, the message is the class name.
            super("RemoteExceptionException");
        }

        public RemoteExceptionException(java.lang.String s) {
           super(s);
        }

        public RemoteExceptionException(java.lang.String s, java.lang.Throwable ex) {
          super(s, ex);
        }

        public RemoteExceptionException(java.lang.Throwable cause) {
            super(cause);
        }
    

    public void setFaultMessage(RemoteExceptionE msg){
       faultMessage = msg;
    }
    
    public RemoteExceptionE getFaultMessage(){
       return faultMessage;
    }
}
