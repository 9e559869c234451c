package com.taldevia.applicationuiwicket.scene;

import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.request.mapper.parameter.PageParameters;

/**
 * The page of a view: the home page, and the page mounted at /views/${viewidentifier}. It shows
 * the view identifier it was opened with, none on the home page. The visitor's browser is asked
 * for its extended information before the first scene.
 */
public class WicketScene extends WebPage {

	// ATT
	private static final long serialVersionUID = 1L;

	// CON
	public WicketScene(final PageParameters someParameters) {
		super(someParameters);
		// The scene is made for the visitor's browser: its extended information is gathered first.
		WebSession.get().getClientInfo();
		this.add(new Label("viewidentifier", someParameters.get("viewidentifier").toString("")));
	}
}
