package com.taldevia.applicationuiwicket;

/**
 * Scope of the Wicket screens' package resources: the stylesheets under css/ and the images under
 * image/ lie beside this class.
 */
public final class ApplicationUIWicketResources {

	// CON
	private ApplicationUIWicketResources() {
	}
}
