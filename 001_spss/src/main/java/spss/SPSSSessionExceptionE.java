package spss;

import spss.exceptions.SPSSSessionException;

/**
 * The fault message element that an SPSSSessionExceptionException carries in the SOAP fault: the
 * session exception with its component and messages.
 */
public class SPSSSessionExceptionE {

    /**
     * The session exception this fault element carries; null until set.
     */
    private SPSSSessionException sPSSSessionException;

    public void setSPSSSessionException(SPSSSessionException sPSSSessionException) {
        this.sPSSSessionException = sPSSSessionException;
    }
}
