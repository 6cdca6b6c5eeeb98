/*
 * Service task that loads a single restaurant: request forwards its parameters to fetchRestaurant,
 * which builds a RestaurantClient for the task's activity and returns the result of execute.
 */
package com.renretix.restaurants;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

public class RestaurantLoader extends ServiceTask
{
	@Override
	protected ServiceResult request(Object[] params) throws Exception 
	{
		return fetchRestaurant(params);
	}
	
	public RestaurantLoader(Activity activity, boolean silent)
	{
		super(activity, silent);
	}
	
	protected RestaurantResult fetchRestaurant(Object...params) throws Exception
	{		
		RestaurantClient client=new RestaurantClient(activity); 
		return client.execute(params);		
	}	
}
