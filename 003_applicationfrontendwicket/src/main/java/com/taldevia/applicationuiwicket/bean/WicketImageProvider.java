package com.taldevia.applicationuiwicket.bean;

import com.taldevia.applicationuiwicket.ApplicationUIWicketResources;

import org.apache.wicket.request.resource.PackageResourceReference;
import org.apache.wicket.request.resource.ResourceReference;

/**
 * Gives the images that lie under image/ beside ApplicationUIWicketResources. An image is named
 * by its file name with its last dot written as an underscore: magnet_ico is image/magnet.ico.
 */
public class WicketImageProvider {

	// BUS
	/**
	 * Every image here has a single form, so asking for its alternative form, a choice kept for the callers, changes nothing.
	 */
	public ResourceReference getResource(final String anImageName, final boolean isAlternative) {
		final int anIndex = anImageName.lastIndexOf('_');
		final String aFileName = anImageName.substring(0, anIndex) + "." + anImageName.substring(anIndex + 1);
		return new PackageResourceReference(ApplicationUIWicketResources.class, "image/" + aFileName);
	}
}
