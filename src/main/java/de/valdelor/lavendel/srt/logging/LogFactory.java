/*
 * CDI producer that gives each injection point an SrtLogger for the class that declares the
 * injected member.
 */
package de.valdelor.lavendel.srt.logging;

import javax.enterprise.inject.Produces;
import javax.enterprise.inject.spi.InjectionPoint;

public class LogFactory {

    @Produces
    public SrtLogger createLogger(InjectionPoint injectionPoint) {
        return SrtLogger.getLogger(injectionPoint.getMember().getDeclaringClass());
    }

}
