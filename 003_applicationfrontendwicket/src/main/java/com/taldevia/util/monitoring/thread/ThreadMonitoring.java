/*
 * Takes a snapshot of the JVM's live, daemon and peak thread counts and prints them on one line.
 */
package com.taldevia.util.monitoring.thread;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;

/**
 * The JVM's thread figures at the time it is made.
 */
public class ThreadMonitoring {

	// ATT
	private final int count;

	private final int daemonCount;

	/**
	 * This is the highest live count since the JVM started or since the peak was last reset.
	 */
	private final int peakCount;

	// CON
	public ThreadMonitoring() {
		// The three counts are read one after another rather than together, so they may differ
		// slightly in time.
		final ThreadMXBean aThreads = ManagementFactory.getThreadMXBean();
		this.count = aThreads.getThreadCount();
		this.daemonCount = aThreads.getDaemonThreadCount();
		this.peakCount = aThreads.getPeakThreadCount();
	}

	// BUS
	@Override
	public String toString() {
		return "Threads live(" + this.count + ") daemon(" + this.daemonCount + ") peak(" + this.peakCount + ")";
	}
}
