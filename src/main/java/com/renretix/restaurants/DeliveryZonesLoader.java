/*
 * Service task that fetches delivery zones: request forwards its parameters to fetchDeliveryZones,
 * which creates a DeliveryZonesClient bound to the task's activity and returns the result of its
 * execute call.
 */
package com.renretix.restaurants;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

public class DeliveryZonesLoader extends ServiceTask
{
	@Override
	protected ServiceResult request(Object[] params) throws Exception 
	{
		return fetchDeliveryZones(params);
	}
	
	public DeliveryZonesLoader(Activity activity, boolean silent)
	{
		super(activity, silent);
	}

	protected DeliveryZonesResult fetchDeliveryZones(Object... params) throws Exception 
	{		
		DeliveryZonesClient client=new DeliveryZonesClient(activity); 
		return client.execute(params);		
	}
}
