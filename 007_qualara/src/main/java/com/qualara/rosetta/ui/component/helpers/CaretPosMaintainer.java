/*
 * Draws a rectangle where a text component's caret sat when the component last lost permanent
 * focus, so the position stays visible while focus is elsewhere. The constructor registers the
 * object as a focus listener. Losing focus records the caret's view rectangle and repaints the
 * area around it, and gaining focus repaints that area and clears the record. The component's own
 * painting code must call paintCaretPos for the rectangle to appear, and refreshCaretPos
 * recomputes it while the component is unfocused.
 */
package com.qualara.rosetta.ui.component.helpers;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.JTextComponent;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class CaretPosMaintainer  implements FocusListener{
    /**
     * Margin in pixels added on every side of the caret rectangle when repainting, so the
     * outline's edges fall inside the repainted area.
     */
    static final int PADDING = 5;

	/**
	 * Caret rectangle in component coordinates while unfocused; null while focused or when the
	 * position can't be mapped, and then nothing is drawn.
	 */
	protected Rectangle fCursorRect;
	protected Rectangle fSelectionRect;
	protected JTextComponent fTextComponent;
	protected Color fCaretColor = Color.red;

	public CaretPosMaintainer(JTextComponent textComponent, Color caretColor){
		fTextComponent = textComponent;
		fCaretColor = caretColor;
		fTextComponent.addFocusListener(this);
	}

	public void paintCaretPos(Graphics g){
		if (fCursorRect!=null) {
            g.setColor(fCaretColor);
            g.drawRect(fCursorRect.x,fCursorRect.y,
                fCursorRect.width,fCursorRect.height);
		}
	}

	public void focusGained(FocusEvent e){
		// Temporary focus changes are ignored, so a marker already shown stays in place.
		if (!e.isTemporary()) {
			removePlaceholderLine();
        }
	}														   

	public void focusLost(FocusEvent e){
		if (!e.isTemporary()) {
			paintPlaceholderLine();
        }
	}														   

	private void paintPlaceholderLine() {
		fCursorRect = getPosRectangle(fTextComponent.getCaretPosition());
        if (fCursorRect != null) {
            fTextComponent.repaint(expandeRectangle(fCursorRect,PADDING,PADDING));
        }
	}

	/**
	 * The old area is repainted before the field is cleared, because afterwards nothing records
	 * where the outline was drawn.
	 */
	private void removePlaceholderLine() {
		if (fCursorRect!=null) {
			fTextComponent.repaint(expandeRectangle(fCursorRect,PADDING,PADDING));
        }
		fCursorRect = null;
	}

	/**
	 * Returns null for a negative position or when modelToView throws, and callers treat that as
	 * no marker.
	 */
	protected Rectangle getPosRectangle(int pos){
		Rectangle rect = null;
		if (pos>=0){
			try{
				 rect = fTextComponent.modelToView(pos);
			}
			catch(Exception ex){}
		}
		return rect;
	}

	/**
	 * Works on a copy so the stored caret rectangle is unchanged; grow pads both sides, e.g.
	 * (10,20,1,15) grown by 5 and 5 becomes (5,15,11,25).
	 */
	protected Rectangle expandeRectangle(Rectangle rect, int extraWidth, int extraHeight){
		Rectangle newRect = new Rectangle(rect);
		newRect.grow(extraWidth,extraHeight);
		return newRect;
	}

	/**
	 * Recomputes and repaints the marker only while another component owns keyboard focus; while
	 * this one has focus no marker is kept.
	 */
	public void refreshCaretPos() {
		if ( fTextComponent!=DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner()) {
			paintPlaceholderLine();
        }
	}

}
