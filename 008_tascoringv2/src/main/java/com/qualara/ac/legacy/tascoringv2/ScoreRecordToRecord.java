package com.qualara.ac.legacy.tascoringv2;

import com.ibm.spss.textanalytics.scoring.ModelerScoreRecord;
import com.ibm.spss.textanalytics.scoring.SPSSScoringParameter;
import com.qualara.datarecord.DataVal;
import com.qualara.datarecord.IntVal;
import com.qualara.datarecord.RealVal;
import com.qualara.datarecord.Record;
import com.qualara.datarecord.StringVal;

/**
 * One output record of the scoring: the input record's fields, then the score record's values, in
 * the order of TAScoringDataModel.
 */
public class ScoreRecordToRecord implements Record {

	private final Record inputRecord;
	private final ModelerScoreRecord scoreRecord;

	/**
	 * The score record's values already follow the scoring parameters, so they are not read here.
	 */
	public ScoreRecordToRecord(Record inputRecord, ModelerScoreRecord scoreRecord, SPSSScoringParameter scoringParameter) {
		this.inputRecord = inputRecord;
		this.scoreRecord = scoreRecord;
	}

	@Override
	public int getNumFields() {
		// Input fields come first, then the score values, matching TAScoringDataModel's field
		// order.
		return inputRecord.getNumFields() + scoreRecord.getNumValues();
	}

	@Override
	public DataVal getField(int position) {
		int nbInputFields = inputRecord.getNumFields();
		if (position < nbInputFields) {
			return inputRecord.getField(position);
		}
		// Score positions are offset by the input field count: with 3 input fields, position 5
		// reads score value 2.
		return toDataVal(scoreRecord.getValue(position - nbInputFields));
	}

	/**
	 * A flag is written as 1 or 0; whole numbers as integers, other numbers as reals, the rest as
	 * text.
	 */
	private static DataVal toDataVal(Object value) {
		// A missing score value stays null rather than becoming a DataVal.
		if (value == null) {
			return null;
		}
		if (value instanceof Boolean) {
			return new IntVal(((Boolean) value).booleanValue() ? 1 : 0);
		}
		// Integer, Long and Short become IntVal; other Numbers such as Double or BigDecimal become
		// RealVal.
		if (value instanceof Integer || value instanceof Long || value instanceof Short) {
			return new IntVal(((Number) value).longValue());
		}
		if (value instanceof Number) {
			return new RealVal(((Number) value).doubleValue());
		}
		return new StringVal(value.toString());
	}
}
