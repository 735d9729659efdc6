/*
 * A placeholder ExtensionObjectFrame: a 450 by 350 JFrame with a fixed title and one label, whose
 * lifecycle and help callbacks do nothing.
 */
package com.qualara.tmwb.buildnode.panels;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.psapi.extensions.common.ManagedSession;
import com.qualara.psapi.extensions.ui.spi.ExtensionObjectFrame;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JLabel;

@Copyright()
public class DummyFrame extends JFrame implements ExtensionObjectFrame {
    public DummyFrame() {
	super();
	setTitle("Custom Frame");
	setSize(450, 350);
	getContentPane().add(new JLabel("This space for rent"));
    };

    public void disposeFrame() {
    }

    /**
     * Returns this frame itself, since it is the JFrame.
     */
    public Frame getFrame() {
	return this;
    }

    public void initFrame(ExtensionObject extensionObject,
            ManagedSession managedSession) {
    }

    /**
     * Always reports success without reading or changing any extension object.
     */
    public boolean synchronizeExtensionObject() {
	return true;
    }

    public void helpRequested(Component component) {
    }

    public void extensionObjectChanged() {
    }
}
