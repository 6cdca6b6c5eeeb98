/*
 * Wraps the validation parsed from the "result" field; it is null when that field is missing.
 */
package com.renretix.restaurants;

import com.renretix.api.ServiceResult;

public class ValidateCoordinatesResponse extends ServiceResult
{
	ValidateCoordinatesResult validation;

	public ValidateCoordinatesResult getValidation() 
	{
		return validation;
	}	
}
