/*
 * A plain holder for a restaurant-list row: a restaurant row sets only the restaurant, while a
 * header row is created with null and then given its header flag, type and count through the
 * setters.
 */
package com.renretix.adapters;

import com.renretix.model.Restaurant;

/**
 * One row of the restaurant list: a restaurant, or a header ("delivers" / "not_delivers") with
 * the number of restaurants under it.
 */
public class ListItemRow {

	private Restaurant restaurant;
	private boolean header;
	private String type;
	private int count;

	/**
	 * @param restaurant the restaurant shown, null for a header
	 */
	public ListItemRow(Restaurant restaurant) {
		// header, type and count keep their defaults, false, null and 0, until the setters run.
		this.restaurant = restaurant;
	}

	public Restaurant getRestaurant() {
		return restaurant;
	}

	public boolean isHeader() {
		return header;
	}

	public void setHeader(boolean header) {
		this.header = header;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
