/*
 * Fixes the controller name for restaurant requests to "restaurants", leaving each subclass to
 * supply its action, parameters and HTTP method.
 */
package com.renretix.restaurants;

import android.app.Activity;

import com.renretix.api.RetryingApiRequest;
import com.renretix.api.ServiceResult;

public abstract class RestaurantClientBase<R extends ServiceResult> extends RetryingApiRequest<R>
{
	public RestaurantClientBase(Activity activity, Class<R> resultClass) 
	{
		super(activity, resultClass);
	}

	@Override
	public final String getController() 
	{
		return "restaurants";
	}	
}
