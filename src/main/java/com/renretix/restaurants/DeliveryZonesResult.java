/*
 * Carries a restaurant's delivery zone polygons; the list has no initial value, so it stays null
 * until something sets it.
 */
package com.renretix.restaurants;

import com.renretix.api.ServiceResult;
import com.renretix.model.ZonePolygon;

import java.util.ArrayList;

public class DeliveryZonesResult extends ServiceResult
{
	ArrayList<ZonePolygon> deliveryZones;

	public ArrayList<ZonePolygon> getDeliveryZones()
	{
		return deliveryZones;
	}
}
