/*
 * Static helpers for java.util.logging: they get loggers by name or by class name and log an
 * exception at SEVERE with its message and stack trace.
 */
package com.taldevia.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class Util
{
    private Util()
    {
    }

    public static Logger getLogger(String aName)
    {
        return Logger.getLogger(aName);
    }

    public static Logger getLogger(Class<?> aClass)
    {
        return getLogger(aClass.getName());
    }

    /**
     * Logs the exception as severe, with its stack trace.
     */
    public static void logError(Logger aLogger, Exception anException)
    {
        aLogger.log(Level.SEVERE, anException.getMessage(), anException);
    }
}
