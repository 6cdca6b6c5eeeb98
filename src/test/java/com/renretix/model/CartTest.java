/*
 * Checks how the cart merges lines and prices them. The pizza helper builds one line with a single
 * option group, whose selected values carry ids set after construction. Lines with the same
 * product and the same choices merge, and lines with other choices stay apart. The price tests
 * show that a discount lowers the base price only, while chosen values add their full price per
 * unit.
 */
package com.renretix.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Adding products to the cart and the totals the cart bar shows. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	private static ProductOptionValue value(long id, String name, double price) {
		ProductOptionValue value = new ProductOptionValue(name, price, false);
		value.id = id;
		return value;
	}

	/** A pizza with one "Gusto" group whose chosen values are given. */
	private static CartItem pizza(int quantity, ProductOptionValue... chosen) {
		ProductOption gusto = new ProductOption();
		gusto.id = 2L;
		// The group's quantity matches the number of values chosen, one per flavour.
		gusto.quantity = chosen.length;
		gusto.setSelectedValues(new ArrayList<ProductOptionValue>(Arrays.asList(chosen)));
		CartItem item = new CartItem();
		item.id = 2002L;
		item.basePrice = 200;
		item.discountable = true;
		item.quantity = quantity;
		item.options.add(gusto);
		return item;
	}

	@Test
	public void sameProductWithSameChoicesMergesIntoOneLine() {
		Cart cart = new Cart();
		// The first two lines share product and choices, so they merge into one line of 1 + 2 = 3,
		// and the Fugazzeta line stays apart: 2 lines, 4 units.
		cart.addProduct(pizza(1, value(21, "Napolitana", 0), value(23, "Calabresa", 30)));
		cart.addProduct(pizza(2, value(21, "Napolitana", 0), value(23, "Calabresa", 30)));
		cart.addProduct(pizza(1, value(21, "Napolitana", 0), value(22, "Fugazzeta", 0)));

		assertEquals(2, cart.getProducts().size());
		assertEquals(3, cart.getProducts().get(0).getQuantity());
		assertEquals(4, cart.getTotalQuantity());
		assertEquals(1, cart.indexOfProduct(pizza(1, value(21, "Napolitana", 0), value(22, "Fugazzeta", 0))));
		// A line must match on every chosen value: Fugazzeta alone matches neither line, so the
		// result is -1.
		assertEquals(-1, cart.indexOfProduct(pizza(1, value(22, "Fugazzeta", 0))));
	}

	/** A city or country answers false, not an exception, to null, another type or one without an id. */
	@Test
	public void cityAndCountryWithoutIdEqualNoOther() {
		City lima = new City();
		lima.id = 5L;
		assertFalse(lima.equals(new City()));
		assertFalse(new City().equals(lima));
		assertFalse(lima.equals(null));
		assertFalse(lima.equals("Lima"));

		Country peru = new Country();
		peru.id = 3L;
		assertFalse(peru.equals(new Country()));
		assertFalse(new Country().equals(peru));
		assertFalse(peru.equals(null));
		assertFalse(peru.equals(lima));
	}

	@Test
	public void lineTotalTakesTheDiscountAndTheChosenValues() {
		CartItem item = pizza(2, value(23, "Calabresa", 40));
		item.setDiscount(15);
		// A 15 discount takes the 200 base to 170, and 40 is added for Calabresa: (170 + 40) × 2 =
		// 420.
		assertEquals((170 + 40) * 2, item.getTotalPrice(), 0.001);

		item.discountable = false;
		// Once the line is not discountable, the discount is ignored: (200 + 40) × 2 = 480.
		assertEquals((200 + 40) * 2, item.getTotalPrice(), 0.001);
	}
}
