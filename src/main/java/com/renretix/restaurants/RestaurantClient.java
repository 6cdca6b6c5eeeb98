/*
 * Requests one restaurant with a GET whose action is just the restaurant id as text. params[0]
 * must be a Long, so 42 gives the action "42".
 */
package com.renretix.restaurants;

import android.app.Activity;

import com.renretix.api.HttpMethod2;

public class RestaurantClient extends RestaurantClientBase<RestaurantResult>
{
	private Long restaurantId=0L;
	
	public RestaurantClient(Activity activity)
	{
		super(activity, RestaurantResult.class);
		clientName="GetRestaurantByIDClient";
	}

	@Override
	protected String getAction()
	{
		return restaurantId +"";
	}
	
	@Override
	protected void bindParams(Object[] params) 
	{
		restaurantId = (Long)params[0];
	}
	
	@Override
	public final HttpMethod2 getMethod()
	{
		return HttpMethod2.GET;
	}
}
