/*
 * Starts the application on a free port and checks that the system properties are logged before
 * the title and version line.
 */
package com.taldevia.applicationfrontendwicket;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FrontendWicketApplicationStartTest
{
    @Test
    void mainLogsTheSystemPropertiesThenTheNameAndVersionFromTheSettings() throws Exception
    {
        // Attached to com.taldevia before main, it catches the records of every logger below it.
        LogMessages aLog = new LogMessages("com.taldevia");
        FrontendWicketApplication.main(new String[] {"--server.port=0"});
        int aTitle = aLog.messages.indexOf("Application title(Application frontend) version(1.0.0) started");
        int aJavaVersion = aLog.messages.indexOf("System property java.version=" + System.getProperty("java.version"));
        assertTrue(aJavaVersion >= 0 && aJavaVersion < aTitle, aLog.messages.toString());
    }
}
