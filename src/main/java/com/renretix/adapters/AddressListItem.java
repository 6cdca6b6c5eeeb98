/*
 * A row value with fixed text and a mutable selected flag, read by the adapter each time a row is
 * drawn.
 */
package com.renretix.adapters;

/**
 * One row of an address-part list (state, city, neighbourhood): its text and whether it is the chosen one.
 */
public class AddressListItem {

	private boolean selected;
	private String text;

	public AddressListItem(boolean selected, String text) {
		this.selected = selected;
		this.text = text;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getText() {
		return text;
	}
}
