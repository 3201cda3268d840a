package de.valdelor.lavendel.srt.logging;

import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.helpers.AbstractLogger;
import org.slf4j.helpers.LegacyAbstractLogger;
import org.slf4j.spi.LocationAwareLogger;

/**
 * SLF4J logger that writes through Logback's logger of the same name and puts the thread's tickets
 * from {@link ThreadLogDaten} into the MDC while an event is written.
 */
public final class SrtLogger extends LegacyAbstractLogger {

	private final LocationAwareLogger logger;

	private SrtLogger(LocationAwareLogger logger) {
		this.logger = logger;
		this.name = logger.getName();
	}

	public static SrtLogger getLogger(Class<?> clazz) {
		// Throws ClassCastException if the bound SLF4J logger is not a LocationAwareLogger.
		return new SrtLogger((LocationAwareLogger) LoggerFactory.getLogger(clazz));
	}

	/**
	 * The calls reach here through {@link AbstractLogger}, so its frames are the last ones before the
	 * caller's.
	 */
	@Override
	protected String getFullyQualifiedCallerName() {
		return AbstractLogger.class.getName();
	}

	@Override
	protected void handleNormalizedLoggingCall(Level level, Marker marker, String msg, Object[] args,
			Throwable throwable) {
		// Any value already in the MDC under these two keys is overwritten here and removed
		// afterwards, not restored. The finally block clears the keys even when the write throws,
		// so the tickets never outlive the event.
		MDC.put("ticketnr", ThreadLogDaten.transferticket());
		MDC.put("Nutzdatenticket", ThreadLogDaten.nutzdatenticket());
		try {
			// Passing the caller name lets Logback skip the logger's own frames when it works out
			// the calling method, as %M does.
			logger.log(marker, getFullyQualifiedCallerName(), level.toInt(), msg, args, throwable);
		} finally {
			MDC.remove("ticketnr");
			MDC.remove("Nutzdatenticket");
		}
	}

	@Override
	public boolean isTraceEnabled() {
		return logger.isTraceEnabled();
	}

	@Override
	public boolean isDebugEnabled() {
		return logger.isDebugEnabled();
	}

	@Override
	public boolean isInfoEnabled() {
		return logger.isInfoEnabled();
	}

	@Override
	public boolean isWarnEnabled() {
		return logger.isWarnEnabled();
	}

	@Override
	public boolean isErrorEnabled() {
		return logger.isErrorEnabled();
	}

}
