/*
 * Holds one choice-list row's text and chosen flag. The text is fixed at construction, while
 * setSelected can move the flag as the choice changes.
 */
package com.renretix.adapters;

/**
 * One row of a choice list: its text and whether it is the chosen one.
 */
public class OptionItem {

	private boolean selected;
	private String text;

	public OptionItem(boolean selected, String text) {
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
