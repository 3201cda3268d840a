/*
 * Captures the Logback events of one named logger as formatted strings in memory, so that test
 * code can check what was logged. The static attach methods create an appender, bind it to the
 * logger context, start it and add it to the logger. From then on, each event passes through
 * append, which renders it with the pattern and stores the text. The read and assert methods work
 * on a concatenation of that text, clear empties it between checks, and detach removes the
 * appender from the logger again.
 */
package de.valdelor.lavendel.srt.logging;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;
import ch.qos.logback.core.AppenderBase;

import de.elster.etem.sapi.EtemPatternEncoder;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.LoggerFactory;

public class InMemoryAppender extends AppenderBase<ILoggingEvent> {

	public static final String DEFAULT_PATTERN = "Release-Nummer='%etem{Release-Nummer}' TT='%etem{ticketnr}' "
			+ "NDT='%etem{Nutzdatenticket}' text='%etem{meldung}' %ex{full} %n";
	/**
	 * Entries are kept in the order they arrived, one formatted string per event.
	 */
	private List<String> messages = new ArrayList<String>();

	private String pattern = DEFAULT_PATTERN;

	public InMemoryAppender() {
	}

	public InMemoryAppender(String pattern) {
		this.pattern = pattern;
	}

	@Override
	protected void append(ILoggingEvent logEvent) {
		// A new encoder is configured and started for every event, so each one is rendered with
		// the pattern fixed at construction; the layout is fetched only after start.
		EtemPatternEncoder enc = new EtemPatternEncoder();
		enc.setPattern(pattern);
		enc.setContext(getContext());
		enc.start();
		messages.add(enc.getLayout().doLayout(logEvent));
	}

	public List<String> getLogs() {
		// Returns a copy, so callers can neither change the stored entries nor see later additions
		// through it.
		return new ArrayList<String>(messages);
	}

	public String getLogsAsString() {
		StringBuilder sb = new StringBuilder();
		// Entries are joined with no separator; the default pattern ends with %n, so each entry
		// ends with a line break.
		for (String msg : getLogs()) {
			sb.append(msg);
		}
		return sb.toString();
	}

	public void clear() {
		messages.clear();
	}

	public void assertLogContains(String substring) {
		assertLogContains("Suchstring '" + substring + "' nicht im Log gefunden.", substring);
	}

	public void assertLogContains(String msg, String substring) {
		// The search runs over the joined text, so a match can span the end of one entry and the
		// start of the next.
		if (!getLogsAsString().contains(substring)) {
			throw new AssertionError(msg);
		}
	}

	public void assertLogNotContains(String substring) {
		assertLogNotContains("Suchstring '" + substring + "' doch im Log gefunden.", substring);
	}

	public void assertLogNotContains(String msg, String substring) {
		if (getLogsAsString().contains(substring)) {
			throw new AssertionError(msg);
		}
	}

	public static InMemoryAppender attachInMemoryAppender(String loggerName) {
		return attachInMemoryAppender(loggerName, null);
	}

	public static InMemoryAppender attachInMemoryAppender(Class<?> forClass) {
		return attachInMemoryAppender(forClass.getName(), null);
	}

	public static InMemoryAppender attachInMemoryAppender(Class<?> forClass, String pattern) {
		return attachInMemoryAppender(forClass.getName(), pattern);
	}

	public static InMemoryAppender attachInMemoryAppender(String loggerName, String pattern) {
		// A null pattern falls back to DEFAULT_PATTERN.
		InMemoryAppender appender = pattern == null ? new InMemoryAppender() : new InMemoryAppender(pattern);
		// The casts succeed only when SLF4J is bound to Logback; otherwise they throw
		// ClassCastException.
		LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
		Logger logger = (Logger) LoggerFactory.getLogger(loggerName);
		appender.setContext(lc);
		// The appender is started before it is attached, because AppenderBase ignores events while
		// it is not started.
		appender.start();
		logger.addAppender(appender);
		return appender;
	}

	public static void detachInMemoryAppender(Class<?> fromClass, Appender<ILoggingEvent> appender) {
		detachInMemoryAppender(fromClass.getName(), appender);
	}
	public static void detachInMemoryAppender(String loggerName, Appender<ILoggingEvent> appender) {
		// Pass the same logger name used when attaching; detaching from another logger leaves the
		// appender in place.
		Logger logger = (Logger) LoggerFactory.getLogger(loggerName);
		logger.detachAppender(appender);
	}

}
