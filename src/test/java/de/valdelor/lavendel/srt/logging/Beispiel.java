package de.valdelor.lavendel.srt.logging;

import javax.inject.Inject;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;

/**
 * Example: boots Weld SE, gets a bean with an injected {@link SrtLogger} and logs two units of work,
 * each with its own tickets; prints the lines an {@link InMemoryAppender} captured.
 */
public class Beispiel {

	@Inject
	SrtLogger log;

	void verarbeite(String transferticket, String nutzdatenticket) {
		ThreadLogDaten.transferticket(transferticket);
		ThreadLogDaten.nutzdatenticket(nutzdatenticket);
		try {
			log.info("Nachricht verarbeitet");
		} finally {
			// Clearing in finally keeps one unit of work's tickets from showing up in later log
			// lines on the same thread.
			ThreadLogDaten.removeAll();
		}
	}

	public static void main(String[] args) {
		try (WeldContainer container = new Weld().addBeanClass(Beispiel.class).initialize()) {
			Beispiel beispiel = container.select(Beispiel.class).get();
			InMemoryAppender appender = InMemoryAppender.attachInMemoryAppender(Beispiel.class);
			beispiel.verarbeite("TT-1", "NDT-1");
			beispiel.verarbeite("TT-2", "NDT-2");
			// Each line captured with the default pattern already ends with the line separator, so
			// print is used rather than println.
			appender.getLogs().forEach(System.out::print);
		}
	}

}
