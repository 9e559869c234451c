/*
 * Registers a Spring MVC configuration class whose one bean gives the application its embedded
 * servlet web server factory, backed by Tomcat.
 */
package com.taldevia.applicationfrontend.spring.configuration;

import org.springframework.boot.web.embedded.tomcat.TomcatServletWebServerFactory;
import org.springframework.boot.web.servlet.server.ServletWebServerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class FrontendApplicationConfig implements WebMvcConfigurer {

    /**
     * Spring Boot builds its embedded web server from this factory bean at startup, so the server
     * runs on Tomcat with default settings.
     */
    @Bean
    public ServletWebServerFactory servletContainer() {
        return new TomcatServletWebServerFactory();
    }
}
