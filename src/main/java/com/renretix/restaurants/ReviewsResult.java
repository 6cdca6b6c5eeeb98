/*
 * Holds the reviews from a response. The constructor starts the list empty, but the parser sets it
 * to null when "data" is not an array.
 */
package com.renretix.restaurants;

import com.renretix.api.ServiceResult;
import com.renretix.model.Review;

import java.util.ArrayList;

public class ReviewsResult extends ServiceResult 
{
	ArrayList<Review> reviews;
	public ReviewsResult()
	{
		reviews=new ArrayList<Review>();
	}
	
	public ArrayList<Review> getReviews() 
	{
		return reviews;
	}

	@Override
	public String toString() 
	{
		return "GetReviewsByRestaurantIDResult [reviews=" + reviews + "]";
	}
}
