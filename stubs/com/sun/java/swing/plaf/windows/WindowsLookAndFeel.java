// Stands in for the JDK's Windows look and feel, which this JDK no longer exports. Off Windows
// it is the cross-platform Metal look and feel under the Windows name.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Metal's inherited methods make this supported on any OS, unlike the JDK's class, which is
 * supported only on Windows.
 */
public class WindowsLookAndFeel extends MetalLookAndFeel {

    @Override
    public String getName() {
        return "Windows";
    }

    @Override
    public String getID() {
        return "Windows";
    }

    @Override
    public String getDescription() {
        return "Stand-in for the Windows look and feel";
    }
}
