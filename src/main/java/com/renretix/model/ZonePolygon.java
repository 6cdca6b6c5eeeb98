package com.renretix.model;

import com.renretix.utils.Tuple;

import java.util.ArrayList;

/**
 * Zone polygon built from a "(lat,lon);(lat,lon)" coordinate string
 */
public class ZonePolygon {

	String coordinates;
	String name;
	/** The minimum order delivered to the zone, and its shipping: an amount, or a percent of the order. */
	double minDeliveryAmount;
	double shippingAmount;
	boolean shippingAmountIsPercentage;
	private ArrayList<Tuple<Double, Double>> points = null;

	public String getName() {
		return name;
	}

	public double getMinDeliveryAmount() {
		return minDeliveryAmount;
	}

	public double getShippingAmount() {
		return shippingAmount;
	}

	public boolean isShippingAmountIsPercentage() {
		return shippingAmountIsPercentage;
	}

	/**
	 * Parses once and caches the result: "(-34.9,-56.1);(-34.8,-56.2)" gives two points, the first
	 * being (-34.9, -56.1). Null coordinates cache an empty list, and later changes to coordinates
	 * are not seen.
	 */
	public ArrayList<Tuple<Double, Double>> getPoints() {

		// Points already parsed by an earlier call
		if (points != null) {
			return points;
		}

		ArrayList<Tuple<Double, Double>> tempList = new ArrayList<Tuple<Double, Double>>();

		if (coordinates != null && points == null) {
			for (String cord : coordinates.split(";")) {
				String latitude = cord.split(",")[0].replace("(", "");
				String longitude = cord.split(",")[1].replace(")", "");
				// A malformed number throws NumberFormatException, and nothing is cached.
				double lat = Double.parseDouble(latitude);
				double lon = Double.parseDouble(longitude);
				tempList.add(new Tuple<Double, Double>(lat, lon));
			}
		}

		points = tempList;
		
		return points;
	}
}
