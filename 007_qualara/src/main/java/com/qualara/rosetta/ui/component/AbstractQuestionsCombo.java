/*
 * Declares an abstract combo box that adds nothing of its own to SyncableComboBox, so every
 * subclass gets all of its behavior from that base and can be handled through this shared type.
 */
package com.qualara.rosetta.ui.component;

import com.qualara.copyright.Copyright;
import com.qualara.util.ui.component.SyncableComboBox;

@Copyright(value = "\r\n" + "\r\n"
        + "Licensed Materials - Property of Examplesoft\r\n"
        + "\r\n"
        + "Examplesoft Products: Text Analytics\r\n"
        + "\r\n"
        + "(C) Copyright Examplesoft Corp. 2003, 2011\r\n"
        + "\r\n"
        + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
        + "Schedule Contract with Examplesoft Corp.\r\n" + "\r\n")
public abstract class AbstractQuestionsCombo extends SyncableComboBox {

}
