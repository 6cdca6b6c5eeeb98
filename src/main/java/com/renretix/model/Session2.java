/*
 * Keeps the state one user carries through the app's screens in a single serializable object: who
 * is logged in, where they are and what they are ordering. Login and logout go through setUserId
 * and setLoggedIn. The other user setters write into the User that setUserId created, so they must
 * be called after it. Location queries fall back in order: getCountry goes from the city to the
 * first country, and getLocation from the saved address to the searched street. The two static
 * fields belong to no instance and are not written when a session is serialized.
 */
package com.renretix.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's session, handed between screens as the "extra_session" extra: the logged-in user
 * (null for a guest), the city and countries, the saved addresses and the place chosen to deliver
 * to, and the order being built.
 */
public class Session2 implements Serializable {

    /** Total of the order being built, shared by every session; reset with the order. */
    public static double orderTotal;
    /** A user discount that replaces the restaurant's own; 0 for none. */
    public static double userDiscount;

    /**
     * Null means a guest. Only setUserId sets it, and only setLoggedIn(false) clears it.
     */
    private User user;
    /**
     * Kept apart from user, so logging out with setLoggedIn(false) does not clear it.
     */
    private String token;
    private City city;
    private ArrayList<City> cityList;
    /**
     * Starts empty, but setCountries can replace it with null, which getCountry allows for.
     */
    private ArrayList<Country> countries = new ArrayList<Country>();
    private ArrayList<Address2> addresses = new ArrayList<Address2>();
    /** The saved address chosen to deliver to. */
    private Address2 selectedAddress;
    private Address2 defaultAddress;
    private boolean addressChanged;
    /** The street and number found by an address search. */
    private Address address;
    /** The address of the last order; compared with address after checkout. */
    private Address lastAddress;
    private Address previousAddress;
    private boolean newAddress;
    /**
     * Created with the session and never replaced, so getCart never returns null.
     */
    private Cart cart = new Cart();
    private Order order;
    private String notes;
    private String coupon;
    private DeliveryAddress deliveryAddress;
    private boolean orderPlaced;
    private int paymentMethod;
    private boolean autoContinue;
    private boolean defaultShareLink;
    /** How the home list is shown; no screen sets any, so the list keeps its defaults. */
    private Serializable listOptions;

    public Session2() {
    }

    /** The logged-in user, or null for a guest. */
    public User getUser() {
        return user;
    }

    /**
     * Logs a user in: the session gets a user with this id. The other user setters fill in that
     * user and do nothing for a guest.
     */
    public void setUserId(Long id) {
        if (user == null) {
            user = new User();
        }
        // An existing user keeps every other field and only its id changes. Logging in with
        // another id over a live session therefore keeps the old name and email until they are set
        // again.
        user.id = id;
    }

    /** False logs the user out, leaving a guest session. */
    public void setLoggedIn(boolean loggedIn) {
        if (!loggedIn) {
            // True does nothing; only setUserId creates a user.
            user = null;
        }
    }

    public void setUserName(String name) {
        // A guest session drops the value without notice, so call setUserId first.
        if (user != null) {
            user.name = name;
        }
    }

    public void setUserLastName(String lastName) {
        if (user != null) {
            user.lastName = lastName;
        }
    }

    public void setUserEmail(String email) {
        if (user != null) {
            user.email = email;
        }
    }

    public void setUserPhone(String phone) {
        if (user != null) {
            // Stored in the user's mobile field.
            user.mobile = phone;
        }
    }

    public void setUserDocument(String document) {
        if (user != null) {
            // Stored as identityCard.
            user.identityCard = document;
        }
    }

    public void setUserBirthday(String birthday) {
        if (user != null) {
            user.birthday = birthday;
        }
    }

    public void setUserGender(String gender) {
        if (user != null) {
            user.gender = gender;
        }
    }

    public void setUserType(String userType) {
        if (user != null) {
            user.userType = userType;
        }
    }

    public void setRegistrationDate(String registrationDate) {
        if (user != null) {
            user.registrationDate = registrationDate;
        }
    }

    public void setCartId(Long cartId) {
        if (user != null) {
            // The cart id is kept on the user, so in a guest session the value is dropped.
            user.cartId = cartId;
        }
    }

    public void setNewsletter(boolean newsletter) {
        if (user != null) {
            user.receivesNewsletter = newsletter;
        }
    }

    public void setFavorites(ArrayList<Long> favorites) {
        if (user != null) {
            user.favorites = favorites;
        }
    }

