package com.qualara.rosetta.component.textmodel;

import com.qualara.copyright.Copyright;

/**
 * Filter which takes 2 inputs and performs OR operation.
 * <p/>
 * <xsd:complexType name="XOrFilter"> <xsd:sequence> <xsd:element
 * name="xLeftFilter" type="XLeftFilter" minOccurs="1" maxOccurs="1" /> <xsd:element
 * name="xRightFilter" type="XRightFilter" minOccurs="1" maxOccurs="1" /> </xsd:sequence> </xsd:complexType>
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class XOrFilterBean extends XAbstractLogicalFilterBean {

}
