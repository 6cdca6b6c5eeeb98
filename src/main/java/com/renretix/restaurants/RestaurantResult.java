/*
 * Holds the restaurant read from the "restaurant" field; it stays null if that field is absent.
 */
package com.renretix.restaurants;

import com.renretix.api.ServiceResult;
import com.renretix.model.Restaurant;

public class RestaurantResult extends ServiceResult 
{
	public Restaurant getRestaurant()
	{
		return restaurant;
	}

	Restaurant restaurant;

	@Override
	public String toString() {
		return "GetRestaurantByIDResult [restaurant=" + restaurant + "]";
	}
	
	
}
