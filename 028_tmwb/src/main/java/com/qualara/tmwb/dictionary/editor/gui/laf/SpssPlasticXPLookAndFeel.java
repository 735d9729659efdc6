/*
 * A Plastic XP look and feel that sends tabbed panes and tool bars to this package's delegate
 * classes and replaces the file chooser, tree, option pane and radio button icons. Each init
 * method calls the superclass first and then overwrites only its listed keys, so every other key
 * keeps its Plastic XP default.
 */
package com.qualara.tmwb.dictionary.editor.gui.laf;

import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.qualara.copyright.Copyright;

import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;

@Copyright("Copyright (C) Example Corp.")
public class SpssPlasticXPLookAndFeel extends PlasticXPLookAndFeel {
	@Override
	protected void initClassDefaults(UIDefaults table) {
		// The superclass entries must be in place first so the two keys below replace them instead
		// of being overwritten.
		super.initClassDefaults(table);
		// Each key is a UI class ID and each value a class name; Swing loads the named class and
		// calls its static createUI, which here returns Plastic delegates.
		Object[] uiDefaults = new Object[] {
				"TabbedPaneUI",
				"com.qualara.tmwb.dictionary.editor.gui.laf.SpssPlasticTabbedPaneUI",
				"ToolBarUI",
				"com.qualara.tmwb.dictionary.editor.gui.laf.SpssPlasticToolBarUI" };
		table.putDefaults(uiDefaults);
	}

    @Override
    protected void initComponentDefaults(UIDefaults table) {
        super.initComponentDefaults(table);
        // Paths are resolved relative to Plastic3DLookAndFeel, so the icons load from the icons
        // folder beside that class on the classpath.
        String iconFolder = "icons/";
        // The directory icon and Tree.closedIcon both use TreeClosed.gif; makeIcon returns lazy
        // values, so each image loads on first lookup.
        Object[] uiDefaults = new Object[] {
                "FileView.hardDriveIcon",
                LookAndFeel.makeIcon(Plastic3DLookAndFeel.class, iconFolder
                        + "HardDrive.gif"),
                "FileView.fileIcon",
                LookAndFeel.makeIcon(Plastic3DLookAndFeel.class, iconFolder + "File.gif"),
                "FileChooser.upFolderIcon",
                LookAndFeel.makeIcon(Plastic3DLookAndFeel.class, iconFolder + "UpFolder.gif"),
                "OptionPane.questionIcon",
                LookAndFeel.makeIcon(Plastic3DLookAndFeel.class, iconFolder
                        + "Question.png"),
                "OptionPane.errorIcon",
                LookAndFeel.makeIcon(Plastic3DLookAndFeel.class, iconFolder + "Error.png"),
                "FileChooser.newFolderIcon",
                LookAndFeel.makeIcon(Plastic3DLookAndFeel.class, iconFolder
                        + "NewFolder.gif"),
                "RadioButton.checkIcon",
                LookAndFeel.makeIcon(Plastic3DLookAndFeel.class, iconFolder
                        + "RadioLight5x5.png"),
                "FileView.computerIcon",
                LookAndFeel.makeIcon(Plastic3DLookAndFeel.class, iconFolder + "Computer.gif"),
                "OptionPane.informationIcon",
                LookAndFeel.makeIcon(Plastic3DLookAndFeel.class, iconFolder + "Inform.png"),
                "OptionPane.warningIcon",
                LookAndFeel.makeIcon(Plastic3DLookAndFeel.class, iconFolder + "Warn.png"),
                "Tree.closedIcon",
                LookAndFeel.makeIcon(Plastic3DLookAndFeel.class, iconFolder
                        + "TreeClosed.gif"),
                "FileChooser.homeFolderIcon",
                LookAndFeel.makeIcon(Plastic3DLookAndFeel.class, iconFolder
                        + "HomeFolder.gif"),
                "Tree.leafIcon",
                LookAndFeel.makeIcon(Plastic3DLookAndFeel.class, iconFolder
                        + "TreeLeaf.gif"),
                "FileView.directoryIcon",
                LookAndFeel.makeIcon(Plastic3DLookAndFeel.class, iconFolder
                        + "TreeClosed.gif"),
                "FileView.floppyDriveIcon",
                LookAndFeel.makeIcon(Plastic3DLookAndFeel.class, iconFolder
                        + "FloppyDrive.gif"),
                "Tree.openIcon",
                LookAndFeel.makeIcon(Plastic3DLookAndFeel.class, iconFolder + "TreeOpen.gif") };
        // Runs after the superclass entries, so these icons replace the default ones.
        table.putDefaults(uiDefaults);
    }
}
