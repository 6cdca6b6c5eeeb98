/*
 * Service task that validates coordinates: request forwards its parameters to fetchValidation,
 * which creates a ValidateCoordinatesClient for the task's activity and returns the response from
 * its execute call.
 */
package com.renretix.restaurants;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

public class ValidateCoordinatesLoader extends ServiceTask
{
	@Override
	protected ServiceResult request(Object[] params) throws Exception 
	{
		return fetchValidation(params);
	}
	
	public ValidateCoordinatesLoader(Activity activity, boolean silent)
	{
		super(activity, silent);
	}

	protected ValidateCoordinatesResponse fetchValidation(Object... params) throws Exception 
	{		
		ValidateCoordinatesClient client=new ValidateCoordinatesClient(activity); 
		return client.execute(params);		
	}
}
