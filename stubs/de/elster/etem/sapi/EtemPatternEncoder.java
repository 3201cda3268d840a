package de.elster.etem.sapi;

import ch.qos.logback.classic.PatternLayout;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.pattern.ClassicConverter;
import ch.qos.logback.classic.spi.ILoggingEvent;

/**
 * Stand-in for the outside ETEM pattern encoder, which no registry serves: a Logback pattern encoder
 * that also knows {@code %etem{KEY}}. {@code %etem{meldung}} gives the formatted message, any other
 * key the event's MDC value under that key, or the empty string when there is none.
 */
public class EtemPatternEncoder extends PatternLayoutEncoder {

	@Override
	public void start() {
		PatternLayout patternLayout = new PatternLayout();
		patternLayout.getInstanceConverterMap().put("etem", EtemConverter.class.getName());
		patternLayout.setContext(context);
		patternLayout.setPattern(getPattern());
		patternLayout.start();
		layout = patternLayout;
		started = true;
	}

	public static class EtemConverter extends ClassicConverter {

		@Override
		public String convert(ILoggingEvent event) {
			String key = getFirstOption();
			if ("meldung".equals(key)) {
				return event.getFormattedMessage();
			}
			String value = event.getMDCPropertyMap().get(key);
			return value == null ? "" : value;
		}

	}

}
