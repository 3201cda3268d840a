/*
 * Checks that the four values are held per thread, that the singleton map is shared by all
 * threads, and that removeAll clears only the per-thread values.
 */
package de.valdelor.lavendel.srt.logging;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;

public class ThreadLogDatenTest {

	@Test
	public void werteGeltenJeThreadUndRemoveAllLeertSie() throws InterruptedException {
		// Reads all five values of the calling thread in a fixed order, so one list can be
		// compared.
		Supplier<List<Object>> werte = () -> Arrays.asList(ThreadLogDaten.transferticket(),
				ThreadLogDaten.nutzdatenticket(), ThreadLogDaten.mapperTyp(), ThreadLogDaten.messageHash(),
				ThreadLogDaten.getSingletonData().get("geteilt"));
		ThreadLogDaten.transferticket("TT");
		ThreadLogDaten.nutzdatenticket("NDT");
		ThreadLogDaten.mapperTyp("Mapper");
		ThreadLogDaten.messageHash("Hash");
		ThreadLogDaten.getSingletonData().put("geteilt", "alle");
		List<Object> imAnderenThread = new ArrayList<>();
		Thread thread = new Thread(() -> imAnderenThread.addAll(werte.get()));
		thread.start();
		// join waits for the other thread, so its list is complete before it is checked.
		thread.join();

		// The new thread sees null for the four values set here but does see the shared "alle".
		assertEquals(Arrays.asList(null, null, null, null, "alle"), imAnderenThread);
		assertEquals(Arrays.asList("TT", "NDT", "Mapper", "Hash", "alle"), werte.get());
		ThreadLogDaten.removeAll();
		assertEquals(Arrays.asList(null, null, null, null, "alle"), werte.get());
		// removeAll left this shared entry, so it is removed here to keep it out of later tests.
		ThreadLogDaten.getSingletonData().remove("geteilt");
	}

}
