/*
 * Carries what a restaurant's listing needs: its open state, delivery and pick-up terms, discounts
 * and location, plus data about the order being placed, which screens set afterwards. Fields are
 * package-private so RestaurantParser writes them straight from the JSON. Most have only getters,
 * and setters exist just for the values screens change. isDelivery reads the public
 * fulfillmentType, while getCoordinates packs latitude and longitude into a Tuple.
 */
package com.renretix.model;

import com.renretix.utils.Tuple;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A restaurant as the search and detail calls return it. Filled by RestaurantParser; the screens
 * then set the discounts, times and contact data of the order being placed.
 */
public class Restaurant implements Serializable {

    /** How an order is handed over: brought to the customer or picked up at the restaurant. */
    public enum FulfillmentType {DELIVERY, PICK_UP}

    /**
     * Boxed, so it stays null until a parsed id arrives.
     */
    Long id;
    /** Comma-separated category names, e.g. "Pizza, Sushi". */
    String categories;
    String name;
    /** Below 2 open; 2 closed now and opens later today (see nextOpeningTime); above 2 closed today. */
    int status;
    boolean preorder;
    /** "yyyy-MM-dd'T'HH:mm:ss" of the next opening, while status is 2. */
    String nextOpeningTime;
    /** The delivery time as the restaurant words it, e.g. "Entre 30 y 45'" or "Entre 1 y 2 horas". */
    String deliveryTime;
    /** Whether it delivers to the place the search was made for. */
    boolean delivering;
    double latitude;
    double longitude;
    /** The restaurant's discount percent; 0 for none. */
    Integer discount = 0;
    /**
     * The percent is kept apart in userDiscountPercent, which has only a setter.
     */
    double userDiscount;
    int userDiscountPercent;
    /** The discount the restaurant had before a user discount replaced it; -1 while none did. */
    double originalDiscount = -1.0;
    boolean pickup;
    double pickupAmount;
    /** The smallest order it delivers. */
    double minimumOrder;
    String phone;
    String link;
    String logo;
    String estimatedTime;
    String orderDate;
    /**
     * Only setters fill hasTimeFrames and timeFrames. The parser reads neither, so they stay false
     * and null until a screen sets them.
     */
    boolean hasTimeFrames;
    ArrayList<String> timeFrames;
    /**
     * Public, and set to delivery by default, so a JSON without fulfillmentType gives a delivery
     * restaurant.
     */
    public FulfillmentType fulfillmentType = FulfillmentType.DELIVERY;

    public Restaurant() {
    }

    public Long getId() {
        return id;
    }

    public String getCategories() {
        return categories;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Backed by the JSON key preorder.
     */
    public boolean acceptsPreOrders() {
        return preorder;
    }

    public String getNextOpeningTime() {
        return nextOpeningTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public boolean isDelivering() {
        return delivering;
    }

    /** The order is brought to the customer, not picked up. */
    public boolean isDelivery() {
        // Any value but PICK_UP counts as delivery, including null if the public field was
        // cleared.
        return fulfillmentType != FulfillmentType.PICK_UP;
    }

    /** Latitude first, longitude second. */
    public Tuple<Double, Double> getCoordinates() {
        // Each call boxes the two doubles into a new Tuple.
        return new Tuple<Double, Double>(latitude, longitude);
    }

    public boolean hasDiscount() {
        // The null check covers setDiscount(null), because the parser always stores a number.
        // Example: 15 gives true, 0 gives false.
        return discount != null && discount > 0;
    }

    public Integer getDiscount() {
        return discount;
    }

    /**
     * Accepts null, which hasDiscount treats as no discount.
     */
    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public double getUserDiscount() {
        return userDiscount;
    }

    public void setUserDiscount(double userDiscount) {
        this.userDiscount = userDiscount;
    }

    /**
     * The percent has no getter; this setter is the only code that touches it.
     */
    public void setUserDiscountPercent(int userDiscountPercent) {
        this.userDiscountPercent = userDiscountPercent;
    }

    public double getOriginalDiscount() {
        return originalDiscount;
    }

    /** Whether orders can also be picked up at the restaurant. */
    public boolean hasPickup() {
        return pickup;
    }

    /** The minimum amount of a pick-up order. */
    public double getPickupAmount() {
        return pickupAmount;
    }

    public double getMinimumOrder() {
        return minimumOrder;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** The restaurant's page name in the web site's links. */
    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /** The logo's file name under the restaurants image path. */
    public String getLogo() {
        return logo;
    }

    /** The estimated time of the placed order, e.g. "Entre 30 y 45'". */
    public String getEstimatedTime() {
        return estimatedTime;
    }

    public void setEstimatedTime(String estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    /** "yyyy-MM-dd'T'HH:mm:ss", optionally ending in "Z", of the placed order. */
    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public boolean hasTimeFrames() {
        return hasTimeFrames;
    }

    public void setHasTimeFrames(boolean hasTimeFrames) {
        this.hasTimeFrames = hasTimeFrames;
    }

    /** The delivery and pick-up time frames, e.g. "12:00-15:00". */
    public void setTimeFrames(ArrayList<String> timeFrames) {
        this.timeFrames = timeFrames;
    }

    @Override
    public String toString() {
        // Lists only id, name and categories.
        return "Restaurant [id=" + id + ", name=" + name + ", categories=" + categories + "]";
    }
}
