package com.pritavex.utilities;

import android.app.Application;

/**
 * What a deployment key check was asked with, kept so the check can be asked again.
 */
public class TUInitialization_Object {
	private final Application application;
	private final String deploymentKey;
	private final String key;
	private final boolean fromService;
	private final boolean fromCreate;
	private final boolean shouldBroadcast;
	private final String referrer;

	public TUInitialization_Object(Application app, String deploymentKey, String key, boolean fromService,
			boolean fromCreate, boolean shouldBroadcast, String referrer) {
		this.application = app;
		this.deploymentKey = deploymentKey;
		this.key = key;
		this.fromService = fromService;
		this.fromCreate = fromCreate;
		this.shouldBroadcast = shouldBroadcast;
		this.referrer = referrer;
	}

	public Application getApplication() {
		return application;
	}

	public String getDeploymentKey() {
		return deploymentKey;
	}

	public String getKey() {
		return key;
	}

	public boolean getIfFromService() {
		return fromService;
	}

	public boolean isFromCreate() {
		return fromCreate;
	}

	public boolean shouldBroadcast() {
		return shouldBroadcast;
	}

	public String getReferrer() {
		return referrer;
	}
}
