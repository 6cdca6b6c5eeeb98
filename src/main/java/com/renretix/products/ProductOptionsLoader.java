/*
 * Runs a product-options request as a service task: request hands the task's parameters to
 * fetchProductOptions, which builds a new ProductOptionsClient for the task's activity and returns
 * what its execute call produces.
 */
package com.renretix.products;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

public class ProductOptionsLoader extends ServiceTask
{
	@Override
	protected ServiceResult request(Object[] params) throws Exception 
	{
		return fetchProductOptions(params);
	}
	
	public ProductOptionsLoader(Activity activity)
	{
		super(activity);
	}
	
	protected ProductOptionsResult fetchProductOptions(Object...params) throws Exception
	{		
		ProductOptionsClient client=new ProductOptionsClient(activity); 
		return client.execute(params);		
	}	
}
