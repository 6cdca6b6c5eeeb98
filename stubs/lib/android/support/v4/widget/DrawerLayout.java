// Stands in for the support library's android.support.v4.widget.DrawerLayout (the library comes as
// AARs, which a Maven class path can't take): a plain drawer over the framework FrameLayout. A child
// laid out with a left/right (start/end) layout_gravity is a drawer, hidden until opened and shown
// above the content; the other children are the content.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	public static final int LOCK_MODE_UNLOCKED = 0;
	public static final int LOCK_MODE_LOCKED_CLOSED = 1;
	public static final int STATE_IDLE = 0;

	public interface DrawerListener {
		void onDrawerSlide(View drawerView, float slideOffset);

		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);

		void onDrawerStateChanged(int newState);
	}

	private DrawerListener listener;
	private int lockMode = LOCK_MODE_UNLOCKED;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Drawers start closed.
	 */
	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (edge(child) != 0) {
			child.setVisibility(View.GONE);
		}
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	/**
	 * LOCK_MODE_LOCKED_CLOSED also closes the drawers; the drawer toggle does not open a drawer locked
	 * closed.
	 */
	public void setDrawerLockMode(int lockMode) {
		this.lockMode = lockMode;
		if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
			for (int i = 0; i < getChildCount(); i++) {
				if (edge(getChildAt(i)) != 0) {
					closeDrawer(getChildAt(i));
				}
			}
		}
	}

	/**
	 * One mode serves all edges and gravity is ignored, unlike the support DrawerLayout, which
	 * keeps a mode per edge.
	 */
	public int getDrawerLockMode(int gravity) {
		return lockMode;
	}

	public void closeDrawer(View drawerView) {
		if (drawerView.getVisibility() != View.VISIBLE) {
			return;
		}
		drawerView.setVisibility(View.GONE);
		if (listener != null) {
			// Fires at once with offset 0 and the idle state; the support DrawerLayout animates
			// and reports intermediate offsets and dragging or settling states.
			listener.onDrawerSlide(drawerView, 0f);
			listener.onDrawerClosed(drawerView);
			listener.onDrawerStateChanged(STATE_IDLE);
		}
	}

	public void closeDrawer(int gravity) {
		View drawer = findDrawer(gravity);
		// A missing drawer is ignored here, where the support DrawerLayout throws
		// IllegalArgumentException.
		if (drawer != null) {
			closeDrawer(drawer);
		}
	}

	public void openDrawer(int gravity) {
		View drawer = findDrawer(gravity);
		if (drawer == null || drawer.getVisibility() == View.VISIBLE) {
			return;
		}
		drawer.setVisibility(View.VISIBLE);
		drawer.bringToFront();
		if (listener != null) {
			listener.onDrawerSlide(drawer, 1f);
			listener.onDrawerOpened(drawer);
			listener.onDrawerStateChanged(STATE_IDLE);
		}
	}

	public boolean isDrawerOpen(int gravity) {
		View drawer = findDrawer(gravity);
		return drawer != null && drawer.getVisibility() == View.VISIBLE;
	}

	private View findDrawer(int gravity) {
		int edge = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
		for (int i = 0; i < getChildCount(); i++) {
			if (edge(getChildAt(i)) == edge) {
				return getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * Gravity.LEFT or Gravity.RIGHT for a drawer, 0 for content.
	 */
	private int edge(View child) {
		int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
		if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
			return 0;
		}
		int edge = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
		return edge == Gravity.LEFT || edge == Gravity.RIGHT ? edge : 0;
	}
}
