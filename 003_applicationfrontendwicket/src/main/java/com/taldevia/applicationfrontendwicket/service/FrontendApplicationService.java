/*
 * Logs memory and thread statistics one second after startup. The next run starts five minutes
 * after the previous one finishes, because a fixed delay is used rather than a fixed rate. A
 * severe alert is logged as well when used memory reaches the configured percentage.
 */
package com.taldevia.applicationfrontendwicket.service;

import com.taldevia.util.Util;
import com.taldevia.util.monitoring.memory.MemoryMonitoring;
import com.taldevia.util.monitoring.thread.ThreadMonitoring;

import java.util.logging.Logger;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component("applicationService")
public class FrontendApplicationService {

	// ATT
	public static final Logger logger = Util.getLogger(FrontendApplicationService.class.getName());

	/**
	 * A value of 0 or less disables the alert. With 80, for example, usage of 80% or more would
	 * trigger it.
	 */
	private final int memoryLimit = 0;

	// BUS
	@Scheduled(initialDelay = 1000, fixedDelay = 300000)
	public void monitor() {
		final MemoryMonitoring aMemoryMonitoring = new MemoryMonitoring();
		FrontendApplicationService.logger.info(aMemoryMonitoring.toString());
		if ((this.memoryLimit > 0) && (aMemoryMonitoring.getUsedAsPercent() >= this.memoryLimit)) {
			FrontendApplicationService.logger.severe(
					new StringBuilder() //
							.append("MEMORY USAGE ALERT UP THAN ") //
							.append(this.memoryLimit) //
							.append("%: ") //
							.append(aMemoryMonitoring.toString()) //
							.toString());
		}

		// Thread
		final ThreadMonitoring aThreadMonitoring = new ThreadMonitoring();
		FrontendApplicationService.logger.info(aThreadMonitoring.toString());
	}
}
