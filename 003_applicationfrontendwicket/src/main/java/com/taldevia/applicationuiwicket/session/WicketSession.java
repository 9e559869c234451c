package com.taldevia.applicationuiwicket.session;

import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.request.Request;

/**
 * The session of one visitor of the Wicket screens.
 */
public class WicketSession extends WebSession {

	// ATT
	private static final long serialVersionUID = 1L;

	// CON
	public WicketSession(final Request aRequest) {
		super(aRequest);
	}
}
