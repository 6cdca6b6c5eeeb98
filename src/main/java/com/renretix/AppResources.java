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
		public static final int list_header_delivers = R.string.list_header_delivers;
		public static final int list_header_not_delivers = R.string.list_header_not_delivers;
		public static final int list_header_none_delivers = R.string.list_header_none_delivers;
		public static final int restaurant_status_open = R.string.restaurant_status_open;
		public static final int restaurant_status_closed = R.string.restaurant_status_closed;
		public static final int restaurant_minimum = R.string.restaurant_minimum;
		public static final int select_address = R.string.select_address;
		public static final int select_cep = R.string.select_cep;
	}

	public static final class LayoutRes {
		public static final int progress_spinner = R.layout.progress_spinner;
		public static final int drawer_header_row = R.layout.drawer_header_row;
		public static final int drawer_item_row = R.layout.drawer_item_row;
		public static final int drawer_separator_row = R.layout.drawer_separator_row;
		public static final int restaurant_header_row = R.layout.restaurant_header_row;
		public static final int restaurant_row = R.layout.restaurant_row;
		public static final int menu_section_row = R.layout.menu_section_row;
		public static final int menu_product_row = R.layout.menu_product_row;
		public static final int option_row = R.layout.option_row;
		public static final int picker_row = R.layout.picker_row;
	}

	public static final class IdRes {
		public static final int drawer_avatar = R.id.drawer_avatar;
		public static final int drawer_name = R.id.drawer_name;
		public static final int drawer_email = R.id.drawer_email;
		public static final int restaurant_logo = R.id.restaurant_logo;
		public static final int restaurant_name = R.id.restaurant_name;
		public static final int restaurant_status = R.id.restaurant_status;
		public static final int restaurant_delivery_time = R.id.restaurant_delivery_time;
		public static final int restaurant_minimum = R.id.restaurant_minimum;
		public static final int section_name = R.id.section_name;
		public static final int section_description = R.id.section_description;
		public static final int product_name = R.id.product_name;
		public static final int product_description = R.id.product_description;
		public static final int product_price = R.id.product_price;
		public static final int product_offer_price = R.id.product_offer_price;
		public static final int product_options = R.id.product_options;
		public static final int product_divider = R.id.product_divider;
	}

	public static final class ColorRes {
		public static final int restaurant_status_open = R.color.restaurant_status_open;
		public static final int restaurant_status_closed = R.color.restaurant_status_closed;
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
