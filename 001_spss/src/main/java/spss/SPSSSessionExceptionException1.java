/*
 * Checked session-failure exception that most skeleton operations declare; it can carry an
 * SPSSSessionExceptionE fault message set after construction.
 */
package spss;

/**
 * SPSSSessionExceptionException1 bean class
 */
public class SPSSSessionExceptionException1 extends java.lang.Exception{
	
    /**
     * Null unless setFaultMessage is called. When the skeleton converts this exception it keeps
     * only getMessage(), so the fault message is lost.
     */
    private SPSSSessionExceptionE faultMessage;

    
        public SPSSSessionExceptionException1() {
            super("SPSSSessionExceptionException1");
        }

        public SPSSSessionExceptionException1(java.lang.String s) {
           super(s);
        }

        public SPSSSessionExceptionException1(java.lang.String s, java.lang.Throwable ex) {
          super(s, ex);
        }

    

    public void setFaultMessage(SPSSSessionExceptionE msg){
       faultMessage = msg;
    }
    
    public SPSSSessionExceptionE getFaultMessage(){
       return faultMessage;
    }
}
