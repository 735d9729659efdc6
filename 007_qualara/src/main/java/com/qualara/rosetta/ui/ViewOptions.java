/*
 * Defines four view options, each with a localized label and icon, numbered by a static counter in
 * declaration order.
 */
package com.qualara.rosetta.ui;

import com.qualara.copyright.Copyright;

import javax.swing.ImageIcon;

/**
 * Defines the view options
 */
@Copyright()

@SuppressWarnings("unchecked")
public class ViewOptions extends com.qualara.util.Enum {
	String fExt;

	/**
	 * Each constructor call takes the current count and then increments it, so BUILDER_VIEW is 0,
	 * CATEGORY_VIEW 1, CLUSTER_VIEW 2 and TLA_VIEW 3.
	 */
	private static int count = 0;
	public static final ViewOptions BUILDER_VIEW = new ViewOptions(UILocale.getLabel("ViewOptions.BUILDER_VIEW"), UILocale.getImage("ViewOptions.BUILDER_VIEW"));
	public static final ViewOptions CATEGORY_VIEW = new ViewOptions(UILocale.getLabel("ViewOptions.CATEGORY_VIEW"), UILocale.getImage("ViewOptions.CATEGORY_VIEW"));
	public static final ViewOptions CLUSTER_VIEW = new ViewOptions(UILocale.getLabel("ViewOptions.CLUSTER_VIEW"), UILocale.getImage("ViewOptions.CLUSTER_VIEW"));
	public static final ViewOptions TLA_VIEW = new ViewOptions(UILocale.getLabel("ViewOptions.TLA_VIEW"), UILocale.getImage("ViewOptions.TLA_VIEW"));
	
	/**
	 * Listed in a different order from the numbers: BUILDER_VIEW, numbered 0, comes last.
	 */
	protected static final ViewOptions[] VALUES = {CATEGORY_VIEW,CLUSTER_VIEW,TLA_VIEW,BUILDER_VIEW};

	private ImageIcon image;

	private ViewOptions(String n, ImageIcon image) {
		super(count, n);
		this.image= image;
		++count;
	}
	
	public ImageIcon getImage() {
		return image;
	}

	public static ViewOptions[] getValues() {
		return VALUES;
	}
	
}
