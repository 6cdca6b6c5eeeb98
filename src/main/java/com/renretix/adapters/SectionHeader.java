/*
 * Holds a section's name and optional description; the one-argument constructor leaves the
 * description null. It is the non-selectable row that MenuFilter keeps above matching products.
 */
package com.renretix.adapters;

/**
 * A menu section's title row, with its description if it has one. A header named "final" ends
 * the menu and is drawn empty.
 */
public class SectionHeader implements MenuRow {

	private String name;
	private String description;

	public SectionHeader(String name, String description) {
		this.name = name;
		this.description = description;
	}

	public SectionHeader(String name) {
		this(name, null);
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	public boolean isHeader() {
		return true;
	}
}
