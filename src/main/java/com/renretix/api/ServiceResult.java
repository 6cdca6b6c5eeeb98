package com.renretix.api;

import org.apache.http.HttpStatus;

/** Abstract class to represent a result object. */
public abstract class ServiceResult {

	/** The error message, if any. */
	public String message;

	/** The status code, where 200 represents OK. */
	public int statusCode = HttpStatus.SC_OK;
}
