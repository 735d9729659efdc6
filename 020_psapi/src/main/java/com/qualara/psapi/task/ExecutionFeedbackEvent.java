package com.qualara.psapi.task;

import com.qualara.copyright.Copyright;

import java.util.EventObject;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Analytics Common\r\n\r\n\u00a9 Copyright Acme 1994, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme.\r\n\r\n")
public class ExecutionFeedbackEvent extends EventObject {
	
	
	// Type constants
	public static final int TYPE_DIAGNOSTIC = 1;
	public static final int TYPE_RECORD_COUNT = 2;
	public static final int TYPE_PROGRESS = 3;
	public static final int TYPE_SQL_GENERATION = 4;
	
	// severity constants
	public static final int SEVERITY_INFORMATION = 1;
	public static final int SEVERITY_WARNING = 2;
	public static final int SEVERITY_ERROR = 3;
	
	
	
	// Message IDs with specific meanings for this execution feedback event.
	
	/**
	 * Description: Stream preparation started.
	 */
	public static final int MESSAGE_ID_PREPARATION_STARTED = 1010;

	/**
	 * Description: Stream preparation stopped.
	 */
	public static final int MESSAGE_ID_PREPARATION_STOPPED = 1005;
	

	/**
	 * Description: Stream optimization started.
	 */
	public static final int MESSAGE_ID_OPTIMIZATION_STARTED = 1022;

	/**
	 * Description: Stream optimization stopped.
	 */
	public static final int MESSAGE_ID_OPTIMIZATION_STOPPED = 1024;

	/**
	 * Description: Stream execution started.
	 */
	public static final int MESSAGE_ID_EXECUTION_STARTED = 1011;

	/**
	 * Description: Stream execution stopped.
	 */
	public static final int MESSAGE_ID_EXECUTION_STOPPED = 1006;
	

	/**
	 * Description: SQL pushback (to database) execution started.
	 */
	public static final int MESSAGE_ID_SQL_EXECUTION_STARTED = 1012;

	/**
	 * Description: SQL pushback execution stopped.
	 */
	public static final int MESSAGE_ID_SQL_EXECUTION_STOPPED = 1007;
	
	/**
	 * Description: Process execution started.
	 */
	public static final int MESSAGE_ID_PROCESS_EXECUTION_STARTED = 1013;

	/**
	 * Description: Process execution stopped.
	 */
	public static final int MESSAGE_ID_PROCESS_EXECUTION_STOPPED = 1008;

	
	/**
	 * Description: Interrupt requested.
	 */
	public static final int MESSAGE_ID_INTERRUPTED = 1003;
	
	/**
	 * Value used for any message id that is not one of the known message IDs
	 */
	public static final int MESSAGE_ID_OTHER = -1;
	 
	/**
	 * Message ids recognised by getMessageID; a new MESSAGE_ID_ constant must be added here as
	 * well, or events carrying it are reported as MESSAGE_ID_OTHER.
	 */
	private static final int[] MESSAGE_IDS;
	  
	static {
		MESSAGE_IDS = new int[] {
				MESSAGE_ID_PREPARATION_STARTED,
				MESSAGE_ID_PREPARATION_STOPPED,
				MESSAGE_ID_OPTIMIZATION_STARTED,
				MESSAGE_ID_OPTIMIZATION_STOPPED,
				MESSAGE_ID_EXECUTION_STARTED,
				MESSAGE_ID_EXECUTION_STOPPED,
				MESSAGE_ID_SQL_EXECUTION_STARTED,
				MESSAGE_ID_SQL_EXECUTION_STOPPED,
				MESSAGE_ID_PROCESS_EXECUTION_STARTED,
				MESSAGE_ID_PROCESS_EXECUTION_STOPPED,
				MESSAGE_ID_INTERRUPTED
		};
	}

	// Maps unknown message ids to MESSAGE_ID_OTHER
	protected static int getMessageID(int messageID) {
		// Linear scan over a small fixed table; for example 1011 is returned unchanged, while 1009
		// becomes -1 (MESSAGE_ID_OTHER).
		for (int i = 0; i < MESSAGE_IDS.length; i++) {
			if (MESSAGE_IDS[i] == messageID) {
				return messageID;
			}
		}	
		return MESSAGE_ID_OTHER;
	}

	private final int type;
	private final int severity;
	private final String message;
	private final int messageId;
	private final String eventData;
	private Object root;
	/**
	 * Starts as an empty string, so getNodeId returns non-null until setNodeId is called with
	 * null; root starts as null.
	 */
	private String nodeId = "";

	public static ExecutionFeedbackEvent createExecutionFeedbackEvent(ExecutionHandle handle, int type, int severity, String message) {	
		// Factory methods without a messageId record MESSAGE_ID_OTHER, and those without eventData
		// record an empty string rather than null.
		return new ExecutionFeedbackEvent(handle, type, severity, MESSAGE_ID_OTHER, message, "");
	}

	public static ExecutionFeedbackEvent createExecutionFeedbackEvent(ExecutionHandle handle, int type, int severity, String message, String eventData) {	
		return new ExecutionFeedbackEvent(handle, type, severity, MESSAGE_ID_OTHER, message, eventData);
	}

	public static ExecutionFeedbackEvent createExecutionFeedbackEvent(ExecutionHandle handle, int type, int severity, int messageId, String message) {	
		return new ExecutionFeedbackEvent(handle, type, severity, messageId, message, "");
	}

	protected ExecutionFeedbackEvent(ExecutionHandle handle, int type, int severity, int messageId, String message, String eventData) {
		// The handle becomes the EventObject source; EventObject throws IllegalArgumentException
		// if it is null.
		super(handle);
		this.type = type;
		this.severity = severity;
		// Unknown ids are normalised when the event is built, so getMessageId never returns an id
		// outside the known set other than MESSAGE_ID_OTHER.
		this.messageId = getMessageID(messageId);
		this.message = message;
		this.eventData = eventData;
	}

	public ExecutionHandle getExecutionHandle() {
		// The cast always succeeds because the constructor only accepts an ExecutionHandle as the
		// source.
		return (ExecutionHandle) getSource();
	}

	/**
	 * Return the type of this event
	 * @return one of the following valid values: TYPE_DIAGNOSTIC, TYPE_RECORD_COUNT, TYPE_PROGRESS or TYPE_SQL_GENERATION
	 */
	public int getType() {
		return type;
	}

	/**
	 * Return the severity of this event
	 * @return one of the following valid values: SEVERITY_INFORMATION, SEVERITY_WARNING, or SEVERITY_ERROR
	 */
	public int getSeverity() {
		return severity;
	}

	/**
	 * Return the message id of this event.
	 * 
	 * Message ids not defined by this class are reported as {@link #MESSAGE_ID_OTHER}.
	 * 
	 * @return the message id of this event.
	 */
	public int getMessageId() {
		return messageId;
	}

	/**
	 * Return a brief message describing this event
	 * @return the event message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Return additional data that may be relevant to this event
	 * @return the data relative to this event
	 */
	public String getEventData() {
		return eventData;
	}
	
	public Object getRoot() {
		return root;
	}
	
	public void setRoot(Object root) {
		this.root = root;
	}
	
	public String getNodeId() {
		return nodeId;
	}
	
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

}
