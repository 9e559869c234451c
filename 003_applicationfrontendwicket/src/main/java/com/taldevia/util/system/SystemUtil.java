package com.taldevia.util.system;

import com.taldevia.util.Util;

import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Logger;

public final class SystemUtil {

	// ATT
	public static final Logger logger = Util.getLogger(SystemUtil.class.getName());

	// CON
	private SystemUtil() {
	}

	// BUS
	/**
	 * Logs each system property as name=value, in name order.
	 */
	public static void logProperties() {
		for (final Map.Entry<Object, Object> aProperty : new TreeMap<>(System.getProperties()).entrySet()) {
			SystemUtil.logger.info("System property " + aProperty.getKey() + "=" + aProperty.getValue());
		}
	}
}
