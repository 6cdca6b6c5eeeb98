// Stands in for the support library's android.support.v4.view.PagerAdapter (the library comes as
// AARs, which a Maven class path can't take): supplies the pages of a ViewPager.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

	/** The pager showing this adapter's pages, told when they change. */
	ViewPager pager;

	public abstract int getCount();

	/**
	 * Adds the page at position to container and returns the object that stands for it.
	 */
	public abstract Object instantiateItem(ViewGroup container, int position);

	public abstract void destroyItem(ViewGroup container, int position, Object object);

	public abstract boolean isViewFromObject(View view, Object object);

	public void setPrimaryItem(ViewGroup container, int position, Object object) {
	}

	public void finishUpdate(ViewGroup container) {
	}

	/**
	 * Only repopulates, keeping pages already made, where the support library asks getItemPosition
	 * about each one.
	 */
	public void notifyDataSetChanged() {
		if (pager != null) {
			pager.populate();
		}
	}
}
