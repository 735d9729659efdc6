package com.qualara.ac.legacy.tascoringv2;

import com.ibm.spss.textanalytics.scoring.ModelerScoreField;
import com.ibm.spss.textanalytics.scoring.ModelerScoreResult;
import com.ibm.spss.textanalytics.scoring.SPSSScoringParameter;
import com.qualara.datamodel.DataModel;
import com.qualara.datarecord.DataVal;

import java.util.ArrayList;
import java.util.List;

/**
 * The data model of the scoring's output: the input fields, then one field per score field that
 * the scoring parameters ask for.
 */
public class TAScoringDataModel {

	private TAScoringDataModel() {
	}

	public static DataModel getDataModel(DataModel inputDataModel, SPSSScoringParameter scoringParameter) {
		// A copy, so adding the score fields leaves the input model's fields unchanged.
		List<DataModel.Field> fields = new ArrayList<DataModel.Field>(inputDataModel.getFields().asList());
		for (ModelerScoreField scoreField : ModelerScoreResult.getDataModel(scoringParameter)) {
			// Fields are added in the score result's order, which is the order ScoreRecordToRecord
			// reads values in.
			fields.add(new DataModel.Field(scoreField.getName(), getDataType(scoreField.getStorage())));
		}
		return new DataModel(fields);
	}

	/**
	 * Flags are stored as integers, as the score fields' storage says.
	 */
	static DataVal.DataType getDataType(ModelerScoreField.Storage storage) {
		// BOOL maps to INT, matching the 1 or 0 IntVal that ScoreRecordToRecord writes for flags;
		// any other storage becomes REAL.
		switch (storage) {
		case INT:
		case BOOL:
			return DataVal.DataType.INT;
		case STRING:
			return DataVal.DataType.STRING;
		default:
			return DataVal.DataType.REAL;
		}
	}
}
