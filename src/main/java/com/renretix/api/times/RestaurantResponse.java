/*
 * Carries a list of time-frame strings alongside whatever ServiceResult holds; TimeFramesParser
 * writes the field directly.
 */
package com.renretix.api.times;

import com.renretix.api.ServiceResult;

import java.util.ArrayList;

/**
 * The delivery and pick-up time frames of a country's restaurants, e.g. "12:00-15:00".
 */
public class RestaurantResponse extends ServiceResult {

    /**
     * Starts empty, but the parser sets it to null when "data" is not an array.
     */
    ArrayList<String> timeFrames = new ArrayList<String>();

    /**
     * Callers must check for null before iterating.
     */
    public ArrayList<String> getTimeFrames() {
        return timeFrames;
    }
}
