package com.qualara.tmwb.buildnode.panels;

import javax.swing.JFrame;

/**
 * The unseen owner frame of the translation settings dialog that the build node opens.
 */
public class TranslationFrame extends JFrame {
}
