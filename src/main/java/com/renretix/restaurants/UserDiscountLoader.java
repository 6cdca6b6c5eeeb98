/*
 * Service task that loads a discount: request forwards its parameters to fetchDiscount, which
 * creates a UserDiscountClient for the task's activity and returns the result of its execute call.
 */
package com.renretix.restaurants;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

public class UserDiscountLoader extends ServiceTask
{
	@Override
	protected ServiceResult request(Object[] params) throws Exception 
	{
		return fetchDiscount(params);
	}
	
	public UserDiscountLoader(Activity activity, boolean silent)
	{
		super(activity, silent);
	}

	protected UserDiscountResult fetchDiscount(Object... params) throws Exception 
	{		
		UserDiscountClient client=new UserDiscountClient(activity); 
		return client.execute(params);		
	}
}
