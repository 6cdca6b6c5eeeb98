package com.renretix.model;

import com.renretix.adapters.MenuRow;

import java.io.Serializable;

public class City implements MenuRow, Serializable {

    /**
     * code and country are never filled by CityParser, only through their setters.
     */
    private String code;
    Long id;
    String name;
    String state;
    String addressName;
    /**
     * Whether this city is selected
     */
    private boolean selected = false;
    /**
     * Country this city belongs to
     */
    private Country country = null;

    public City() {
    }

    @Override
    public String toString() {
        return "City [id=" + id + ", name=" + name + ", state=" + state
                + ", addressName=" + addressName + "]";
    }

    public Long getId() {
        return id;
    }

    /**
     * Prefers addressName, falling back to name when addressName is null or empty.
     */
    public String getDisplayName() {
        if (addressName == null || addressName.equals("")) {
            return name;
        }
        return addressName;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    /**
     * Equality is by id only, so two cities with the same id but different names are equal.
     * A city without an id equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        return obj == this || (obj instanceof City && id != null && id.equals(((City) obj).getId()));
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getState() {
        return state;
    }

	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	public boolean isHeader() {
		return false;
	}

}
