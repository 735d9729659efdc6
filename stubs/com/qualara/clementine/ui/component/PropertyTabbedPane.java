/*
 * Stand-in for PropertyTabbedPane of the host modelling program, in which the workbench runs as a plug-in;
 * the host is not rebuilt: only the members that this project calls.
 */
package com.qualara.clementine.ui.component;

import javax.swing.JTabbedPane;

public class PropertyTabbedPane extends JTabbedPane {
}
