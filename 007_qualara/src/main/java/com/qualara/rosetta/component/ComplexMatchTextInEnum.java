/*
 * Fixed set of fourteen match targets, each with a localized display label and a fixed JSON label.
 * Constants get sequential codes from a static counter in declaration order, and that code indexes
 * both VALUES and JSONLabels, so the three orders must agree. The public no-argument constructor
 * with setCode and getInstance lets a blank instance be resolved to the shared constant whose code
 * was set on it.
 */
package com.qualara.rosetta.component;

import com.qualara.copyright.Copyright;

@Copyright(value = "\r\n" + //
		"\r\n" + //
		"Licensed Materials - Property of IBM\r\n" + //
		"\r\n" + //
		"IBM SPSS Products: Text Analytics\r\n" + //
		"\r\n" + //
		"(C) Copyright IBM Corp. 2003, 2011\r\n" + //
		"\r\n" + //
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //
		"Schedule Contract with IBM Corp.\r\n" + //
		"\r\n")
public class ComplexMatchTextInEnum extends com.qualara.util.Enum {
	/**
	 * Declared before the constants so its initializer has run when they are built; each private
	 * constructor takes the current value as the code and then increments it, giving ANY_CONCEPT 0
	 * through CONCEPT_6 13.
	 */
	private static int count = 0;

	public static final ComplexMatchTextInEnum ANY_CONCEPT = new ComplexMatchTextInEnum(
			LabelResourceUtil.getString("ComplexMatchTextInEnum.anyConcept")); //$NON-NLS-1$
	public static final ComplexMatchTextInEnum ANY_TYPE = new ComplexMatchTextInEnum(
			LabelResourceUtil.getString("ComplexMatchTextInEnum.anyType")); //$NON-NLS-1$
	public static final ComplexMatchTextInEnum TYPE_1 = new ComplexMatchTextInEnum(
			LabelResourceUtil.getString("ComplexMatchTextInEnum.type_1")); //$NON-NLS-1$
	public static final ComplexMatchTextInEnum TYPE_2 = new ComplexMatchTextInEnum(
			LabelResourceUtil.getString("ComplexMatchTextInEnum.type_2")); //$NON-NLS-1$
	public static final ComplexMatchTextInEnum TYPE_3 = new ComplexMatchTextInEnum(
			LabelResourceUtil.getString("ComplexMatchTextInEnum.type_3")); //$NON-NLS-1$
	public static final ComplexMatchTextInEnum TYPE_4 = new ComplexMatchTextInEnum(
			LabelResourceUtil.getString("ComplexMatchTextInEnum.type_4")); //$NON-NLS-1$
	public static final ComplexMatchTextInEnum TYPE_5 = new ComplexMatchTextInEnum(
			LabelResourceUtil.getString("ComplexMatchTextInEnum.type_5")); //$NON-NLS-1$
	public static final ComplexMatchTextInEnum TYPE_6 = new ComplexMatchTextInEnum(
			LabelResourceUtil.getString("ComplexMatchTextInEnum.type_6")); //$NON-NLS-1$
	public static final ComplexMatchTextInEnum CONCEPT_1 = new ComplexMatchTextInEnum(
			LabelResourceUtil.getString("ComplexMatchTextInEnum.concept_1")); //$NON-NLS-1$
	public static final ComplexMatchTextInEnum CONCEPT_2 = new ComplexMatchTextInEnum(
			LabelResourceUtil.getString("ComplexMatchTextInEnum.concept_2")); //$NON-NLS-1$
	public static final ComplexMatchTextInEnum CONCEPT_3 = new ComplexMatchTextInEnum(
			LabelResourceUtil.getString("ComplexMatchTextInEnum.concept_3")); //$NON-NLS-1$
	public static final ComplexMatchTextInEnum CONCEPT_4 = new ComplexMatchTextInEnum(
			LabelResourceUtil.getString("ComplexMatchTextInEnum.concept_4")); //$NON-NLS-1$
	public static final ComplexMatchTextInEnum CONCEPT_5 = new ComplexMatchTextInEnum(
			LabelResourceUtil.getString("ComplexMatchTextInEnum.concept_5")); //$NON-NLS-1$
	public static final ComplexMatchTextInEnum CONCEPT_6 = new ComplexMatchTextInEnum(
			LabelResourceUtil.getString("ComplexMatchTextInEnum.concept_6")); //$NON-NLS-1$

	/**
	 * Each constant's position must equal its code, since getInstance looks constants up by index.
	 */
	protected static final ComplexMatchTextInEnum VALUES[] = {
			ANY_CONCEPT, ANY_TYPE, TYPE_1, TYPE_2, TYPE_3, TYPE_4, TYPE_5,
			TYPE_6, CONCEPT_1, CONCEPT_2, CONCEPT_3, CONCEPT_4, CONCEPT_5,
			CONCEPT_6 };

	/**
	 * Same order as VALUES; getJSONLabel indexes it by code, e.g. TYPE_3 has code 4 and gives
	 * "type3".
	 */
	protected static final String[] JSONLabels = { "anyconcept", "anytype", "type1", "type2", "type3", "type4", "type5",
			"type6", "concept1",
			"concept2", "concept3", "concept4", "concept5", "concept6" };

	public String getJSONLabel() {
		return this.JSONLabels[this.getCode()];
	}

	private ComplexMatchTextInEnum(String label) {
		super(ComplexMatchTextInEnum.count, label);
		ComplexMatchTextInEnum.count++;
	}

	public static ComplexMatchTextInEnum[] getValues() {
		return VALUES;
	}

	/**
	 * Code 0 and an empty label; getInstance returns this instance itself until setCode is called.
	 */
	public ComplexMatchTextInEnum() {
		super(0, ""); //$NON-NLS-1$
	}

	/**
	 * Stores the code in betwixtCode, which only getInstance reads.
	 */
	public void setCode(int code) {
		betwixtCode = code;
	}

	public void setLabel(String label) {
	}

	/**
	 * Returns this while no code has been set, otherwise the constant at that code; e.g. after
	 * setCode(1) it returns ANY_TYPE. A code outside 0 to 13 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public ComplexMatchTextInEnum getInstance() {
		if (betwixtCode == -1) {
			return this;
		}
		return VALUES[betwixtCode];
	}

	/**
	 * -1 means setCode has not been called; the constants keep -1, so getInstance on them returns
	 * themselves.
	 */
	private int betwixtCode = -1;

}
