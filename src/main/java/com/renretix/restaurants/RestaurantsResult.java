/*
 * Holds the restaurants from a search, starting as an empty list, and the category sections that
 * RestaurantsLoader attaches afterwards through setSections; sections stays null until then.
 */
package com.renretix.restaurants;

import com.renretix.api.ServiceResult;
import com.renretix.model.Category;
import com.renretix.model.Restaurant;

import java.util.ArrayList;

public class RestaurantsResult extends ServiceResult 
{
	private ArrayList<Category> sections;
	ArrayList<Restaurant> restaurants;	
	
	public RestaurantsResult()
	{
		restaurants=new ArrayList<Restaurant>();
	}
	
	public ArrayList<Restaurant> getRestaurants() 
	{
		return restaurants;
	}

	@Override
	public String toString() 
	{
		return "GetRestaurantsResult [restaurants=" + restaurants + "]";
	}

	public void setSections(ArrayList<Category> sections) {
		this.sections = sections;
	}

	
}
