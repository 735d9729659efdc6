/*
 * Defines a fixed set of model interactor kinds, each named after a ModelOutputType. Each
 * constructor passes its name and the shared enumMap to the base class and appends the instance to
 * values, so getEnum resolves a name against enumMap through the base class and getValues lists
 * instances in creation order.
 */
package com.qualara.psapi.transform.interaction;

import com.qualara.copyright.Copyright;
import com.qualara.psapi.transform.ModelOutputType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An enum identifying the different modelling algorithms.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Modeler Common\r\n\r\n© Copyright IBM Corp. 1994, 2011\r\n\r\n"
+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public final class ModelInteractorType extends com.qualara.psapi.Enum {

	/**
	 * Both collections must be declared above the static block, because Java runs static
	 * initialisers in textual order; placed after it, the constructors would find them null.
	 */
	private static final Map enumMap = new HashMap();
	private static final List values = new ArrayList();

	public static final ModelInteractorType UNKNOWN;
	public static final ModelInteractorType DECISION_LIST;
	public static final ModelInteractorType INTERACTIVE_CHAID;
	public static final ModelInteractorType INTERACTIVE_CART;
	public static final ModelInteractorType INTERACTIVE_QUEST;
	
	private ModelInteractorType (ModelOutputType type) {
		// The name comes from the ModelOutputType, so for example INTERACTIVE_CHAID carries the
		// name of ModelOutputType.CHAID rather than its own field name.
		this(type.getName());
	}

	private ModelInteractorType (String name) {
		super (name, enumMap);
		values.add (this);
	}

	public static ModelInteractorType getEnum(String name) {
		return (ModelInteractorType) getEnum (name, enumMap);
	}

	public static ModelInteractorType[] getValues() {
		// A new array is built on each call, so changing it leaves values untouched.
		return (ModelInteractorType[]) values.toArray (new ModelInteractorType[values.size()]);
	}

	public boolean isUnknown() { return this == UNKNOWN; }

	static {
    	UNKNOWN = new ModelInteractorType(ModelOutputType.UNKNOWN);
    	DECISION_LIST = new ModelInteractorType(ModelOutputType.DECISION_LIST);
    	INTERACTIVE_CHAID = new ModelInteractorType(ModelOutputType.CHAID);
    	INTERACTIVE_CART = new ModelInteractorType(ModelOutputType.CART);
    	INTERACTIVE_QUEST = new ModelInteractorType(ModelOutputType.QUEST);
    }
}
