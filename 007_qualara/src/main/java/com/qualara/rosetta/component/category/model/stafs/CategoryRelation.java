/*
 * Pattern filter element for relation patterns that adds a free-text pattern type, such as
 * "Qualification", which CategoryFactory sets.
 */
package com.qualara.rosetta.component.category.model.stafs;

import com.qualara.copyright.Copyright;

@Copyright
public final class CategoryRelation extends CategoryPatternFilterElementBase {

	private String patternType;

	public String getPatternType() {
		return patternType;
	}

	public void setPatternType(String string) {
		patternType = string;
	}

}
