// Stands in for the support library's android.support.v4.view.ViewPager (the library comes as AARs,
// which a Maven class path can't take): a plain pager over the framework FrameLayout that shows the
// current page only and keeps the pages next to it ready, as the real one does; pages change through
// setCurrentItem.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	private PagerAdapter adapter;
	private OnPageChangeListener listener;
	private final SparseArray<Object> items = new SparseArray<Object>();
	private int currentItem;

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
		// A null adapter throws here, and the previous adapter's pages are not destroyed, unlike
		// the support ViewPager, which allows null and destroys the old pages.
		adapter.pager = this;
		items.clear();
		currentItem = 0;
		populate();
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.listener = listener;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int item) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		item = Math.max(0, Math.min(item, adapter.getCount() - 1));
		if (item == currentItem) {
			return;
		}
		currentItem = item;
		populate();
		if (listener != null) {
			listener.onPageSelected(item);
		}
	}

	/**
	 * Makes the current page and its neighbours, drops the others and shows the current one.
	 */
	void populate() {
		int count = adapter.getCount();
		if (count == 0) {
			return;
		}
		for (int position = 0; position < count; position++) {
			Object item = items.get(position);
			// The neighbour range is fixed at one, the support ViewPager's default offscreen page
			// limit.
			boolean near = Math.abs(position - currentItem) <= 1;
			if (near && item == null) {
				items.put(position, adapter.instantiateItem(this, position));
			} else if (!near && item != null) {
				adapter.destroyItem(this, position, item);
				items.remove(position);
			}
		}
		adapter.setPrimaryItem(this, currentItem, items.get(currentItem));
		adapter.finishUpdate(this);
		for (int i = 0; i < getChildCount(); i++) {
			show(getChildAt(i));
		}
	}

	/**
	 * Page views may arrive after populate (the fragment manager adds them when it can).
	 */
	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (adapter != null) {
			show(child);
		}
	}

	private void show(View child) {
		Object item = items.get(currentItem);
		child.setVisibility(item != null && adapter.isViewFromObject(child, item) ? View.VISIBLE : View.GONE);
	}
}
