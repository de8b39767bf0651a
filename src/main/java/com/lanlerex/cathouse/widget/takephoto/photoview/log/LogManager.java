/*
 * Holds one process-wide Logger, starting as a LoggerDefault, that callers can replace through
 * setLogger.
 */
package com.lanlerex.cathouse.widget.takephoto.photoview.log;

public final class LogManager {
    private static Logger logger = new LoggerDefault();

    public static void setLogger(final Logger logger) {
        LogManager.logger = logger;
    }

    public static Logger getLogger() {
        return logger;
    }
}
