/*
 * Holds a parsed menu. The section list starts empty but can become null. The banner URL and
 * banner product stay null unless the response provides them. toString reports only the sections.
 */
package com.renretix.restaurants;

import com.renretix.api.ServiceResult;
import com.renretix.model.IdResponse;
import com.renretix.model.ProductCategory;

import java.util.ArrayList;

public class MenuSectionsResult extends ServiceResult {
	ArrayList<ProductCategory> sections=new ArrayList<ProductCategory>();
	String bannerUrl;
	IdResponse bannerProduct;
	
	public ArrayList<ProductCategory> getSections() {
		return sections;
	}
	public String getBannerUrl() {
		return bannerUrl;
	}
	public IdResponse getBannerProduct() {
		return bannerProduct;
	}
	@Override
	public String toString() {
		return "GetMenuSectionsByRestaurantIDResult [sections=" + sections
				+ "]";
	}
}
