package com.renretix.api;

/**
 * Public interface for execution result callbacks.
 * 
 * 
 * @param 	<T>		Named type of the expected result.
 */
public interface ResultCallback<T> {

	/**
	 * Method called when the execution has finished successfully.
	 * 
	 * @param result the result object
	 */
	void onResult(T result);

	/**
	 * Method called when the execution has failed or undetermined failed.
	 */
	void onFailure();
}
