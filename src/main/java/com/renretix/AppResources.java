/*
 * Gives the app's resource ids short, grouped names for the rest of the code to use. Each nested
 * class collects one kind of resource: strings, layouts, view ids, colors, drawables, booleans,
 * raw files, menus, attributes and styles. Every field is a public static final int copied from
 * the matching field of R when the class is first loaded. There is no lookup, state or logic.
 * Callers pass these ints wherever the framework wants a resource id, as CartActivity does with
 * setContentView, findViewById, getString and Toast.makeText.
 */
package com.renretix;

/**
 * The app's resource ids under the names its code uses: each field is the aapt-made {@link R} id.
 */
public final class AppResources {

	/**
	 * Holds only constants, so the private constructor keeps anyone from making an instance.
	 */
	private AppResources() {
	}

	/**
	 * String resource ids from R.string. Callers turn them into text with getString, or pass them
	 * straight to Toast.makeText or the AlertDialog.Builder button setters, which take a string
	 * id. Some of these strings take format arguments, and those must be supplied in the order the
	 * string resource expects.
	 */
	public static final class StringRes {
		public static final int address_not_found = R.string.address_not_found;
		public static final int address_not_valid = R.string.address_not_valid;
		public static final int build_label = R.string.build_label;
		public static final int cart_keep = R.string.cart_keep;
		/**
		 * CartActivity formats this with the currency symbol and then the formatted minimum. It
		 * appends the result on a new line below the shipping line when the cart total is below
		 * the zone's minimum.
		 */
		public static final int cart_minimum = R.string.cart_minimum;
		/**
		 * Shown by CartActivity in place of the shipping line when the zone check says the
		 * restaurant does not deliver to the place. The place-order button is disabled at the same
		 * time.
		 */
		public static final int cart_not_delivering = R.string.cart_not_delivering;
		public static final int cart_remove = R.string.cart_remove;
		/**
		 * Formatted with the name of the cart line the user tapped, as the question of the remove
		 * dialog. cart_remove and cart_keep below are that dialog's two buttons.
		 */
		public static final int cart_remove_question = R.string.cart_remove_question;
		/**
		 * CartActivity formats this with the currency symbol and the shipping amount. For example,
		 * with a cart of 500 and a percentage shipping of 10, it gets the symbol and "50".
		 */
		public static final int cart_shipping = R.string.cart_shipping;
		/**
		 * Formatted with the currency symbol and the total. When the zone delivers, the total
		 * includes shipping.
		 */
		public static final int cart_total = R.string.cart_total;
		public static final int cep_not_exists = R.string.cep_not_exists;
		public static final int comment_row = R.string.comment_row;
		public static final int comments_empty = R.string.comments_empty;
		public static final int complete_address_fields = R.string.complete_address_fields;
		public static final int default_country_code = R.string.default_country_code;
		public static final int drawer_close = R.string.drawer_close;
		public static final int drawer_open = R.string.drawer_open;
		public static final int enter_street_and_number = R.string.enter_street_and_number;
		public static final int enter_valid_cep = R.string.enter_valid_cep;
		public static final int gtm_container_id = R.string.gtm_container_id;
		public static final int header_delivering_to = R.string.header_delivering_to;
		public static final int header_no_address = R.string.header_no_address;
		public static final int home_title = R.string.home_title;
		public static final int info_categories = R.string.info_categories;
		public static final int info_closed = R.string.info_closed;
		public static final int info_delivery_time = R.string.info_delivery_time;
		public static final int info_minimum = R.string.info_minimum;
		public static final int info_open = R.string.info_open;
		public static final int info_opens_at = R.string.info_opens_at;
		public static final int info_phone = R.string.info_phone;
		public static final int info_pickup = R.string.info_pickup;
		public static final int info_zone = R.string.info_zone;
		public static final int login_error = R.string.login_error;
		public static final int login_register_title = R.string.login_register_title;
		public static final int logout_message = R.string.logout_message;
		public static final int menu_account = R.string.menu_account;
		public static final int menu_change_address = R.string.menu_change_address;
		public static final int menu_city_ec = R.string.menu_city_ec;
		public static final int menu_city_mx = R.string.menu_city_mx;
		public static final int menu_city_pa = R.string.menu_city_pa;
		public static final int menu_city_uy = R.string.menu_city_uy;
		public static final int menu_city_ve = R.string.menu_city_ve;
		public static final int menu_current_location = R.string.menu_current_location;
		public static final int menu_login = R.string.menu_login;
		public static final int menu_logout = R.string.menu_logout;
		public static final int menu_my_addresses = R.string.menu_my_addresses;
		public static final int menu_my_orders = R.string.menu_my_orders;
		public static final int option = R.string.option;
		public static final int option_not_selected = R.string.option_not_selected;
		public static final int optional_update_message = R.string.optional_update_message;
		public static final int optional_update_title = R.string.optional_update_title;
		/**
		 * Shown by CartActivity when the order call returns a status other than 200 or 0.
		 */
		public static final int order_error = R.string.order_error;
		public static final int product_total = R.string.product_total;
		public static final int restaurant_closed = R.string.restaurant_closed;
		public static final int restaurant_closed_preorder = R.string.restaurant_closed_preorder;
		public static final int restaurant_delivery_prefix = R.string.restaurant_delivery_prefix;
		public static final int restaurant_delivery_suffix = R.string.restaurant_delivery_suffix;
		public static final int restaurant_pickup_only = R.string.restaurant_pickup_only;
		public static final int restaurant_warning_cancel = R.string.restaurant_warning_cancel;
		public static final int restaurant_warning_continue = R.string.restaurant_warning_continue;
		public static final int restaurant_warning_title = R.string.restaurant_warning_title;
		public static final int search_by_address_title = R.string.search_by_address_title;
		public static final int select_city = R.string.select_city;
		public static final int select_placeholder = R.string.select_placeholder;
		public static final int select_state = R.string.select_state;
		/**
		 * Shown by CartActivity when the zone check or the order call fails outright.
		 */
		public static final int server_error = R.string.server_error;
		/**
		 * CartActivity stores this text as the restaurant's estimated time just before it opens
		 * the order confirmation.
		 */
		public static final int string_time_pending = R.string.string_time_pending;
		public static final int unexpected_error = R.string.unexpected_error;
		public static final int update_required_message = R.string.update_required_message;
		public static final int update_title = R.string.update_title;
		public static final int list_header_delivers = R.string.list_header_delivers;
		public static final int list_header_not_delivers = R.string.list_header_not_delivers;
		public static final int list_header_none_delivers = R.string.list_header_none_delivers;
		/**
		 * Shares its name with ColorRes.restaurant_status_open, but this one is an R.string id and
		 * that one is an R.color id. The enclosing class decides which is meant, so the two must
		 * not be swapped.
		 */
		public static final int restaurant_status_open = R.string.restaurant_status_open;
		public static final int restaurant_status_closed = R.string.restaurant_status_closed;
		/**
		 * IdRes.restaurant_minimum has the same name but is a view id, not text.
		 */
		public static final int restaurant_minimum = R.string.restaurant_minimum;
		public static final int select_address = R.string.select_address;
		public static final int select_cep = R.string.select_cep;
		public static final int connection_failed_message = R.string.connection_failed_message;
		public static final int select_area_title = R.string.select_area_title;
		public static final int login_fields_required = R.string.login_fields_required;
		public static final int login_invalid_credentials = R.string.login_invalid_credentials;
		public static final int recovery_email_required = R.string.recovery_email_required;
		public static final int recovery_sent = R.string.recovery_sent;
		public static final int recovery_user_not_exists = R.string.recovery_user_not_exists;
		public static final int register_fields_required = R.string.register_fields_required;
		public static final int register_existing_email = R.string.register_existing_email;
		public static final int register_invalid_email = R.string.register_invalid_email;
		public static final int register_invalid_password = R.string.register_invalid_password;
		public static final int delete_address_message = R.string.delete_address_message;
		public static final int delete_address_accept = R.string.delete_address_accept;
		public static final int delete_address_cancel = R.string.delete_address_cancel;
		public static final int order_detail_total = R.string.order_detail_total;
		public static final int order_review_rating_required = R.string.order_review_rating_required;
		public static final int order_review_sent = R.string.order_review_sent;
		public static final int order_review_cant = R.string.order_review_cant;
		public static final int account_email_changed = R.string.account_email_changed;
		public static final int account_password_changed = R.string.account_password_changed;
	}

