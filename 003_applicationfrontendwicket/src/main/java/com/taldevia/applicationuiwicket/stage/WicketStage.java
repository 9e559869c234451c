package com.taldevia.applicationuiwicket.stage;

import java.io.Serializable;

import org.springframework.stereotype.Component;

/**
 * The stage on which the Wicket scenes are played, the Spring bean named stage. The application
 * holds it; no member of it is used yet.
 */
@Component("stage")
public class WicketStage implements Serializable {

	// ATT
	private static final long serialVersionUID = 1L;
}
