package com.renretix.api;

/** The base class for all the api urls. */
public abstract class ApiUrls<R extends ServiceResult> {
	public static String apiBaseUrl = "https://mobile-api.delivery.example/mobile/v1/";
	public static String apiV2BaseUrl = "https://mobile-api.delivery.example/mobile/v2/";
	/** The geocoder that GeocodeClient calls, with its query appended. */
	public static String geocodeUrl = "http://maps.googleapis.com/maps/api/geocode/json";
	/** The Twitter API that orders are shared on: its "oauth/" and "1.1/" paths. */
	public static String twitterBaseUrl = "https://api.twitter.com/";

	public static String cdnBaseUrl = "https://cdn.delivery.example/";

	/**
	 * These CDN paths are built from cdnBaseUrl when the class initializes, so changing cdnBaseUrl
	 * later does not update them.
	 */
	public static String menuSectionsUrl = cdnBaseUrl + "menu-sections/";

	public static String restaurantsSmallUrl = cdnBaseUrl + "restaurants/small/";
	public static String restaurantsMediumUrl = cdnBaseUrl + "restaurants/medium/";

	public static String restaurantsUrl = cdnBaseUrl + "restaurants/";

	public static String paymentMethodsUrl = cdnBaseUrl + "payment-methods/";
}
