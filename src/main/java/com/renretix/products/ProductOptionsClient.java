/*
 * Requests the option groups of one product with a GET whose action is the product id followed by
 * "/optionGroups".
 */
package com.renretix.products;

import android.app.Activity;

import com.renretix.api.HttpMethod2;

public class ProductOptionsClient extends ProductClientBase<ProductOptionsResult>
{
	Long productId=0L;
	
	public ProductOptionsClient(Activity activity)
	{
		super(activity, ProductOptionsResult.class);
		clientName="GetProductOptionsByProductIDClient";
	}

	@Override
	protected String getAction()
	{
		return productId +"/optionGroups";
	}

	@Override
	protected void bindParams(Object[] params) 
	{
		// Expects a Long in params[0]; for 7 the action becomes "7/optionGroups", and a null gives
		// "null/optionGroups".
		productId = (Long)params[0];		
	}

	@Override
	public final HttpMethod2 getMethod()
	{
		return HttpMethod2.GET;
	}
}
