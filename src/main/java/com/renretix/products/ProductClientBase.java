/*
 * Fixes the controller name for product requests to "products", so subclasses supply only the
 * action, parameters and HTTP method.
 */
package com.renretix.products;

import android.app.Activity;

import com.renretix.api.RetryingApiRequest;
import com.renretix.api.ServiceResult;

public abstract class ProductClientBase<R extends ServiceResult> extends RetryingApiRequest<R>
{
	public ProductClientBase(Activity activity, Class<R> resultClass) 
	{
		super(activity, resultClass);
	}

	@Override
	public final String getController() 
	{
		return "products";
	}
}
