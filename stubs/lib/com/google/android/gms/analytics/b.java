/*
 * Stand-in for Google Analytics v4's HitBuilders (Play services), under the obfuscated names the
 * screens use: a_2 is ScreenViewBuilder, b_2 is EventBuilder; on both d(String) is
 * setCampaignParamsFromUrl and a() is build().
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class b {

	/** The campaign parameters of a URL and the hit parameters they go to. */
	private static final String[][] CAMPAIGN_PARAMS = {
		{"utm_content", "&cc"}, {"utm_medium", "&cm"}, {"utm_campaign", "&cn"},
		{"utm_source", "&cs"}, {"utm_term", "&ck"}, {"utm_id", "&ci"}, {"gclid", "&gclid"}};

	/**
	 * HitBuilder: the parameters of one hit.
	 */
	public static class HitBuilder<T extends HitBuilder<T>> {

		final Map<String, String> params = new HashMap<String, String>();

		HitBuilder(String hitType) {
			params.put("&t", hitType);
		}

		/**
		 * setCampaignParamsFromUrl: takes the utm_* and gclid values of the URL's query (or of the
		 * whole string, when it has no '?').
		 */
		@SuppressWarnings("unchecked")
		public T d(String url) {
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
		 * build: the hit's parameters.
		 */
		public Map<String, String> a() {
			return new HashMap<String, String>(params);
		}
	}

	/**
	 * ScreenViewBuilder.
	 */
	public static class a_2 extends HitBuilder<a_2> {

		public a_2() {
			super("screenview");
		}
	}

	/**
	 * EventBuilder: a(category), b(action), c(label).
	 */
	public static class b_2 extends HitBuilder<b_2> {

		public b_2() {
			super("event");
		}

		public b_2 a(String category) {
			params.put("&ec", category);
			return this;
		}

		public b_2 b(String action) {
			params.put("&ea", action);
			return this;
		}

		public b_2 c(String label) {
			params.put("&el", label);
			return this;
		}
	}
}
