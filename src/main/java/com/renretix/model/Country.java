/*
 * Holds a country's id, names, currency data and the cities that belong to it. The lowercase short
 * name drives both the flag lookup and the campaign suffix, and equality is by id. The
 * identity-card requirement defaults to NO and the label to an empty string.
 */
package com.renretix.model;

import com.renretix.AppResources;

import java.io.Serializable;
import java.util.ArrayList;

public class Country implements Serializable{

	/**
	 * Three levels of how strongly an identity card is required for this country.
	 */
	public enum IdentityCardRequirement{NO,OPTIONAL,MANDATORY};
	Long id;
	String shortName;
	String url;
	String currencySymbol;
	Double currencyRate;
	String name;
	String identityCardBehaviour;
	public IdentityCardRequirement identityCardRequirement =  IdentityCardRequirement.NO;
	private boolean active;
	private String label = "";
	/** Cities that belong to this country */
	private ArrayList<City> cities = new ArrayList<City>();

	public Country() {
	}

	public Long getId() {
		return id;
	}

	public String getShortName() {
		return shortName;
	}

	public String getCurrencySymbol() {
		return currencySymbol;
	}

	public String getName() {
		return name;
	}

	/**
	 * Ends the campaign name of the country's shared links: the short name in capitals, e.g.
	 * "UY".
	 */
	public String getCampaignSuffix() {
		// Needs shortName to be set; a null short name throws here.
		return shortName.toUpperCase();
	}

	public ArrayList<City> getCities() {
		return cities;
	}
	
	public void setCities(ArrayList<City> cities) {
		// Replaces the list reference, so the caller's list becomes this country's list.
		this.cities = cities;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public int getFlagResourceId() {
		// Matches the two-letter short name exactly and case-sensitively, so "UY" or any code not
		// listed returns 0.
		return "uy".equals(shortName) ? AppResources.CountryFlags.flag_uy :
				 "ar".equals(shortName) ? AppResources.CountryFlags.flag_ar :
				 "br".equals(shortName) ? AppResources.CountryFlags.flag_br :
				 "cl".equals(shortName) ? AppResources.CountryFlags.flag_cl :
				 "pr".equals(shortName) ? AppResources.CountryFlags.flag_pr :
				 "co".equals(shortName) ? AppResources.CountryFlags.flag_co :
				 "pe".equals(shortName) ? AppResources.CountryFlags.flag_pe :
				 "ve".equals(shortName) ? AppResources.CountryFlags.flag_ve :
				 "mx".equals(shortName) ? AppResources.CountryFlags.flag_mx :
				 "ec".equals(shortName) ? AppResources.CountryFlags.flag_ec :
				 "pa".equals(shortName) ? AppResources.CountryFlags.flag_pa :
				 "py".equals(shortName) ? AppResources.CountryFlags.flag_py :
				 0;
	}
	@Override public String toString() {
		return "Country [id=" + id + ", shortName=" + shortName + ", currencySymbol=" + currencySymbol
				+ ", name=" + name + " ,url=" + url + "]";
	}

	/**
	 * Equality is by id only. A country without an id equals only itself.
	 */
	@Override public boolean equals(Object obj) {
		return obj == this || (obj instanceof Country && id != null && id.equals(((Country) obj).getId()));
	}
    
}
