/*
 * Holds the settings for running a plan in distributed form: mapper, reducer and finalizer
 * specifications, an XML parameter string and two byte arrays for the mapper. Fields are set once
 * in the constructor, getPlanParametersMap parses the XML on demand, and equals, hashCode and
 * toString cover all six fields, comparing the arrays by content.
 */
package com.qualara.ae.componentframework;

import com.qualara.utilities.path.Path;
import com.qualara.xml.XmlElem;
import com.qualara.xml.XmlElemSeq;
import com.qualara.xml.XmlException;

import java.io.StringReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ExecDistributedPlanSetting {

	private static final Logger log = Logger.getLogger(ExecDistributedPlanSetting.class);
	
	private final String mapperSpec;
	private final String reducerSpec; 
	private final String finalizerSpec;
	private final String planParameters;
	private final byte[] mapperShare;
	private final byte[] mapperInstructions;
	
	public ExecDistributedPlanSetting(String mapperSpec, String reducerSpec,
			String finalizerSpec, String planParameters, byte[] mapperShare,
			byte[] mapperInstructions) {
		super();
		this.mapperSpec = mapperSpec;
		this.reducerSpec = reducerSpec;
		this.finalizerSpec = finalizerSpec;
		this.planParameters = planParameters;
		this.mapperShare = mapperShare;
		this.mapperInstructions = mapperInstructions;
	}

	public String getMapperSpec() {
		return mapperSpec;
	}

	public String getReducerSpec() {
		return reducerSpec;
	}

	public String getFinalizerSpec() {
		return finalizerSpec;
	}

	public String getPlanParameters() {
		return planParameters;
	}

	public byte[] getMapperShare() {
		return mapperShare;
	}

	public byte[] getMapperInstructions() {
		return mapperInstructions;
	}

	/**
	 * Parses planParameters again on each call and returns a new map, so <Parameters><Parameter
	 * name="a" value="1"/></Parameters> gives {a=1}. A null string gives an empty map, and a
	 * repeated name keeps its last value.
	 */
	public Map<String,String> getPlanParametersMap(){
		Map<String,String> map = new HashMap<String,String>();
		if(planParameters == null) return map;
		StringReader reader;
		XmlElemSeq nodes;
		XmlElem xe;
		try {
			reader = new StringReader(planParameters);
			xe = XmlElem.fromReader(reader).asElem();
			nodes = xe.findBy(new Path("/Parameters/Parameter"));
			for(XmlElem xmlElem: nodes) {
				String name = xmlElem.getAttr("name");
				String value = xmlElem.getAttr("value");
				map.put(name, value);
			}
		} catch (XmlException e) {
			if (log.isEnabledFor(Level.ERROR))
				log.error("cannot get the PlanParameters correctly",e);
		}
		
		return map;
	}
	
	/**
	 * Combines the six fields with the usual multiply-by-31 scheme, null fields counting as 0 and
	 * arrays hashed by content, so settings that are equal under equals share a hash code.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((finalizerSpec == null) ? 0 : finalizerSpec.hashCode());
		result = prime * result + Arrays.hashCode(mapperInstructions);
		result = prime * result + Arrays.hashCode(mapperShare);
		result = prime * result + ((mapperSpec == null) ? 0 : mapperSpec.hashCode());
		result = prime * result + ((planParameters == null) ? 0 : planParameters.hashCode());
		result = prime * result + ((reducerSpec == null) ? 0 : reducerSpec.hashCode());

		return result;
	}

	/**
	 * Requires exactly the same runtime class, so a subclass instance never equals a base
	 * instance. Strings compare with equals and null matches only null, and arrays compare element
	 * by element, with two null arrays counting as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ExecDistributedPlanSetting other = (ExecDistributedPlanSetting) obj;
		if (finalizerSpec == null) {
			if (other.finalizerSpec != null)
				return false;
		} else if (!finalizerSpec.equals(other.finalizerSpec))
			return false;
		if (!Arrays.equals(mapperInstructions, other.mapperInstructions))
			return false;
		if (!Arrays.equals(mapperShare, other.mapperShare))
			return false;
		if (mapperSpec == null) {
			if (other.mapperSpec != null)
				return false;
		} else if (!mapperSpec.equals(other.mapperSpec))
			return false;
		if (planParameters == null) {
			if (other.planParameters != null)
				return false;
		} else if (!planParameters.equals(other.planParameters))
			return false;
		if (reducerSpec == null) {
			if (other.reducerSpec != null)
				return false;
		} else if (!reducerSpec.equals(other.reducerSpec))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// The byte arrays appear only as lengths, for example [16] for a 16-byte array or NULL
		// when absent, so binary content never enters the text.
		String mapperShareStr = "unknown";
		String mapperInstrStr = "unknown";
		try {
			mapperShareStr = (mapperShare == null) ? "NULL" : "[" + mapperShare.length + "]";
			mapperInstrStr = (mapperInstructions == null) ? "NULL" : "[" + mapperInstructions.length + "]";			
		}
		catch(Exception ex) {
			mapperShareStr = ex.getMessage();
			mapperInstrStr = ex.getMessage();
		}
		StringBuilder builder = new StringBuilder();
		builder.append("ExecDistributedPlanSetting [mapperSpec=");
		builder.append(mapperSpec);
		builder.append(", reducerSpec=");
		builder.append(reducerSpec);
		builder.append(", finalizerSpec=");
		builder.append(finalizerSpec);
		builder.append(", planParameters=");
		builder.append(planParameters);
		builder.append(", mapperShare=");
		builder.append(mapperShareStr);
		builder.append(", mapperInstructions=");
		builder.append(mapperInstrStr);
		builder.append("]");
		return builder.toString();
	}
}
