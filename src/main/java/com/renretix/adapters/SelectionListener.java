/*
 * Nests a callback that is passed the position of the row acted on.
 */
package com.renretix.adapters;

/**
 * Callbacks of the single-choice lists.
 */
public interface SelectionListener {

	/**
	 * Told the position of a row the user acted on.
	 */
	interface OnMenuActionListener {
		void onMenuAction(int position);
	}
}
