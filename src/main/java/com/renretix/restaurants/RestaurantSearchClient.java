/*
 * Searches restaurants with a GET on an empty action, turning the location and region filters in
 * params into request parameters.
 */
package com.renretix.restaurants;

import android.app.Activity;

import com.renretix.api.HttpMethod2;

public class RestaurantSearchClient extends RestaurantClientBase<RestaurantsResult>
{
	public RestaurantSearchClient(Activity activity) 
	{
		super(activity, RestaurantsResult.class);
		clientName="SearchRestaurantsClient";
	}
	
	@Override
	protected String getAction()
	{
		return "";
	}
	
	@Override
	protected void bindParams(Object[] params) 
	{		
		// Expects two Strings followed by three Longs, in this order; a value of any other type
		// fails its cast.
		String lat=(String)params[0];
		String lng=(String)params[1];
		Long country=(Long)params[2];
		Long city=(Long)params[3];
		Long area=(Long)params[4];
		
		// The point is sent only when both coordinates are present, joined as "lat,lng", for
		// example "40.4,-3.7".
		if(lat!=null && lng!=null){
			addParam("point", lat+","+lng);
		}
		addParam("country", country);
		addParam("city", city);
		// -1 means no area was selected
		if(area!=null && area != -1){
			addParam("area", area);
		}
	}

	@Override
	public final HttpMethod2 getMethod()
	{
		return HttpMethod2.GET;
	}
}
