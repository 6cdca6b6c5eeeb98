/*
 * Requests a restaurant's delivery zones with a GET whose action is the restaurant id followed by
 * "/deliveryZones".
 */
package com.renretix.restaurants;

import android.app.Activity;

import com.renretix.api.HttpMethod2;

public class DeliveryZonesClient extends RestaurantClientBase<DeliveryZonesResult>
{
	private Long restaurantId=0L;
	
	public DeliveryZonesClient(Activity activity)
	{
		super(activity, DeliveryZonesResult.class);
		clientName="GetRestaurantDeliveryZonesByIDClient";
	}

	@Override
	protected String getAction()
	{
		return restaurantId +"/deliveryZones";
	}
	
	@Override
	protected void bindParams(Object[] params) 
	{
		// params[0] must be a Long: 5 yields "5/deliveryZones", and a null yields the action
		// "null/deliveryZones".
		restaurantId=(Long)params[0];				
	}
	
	@Override
	public final HttpMethod2 getMethod()
	{
		return HttpMethod2.GET;
	}
}
