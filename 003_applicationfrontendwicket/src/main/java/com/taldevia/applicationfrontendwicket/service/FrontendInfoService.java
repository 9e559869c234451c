/*
 * Spring service bean whose inherited name and version are logged when the application starts.
 */
package com.taldevia.applicationfrontendwicket.service;

import com.taldevia.applicationspring.service.InfoService;

import org.springframework.stereotype.Service;

@Service
public class FrontendInfoService extends InfoService {

	// CON
	public FrontendInfoService() {
	}
}
