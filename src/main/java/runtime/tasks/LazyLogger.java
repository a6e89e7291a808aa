/*
 * Creates the java.util.logging Logger for a class on first use. getLogger reads the volatile
 * field and re-checks it under the lock only when it is null, so the logger is created once per
 * instance.
 */
package runtime.tasks;

import java.util.logging.Logger;

public final class LazyLogger {

    public volatile Logger logger;
    public final Object lock = new Object();
    public final String loggerName;

    public LazyLogger(Class<?> clazz) {
        this.loggerName = clazz.getName();
    }

    public final Logger getLogger() {
        Logger localLogger = logger;
        if (localLogger == null) {
            synchronized (lock) {
                localLogger = logger;
                if (localLogger == null) {
                    logger = localLogger = Logger.getLogger(loggerName);
                }
            }
        }
        return localLogger;
    }
}
