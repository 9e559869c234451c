/*
 * Lets tests assert on log output. The constructor attaches this handler to the named logger, and
 * publish appends each record's raw, unformatted message to a list. flush and close have nothing
 * to do.
 */
package com.taldevia.applicationfrontendwicket;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Keeps the messages that a java.util.logging logger and the loggers below it publish.
 */
public class LogMessages extends Handler
{
    /**
     * The list is copy-on-write because other threads may publish while a test reads.
     */
    public final List<String> messages = new CopyOnWriteArrayList<>();

    private final Logger logger;

    public LogMessages(String aLoggerName)
    {
        // This strong reference keeps the logger, and with it this handler, from being collected,
        // since the log manager holds loggers weakly.
        logger = Logger.getLogger(aLoggerName);
        logger.addHandler(this);
    }

    @Override
    public void publish(LogRecord aRecord)
    {
        messages.add(aRecord.getMessage());
    }

    @Override
    public void flush()
    {
    }

    @Override
    public void close()
    {
    }
}
