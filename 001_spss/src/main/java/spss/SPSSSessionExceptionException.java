/*
 * Checked exception that adds an SPSSSessionExceptionE fault message, set after construction, to
 * the standard message and cause.
 */
package spss;

/**
 * SPSSSessionExceptionException bean class
 */
public class SPSSSessionExceptionException extends java.lang.Exception{
    
    /**
     * A fixed version id, so Java serialization does not compute one from the class structure.
     */
    private static final long serialVersionUID = 1406020812900L;
    
    /**
     * Null until setFaultMessage is called; getFaultMessage returns the stored reference as it is.
     */
    private SPSSSessionExceptionE faultMessage;

    
        public SPSSSessionExceptionException() {
            super("SPSSSessionExceptionException");
        }

        public SPSSSessionExceptionException(java.lang.String s) {
           super(s);
        }

        public SPSSSessionExceptionException(java.lang.String s, java.lang.Throwable ex) {
          super(s, ex);
        }

        public SPSSSessionExceptionException(java.lang.Throwable cause) {
            // Given only a cause, Throwable uses the cause's toString() as the message, or null if
            // the cause is null.
            super(cause);
        }
    

    public void setFaultMessage(SPSSSessionExceptionE msg){
       faultMessage = msg;
    }
    
    public SPSSSessionExceptionE getFaultMessage(){
       return faultMessage;
    }
}
