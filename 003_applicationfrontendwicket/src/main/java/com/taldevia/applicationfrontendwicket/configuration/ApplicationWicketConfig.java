/*
 * Applies settings to the Wicket application through the Spring Boot init extension hook. It
 * mounts the scene page under a view URL and sets UTF-8 for markup, requests and responses. It
 * makes missing resources fall back to defaults instead of failing, and adds a buffered response
 * mapper keyed by session id. It also mounts stylesheets and the favicon. A stylesheet is mounted
 * only if its file is found on the classpath next to the anchor class; otherwise a line is printed
 * and it is skipped.
 */
package com.taldevia.applicationfrontendwicket.configuration;

import com.giffing.wicket.spring.boot.context.extensions.ApplicationInitExtension;
import com.giffing.wicket.spring.boot.context.extensions.WicketApplicationInitConfiguration;
import com.taldevia.applicationuiwicket.ApplicationUIWicketResources;
import com.taldevia.applicationuiwicket.bean.WicketBeanProvider;
import com.taldevia.applicationuiwicket.scene.WicketScene;

import java.nio.charset.StandardCharsets;

import javax.annotation.Resource;

import org.apache.wicket.Session;
import org.apache.wicket.core.request.mapper.BufferedResponseMapper;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.request.resource.PackageResourceReference;

@ApplicationInitExtension
public abstract class ApplicationWicketConfig implements WicketApplicationInitConfiguration {

	// ATT
	@Resource(name = "beanProvider")
	private WicketBeanProvider beanProvider = null;

	// BUS
	@Override
	public void init(final WebApplication aWebApplication) {
		// The placeholder is a required named segment, so /views/abc opens the scene with page
		// parameter viewidentifier=abc.
		aWebApplication.mountPage("/views/${viewidentifier}", WicketScene.class);

		aWebApplication.getMarkupSettings().setStripWicketTags(true);
		aWebApplication.getRequestCycleSettings().setGatherExtendedBrowserInfo(true);
		// Buffered responses are stored per session. The id therefore comes from the current
		// session, which requires an active request cycle when the mapper runs.
		aWebApplication.mount(new BufferedResponseMapper() {
			@Override
			protected String getSessionId() {
				return Session.get().getId();
			}
		});

		// Debug
		aWebApplication.getDebugSettings().setAjaxDebugModeEnabled(false);

		// Together with the next line, a missing resource key falls back to the default value
		// instead of raising an error during rendering.
		aWebApplication.getResourceSettings().setUseDefaultOnMissingResource(true);
		aWebApplication.getResourceSettings().setThrowExceptionOnMissingResource(false);
		aWebApplication.getRequestCycleSettings().setResponseRequestEncoding(StandardCharsets.UTF_8.name());
		aWebApplication.getMarkupSettings().setDefaultMarkupEncoding(StandardCharsets.UTF_8.name());
		aWebApplication.getMarkupSettings().setCompressWhitespace(true);

		// CSS
		ApplicationWicketConfig.mountResource(aWebApplication, "css/dropdown.css", ApplicationUIWicketResources.class);
		ApplicationWicketConfig.mountResource(aWebApplication, "css/header.css", ApplicationUIWicketResources.class);
		ApplicationWicketConfig.mountResource(aWebApplication, "css/drawer.css", ApplicationUIWicketResources.class);
		ApplicationWicketConfig.mountResource(aWebApplication, "css/listtable.css", ApplicationUIWicketResources.class);

		// ICON
		aWebApplication.mountResource("application.ico", this.beanProvider.getImageProvider().getResource("magnet_ico", false));
	}

	// PVT
	private static void mountResource(final WebApplication aWebApplication, final String aPath, final Class<?> aClass, String aRefPath) {
		// Class.getResource resolves a relative path against the anchor class's package. If the
		// file is absent, nothing is mounted and the URL stays unserved.
		if (aClass.getResource(aPath) != null) {
			aWebApplication.mountResource(aRefPath, new PackageResourceReference(aClass, aPath));
			System.out.println("Resource(" + aRefPath + ") mounted from path(" + aPath + ")");
		}
		else {
			System.out.println("Resource(" + aRefPath + ") not mounted from unexisting path(" + aPath + ")");
		}
	}

	/**
	 * Serves the file at the same URL as its package-relative path, so css/header.css is reachable
	 * at css/header.css.
	 */
	private static void mountResource(final WebApplication aWebApplication, final String aPath, final Class<?> aClass) {
		ApplicationWicketConfig.mountResource(aWebApplication, aPath, aClass, aPath);
	}
}
