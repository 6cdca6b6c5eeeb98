/*
 * Serializable record of a delivery-zone check holding the zone id, the delivers flag, the minimum
 * delivery amount and a shipping amount flagged as a percentage or not. When the response omits
 * them, values default to 0 and false, and the zone id to null.
 */
package com.renretix.restaurants;

import java.io.Serializable;

public class ValidateCoordinatesResult  implements Serializable 
{	
	Long zoneId;
	double minDeliveryAmount;
	double shippingAmount;
	boolean delivers;
	boolean shippingAmountIsPercentage;
		
	@Override
	public String toString() 
	{
		return "ValidateCoordinatesResult [id=" + zoneId + "shippingAmount=" + getShippingAmount()
				+ " delivers=" + isDelivers() + " shippingAmountIsPercentage="
				+ isShippingAmountIsPercentage() + " minDeliveryAmount=" + getMinDeliveryAmount() + "]";
	}

	public double getShippingAmount() 
	{
		return shippingAmount;
	}

	public boolean isDelivers() 
	{
		return delivers;
	}

	public boolean isShippingAmountIsPercentage() 
	{
		return shippingAmountIsPercentage;
	}

	public double getMinDeliveryAmount() 
	{
		return minDeliveryAmount;
	}
}
