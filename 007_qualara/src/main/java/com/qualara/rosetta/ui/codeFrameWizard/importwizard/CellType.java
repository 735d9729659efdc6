/*
 * Classifies each cell of the spreadsheet preview and maps each kind to a legend text and a
 * background colour. The colour comes from the UI preferences through a per-type key, with fixed
 * fallbacks.
 */
package com.qualara.rosetta.ui.codeFrameWizard.importwizard;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.session.prefs.UIPreferences;
import com.qualara.rosetta.ui.UILocale;

import java.awt.Color;

/**
 * Color definitions and cell type for the Excel preview table
 */
@Copyright(
		"\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Corp.\r\n\r\n")
public enum CellType {
	/**
	 * NONE and ERROR have no preference key; getColor handles them before it would look one up.
	 */
	NONE(null, ""),
	/**
	 * Legend texts are resolved once, when the enum is initialised, so they use the locale active
	 * at that moment.
	 */
	HEADER("ColorImportWizardHeader", UILocale.getLabel("CategoriesExport.ColumnNames")),
	LEVEL("ColorImportWizardLevel", UILocale.getLabel("PredefinedCategoriesImport.LevelLegend")),
	CODE("ColorImportWizardCode", UILocale.getLabel("PredefinedCategoriesImport.CodeLegend")),
	CATEGORY("ColorImportWizardCategory", UILocale.getLabel("PredefinedCategoriesImport.CategoryLegend")),
	ANNOTATION("ColorImportWizardAnnotation", UILocale.getLabel("PredefinedCategoriesImport.AnnotationLegend")),
	KEYWORD("ColorImportWizardKeyword", UILocale.getLabel("CategoriesExport.Descriptors")),
	SCORE("ColorImportWizardScore", UILocale.getLabel("CategoriesExport.Scores")),
	NUM_DESCRIPTORS("ColorImportWizardNumDescriptors", UILocale.getLabel("CategoriesExport.NumDescriptors")),
	ERROR(null, "");

	private Color color;
	private final String name;
	private final String colorID;
	
	/**
	 * The error colour is a fixed RGB value and is not read from the preferences.
	 */
	static Color errorColor = new Color(250,55,55);
	
	CellType(String colorID, String name) {
		this.colorID = colorID;
		this.name = name;
	}
	
	/**
	 * Get color for button of the legend
	 * @return color for legend button
	 */
	public Color getColor(UIPreferences uiPrefs) {
		// For example, CODE with null preferences, or with preferences that hold no
		// "ColorImportWizardCode" entry, yields white, the same as NONE.
		switch( this ) {
		case NONE: return Color.white;
		case ERROR: return errorColor;
		default:
			Color res = null;
			if( uiPrefs != null )
				res = uiPrefs.getColorPreference( colorID );
			if( res == null )
				return Color.white;
			return res;
		}
	}
	
	/**
	 * Returns the legend text, which is empty for NONE and ERROR.
	 */
	public String toString() {
		return name;
	}

}
