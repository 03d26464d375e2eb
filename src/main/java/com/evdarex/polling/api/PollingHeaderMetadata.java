/*
 * Bundles an environment, an application id, a prerequisite, and an optional fix id and fix type.
 * Overloaded create factories take the environment either as a RestAdapter.Environment or as its
 * name, and layer the prerequisite and fix details by calling the two-argument factory and then
 * the setters. Both constructors start prereq at NONE, so the fix-only overloads leave it NONE,
 * while fixId and fixType stay null unless given.
 */
package com.evdarex.polling.api;

import com.evdarex.polling.enums.FixType;

public class PollingHeaderMetadata {
	
	private RestAdapter.Environment env;
	
	private String appId;
	
	private RestAdapter.Prerequisite prereq;
	
	private String fixId;
	
	private FixType fixType;

	private PollingHeaderMetadata(String env, String appId) {
		try {
			// valueOf needs the exact constant name, case included; no trimming or case folding is
			// done.
			this.env = RestAdapter.Environment.valueOf(env);
		} catch (IllegalArgumentException | NullPointerException e) {
			// an unknown or null name leaves env null, so it falls back to local below
		}
		if(this.env == null){
			this.env = RestAdapter.Environment.local;
		}
		this.appId = appId;
		this.prereq = RestAdapter.Prerequisite.NONE;		
	}
	
	/**
	 * Unlike the string constructor, a null env is stored as is, with no fallback to local.
	 */
	private PollingHeaderMetadata(RestAdapter.Environment env, String appId) {
		this.env = env;
		this.appId = appId;
		this.prereq = RestAdapter.Prerequisite.NONE;		
	}	
	
	public static PollingHeaderMetadata create(String environment, String application){
		 return new PollingHeaderMetadata(environment, application);
	}

	public static PollingHeaderMetadata create(RestAdapter.Environment environment, String application){
		 return new PollingHeaderMetadata(environment, application);
	}
	

	/**
	 * Passing a null prereq replaces the NONE default with null.
	 */
	public static PollingHeaderMetadata create(String environment, String application, RestAdapter.Prerequisite prereq){
		PollingHeaderMetadata meta = create(environment, application);
		meta.setPrereq(prereq);
		return meta;
	}	
	
	public static PollingHeaderMetadata create(RestAdapter.Environment environment, String application, RestAdapter.Prerequisite prereq){
		PollingHeaderMetadata meta = create(environment, application);
		meta.setPrereq(prereq);
		return meta;
	}

	/**
	 * prereq stays NONE here; fixId and fixType are set even when they are null.
	 */
	public static PollingHeaderMetadata create(String environment, String application, String fixId, FixType fixType){
		PollingHeaderMetadata meta = create(environment, application);
		meta.setFixId(fixId);
		meta.setFixType(fixType);
		return meta;
	}

	public static PollingHeaderMetadata create(RestAdapter.Environment environment, String application, String fixId, 
			FixType fixType){
		PollingHeaderMetadata meta = create(environment, application);
		meta.setFixId(fixId);
		meta.setFixType(fixType);
		return meta;
	}
	
	/**
	 * The prerequisite is set last, overriding the NONE default that the fix factory leaves.
	 */
	public static PollingHeaderMetadata create(String environment, String application, RestAdapter.Prerequisite prereq, 
			String fixId, FixType fixType){
		PollingHeaderMetadata meta = create(environment, application, fixId, fixType);		
		meta.setPrereq(prereq);
		return meta;
	}

	public static PollingHeaderMetadata create(RestAdapter.Environment environment, String application, RestAdapter.Prerequisite prereq,
			String fixId, FixType fixType){
		PollingHeaderMetadata meta = create(environment, application, fixId, fixType);
		meta.setPrereq(prereq);
		return meta;
	}

	public RestAdapter.Environment getEnv() {
		return env;
	}

	/**
	 * There is no fallback here, so setting null makes getEnv return null.
	 */
	public void setEnv(RestAdapter.Environment env) {
		this.env = env;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public RestAdapter.Prerequisite getPrereq() {
		return prereq;
	}

	public void setPrereq(RestAdapter.Prerequisite prereq) {
		this.prereq = prereq;
	}

	public String getFixId() {
		return fixId;
	}

	public void setFixId(String fixId) {
		this.fixId = fixId;
	}

	public FixType getFixType() {
		return fixType;
	}

	public void setFixType(FixType fixType) {
		this.fixType = fixType;
	}
	
	
	

}
