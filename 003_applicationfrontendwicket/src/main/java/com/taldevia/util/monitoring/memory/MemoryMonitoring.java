package com.taldevia.util.monitoring.memory;

/**
 * The JVM's heap figures at the time it is made.
 */
public class MemoryMonitoring {

	// ATT
	private static final long MEGABYTE = 1024L * 1024L;

	private final long used;

	private final long max;

	// CON
	public MemoryMonitoring() {
		final Runtime aRuntime = Runtime.getRuntime();
		this.used = aRuntime.totalMemory() - aRuntime.freeMemory();
		this.max = aRuntime.maxMemory();
	}

	// BUS
	/**
	 * The used heap as a percentage of the most the heap may grow to.
	 */
	public int getUsedAsPercent() {
		return (int) ((this.used * 100) / this.max);
	}

	@Override
	public String toString() {
		return "Memory used(" + (this.used / MEGABYTE) + " MB) max(" + (this.max / MEGABYTE) + " MB) used(" + this.getUsedAsPercent() + "%)";
	}
}
