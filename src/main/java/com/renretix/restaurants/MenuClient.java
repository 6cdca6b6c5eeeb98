/*
 * Requests a restaurant's menu with a GET whose action is the restaurant id followed by "/menu".
 * params[0] must be a Long, so 3 gives "3/menu".
 */
package com.renretix.restaurants;

import android.app.Activity;

import com.renretix.api.HttpMethod2;

public class MenuClient extends RestaurantClientBase<MenuSectionsResult>
{
	private Long restaurantId=0L;
	
	public MenuClient(Activity activity)
	{
		super(activity, MenuSectionsResult.class);
		clientName="GetMenuByRestaurantIDClient";
	}

	@Override
	protected String getAction()
	{
		return restaurantId +"/menu";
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
