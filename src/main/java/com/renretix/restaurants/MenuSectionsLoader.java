/*
 * Service task that loads menu sections: request passes its parameters to fetchSections, which
 * creates a MenuClient for the task's activity and returns what its execute call yields.
 */
package com.renretix.restaurants;

import android.app.Activity;

import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;

public class MenuSectionsLoader extends ServiceTask
{
	@Override
	protected ServiceResult request(Object[] params) throws Exception 
	{
		return fetchSections(params);
	}
	
	public MenuSectionsLoader(Activity activity, boolean silent)
	{
		super(activity, silent);
	}
	
	protected MenuSectionsResult fetchSections(Object...params) throws Exception
	{		
		MenuClient client=new MenuClient(activity); 
		return client.execute(params);		
	}	
}
