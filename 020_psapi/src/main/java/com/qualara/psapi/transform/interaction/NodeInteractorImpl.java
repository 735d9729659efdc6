/*
 * Adapts an InteractionHandler to NodeInteractor. The synchronous request registers a fresh
 * DefaultInteractionListener, runs the handler, then builds an InteractionResponse from what that
 * listener recorded. The asynchronous one makes the same two handler calls on a new thread and
 * reports straight to the caller's listener.
 */
package com.qualara.psapi.transform.interaction;

import com.qualara.psapi.transform.interaction.spi.InteractionHandler;

public class NodeInteractorImpl implements NodeInteractor {
	private InteractionHandler handler;

	NodeInteractorImpl(InteractionHandler handler) {
		this.handler = handler;
	}

	public InteractionResponse request(InteractionRequest request) {
		DefaultInteractionListener listener = new DefaultInteractionListener();

		handler.addListener(listener);
		// The listener is read as soon as this returns, so only callbacks delivered by then are
		// seen.
		handler.handleInteraction(request);
		// On ERROR any result stored by onSuccess is dropped, and the listener's message is not
		// carried into the response.
		if (listener.getStatus().equals(InteractionResponse.Status.ERROR)) {
			return new InteractionResponse(request, listener.getStatus(), null,
					getResultType(handler.getResponseType()));
		} else {
			return new InteractionResponse(request, listener.getStatus(), listener.getResult(),
					getResultType(handler.getResponseType()));
		}
	}

	public void request(final InteractionRequest request, final InteractionListener listener) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				handler.addListener(listener);
				handler.handleInteraction(request);
			}

		});
		thread.start();
	}

	private InteractionResponse.ResponseType getResultType(String type) {

		// The match is exact, so for example "XML" in upper case falls to RAW, which both asXML
		// and asJSON refuse.
		switch (type) {
		case "xml":
			return InteractionResponse.ResponseType.XML;
		case "json":
			return InteractionResponse.ResponseType.JSON;
		default:
			return InteractionResponse.ResponseType.RAW;
		}
	}
}
