/*
 * Holds the signed-in user's profile, contact preferences and session data, plus lists of
 * favourite restaurant ids, past order ids, credit cards and addresses. UserParser writes the
 * scalar package-level fields directly, since the class has no setters. The four lists start empty
 * and their getters return them live, so callers fill or change them in place.
 */
package com.renretix.model;

import java.io.Serializable;
import java.util.ArrayList;

public class User implements Serializable {

    /**
     * Boxed ids stay null until parsed, and a parsed JSON null becomes 0.
     */
    Long id;
    /**
     * Filled from the JSON key migrationId.
     */
    Long migration;
    String mobile;
    String email;
    String name;
    String lastName;
    String hash;
    /**
     * The receives flags are false until parsed and stay false for a JSON null.
     */
    boolean receivesSMS;
    boolean receivesNewsletter;
    String identityCard;
    boolean isNew;
    String nickname;
    String avatar;
    boolean receivesReviewReminder;
    boolean receivesPushNewsletter;
    boolean receivesPushReviewReminder;
    boolean facebookAutoShare;
    /**
     * Birthday, gender and registration date keep the server's text; no date parsing happens here.
     */
    String birthday;
    String gender;
    String registrationDate;
    String userType;
    /**
     * Same rule as id: null until parsed, 0 for a JSON null.
     */
    Long cartId;
    String sessionToken;
    /** Ids of the user's favourite restaurants. */
    ArrayList<Long> favorites = new ArrayList<Long>();
    /** Ids of the user's past orders. */
    ArrayList<Long> orderHistory = new ArrayList<Long>();
    ArrayList<String> creditCards = new ArrayList<String>();
    /** The login reply carries none; they are fetched on their own after login. */
    ArrayList<Address2> addresses = new ArrayList<Address2>();

    public User() {
    }

    @Override
    public String toString() {
        // Leaves out the session token, the lists and several flags.
        return "User [id=" + id + ", migration=" + migration
                + ", hash=" + hash + " , email=" + email + ", name=" + name
                + ", lastName=" + lastName + ", userMobile=" + mobile
                + ", userReceiveSMS=" + receivesSMS + " userIdentityCard="
                + getIdentityCard() + " userAvatar=" + avatar
                + " userReceivesReviewReminder=" + receivesReviewReminder
                + " userReceivesNewsletter="
                + receivesNewsletter
                + "]";
    }

    public Long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isReceivesSMS() {
        return receivesSMS;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public boolean isNew() {
        return isNew;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isReceivesReviewReminder() {
        return receivesReviewReminder;
    }

    /**
     * Independent of name and lastName; nothing falls back between them.
     */
    public String getNickname() {
        return this.nickname;
    }

    public boolean isFacebookAutoShare() {
        return facebookAutoShare;
    }

    public String getHash() {
        return hash;
    }

    public boolean isReceivesNewsletter() {
        return receivesNewsletter;
    }

    public boolean isReceivesPushNewsletter() {
        return receivesPushNewsletter;
    }

    public boolean isReceivesPushReviewReminder(){
        return receivesPushReviewReminder;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getUserType() {
        return userType;
    }

    public Long getCartId() {
        return cartId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Returns the live list, so additions through it change this user.
     */
    public ArrayList<Long> getFavorites() {
        return favorites;
    }

    public ArrayList<Long> getOrderHistory() {
        return orderHistory;
    }

    public ArrayList<String> getCreditCards() {
        return creditCards;
    }

    public ArrayList<Address2> getAddresses() {
        return addresses;
    }
}
