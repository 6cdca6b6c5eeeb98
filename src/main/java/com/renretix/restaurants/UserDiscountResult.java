/*
 * Holds the discount read from the response, defaulting to 0 when the "discount" field is absent.
 */
package com.renretix.restaurants;

import com.renretix.api.ServiceResult;

public class UserDiscountResult extends ServiceResult 
{
	double discount=0;

	public double getDiscount() 
	{
		return discount;
	}

	@Override
	public String toString() 
	{
		return "GetRestaurantUserDiscountResult [discount=" + discount + "]";
	}
	
	
}
