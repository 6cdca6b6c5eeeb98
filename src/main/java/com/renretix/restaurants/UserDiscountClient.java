/*
 * Requests a restaurant's discount value with a GET whose action is the restaurant id followed by
 * "/discount".
 */
package com.renretix.restaurants;

import android.app.Activity;

import com.renretix.api.HttpMethod2;

public class UserDiscountClient extends RestaurantClientBase<UserDiscountResult>
{
	private Long restaurantId=0L;
	
	public UserDiscountClient(Activity activity)
	{
		super(activity, UserDiscountResult.class);
		clientName="GetRestaurantUserDiscountClient";
	}

	@Override
	protected String getAction()
	{
		return restaurantId +"/discount";
	}
	
	@Override
	protected void bindParams(Object[] params) 
	{
		// params[0] must be a Long: 8 gives the action "8/discount", and a null gives
		// "null/discount".
		restaurantId=(Long)params[0];				
	}
	
	@Override
	public final HttpMethod2 getMethod()
	{
		return HttpMethod2.GET;
	}
}
