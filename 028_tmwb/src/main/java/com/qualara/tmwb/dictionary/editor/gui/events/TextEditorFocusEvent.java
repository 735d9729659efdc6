/*
 * Event object that carries only its source, so listeners learn which component raised a
 * text-editor focus notification and nothing more.
 */
package com.qualara.tmwb.dictionary.editor.gui.events;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TextEditorFocusEvent extends EventObject {
		 
    public TextEditorFocusEvent (Object source) {
        super(source);
    }   
}
