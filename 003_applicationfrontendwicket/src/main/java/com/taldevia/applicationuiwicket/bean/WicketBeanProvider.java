package com.taldevia.applicationuiwicket.bean;

import org.springframework.stereotype.Component;

/**
 * Hands the Wicket screens their providers, as the Spring bean named beanProvider.
 */
@Component("beanProvider")
public class WicketBeanProvider {

	// ATT
	private final WicketImageProvider imageProvider = new WicketImageProvider();

	// BUS
	public WicketImageProvider getImageProvider() {
		return this.imageProvider;
	}
}
