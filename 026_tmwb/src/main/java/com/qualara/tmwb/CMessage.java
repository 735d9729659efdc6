package com.qualara.tmwb;

/**
 * ICallback messages
 * <p>
 * The data accompanying the message differs according to the type of message:
 * <li>PROGRESS: now proportionately complete (0 to 100)
 * <li>INFO: information or warning
 * <li>DEBUG: information for debug
 *
 */
public class CMessage {
	
	/*
	 * TL_PROGRESS means report progress.
	 * The other levels are for non-progress messages.
	 */
	public final static int TL_PROGRESS = 0;	// Progress status
	public final static int TL_INFO = 1;		// Information
	public final static int TL_WARNING = 2;	// Warning
	public final static int TL_DEBUG = 3;		// Debugging message

	/*
	 * The context may include messageID, message level and message,
	 */
	private int messageID = 0;			// ID of the message
	private String message;				// message
	/**
	 * Messages default to debug level unless a level is given.
	 */
	private int messageLevel = TL_DEBUG;	// level of the message
	/**
	 * Kept only for progress messages; for other levels it stays 0. No range check is made, so
	 * values outside 0 to 100 pass through.
	 */
	private int progressStatus = 0;		// proportion(%) of completeness for PROGRESS

	/**
	 * A message with message, message level, and any data
	 * @param id ID of the message
	 * @param level of the message
	 * @param message text of the message
	 */
	public CMessage(int id, int level, String message) {
		messageID = id;
		messageLevel = level;
		this.message = message;
	}

	/**
	 * A PROGRESS message
	 * @param id ID of the message
	 * @param message text of the message
	 * @param progress percentage completed
	 */
	public CMessage(int id, String message, int progress) {
		// Progress messages always carry level TL_PROGRESS, so listeners can tell them apart from
		// info, warning and debug messages.
		this(id, TL_PROGRESS, message);
		this.progressStatus = progress;
	}

	/**
	 * A PROGRESS message with no text
	 * @param id ID of the message
	 * @param progress percentage completed
	 */
	public CMessage(int id, int progress) {
		// An empty string rather than null is used, so getMessage never returns null for a
		// progress message.
		this(id, "", progress);
	}

	/**
	 * ID of the message
	 * @return message ID
	 */
	public int getMessageID() {
		return messageID;
	}
	
	/**
	 * Returns the text for the message
	 * @return text message
	 */
	public String getMessage() {
		return message;
	}
	
	/**
	 * Return the level of the message
	 * For PROGRESS message, this returns TL_PROGRESS 
	 * @return message level
	 */
	public int getMessageLevel() {
		return messageLevel;
	}
	
	/**
	 * Sets the progress as percentage 
	 * @param status percentage completed
	 */
	public void setProgressStatus(int status) {
		// The value is stored as given, without clamping to 0 to 100.
		progressStatus = status;
	}
	
	/**
	 * Return percentage proportion for PROGRESS message
	 * @return percentage of completeness 
	 */
	public int getProgressStatus() {
		return progressStatus;
	}

}
