/*
 * Checks a point against a restaurant's delivery zones with a GET whose action is the restaurant
 * id followed by "/deliveryZoneForPoint". The coordinates are sent as lat and lng parameters.
 */
package com.renretix.restaurants;

import android.app.Activity;

import com.renretix.api.HttpMethod2;

public class ValidateCoordinatesClient extends RestaurantClientBase<ValidateCoordinatesResponse>
{
	Long restaurantId=0L;
	
	public ValidateCoordinatesClient(Activity activity) 
	{
		super(activity, ValidateCoordinatesResponse.class);
		clientName="ValidateCoordinatesClient";
	}

	@Override
	protected String getAction()
	{
		return restaurantId +"/deliveryZoneForPoint";
	}
	
	@Override
	protected void bindParams(Object[] params) 
	{		
		// Expects a Long id followed by latitude and longitude as Strings, which are passed on
		// unchanged; an id of 12 gives the action "12/deliveryZoneForPoint".
		restaurantId=(Long)params[0];
		String lat=(String)params[1];
		String lng=(String)params[2];
		addParam("lat", lat);
		addParam("lng", lng);
	}

	@Override
	public final HttpMethod2 getMethod()
	{
		return HttpMethod2.GET;
	}
}
