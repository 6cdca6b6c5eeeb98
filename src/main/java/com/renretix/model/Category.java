/*
 * Groups restaurant ids under a category name with a favorite flag; equality is by name alone.
 */
package com.renretix.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {
	
	private String name;
	private ArrayList<Long> restaurantsIds; 
	private boolean favorite = false;
	
	public Category() {
		// The id list starts empty and getRestaurantsIds returns it live, so callers add ids
		// through it.
		restaurantsIds = new ArrayList<Long>();
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<Long> getRestaurantsIds() {
		return restaurantsIds;
	}

	@Override
	public String toString() {
		return "Category [name=" + name + ", restaurantsIds="
				+ restaurantsIds + "]";
	}
	
	@Override
	public boolean equals(Object obj) {
		Category temp = (Category) obj;
		return name.equals(temp.getName());
	}
}
