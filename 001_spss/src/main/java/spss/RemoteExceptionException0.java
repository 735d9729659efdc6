/*
 * Checked exception that the skeleton throws when it converts remote and session failures; it can
 * also carry a RemoteExceptionE fault message.
 */
package spss;

/**
 * RemoteExceptionException0 bean class
 */
public class RemoteExceptionException0 extends java.lang.Exception{
	
    /**
     * Stays null unless setFaultMessage is called; the skeleton's conversions pass only a message
     * and never set it.
     */
    private RemoteExceptionE faultMessage;

    
        public RemoteExceptionException0() {
            // With no arguments, the message is the class name.
            super("RemoteExceptionException0");
        }

        public RemoteExceptionException0(java.lang.String s) {
           super(s);
        }

        public RemoteExceptionException0(java.lang.String s, java.lang.Throwable ex) {
          super(s, ex);
        }

    

    public void setFaultMessage(RemoteExceptionE msg){
       faultMessage = msg;
    }
    
    public RemoteExceptionE getFaultMessage(){
       return faultMessage;
    }
}
