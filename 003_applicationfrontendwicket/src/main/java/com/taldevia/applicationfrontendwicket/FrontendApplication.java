/*
 * Base class for a Wicket web application run under Spring Boot. A concrete subclass calls
 * initialize from its main method, which logs system properties, starts the Spring context for
 * that class, looks up the application bean and logs the name and version from the info service.
 * While running, it registers a forced UTF-8 encoding filter, makes the scene page the home page
 * and builds a custom session for each new session.
 */
package com.taldevia.applicationfrontendwicket;

import com.giffing.wicket.spring.boot.starter.app.WicketBootStandardWebApplication;
import com.taldevia.applicationfrontendwicket.service.FrontendInfoService;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.util.Util;
import com.taldevia.util.system.SystemUtil;

import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.apache.wicket.Page;
import org.apache.wicket.Session;
import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.request.Request;
import org.apache.wicket.request.Response;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.core.annotation.Order;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.web.filter.CharacterEncodingFilter;

@EnableScheduling
public abstract class FrontendApplication extends WicketBootStandardWebApplication {

	// ATT
	public static final Logger logger = Util.getLogger(FrontendApplication.class.getName());

	@Resource(name = "stage")
	private WicketStage stage = null;

	@Autowired
	private FrontendInfoService infoService = null;

	// CON
	protected FrontendApplication() {
		super();
	}

	// BUS
	@Bean
	@Order(Integer.MIN_VALUE)
	CharacterEncodingFilter characterEncodingFilter() {
		// The lowest possible order puts this filter first, so the encoding is set before any
		// other filter reads the request body. Forcing makes UTF-8 override whatever encoding the
		// request or response already declares.
		CharacterEncodingFilter filter = new CharacterEncodingFilter();
		filter.setEncoding(StandardCharsets.UTF_8.name());
		filter.setForceEncoding(true);
		return filter;
	}

	@Override
	public Class<? extends Page> getHomePage() {
		return WicketScene.class;
	}

	@Override
	public Session newSession(Request aRequest, Response aResponse) {
		// If the session cannot be built, the error is logged and passed on to the framework.
		try {
			return new WicketSession(aRequest);
		}
		catch (final Exception anException) {
			Util.logError(logger, anException);
			throw new WicketRuntimeException(anException);
		}
	}

	/**
	 * The class passed in must be a concrete subclass, because Spring starts from it and must
	 * create the application bean.
	 */
	protected static void initialize(final String[] someArguments, final Class<? extends FrontendApplication> anApplicationClass) throws Exception {
		SystemUtil.logProperties();
		ApplicationContext context = SpringApplication.run(anApplicationClass, someArguments);
		// The lookup by base type expects exactly one FrontendApplication bean. With none or
		// several, getBean throws, and the exception leaves this method.
		FrontendApplication application = context.getBean(FrontendApplication.class);
		FrontendApplication.logger.info(
				new StringBuilder() //
						.append("Application title(") //
						.append(application.infoService.getName()) //
						.append(") version(") //
						.append(application.infoService.getVersion()) //
						.append(") started") //
						.toString());
	}
}
