/*
 * Extends the category list renderer so that unselected rows can be painted in a separate color
 * while an extraction-advised flag is set. Callers toggle the flag and may change that color.
 */
package com.qualara.rosetta.ui.panel.Extract;

import com.qualara.rosetta.ui.panel.Category.CategoryElementListRenderer;

import java.awt.Color;

public class ExtractionTableMasterFilterRenderer extends CategoryElementListRenderer {
    /**
     * Defaults to white and is replaced through setColorExtractionNeeded.
     */
    private Color colorExtractionNeeded = Color.WHITE;
    boolean extractionAdvised = false;

	public ExtractionTableMasterFilterRenderer( boolean displayFilterType,
                                                boolean displayTypeIcon, int applicationId) {
		super(displayFilterType, displayTypeIcon, applicationId);
	}
    
    @Override
    public Color getBackgroundColor( boolean isSelected, boolean isDragOverNode,
                                       boolean dragDropActive, boolean isHighLight ) {
        Color color = super.getBackgroundColor(isSelected, isDragOverNode, dragDropActive, isHighLight);
        // Selected rows keep the parent's color; for other rows the flag replaces whatever the
        // parent chose, including drag-over and highlight colors.
        if (!isSelected && extractionAdvised)
            color = getExtractionNeededColor();
        return color;
    }

    /**
     * @param extractionAdvised The extractionAdvised to set.
     */
    public void setExtractionAdvised(boolean extractionAdvised) {
        // Applies to every row this renderer paints until it is set again.
        this.extractionAdvised = extractionAdvised;
    }
    
    /**
     * @return The color used when extraction is needed.
     */
    private Color getExtractionNeededColor() {
        return colorExtractionNeeded;
    }
    /**
     * @param colorExtractionAdvised The colorExtractionNeeded to set.
     */
    public void setColorExtractionNeeded(Color colorExtractionAdvised) {
        this.colorExtractionNeeded = colorExtractionAdvised;
    }
}
