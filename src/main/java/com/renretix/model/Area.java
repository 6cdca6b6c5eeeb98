/*
 * Menu row model for an area with an id, a name, a display label and a selected flag; as a MenuRow
 * it always answers false to isSelectable and isHeader, so selection is tracked only through the
 * separate selected flag.
 */
package com.renretix.model;

import com.renretix.adapters.MenuRow;

import java.io.Serializable;

/**
 * An area, handled like a City
 */
public class Area implements MenuRow, Serializable {

	Long id;
	String name;
    private String label;
    /**
     * Whether this area is selected
     */
    private boolean selected = false;
	public Area() {
	}

	@Override public String toString() {
		return "Area [id=" + id + ", name=" + name + "]";
	}

	/**
	 * Two areas are equal only when both the id and the name match; a null argument is unequal.
	 */
	@Override public boolean equals(Object obj) {
		if(obj == null){return false;}
		if (!getId().equals(((Area)obj).getId())) {
			return false;
		}	
		return getName().equals(((Area)obj).getName());
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
	
	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	public boolean isHeader() {
		return false;
	}
	
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
