package spss;

/**
 * The fault message element that a RemoteExceptionException carries in the SOAP fault.
 */
public class RemoteExceptionE {
}