    public void setOrderHistory(ArrayList<Long> orderHistory) {
        if (user != null) {
            user.orderHistory = orderHistory;
        }
    }

    public void setCreditCards(ArrayList<String> creditCards) {
        if (user != null) {
            user.creditCards = creditCards;
        }
    }

    /** The user's name; null for a guest, as are the last name, email and profile image. */
    public String getFirstName() {
        // Reads through the User getters, so callers need no null check for a guest.
        return user == null ? null : user.getName();
    }

    public String getLastName() {
        return user == null ? null : user.getLastName();
    }

    public String getEmail() {
        return user == null ? null : user.getEmail();
    }

    public String getProfileImage() {
        // Maps to the user's avatar.
        return user == null ? null : user.getAvatar();
    }

    /** The user's session token, sent with event reports; null for a guest. */
    public String getToken() {
        return token;
    }

    public void setSessionToken(String token) {
        // Independent of setUserId: nothing here ties the token to a user, so a guest session can
        // also hold one.
        this.token = token;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        // Changes what getCountry returns, and with it getCurrencySymbol.
        this.city = city;
    }

    public void setCityList(ArrayList<City> cityList) {
        this.cityList = cityList;
    }

    /**
     * The country of the session city; without a city, the first country the app offers, or null
     * before the countries are known.
     */
    public Country getCountry() {
        if (city != null) {
            // The city's country wins even when countries was set later.
            return city.getCountry();
        }
        // Example: with no city and countries [A, B] this gives A; with no city and an empty or
        // null list it gives null.
        return countries == null || countries.isEmpty() ? null : countries.get(0);
    }

    public ArrayList<Country> getCountries() {
        return countries;
    }

    public void setCountries(ArrayList<Country> countries) {
        this.countries = countries;
    }

    /** The currency of the session country, e.g. "$". */
    public String getCurrencySymbol() {
        // Needs a city or a non-empty countries list; otherwise getCountry is null and this call
        // throws NullPointerException.
        return getCountry().getCurrencySymbol();
    }

    /**
     * The place orders go to as "latitude,longitude": the chosen saved address, else the street
     * found by a search; null when neither is set.
     */
    public String getLocation() {
        if (selectedAddress != null) {
            // A chosen saved address wins even when a street was searched afterwards. The two
            // parts are joined with a comma and no space.
            return selectedAddress.getLatitude() + "," + selectedAddress.getLongitude();
        }
        if (address != null) {
            return address.getLatitude() + "," + address.getLongitude();
        }
        return null;
    }

    /** The live list of saved addresses; never null. */
    public ArrayList<Address2> getAddresses() {
        // Returned as it is, so callers who add or remove entries change the session's list.
        return addresses;
    }

    /** A null list empties the saved addresses. */
    public void setAddresses(ArrayList<Address2> addresses) {
        // Keeps getAddresses from ever returning null.
        this.addresses = addresses == null ? new ArrayList<Address2>() : addresses;
    }

    public Address2 getSelectedAddress() {
        return selectedAddress;
    }

    public void setSelectedAddress(Address2 selectedAddress) {
        // Setting it makes getLocation ignore the searched street.
        this.selectedAddress = selectedAddress;
    }

    public void setDefaultAddress(Address2 defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public boolean isAddressChanged() {
        return addressChanged;
    }

    public void setAddressChanged(boolean addressChanged) {
        this.addressChanged = addressChanged;
    }

    /** The street found by an address search, set through setAddress. */
    public Address getSelectedStreet() {
        return address;
    }

    public void setAddress(Address address) {
        // Also changes what getLocation returns when no saved address is chosen.
        this.address = address;
    }

    public Address getLastAddress() {
        return lastAddress;
    }

    public void setLastAddress(Address lastAddress) {
        this.lastAddress = lastAddress;
    }

    public void setPreviousAddress(Address previousAddress) {
        this.previousAddress = previousAddress;
    }

    public void setNewAddress(boolean newAddress) {
        this.newAddress = newAddress;
    }

    public Object getListOptions() {
        return listOptions;
    }

    public Cart getCart() {
        return cart;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setDeliveryAddress(DeliveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setOrderPlaced(boolean orderPlaced) {
        this.orderPlaced = orderPlaced;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /** Whether the confirmation screen goes on by itself once its lookups are done. */
    public boolean isAutoContinue() {
        return autoContinue;
    }

    /** Whether sharing links to the app's default page rather than the restaurant's. */
    public boolean useDefaultShareLink() {
        return defaultShareLink;
    }
}
