/*
 * Stand-in for Google Analytics v4's HitBuilders (Play services).
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	/** The campaign parameters of a URL and the hit parameters they go to. */
	private static final String[][] CAMPAIGN_PARAMS = {
		{"utm_content", "&cc"}, {"utm_medium", "&cm"}, {"utm_campaign", "&cn"},
		{"utm_source", "&cs"}, {"utm_term", "&ck"}, {"utm_id", "&ci"}, {"gclid", "&gclid"}};

	/**
	 * The parameters of one hit.
	 */
	public static class HitBuilder<T extends HitBuilder<T>> {

		final Map<String, String> params = new HashMap<String, String>();

		HitBuilder(String hitType) {
			params.put("&t", hitType);
		}

		/**
		 * Takes the utm_* and gclid values of the URL's query (or of the whole string, when it has
		 * no '?').
		 */
		@SuppressWarnings("unchecked")
		public T setCampaignParamsFromUrl(String url) {
			if (url != null) {
				String query = url.substring(url.indexOf('?') + 1);
				Map<String, String> values = new HashMap<String, String>();
				for (String pair : query.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						values.put(pair.substring(0, eq), pair.substring(eq + 1));
					}
				}
				for (String[] param : CAMPAIGN_PARAMS) {
					if (values.containsKey(param[0])) {
						params.put(param[1], values.get(param[0]));
					}
				}
			}
			return (T) this;
		}

		/**
		 * The hit's parameters.
		 */
		public Map<String, String> build() {
			return new HashMap<String, String>(params);
		}
	}

	public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {

		public ScreenViewBuilder() {
			super("screenview");
		}
	}

	/**
	 * Only category, action and label here; the library's EventBuilder also has setValue and a
	 * (category, action) constructor.
	 */
	public static class EventBuilder extends HitBuilder<EventBuilder> {

		public EventBuilder() {
			super("event");
		}

		public EventBuilder setCategory(String category) {
			params.put("&ec", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			params.put("&ea", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			params.put("&el", label);
			return this;
		}
	}
}
