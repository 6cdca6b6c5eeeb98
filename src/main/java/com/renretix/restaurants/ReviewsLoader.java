/*
 * Service task that loads reviews: request forwards its parameters to fetchReviews, which creates
 * a ReviewsClient for the task's activity and returns the result of execute.
 */
package com.renretix.restaurants;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

public class ReviewsLoader extends ServiceTask
{
	@Override
	protected ServiceResult request(Object[] params) throws Exception 
	{
		return fetchReviews(params);
	}
	
	public ReviewsLoader(Activity activity, boolean silent)
	{
		super(activity, silent);
	}
	
	protected ReviewsResult fetchReviews(Object... params) throws Exception 
	{
		ReviewsClient client=new ReviewsClient(activity); 
		return client.execute(params);		
	}
}
