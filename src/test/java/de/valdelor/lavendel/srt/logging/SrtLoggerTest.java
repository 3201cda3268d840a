/*
 * Boots Weld SE with the example bean and checks that its injected logger puts the thread's
 * tickets into each event and that no ticket stays in the MDC afterwards.
 */
package de.valdelor.lavendel.srt.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.junit.Test;
import org.slf4j.MDC;

public class SrtLoggerTest {

	@Test
	public void injiziertLoggerMitDenTicketsDesThreads() {
		try (WeldContainer container = new Weld().addBeanClass(Beispiel.class).initialize()) {
			Beispiel beispiel = container.select(Beispiel.class).get();
			InMemoryAppender appender = InMemoryAppender.attachInMemoryAppender(Beispiel.class,
					"%M TT='%etem{ticketnr}' NDT='%etem{Nutzdatenticket}'");
			beispiel.verarbeite("TT-1", "NDT-1");
			// Logged after verarbeite ran removeAll, so both ticket fields are expected empty.
			beispiel.log.info("nach removeAll");
			InMemoryAppender.detachInMemoryAppender(Beispiel.class, appender);

			assertEquals(Arrays.asList("verarbeite TT='TT-1' NDT='NDT-1'",
					"injiziertLoggerMitDenTicketsDesThreads TT='' NDT=''"), appender.getLogs());
			// The logger removes its keys after each event, so none stays in this thread.
			assertNull(MDC.get("ticketnr"));
		}
	}

}
