/*
 * Holds the product option list parsed from the "data" field; the list starts empty, but the
 * parser replaces it with null when "data" is not an array.
 */
package com.renretix.products;

import com.renretix.api.ServiceResult;
import com.renretix.model.ProductOption;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductOptionsResult extends ServiceResult implements Serializable {	

	
	ArrayList<ProductOption> productOptions=new ArrayList<ProductOption>();

	public ArrayList<ProductOption> getProductOptions()
	{
		return productOptions;
	}

	@Override
	public String toString() {
		return "GetProductOptionsByProductIDResult [productOptions=" + productOptions + "]";
	}
		
	
}
