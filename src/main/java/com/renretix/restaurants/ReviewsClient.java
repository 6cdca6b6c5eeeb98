/*
 * Requests a page of a restaurant's reviews with a GET whose action is the restaurant id followed
 * by "/reviews", sending offset and max as parameters.
 */
package com.renretix.restaurants;

import android.app.Activity;

import com.renretix.api.HttpMethod2;

public class ReviewsClient extends RestaurantClientBase<ReviewsResult>
{
	Long restaurantId=0L;

	public ReviewsClient(Activity activity) 
	{
		super(activity, ReviewsResult.class);
		clientName="GetReviewsByRestaurantIDClient";
	}

	@Override
	protected String getAction()
	{
		return restaurantId+"/reviews";
	}
	
	@Override
	protected void bindParams(Object[] params)
	{
		restaurantId=(Long)params[0];
		// params[1] and params[2] must be Integers and are unboxed into ints, so a null in either
		// throws NullPointerException before any parameter is added.
		int offset=(Integer)params[1];
		int max=(Integer)params[2];
		addParam("offset", offset);
		addParam("max", max);
	}
	
	@Override
	public final HttpMethod2 getMethod()
	{
		return HttpMethod2.GET;
	}
}
