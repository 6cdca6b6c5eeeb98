/*
 * Stand-in for the Facebook SDK 3.x GraphUser.
 */
package com.facebook.model;

/**
 * The SDK's GraphUser has getters such as getId and getName; none here.
 */
public interface GraphUser extends GraphObject {
}
