/*
 * Declares an empty JPanel subclass that adds no behavior of its own.
 */
package com.qualara.rosetta.ui.panel.Extract;

import javax.swing.JPanel;

public class SliderPanel extends JPanel
{
}
