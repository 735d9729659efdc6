/*
 * Lets long-running native work report progress messages and poll for cancellation.
 */
package spss.servercomponent;

import spss.Copyright;

@Copyright(" ")
public interface ProcessServerCallback {

    public boolean isCancelRequested(); 
	
    public void reportMessage(String message, int percentDone);
    
    public void reportMessage(String message); 
}
