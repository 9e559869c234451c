/*
 * Registers an embedded Tomcat servlet web server factory as a Spring bean, so the application's
 * servlet container is Tomcat; the WebMvcConfigurer interface is implemented without overriding
 * anything.
 */
package com.taldevia.applicationfrontend.configuration;

import org.springframework.boot.web.embedded.tomcat.TomcatServletWebServerFactory;
import org.springframework.boot.web.servlet.server.ServletWebServerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class FrontendApplicationConfig implements WebMvcConfigurer
{

  /**
   * The factory is returned with default settings, as no port or context is set here.
   */
  @Bean
  public ServletWebServerFactory servletContainer()
  {
    return new TomcatServletWebServerFactory();
  }

}
