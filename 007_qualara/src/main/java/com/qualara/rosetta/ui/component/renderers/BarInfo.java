/*
 * Holds one bar entry's name, share of the bar area, data percentage and optional user data, plus
 * a rectangle that only code in this package can set and read. Values are stored as given, without
 * range checks.
 */
package com.qualara.rosetta.ui.component.renderers;

import com.qualara.copyright.Copyright;

import java.awt.Rectangle;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class BarInfo {
    /**
     * Name given by the one-argument constructor, which takes no name.
     */
    public final static String DEFAULT_NAME = "BARINFO_RESERVEDNAME";
	private String name;
	private Rectangle rect;
	private double barAreaPercent;
	private double dataPercent;
	private Object userData;

	/**
	 * Uses a data percent of 1.0 and no user data.
	 */
	public BarInfo(double barAreaPercent) {
		this(DEFAULT_NAME, barAreaPercent, 1.0, null);
	}

	/**
	 * Sets the bar area share to 100 and stores the given value as the data percent.
	 */
	public BarInfo(String name, double perecent) {
		this(name, 100, perecent, null);
	}

	public BarInfo(String name, double barAreaPercent, double perecent) { 
		this(name, barAreaPercent, perecent, null);
	}
	
	public BarInfo(String name, double barPercent, double dataPercent, Object userData) {
		this.name = name;
		this.barAreaPercent = barPercent;
		this.dataPercent = dataPercent;
		this.userData = userData;
	}
	public String getName() {
		return name;
	}
	/**
	 * Package-private; keeps the rectangle reference as passed.
	 */
	void setRect(Rectangle rect) {
		this.rect = rect;
	}
	Rectangle getRect() {
		return rect;
	}
	public double getPercent() {
		return dataPercent;
	}
	public Object getUserData() {
		return this.userData;
	}
	public double getBarAreaPercent() {
		return barAreaPercent;
	}
}