	/**
	 * Layout ids from R.layout, used with setContentView or an inflater. Several names here, such
	 * as action_bar_title and dialog_message, also appear in IdRes. Those are different ids of a
	 * different resource type, so the enclosing class must match the call they are passed to.
	 */
	public static final class LayoutRes {
		public static final int action_bar_custom = R.layout.action_bar_custom;
		public static final int action_bar_custom_title = R.layout.action_bar_custom_title;
		public static final int action_bar_custom_view = R.layout.action_bar_custom_view;
		public static final int action_bar_title = R.layout.action_bar_title;
		/**
		 * The content of CartActivity. That activity looks up cart_list, cart_delivery_text,
		 * cart_total_text and place_order_button inside it, so those views must stay in this
		 * layout.
		 */
		public static final int activity_cart = R.layout.activity_cart;
		public static final int activity_home = R.layout.activity_home;
		public static final int activity_map = R.layout.activity_map;
		public static final int activity_pedidos_ya = R.layout.activity_pedidos_ya;
		public static final int activity_product_detail = R.layout.activity_product_detail;
		public static final int activity_product_detail_secondary = R.layout.activity_product_detail_secondary;
		public static final int activity_search_by_address = R.layout.activity_search_by_address;
		public static final int activity_twitter_web = R.layout.activity_twitter_web;
		public static final int connection_error_dialog = R.layout.connection_error_dialog;
		public static final int dialog_brazil_address = R.layout.dialog_brazil_address;
		public static final int dialog_connection_error = R.layout.dialog_connection_error;
		public static final int dialog_error = R.layout.dialog_error;
		public static final int dialog_location_hint = R.layout.dialog_location_hint;
		/**
		 * The layout whose message view IdRes.message_text and IdRes.dialog_text both name.
		 */
		public static final int dialog_message = R.layout.dialog_message;
		public static final int dialog_no_country = R.layout.dialog_no_country;
		public static final int dialog_option_list = R.layout.dialog_option_list;
		public static final int dialog_options = R.layout.dialog_options;
		public static final int dialog_two_buttons = R.layout.dialog_two_buttons;
		public static final int error_dialog = R.layout.error_dialog;
		public static final int fragment_comments = R.layout.fragment_comments;
		public static final int fragment_info = R.layout.fragment_info;
		public static final int item_address_suggestion = R.layout.item_address_suggestion;
		public static final int login_register_user_interface = R.layout.login_register_user_interface;
		public static final int progress_dialog = R.layout.progress_dialog;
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
		public static final int activity_select_city = R.layout.activity_select_city;
		public static final int activity_login = R.layout.activity_login;
		public static final int activity_register = R.layout.activity_register;
		public static final int activity_my_addresses = R.layout.activity_my_addresses;
		public static final int activity_my_orders = R.layout.activity_my_orders;
		public static final int dialog_order_detail = R.layout.dialog_order_detail;
		public static final int activity_my_account = R.layout.activity_my_account;
	}

