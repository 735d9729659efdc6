/*
 * Defines the component framework's failure messages, each a code paired with English text in
 * which {0} marks where an argument goes. The LocMsgId methods expose them, and getBundleName
 * points to the nested Bundle, which builds its entries from the constants themselves, so the code
 * and text stay in step.
 */
package com.qualara.ae.componentframework;

import com.qualara.utilities.i18n.LocMsgId;

/**
 * The messages of the component framework's failures.
 */
public enum CFMessages implements LocMsgId {
	UNKNOWN_ERROR("CF0000", "Unknown component framework error: {0}"),
	INVALID_SESSION("CF0001", "Invalid component framework session: {0}"),
	INVALID_INPUT("CF0002", "No input data model was set before the input records."),
	INVALID_MODEL_CAPABILITIES("CF0003", "The model capabilities were not read before scoring."),
	INVALID_FIELDS_MAPPING("CF0004", "The model's input field {0} is not in the input data model."),
	OUTPUT_ITERATOR("CF0005", "The scoring of a record gave no output record."),
	FAIL_TO_LOAD_WRAPPER("CF0006", "Failed to load the component framework library."),
	FAIL_TO_GET("CF0007", "Failed to get the output records of data model {0}."),
	FAIL_ON_INPUT_DATA("CF0008", "Failed to read the input data."),
	FAIL_CREATING_TEMP("CF0009", "Failed to create the temporary folder {0}."),
	FAIL_SERIALIZING_COL("CF0010", "Failed to serialize column {0}.");

	private final String code;
	private final String text;

	CFMessages(String code, String text) {
		this.code = code;
		this.text = text;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public String getSubCode() {
		// No message has a subcode, so this is null for every constant.
		return null;
	}

	@Override
	public String getBundleName() {
		return Bundle.class.getName();
	}

	/** The English texts of the messages. */
	public static class Bundle extends java.util.ListResourceBundle {
		@Override
		protected Object[][] getContents() {
			Object[][] contents = new Object[values().length][];
			for (CFMessages m : values()) {
				// Each row sits at its constant's ordinal, so the array has no gaps, and a
				// constant added to the enum is in the bundle with no other change.
				contents[m.ordinal()] = new Object[] { m.code, m.text };
			}
			return contents;
		}
	}
}
