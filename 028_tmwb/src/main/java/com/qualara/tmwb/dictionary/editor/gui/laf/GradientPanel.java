package com.qualara.tmwb.dictionary.editor.gui.laf;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Paint;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A panel that paints a gradient background.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class GradientPanel extends JPanel {
	public static final String GRADIENT_START_KEY = "GradientStart";
	public static final String GRADIENT_END_KEY = "GradientEnd";

	/**
	 * -1 means the top-only height has not been measured yet.
	 */
	private int gradientSize = -1;
	private final Color startColor;
	private final Color endColor;
	private final boolean paintTopOnly;

	/**
	 * Constructs a <code>GradientPanel</code> using a default flow layout and
	 * paints the gradient at the top only.
	 */
	public GradientPanel() {
		this(new FlowLayout());
	}

	/**
	 * Constructs a <code>GradientPanel</code> using the specified layout manager and
	 * paints the gradient at the top only.
	 * 
	 * @param layout
	 *            The layout manager
	 */
	public GradientPanel(LayoutManager layout) {
		this(layout, true);
	}

	/**
	 * Constructs a <code>GradientPanel</code> using the specified layout manager.
	 * 
	 * @param layout
	 *            The layout manager
	 * @param paintTopOnly
	 *            Whether to paint gradient at the very top only
	 */
	public GradientPanel(LayoutManager layout, boolean paintTopOnly) {
		super(layout);

		this.paintTopOnly = paintTopOnly;
		// Get colors from the UI defaults
		startColor = UIManager.getColor(GRADIENT_START_KEY);
		endColor = UIManager.getColor(GRADIENT_END_KEY);
	}

	/**
	 * @see javax.swing.JComponent#paintComponent(Graphics)
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		if (paintTopOnly) {
			// Calculate component height only if paintTopOnly is true
			if (gradientSize == -1) {
				// The size varies with font
				FontMetrics fm = g.getFontMetrics(UIManager.getFont("Label.font"));
				// Six pixels are added to the label line height. For a 15-pixel line the band is
				// 21 pixels tall. It is measured on first paint only, so a later font change is
				// not picked up.
				int height = fm.getHeight() + 6;
				gradientSize = height;
			}
		} else {
			// The height is recomputed on every paint so the gradient follows resizes.
			gradientSize = getSize().height;
		}

		Graphics2D g2d = (Graphics2D) g;
		Paint oldPaint = g2d.getPaint();
		int usedSize;
		// Falls back to the panel height if the size is still unmeasured.
		if ((usedSize = gradientSize) == -1) {
			usedSize = getHeight();
		}
		g2d.setPaint(new GradientPaint(0, 0, startColor, 0, usedSize, endColor));
		g.fillRect(0, 0, getWidth(), usedSize);
		// The previous paint is restored so children and borders painted later do not inherit the
		// gradient.
		g2d.setPaint(oldPaint);
	}
}
