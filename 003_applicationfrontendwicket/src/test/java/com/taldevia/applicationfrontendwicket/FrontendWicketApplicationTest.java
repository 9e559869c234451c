/*
 * Starts the whole application on a random port and checks it over real HTTP. It covers the
 * browser-information step before the first scene, the served stylesheets and icon, the configured
 * servlet container and the scheduled monitor's log lines. All requests share one cookie-keeping
 * client, so they stay in one Wicket session.
 */
package com.taldevia.applicationfrontendwicket;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taldevia.applicationfrontend.spring.configuration.FrontendApplicationConfig;
import com.taldevia.applicationfrontendwicket.service.FrontendApplicationService;
import com.taldevia.applicationuiwicket.session.WicketSession;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.wicket.ISessionListener;
import org.apache.wicket.Session;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.boot.web.servlet.server.ServletWebServerFactory;
import org.springframework.scheduling.config.FixedDelayTask;
import org.springframework.scheduling.config.ScheduledTask;
import org.springframework.scheduling.config.ScheduledTaskHolder;

@SpringBootTest(classes = FrontendWicketApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class FrontendWicketApplicationTest
{
    /**
     * Collects the messages of FrontendApplicationService's logger, where the monitor's lines
     * appear.
     */
    private static final LogMessages MONITOR_LOG = new LogMessages(FrontendApplicationService.class.getName());

    @LocalServerPort
    int port;

    @Autowired
    FrontendApplication application;

    @Autowired
    ConfigurableListableBeanFactory beanFactory;

    @Autowired
    ScheduledTaskHolder scheduledTasks;

    /**
     * The cookie manager carries the session cookie from request to request. Redirects are
     * followed, so a response's URI is where it ended.
     */
    private final HttpClient client = HttpClient.newBuilder().cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NORMAL).build();

    private HttpResponse<String> get(URI aURI) throws Exception
    {
        return client.send(HttpRequest.newBuilder(aURI).build(), HttpResponse.BodyHandlers.ofString());
    }

    private HttpResponse<String> get(String aPath) throws Exception
    {
        return get(URI.create("http://localhost:" + port + aPath));
    }

    @Test
    void scenesComeAfterTheBrowserInformationPageInAWicketSession() throws Exception
    {
        List<Session> someSessions = new CopyOnWriteArrayList<>();
        // Records each session created from here on, so they can be counted at the end.
        application.getSessionListeners().add(new ISessionListener()
        {
            @Override
            public void onCreated(Session aSession)
            {
                someSessions.add(aSession);
            }
        });
        HttpResponse<String> aResponse = get("/views/abc");
        // The first visit is answered with the browser information page. Its continue link, an
        // href ending in -link, is resolved against the final URI to reach the scene.
        Matcher aContinueLink = Pattern.compile("href=\"([^\"]+-link)\"").matcher(aResponse.body());
        assertTrue(aResponse.body().contains("BrowserInfo") && aContinueLink.find(), aResponse.body());
        assertTrue(get(aResponse.uri().resolve(aContinueLink.group(1))).body().contains("<main>abc</main>"));
        // The percent-encoded UTF-8 path reaches the scene decoded as café, and the home page
        // shows an empty identifier. Both come straight back, since the browser step is already
        // done for this session.
        assertTrue(get("/views/caf%C3%A9").body().contains("<main>café</main>"));
        assertTrue(get("/").body().contains("<main></main>"));
        // All the requests used one session, of the application's own session class.
        assertEquals(1, someSessions.size());
        assertInstanceOf(WicketSession.class, someSessions.get(0));
    }

    @Test
    void stylesheetsAndIconAreServed() throws Exception
    {
        for (String aPath : List.of("/css/dropdown.css", "/css/header.css", "/css/drawer.css", "/css/listtable.css", "/application.ico"))
        {
            assertEquals(200, get(aPath).statusCode(), aPath);
        }
        assertEquals(404, get("/css/missing.css").statusCode());
    }

    @Test
    void servletContainerComesFromTheConfiguration()
    {
        // Exactly one web server factory exists, named servletContainer, and its factory method is
        // declared in FrontendApplicationConfig.
        assertArrayEquals(new String[] {"servletContainer"}, beanFactory.getBeanNamesForType(ServletWebServerFactory.class));
        AnnotatedBeanDefinition aDefinition = (AnnotatedBeanDefinition) beanFactory.getBeanDefinition("servletContainer");
        assertEquals(FrontendApplicationConfig.class.getName(), aDefinition.getFactoryMethodMetadata().getDeclaringClassName());
    }

    @Test
    void monitorRunsAfterOneSecondThenEveryFiveMinutes() throws Exception
    {
        FixedDelayTask aTask = null;
        // The loop keeps the last scheduled task, cast to a fixed-delay task.
        for (ScheduledTask aScheduledTask : scheduledTasks.getScheduledTasks())
        {
            aTask = (FixedDelayTask) aScheduledTask.getTask();
        }
        // 1000 ms is one second, and 300000 ms is five minutes.
        assertEquals(1000, aTask.getInitialDelay());
        assertEquals(300000, aTask.getInterval());
        // Waits up to 50 times 100 ms, five seconds in all, for the first run's two lines.
        for (int i = 0; i < 50 && MONITOR_LOG.messages.size() < 2; i++)
        {
            Thread.sleep(100);
        }
        // The memory line comes before the thread line.
        assertTrue(MONITOR_LOG.messages.get(0).startsWith("Memory used("), MONITOR_LOG.messages.toString());
        assertTrue(MONITOR_LOG.messages.get(1).startsWith("Threads live("), MONITOR_LOG.messages.toString());
    }
}
