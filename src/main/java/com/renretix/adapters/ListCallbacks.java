/*
 * Groups the callbacks adapters make to their screen; the nested listener carries no arguments, so
 * the screen redraws the whole list when told.
 */
package com.renretix.adapters;

/**
 * Callbacks the list adapters make to the screen that shows them.
 */
public interface ListCallbacks {

	/**
	 * Told when an adapter's content changed on its own (e.g. the drawer avatar arrived), so the
	 * screen can redraw the list.
	 */
	interface OnListChangedListener {
		void onListChanged();
	}
}
