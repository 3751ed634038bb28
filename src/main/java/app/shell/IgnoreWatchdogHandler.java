package app.shell;

import java.util.concurrent.TimeoutException;

/**
 * Swallows the TimeoutException the FinalizerWatchdogDaemon throws when a finalizer runs too long;
 * every other uncaught exception goes to the handler that was installed before.
 */
public final class IgnoreWatchdogHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;

    public IgnoreWatchdogHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if ("FinalizerWatchdogDaemon".equals(thread.getName()) && throwable instanceof TimeoutException) {
            return;
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