	/**
	 * View ids from R.id, used with findViewById on an inflated layout. A lookup returns null when
	 * the id is not in the layout being searched. Two fields here are aliases that hold the same
	 * id as another name, and they are marked where they appear.
	 */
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
		public static final int accept_layout = R.id.accept_layout;
		public static final int action_bar_counter = R.id.action_bar_counter;
		/**
		 * Same name as LayoutRes.action_bar_title, but this is the id of a view, not of a layout
		 * file.
		 */
		public static final int action_bar_title = R.id.action_bar_title;
		public static final int action_bar_title_text = R.id.action_bar_title_text;
		public static final int action_button = R.id.action_button;
		public static final int action_map = R.id.action_map;
		public static final int action_refresh = R.id.action_refresh;
		public static final int address_container = R.id.address_container;
		public static final int address_divider = R.id.address_divider;
		public static final int address_icon = R.id.address_icon;
		public static final int address_input = R.id.address_input;
		public static final int background_layout = R.id.background_layout;
		public static final int brazil_fields = R.id.brazil_fields;
		public static final int brazil_label = R.id.brazil_label;
		public static final int cancel_button = R.id.cancel_button;
		/**
		 * CartActivity writes the shipping line here: either the not-delivering text, or the
		 * shipping plus any minimum warning. It is left empty while the zone is unknown.
		 */
		public static final int cart_delivery_text = R.id.cart_delivery_text;
		/**
		 * The ListView of cart lines. A tap on a row passes its position to CartActivity's remove
		 * dialog.
		 */
		public static final int cart_list = R.id.cart_list;
		/**
		 * CartActivity shows the formatted cart_total string here.
		 */
		public static final int cart_total_text = R.id.cart_total_text;
		public static final int cep_input = R.id.cep_input;
		public static final int change_address_button = R.id.change_address_button;
		public static final int city_label = R.id.city_label;
		public static final int city_layout = R.id.city_layout;
		public static final int city_name_text = R.id.city_name_text;
		public static final int city_text = R.id.city_text;
		public static final int clickable_image = R.id.clickable_image;
		public static final int comments_empty_text = R.id.comments_empty_text;
		public static final int comments_list = R.id.comments_list;
		public static final int confirm_button = R.id.confirm_button;
		/** The button of dialog_connection_error, which the order confirmation calls button_connection_accept. */
		public static final int connection_error_retry = R.id.button_connection_accept;
		public static final int current_location_view = R.id.current_location_view;
		public static final int department_text = R.id.department_text;
		public static final int dialog_accept = R.id.dialog_accept;
		public static final int dialog_button = R.id.dialog_button;
		public static final int dialog_cancel = R.id.dialog_cancel;
		/**
		 * Same name as LayoutRes.dialog_message, but a view id.
		 */
		public static final int dialog_message = R.id.dialog_message;
		public static final int dialog_number_input = R.id.dialog_number_input;
		public static final int dialog_street_input = R.id.dialog_street_input;
		/**
		 * Holds the same value as message_text further down. Either name finds the same view.
		 */
		public static final int dialog_text = R.id.dialog_text;
		public static final int dialog_title = R.id.dialog_title;
		public static final int drawer_layout = R.id.drawer_layout;
		public static final int drawer_list = R.id.drawer_list;
		public static final int error_dialog_close = R.id.error_dialog_close;
		public static final int error_message = R.id.error_message;
		public static final int facebook_login_button = R.id.facebook_login_button;
		public static final int flag_view = R.id.flag_view;
		public static final int gps_disabled_scroll = R.id.gps_disabled_scroll;
		public static final int gps_icon = R.id.gps_icon;
		public static final int gps_message = R.id.gps_message;
		public static final int header_address = R.id.header_address;
		public static final int header_empty = R.id.header_empty;
		public static final int header_scroll = R.id.header_scroll;
		public static final int header_title = R.id.header_title;
		public static final int hint_input = R.id.hint_input;
		public static final int info_details_text = R.id.info_details_text;
		public static final int info_text = R.id.info_text;
		public static final int info_zones_text = R.id.info_zones_text;
		public static final int login_button = R.id.login_button;
		public static final int map_list = R.id.map_list;
		/** The message of dialog_message, which the splash screen calls dialog_text. */
		public static final int message_text = R.id.dialog_text;
		public static final int neighborhood_label = R.id.neighborhood_label;
		public static final int neighborhood_layout = R.id.neighborhood_layout;
		public static final int neighborhood_text = R.id.neighborhood_text;
		public static final int neutral_button = R.id.neutral_button;
		public static final int no_country_accept = R.id.no_country_accept;
		public static final int no_country_container = R.id.no_country_container;
		public static final int normal_title = R.id.normal_title;
		public static final int number_input = R.id.number_input;
		public static final int number_label = R.id.number_label;
		public static final int ok_button = R.id.ok_button;
		public static final int option_list = R.id.option_list;
		public static final int option_list_cancel = R.id.option_list_cancel;
		public static final int option_list_title = R.id.option_list_title;
		public static final int options_container = R.id.options_container;
		public static final int options_list = R.id.options_list;
		/**
		 * The button that CartActivity enables or disables after every redraw of the cart. Its
		 * click reaches onPlaceOrderClick, which is public and takes a View.
		 */
		public static final int place_order_button = R.id.place_order_button;
		public static final int product_quantity = R.id.product_quantity;
		public static final int register_button = R.id.register_button;
		public static final int scroll_view = R.id.scroll_view;
		public static final int search_button = R.id.search_button;
		public static final int state_label = R.id.state_label;
		public static final int state_layout = R.id.state_layout;
		public static final int state_text = R.id.state_text;
		public static final int street_label = R.id.street_label;
		public static final int subtitle_text = R.id.subtitle_text;
		public static final int title_text = R.id.title_text;
		public static final int twitter_web_view = R.id.twitter_web_view;
		public static final int user_name = R.id.user_name;
		public static final int select_city_title = R.id.select_city_title;
		public static final int select_city_list = R.id.select_city_list;
		public static final int login_email = R.id.login_email;
		public static final int login_password = R.id.login_password;
		public static final int register_name = R.id.register_name;
		public static final int register_last_name = R.id.register_last_name;
		public static final int register_email = R.id.register_email;
		public static final int register_password = R.id.register_password;
		public static final int my_addresses_empty = R.id.my_addresses_empty;
		public static final int my_addresses_list = R.id.my_addresses_list;
		public static final int my_orders_empty = R.id.my_orders_empty;
		public static final int my_orders_list = R.id.my_orders_list;
		public static final int order_detail_text = R.id.order_detail_text;
		public static final int order_review_form = R.id.order_review_form;
		public static final int order_review_rating = R.id.order_review_rating;
		public static final int order_review_comment = R.id.order_review_comment;
		public static final int order_review_send = R.id.order_review_send;
		public static final int account_name = R.id.account_name;
		public static final int account_email = R.id.account_email;
		public static final int account_new_email = R.id.account_new_email;
		public static final int account_email_password = R.id.account_email_password;
		public static final int account_current_password = R.id.account_current_password;
		public static final int account_new_password = R.id.account_new_password;
	}

	/**
	 * Color resource ids from R.color. These are ids, so they must be resolved through the app's
	 * resources before they can be used as a color value.
	 */
	public static final class ColorRes {
		/**
		 * Has the same name as the string id StringRes.restaurant_status_open. The enclosing class
		 * decides which resource is meant.
		 */
		public static final int restaurant_status_open = R.color.restaurant_status_open;
		public static final int restaurant_status_closed = R.color.restaurant_status_closed;
		public static final int button_disabled_text = R.color.button_disabled_text;
		public static final int button_enabled_text = R.color.button_enabled_text;
		public static final int highlight_text = R.color.highlight_text;
		public static final int list_background = R.color.list_background;
		public static final int option_button_text = R.color.option_button_text;
		public static final int selected_text = R.color.selected_text;
		public static final int transparent = R.color.transparent;
	}

	/**
	 * Drawable ids from R.drawable. CountryFlags below also holds R.drawable ids, so an id taken
	 * from either class can be used in the same calls.
	 */
	public static final class DrawableRes {
		public static final int action_bar_background = R.drawable.action_bar_background;
		public static final int ic_drawer = R.drawable.ic_drawer;
		public static final int list_selector = R.drawable.list_selector;
	}

	/**
	 * Boolean resource ids from R.bool. Each must be resolved through the resources to get its
	 * true or false value. The four names here are separate resources, so each one has to be read
	 * on its own.
	 */
	public static final class BoolRes {
		public static final int appsflyer_enabled = R.bool.appsflyer_enabled;
		public static final int use_appsflyer = R.bool.use_appsflyer;
		public static final int use_tag_manager = R.bool.use_tag_manager;
		public static final int uses_appsflyer = R.bool.uses_appsflyer;
	}

	/**
	 * Raw resource ids from R.raw, which are read as a byte stream through the resources.
	 */
	public static final class RawRes {
		public static final int gtm_default_container = R.raw.gtm_default_container;
	}

	/**
	 * Menu resource ids from R.menu, for inflating an options menu.
	 */
	public static final class MenuRes {
		public static final int home = R.menu.home;
	}

	/**
	 * Attribute ids from R.attr. An attribute id is not a value in itself; it has to be resolved
	 * against the current theme to get the value it points to.
	 */
	public static final class AttrRes {
		public static final int action_bar_size = R.attr.action_bar_size;
	}

	/**
	 * Style ids from R.style, used when applying a text appearance to a view.
	 */
	public static final class TextStyleRes {
		public static final int option_title = R.style.option_title;
		public static final int option_value = R.style.option_value;
		public static final int option_value_empty = R.style.option_value_empty;
	}

	/**
	 * R.drawable ids despite the name. After the flag_ entries come the action bar icon, the
	 * enabled and disabled button backgrounds, and the first, middle and last backgrounds for a
	 * row of option buttons. These are the same kind of id as DrawableRes.
	 */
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
		/**
		 * Not a flag, but kept in this class. It is an R.drawable id like every field here.
		 */
		public static final int action_bar_icon = R.drawable.action_bar_icon;
		public static final int button_disabled = R.drawable.button_disabled;
		public static final int button_enabled = R.drawable.button_enabled;
		/**
		 * One of three backgrounds for a row of option buttons: the first one, the last one and
		 * those between them.
		 */
		public static final int option_button_first = R.drawable.option_button_first;
		public static final int option_button_last = R.drawable.option_button_last;
		public static final int option_button_middle = R.drawable.option_button_middle;
	}
}
