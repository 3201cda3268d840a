/*
 * Keeps four logging values per thread in a ThreadLocal, each with its own static setter and
 * getter, plus one map shared by all threads. Each thread lazily gets its own Data holder on its
 * first access. removeAll discards that holder, and the next access starts again with every field
 * null.
 */
package de.valdelor.lavendel.srt.logging;

import java.util.HashMap;
import java.util.Map;

public final class ThreadLogDaten {

	/**
	 * withInitial creates an empty Data on each thread's first get, so a getter returns null
	 * before any setter is called instead of failing.
	 */
	private static ThreadLocal<Data> data = ThreadLocal.withInitial(() -> new Data());
	/**
	 * One map for the whole class, shared by every thread, unlike the per-thread Data.
	 */
	private static Map<String, Object> singletonData = new HashMap<>();

	private ThreadLogDaten() {
	}

	public static void transferticket(String tt) {
		data.get().setTransferticket(tt);
	}

	public static void nutzdatenticket(String ndt) {
		data.get().setNutzdatenticket(ndt);
	}

	public static void mapperTyp(String mapper) {
		data.get().setMapperTyp(mapper);
	}

	public static void messageHash(String hash) {
		data.get().setMessageHash(hash);
	}

	public static String transferticket() {
		return data.get().getTransferticket();
	}

	public static String nutzdatenticket() {
		return data.get().getNutzdatenticket();
	}

	public static String mapperTyp() {
		return data.get().getMapperTyp();
	}

	public static String messageHash() {
		return data.get().getMessageHash();
	}

	public static void removeAll() {
		// After removal, the next accessor call creates a fresh empty Data, so values set in
		// earlier work on a reused thread are no longer visible.
		data.remove();
	}

	public static Map<String, Object> getSingletonData() {
		// Returns the live shared map, not a copy, so changes made by any caller are seen by all
		// callers.
		return singletonData;
	}

	/**
	 * Plain holder that is reached only through the ThreadLocal, so each instance is used by one
	 * thread alone.
	 */
	private static class Data {

		private String transferticket;
		private String nutzdatenticket;
		private String mapperTyp;
		private String messageHash;

		public String getTransferticket() {
			return transferticket;
		}

		public String getNutzdatenticket() {
			return nutzdatenticket;
		}

		public String getMapperTyp() {
			return mapperTyp;
		}

		public String getMessageHash() {
			return messageHash;
		}

		public void setTransferticket(final String transferticket) {
			this.transferticket = transferticket;
		}

		public void setNutzdatenticket(final String nutzdatenticket) {
			this.nutzdatenticket = nutzdatenticket;
		}

		public void setMapperTyp(final String mapperTyp) {
			this.mapperTyp = mapperTyp;
		}

		public void setMessageHash(final String messageHash) {
			this.messageHash = messageHash;
		}

	}

}
