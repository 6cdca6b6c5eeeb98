/*
 * Holds the data of one product row as MenuFilter and the menu adapter read it: name and section
 * name for searching, prices, description, options flag and id. Every field except position is set
 * once in the constructor. Position stays null until setPosition is called.
 */
package com.renretix.adapters;

/**
 * A product row of the menu. offerPrice is 0 when the product has no discounted price. position
 * ("top", "middle", "bottom" or "alone") is the row's place inside its section.
 */
public class ProductRow implements MenuRow {

	private Long productId;
	private String name;
	private double price;
	private double offerPrice;
	private String description;
	private boolean hasOptions;
	private String sectionName;
	private String position;

	public ProductRow(Long productId, String name, double price, double offerPrice, String description,
			boolean hasOptions, String sectionName) {
		this.productId = productId;
		this.name = name;
		this.price = price;
		this.offerPrice = offerPrice;
		this.description = description;
		this.hasOptions = hasOptions;
		this.sectionName = sectionName;
	}

	public Long getProductId() {
		return productId;
	}

	public String getName() {
		return name;
	}

	public double getPrice() {
		return price;
	}

	public double getOfferPrice() {
		return offerPrice;
	}

	public String getDescription() {
		return description;
	}

	public boolean hasOptions() {
		return hasOptions;
	}

	public String getSectionName() {
		return sectionName;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	@Override
	public boolean isSelectable() {
		// Products are the rows the user can pick, unlike SectionHeader rows.
		return true;
	}

	@Override
	public boolean isHeader() {
		// MenuFilter casts every row that returns false here to ProductRow, so any other
		// non-header MenuRow would break its search.
		return false;
	}
}
