package com.taldevia.applicationfrontendwicket;

import com.taldevia.applicationfrontend.spring.configuration.FrontendApplicationConfig;
import com.taldevia.applicationfrontendwicket.configuration.ApplicationWicketConfig;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;

/**
 * The web application's start. The scan covers this part and the Wicket screens; the servlet
 * container comes from 002_configuration's FrontendApplicationConfig.
 */
@SpringBootApplication(scanBasePackages = { "com.taldevia.applicationfrontendwicket", "com.taldevia.applicationuiwicket" })
@Import(FrontendApplicationConfig.class)
public class FrontendWicketApplication extends FrontendApplication {

	// BUS
	@Bean
	static ApplicationWicketConfig applicationWicketConfig() {
		return new ApplicationWicketConfig() {
		};
	}

	public static void main(final String[] someArguments) throws Exception {
		FrontendApplication.initialize(someArguments, FrontendWicketApplication.class);
	}
}
