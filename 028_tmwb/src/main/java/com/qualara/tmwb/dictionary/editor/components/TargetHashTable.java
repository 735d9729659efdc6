package com.qualara.tmwb.dictionary.editor.components;

import com.qualara.copyright.Copyright;
import java.util.HashMap;

/**
 * The targets of a project's substitutions, keyed by target name, so a new target can be checked
 * against them.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TargetHashTable extends HashMap<String, String> {
}
