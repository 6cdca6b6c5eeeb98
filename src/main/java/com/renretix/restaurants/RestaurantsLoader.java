/*
 * Loads a restaurant search and then groups the returned restaurants into category sections.
 * request forwards its parameters to fetchRestaurants. That method runs a RestaurantSearchClient,
 * passes the result to buildSections and stores the sections back on the same result before
 * returning it. The all section takes its name from the category_all string resource.
 */
package com.renretix.restaurants;

import android.app.Activity;

import com.renretix.R;
import com.renretix.api.ServiceResult;
import com.renretix.api.ServiceTask;
import com.renretix.model.Category;
import com.renretix.model.Restaurant;

import java.util.ArrayList;
import java.util.HashMap;

public class RestaurantsLoader extends ServiceTask
{
	@Override
	protected ServiceResult request(Object[] params) throws Exception 
	{
		return fetchRestaurants(params);
	}
	
	public RestaurantsLoader(Activity activity)
	{
		super(activity);
	}
	
	protected RestaurantsResult fetchRestaurants(Object...params) throws Exception
	{		
		RestaurantSearchClient client=new RestaurantSearchClient(activity); 
		
		RestaurantsResult result=client.execute(params);

		ArrayList<Category> sections=buildSections(result);
		
		result.setSections(sections);
		
		return result;
	}

	// Groups restaurant ids by their comma-separated categories, plus one section holding every restaurant
	protected ArrayList<Category> buildSections(RestaurantsResult result) 
	{
		String defaultSection=activity.getResources().getString(R.string.category_all);
		Category all=new Category();
		
		all.setName(defaultSection);
		
		HashMap<String, Category> map=new HashMap<String, Category>();
		
		map.put(defaultSection, all);
		
		for (Restaurant restaurant : result.getRestaurants()) 
		{
			// The categories text is split on commas and each piece trimmed, so "Pizza, Pasta"
			// puts this id in "Pizza" and "Pasta". The first time a name is seen, its section is
			// created.
			String[] categories = restaurant.getCategories().split(",");
			
			for (int i = 0; i < categories.length; i++) 
			{
				String cat = categories[i];
				cat = cat.trim();
				
				if(!map.containsKey(cat))
				{
					Category section = new Category();
					section.setName(cat);
					section.getRestaurantsIds().add(restaurant.getId());
	
					map.put(cat, section);
				}
				else
				{
					Category section = map.get(cat);
					section.getRestaurantsIds().add(restaurant.getId());
				}
			}
			
			all.getRestaurantsIds().add(restaurant.getId());		
		}
		
		// The list follows HashMap iteration order, so the sections come back unsorted and the all
		// section is not guaranteed to be first.
		return new ArrayList<Category>(map.values());
	}	
}
