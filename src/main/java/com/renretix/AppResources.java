package com.renretix;

/**
 * The app's resource ids under the names its code uses: each field is the aapt-made {@link R} id.
 */
public final class AppResources {

	private AppResources() {
	}

	public static final class StringRes {
		public static final int server_error = R.string.server_error;
		public static final int unexpected_error = R.string.unexpected_error;
	}

	public static final class LayoutRes {
		public static final int progress_spinner = R.layout.progress_spinner;
		public static final int activity_twitter_web = R.layout.activity_twitter_web;
	}

	public static final class IdRes {
		public static final int twitter_web_view = R.id.twitter_web_view;
	}

	public static final class CountryFlags {
		public static final int flag_uy = R.drawable.flag_uy;
		public static final int flag_ar = R.drawable.flag_ar;
		public static final int flag_br = R.drawable.flag_br;
		public static final int flag_cl = R.drawable.flag_cl;
		public static final int flag_pr = R.drawable.flag_pr;
		public static final int flag_co = R.drawable.flag_co;
		public static final int flag_pe = R.drawable.flag_pe;
		public static final int flag_ve = R.drawable.flag_ve;
		public static final int flag_mx = R.drawable.flag_mx;
		public static final int flag_ec = R.drawable.flag_ec;
		public static final int flag_pa = R.drawable.flag_pa;
		public static final int flag_py = R.drawable.flag_py;
	}
}
