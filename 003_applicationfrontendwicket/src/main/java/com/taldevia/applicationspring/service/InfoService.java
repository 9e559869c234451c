package com.taldevia.applicationspring.service;

import org.springframework.beans.factory.annotation.Value;

/**
 * The application's name and version, from the settings application.name and
 * application.version. A subclass is the bean.
 */
public abstract class InfoService {

	// ATT
	@Value("${application.name}")
	private String name = null;

	@Value("${application.version}")
	private String version = null;

	// BUS
	public String getName() {
		return this.name;
	}

	public String getVersion() {
		return this.version;
	}
}
