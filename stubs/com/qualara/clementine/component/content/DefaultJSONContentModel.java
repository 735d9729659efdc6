/*
 * Stand-in for DefaultJSONContentModel of the host modelling program: the content model that a
 * model output hands to the host, a JSON object under a tag.
 */
package com.qualara.clementine.component.content;

import com.ibm.json.java.JSONObject;
import com.qualara.psapi.content.ContentModel;

public class DefaultJSONContentModel implements ContentModel {

	private final String tag;
	private final JSONObject content;

	public DefaultJSONContentModel(String tag, JSONObject content) {
		this.tag = tag;
		this.content = content;
	}

	public String getTag() {
		return tag;
	}

	public JSONObject getJSONContent() {
		return content;
	}
}
