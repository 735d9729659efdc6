/*
 * Contract for a classifier that turns input XML into category XML in the caller's buffer,
 * reporting through a callback.
 */
package spss.servercomponent;

import spss.Copyright;
import spss.exceptions.SPSSSessionException;

@Copyright(" ")
public interface ClassifierServerComponent {
    
    public void createCategories(String inputsXML,
            StringBuffer outputCategoryXMLBuffer,
            ProcessServerCallback monitorCallback)
            throws SPSSSessionException;
    
    public void dispose();
    
}
