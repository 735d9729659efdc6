package com.qualara.psapi.transform.interaction;

import com.qualara.copyright.Copyright;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Sends details of a request to an {@link com.qualara.psapi.transform.interaction.Interactor Interactor} 
 * contained in a {@link com.qualara.psapi.dialog.Node Node} 
 *
 */

@Copyright(
  "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: "
      + "Modeler Common\r\n\r\n© Copyright IBM Corp. 1994, 2018\r\n\r\nUS Government Users Restricted "
      + "Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"
)
public final class InteractionRequest {

	private UUID id;

	/**
	 * The name of the request type
	 */
	private String requestType;
	/**
	 * A Map of input parameters to this request
	 */
	private Map<String, Object> parameters;

	/**
	 * Instantiates an Interaction request
	 * @param requestType - The name of the request type
	 */
	public InteractionRequest(String requestType) {
		this.id = UUID.randomUUID();
		this.parameters = new HashMap<String, Object>();

		// The id and empty map are assigned before validation, but a null or empty type still
		// throws, so no request is ever built without a type.
		if (requestType == null || requestType.isEmpty()) {
			throw new InvalidParameterException(requestType);
		}

		this.requestType = requestType;
	}
	/**
	 * Instantiates an Interaction request
	 * @param requestType - The name of the request type.
	 * @param parameters - The information passed to the interaction call.
	 */
	public InteractionRequest(String requestType, Map<String, Object> parameters) {
		if (requestType == null || requestType.isEmpty()) {
			throw new InvalidParameterException(requestType);
		}

		this.id = UUID.randomUUID();
		this.requestType = requestType;
		if (parameters != null) {
			// The caller's map is kept by reference, so later changes by the caller also show up
			// in this request.
			this.parameters = parameters;
		} else {
			this.parameters = new HashMap<String, Object>();
		}
	}

	/**
	 * Adds a parameter to be used for this interaction request
	 * @param name - Name of parameter
	 * @param value - Value of parameter
	 */
	public void addParameter(String name, Object value) {
		if (name == null || name.isEmpty()) {
			throw new InvalidParameterException(name);
		}
		// Null values are rejected, so a parameter map built through this method never holds null,
		// though one passed to the constructor may.
		if (value == null) {
			throw new InvalidParameterException();
		}

		this.parameters.put(name, value);
	}

	/**
	 * @return The ID of this request
	 */
	public String getID() {
		return id.toString();
	}
	/**
	 * @return The name of the request type
	 */
	public String getRequestType() {
		return this.requestType;
	}
	/**
	 * @return A map containing the parameters for this request
	 */
	public Map<String, Object> getParameters() {
		// A copy is returned, so callers cannot change this request's parameters through the
		// result.
		Map<String, Object> returnMap = new HashMap<String, Object>();
		returnMap.putAll(this.parameters);
		return returnMap;
	}
}
