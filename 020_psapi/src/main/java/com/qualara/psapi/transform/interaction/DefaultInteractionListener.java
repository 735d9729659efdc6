/*
 * Folds the callbacks of one interaction into a single status, result and message for
 * NodeInteractorImpl to read after a synchronous request; a more severe status (ERROR over
 * WARNNING over INFO) blocks later milder ones.
 */
package com.qualara.psapi.transform.interaction;

import com.qualara.psapi.transform.interaction.InteractionResponse.Status;

class DefaultInteractionListener implements InteractionListener {

	private Status status;
	private String result;
	private String message;
	
	@Override
	public void onError(String message) {
		status = Status.ERROR;
		// Kept here, not on the Status constant, which every other listener and response shares.
		this.message = message;
		
	}

	@Override
	public void onWarning(String message) {
		if (this.status != Status.ERROR) {
			status = Status.WARNNING;
			this.message = message;
		}
		
	}

	@Override
	public void onMessage(String message) {
		if (this.status != Status.ERROR && this.status != Status.WARNNING) {
			status = Status.INFO;
			this.message = message;
		}
	}

	@Override
	public void onSuccess(String result) {
		
		this.result = result;
		// A status set earlier by an error, warning or message outranks success, so a result after
		// a warning still reports WARNNING; with no callback at all the status stays null.
		if (this.status == null) {
			status = Status.COMPLETE;
		}
	}

	Status getStatus() {
		
		return status;
	}
	
	String getResult() {
		return result;
	}

	String getMessage() {
		return message;
	}

}
