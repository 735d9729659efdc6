package com.qualara.examples.host;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.qualara.psapi.data.DataModel;
import com.qualara.psapi.data.MeasureType;
import com.qualara.psapi.data.ModelingRole;
import com.qualara.psapi.data.StorageType;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's source node over a comma-separated file: its header names the fields, and a field whose
 * values are all whole numbers is stored as an integer, any other as a string. A node downstream
 * gets the source's fields as its input data model and the source's read function as its ASL input.
 */
public class Csv {

	private final Path file;
	private final String[] names;
	private final List<String[]> rows = new ArrayList<String[]>();

	public Csv(Path file) throws Exception {
		this.file = file;
		List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
		// The first line is the header; an empty file throws here. The -1 keeps trailing empty
		// fields, so "a,b," gives three names.
		names = lines.get(0).split(",", -1);
		for (String line : lines.subList(1, lines.size())) {
			// Blank lines are skipped and are not counted as records.
			if (!line.isEmpty()) {
				rows.add(line.split(",", -1));
			}
		}
	}

	public DataModel dataModel(HostSession session) throws Exception {
		HostDataModels models = session.getDataModels();
		List<HostDataModels.Field> fields = new ArrayList<HostDataModels.Field>();
		for (int i = 0; i < names.length; i++) {
			// With no rows every field is a string.
			boolean integer = !rows.isEmpty();
			for (String[] row : rows) {
				// A value must be an optional minus and digits after trimming, so "+5", "1.0" or a
				// short row makes the field a string.
				integer &= i < row.length && row[i].trim().matches("-?\\d+");
			}
			fields.add((HostDataModels.Field) models.createColumn(names[i].trim(), "", integer ? StorageType.INTEGER
					: StorageType.STRING, MeasureType.AUTOMATIC, ModelingRole.IN));
		}
		return models.toDataModel(fields.toArray(new HostDataModels.Field[fields.size()]));
	}

	/** @return the source's records, each a map of field name to value */
	public List<Map<String, String>> records() {
		List<Map<String, String>> records = new ArrayList<Map<String, String>>();
		for (String[] row : rows) {
			Map<String, String> record = new LinkedHashMap<String, String>();
			for (int i = 0; i < names.length; i++) {
				// Missing trailing values become "". Values beyond the header are dropped. Values
				// are not trimmed, unlike names.
				record.put(names[i].trim(), i < row.length ? row[i] : "");
			}
			records.add(record);
		}
		return records;
	}

	/** @return the settings of the source's "read" function */
	public JSONObject readSettings() {
		JSONObject settings = new JSONObject();
		settings.put("type", "csv");
		// An absolute path lets the read function find the file from any working folder.
		settings.put("path", file.toAbsolutePath().toString());
		JSONArray fields = new JSONArray();
		for (String name : names) {
			fields.add(name.trim());
		}
		settings.put("fields", fields);
		settings.put("records", rows.size());
		return settings;
	}
}
