package com.renretix.api;

/** Abstract class to represent a result object. */
public abstract class ServiceResult {

	/** The error message, if any. */
	public String message;

	/** The status code, where 200 represents OK. */
	public int statusCode = 200;
}
