/*
 * Checked exception with a message, an optional cause and an SPSSSessionExceptionE fault message
 * that only setFaultMessage assigns.
 */
package spss;

/**
 * SPSSSessionExceptionException3 bean class
 */
public class SPSSSessionExceptionException3 extends java.lang.Exception{
	
    /**
     * Null until set; getFaultMessage returns the stored reference itself.
     */
    private SPSSSessionExceptionE faultMessage;

    
        public SPSSSessionExceptionException3() {
            // The default message is the class name, so a bare instance still names its type.
            super("SPSSSessionExceptionException3");
        }

        public SPSSSessionExceptionException3(java.lang.String s) {
           super(s);
        }

        public SPSSSessionExceptionException3(java.lang.String s, java.lang.Throwable ex) {
          super(s, ex);
        }

    

    public void setFaultMessage(SPSSSessionExceptionE msg){
       faultMessage = msg;
    }
    
    public SPSSSessionExceptionE getFaultMessage(){
       return faultMessage;
    }
}
