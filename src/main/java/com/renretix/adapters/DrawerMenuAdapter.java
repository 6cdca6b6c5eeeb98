/*
 * Builds the drawer rows from a list of entry strings, shifting every position by one when a
 * header exists. Row type decides both drawing and clickability: only plain entries are enabled.
 * The avatar state lives in static fields shared by every instance, so a new adapter for the same
 * user shows the loaded bitmap instead of loading again. The loader callback stores the bitmap and
 * tells the listener, and the next header bind picks it up.
 */
package com.renretix.adapters;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.renretix.AppResources;

/**
 * The side menu: for a user, a header row with the avatar, name and email, then the entries;
 * for a guest (empty name), the entries alone. The entry "Separator" is drawn as a divider.
 */
public class DrawerMenuAdapter extends BaseAdapter {

	/** True once an avatar load has started; the screen resets it when its adapter ends. */
	public static boolean avatarRequested = false;

	/** True once the avatar has arrived; reset on log-out. */
	public static boolean imageLoaded = false;

	/** The avatar kept across adapters while imageLoaded holds. */
	private static Bitmap avatar;

	/**
	 * Matched exactly against the entry text; any other text is a normal entry.
	 */
	private static final String SEPARATOR = "Separator";
	/**
	 * These three values match getViewTypeCount, so a recycled view only comes back for rows of
	 * its own type.
	 */
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ENTRY = 1;
	private static final int TYPE_SEPARATOR = 2;

	private final Context context;
	private final ArrayList<String> items;
	private final String fullName;
	private final String email;
	private final String profileImageUrl;
	private final ListCallbacks.OnListChangedListener listener;
	/** The header takes a quarter of the height below the action bar. */
	private final int headerHeight;
	private final boolean hasHeader;

	public DrawerMenuAdapter(Context context, ArrayList<String> items, String fullName, String email,
			int screenHeight, int actionBarHeight, String profileImageUrl,
			ListCallbacks.OnListChangedListener listener) {
		this.context = context;
		this.items = items;
		this.fullName = fullName;
		this.email = email;
		this.profileImageUrl = profileImageUrl;
		this.listener = listener;
		// For a 1920 px screen and a 168 px action bar: (1920 - 168) / 4 = 438 px.
		this.headerHeight = (screenHeight - actionBarHeight) / 4;
		// A null or whitespace-only name counts as a guest: no header row.
		this.hasHeader = fullName != null && fullName.trim().length() > 0;
	}

	@Override
	public int getCount() {
		// One extra row for the header.
		return hasHeader ? items.size() + 1 : items.size();
	}

	/**
	 * The entry text at a list position; the header row gives the user's name.
	 */
	@Override
	public String getItem(int position) {
		if (hasHeader) {
			// With a header, position 0 is the name and position 1 is items[0].
			return position == 0 ? fullName : items.get(position - 1);
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		if (hasHeader && position == 0) {
			return TYPE_HEADER;
		}
		// A separator is recognised by its text alone.
		return SEPARATOR.equals(getItem(position)) ? TYPE_SEPARATOR : TYPE_ENTRY;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// The header and separators never react to taps.
		return getItemViewType(position) == TYPE_ENTRY;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		LayoutInflater inflater = LayoutInflater.from(context);

		if (type == TYPE_SEPARATOR) {
			// A separator has nothing to bind, so a recycled one is returned as it is.
			return convertView != null ? convertView
					: inflater.inflate(AppResources.LayoutRes.drawer_separator_row, parent, false);
		}
		if (type == TYPE_ENTRY) {
			TextView entry = (TextView) (convertView != null ? convertView
					: inflater.inflate(AppResources.LayoutRes.drawer_item_row, parent, false));
			entry.setText(getItem(position));
			return entry;
		}

		View header = convertView != null ? convertView
				: inflater.inflate(AppResources.LayoutRes.drawer_header_row, parent, false);
		// A minimum only; the header may grow taller than a quarter.
		header.setMinimumHeight(headerHeight);
		((TextView) header.findViewById(AppResources.IdRes.drawer_name)).setText(fullName);
		((TextView) header.findViewById(AppResources.IdRes.drawer_email)).setText(email);
		ImageView avatarView = (ImageView) header.findViewById(AppResources.IdRes.drawer_avatar);

		// Both the flag and the bitmap are needed, so resetting imageLoaded hides the kept bitmap.
		if (imageLoaded && avatar != null) {
			avatarView.setImageBitmap(avatar);
		} else if (!avatarRequested && profileImageUrl != null && profileImageUrl.length() > 0) {
			// One load per user: its arrival redraws the menu through the listener.
			avatarRequested = true;
			// The loader also puts the image into avatarView itself; the callback keeps the bitmap
			// for later headers.
			ImageLoader.getInstance().displayImage(profileImageUrl, avatarView, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// A null bitmap leaves imageLoaded false while avatarRequested stays true, so
					// no new load starts until the flag is reset.
					if (loadedImage != null) {
						avatar = loadedImage;
						imageLoaded = true;
						listener.onListChanged();
					}
				}
			});
		}
		return header;
	}
}
