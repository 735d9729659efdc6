/*
 * An empty internal-frame subclass that adds nothing to JInternalFrame.
 */
package com.qualara.rosetta.ui.dialog;

import com.qualara.copyright.Copyright;

import javax.swing.JInternalFrame;

@Copyright
public class DictionaryActionFrame extends JInternalFrame
{
}
