/*
 * Tests the in-memory appender in two ways: attached by class with its default pattern, logging
 * with and without MDC values and after detaching; and attached by logger name with its own
 * pattern, checking the texts of its failing assertions.
 */
package de.valdelor.lavendel.srt.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class InMemoryAppenderTest {

	private static final String NL = System.lineSeparator();
	private static final Logger LOG = LoggerFactory.getLogger(InMemoryAppenderTest.class);

	@Test
	public void haeltZeilenImStandardmusterBisZumAbhaengen() {
		InMemoryAppender appender = InMemoryAppender.attachInMemoryAppender(InMemoryAppenderTest.class);
		MDC.put("Release-Nummer", "R1");
		MDC.put("ticketnr", "TT-1");
		MDC.put("Nutzdatenticket", "NDT-1");
		LOG.info("Meldung {}", 1);
		// Clearing the MDC empties all three keys, so the error line is expected with empty quotes
		// in every field.
		MDC.clear();
		LOG.error("Fehler", new IllegalStateException("kaputt"));
		InMemoryAppender.detachInMemoryAppender(InMemoryAppenderTest.class, appender);
		// This is logged after detaching, so it must not be captured; the size of 2 below proves
		// it.
		LOG.info("nach dem Abhaengen");

		List<String> logs = appender.getLogs();
		assertEquals(2, logs.size());
		// Without an exception, the expected line has two spaces before the line separator.
		assertEquals("Release-Nummer='R1' TT='TT-1' NDT='NDT-1' text='Meldung 1'  " + NL, logs.get(0));
		// With an exception, the line goes on with the exception's class, message, a separator and
		// a stack frame from this test, so only that start is compared.
		assertTrue(logs.get(1), logs.get(1).startsWith("Release-Nummer='' TT='' NDT='' text='Fehler' "
				+ "java.lang.IllegalStateException: kaputt" + NL + "\tat " + InMemoryAppenderTest.class.getName()));
		appender.assertLogContains("text='Meldung 1'");
		appender.assertLogNotContains("nach dem Abhaengen");
		appender.clear();
		assertTrue(appender.getLogs().isEmpty());
	}

	@Test
	public void eigenesMusterUndFehlermeldungen() {
		// With this pattern the only expected entry is "WARN Achtung", with no line separator.
		InMemoryAppender appender = InMemoryAppender.attachInMemoryAppender("srt.test", "%level %etem{meldung}");
		LoggerFactory.getLogger("srt.test").warn("Achtung");
		InMemoryAppender.detachInMemoryAppender("srt.test", appender);

		assertEquals(Arrays.asList("WARN Achtung"), appender.getLogs());
		assertEquals("Suchstring 'fehlt' nicht im Log gefunden.",
				assertThrows(AssertionError.class, () -> appender.assertLogContains("fehlt")).getMessage());
		assertEquals("Suchstring 'Achtung' doch im Log gefunden.",
				assertThrows(AssertionError.class, () -> appender.assertLogNotContains("Achtung")).getMessage());
		// With two arguments, the first is expected as the failure message.
		assertEquals("eigen", assertThrows(AssertionError.class,
				() -> appender.assertLogNotContains("eigen", "Achtung")).getMessage());
	}

}
