/*
 * Holds campaign attribution fields parsed from the tracking response, exposed by getters, with an
 * equality test over seven of them.
 */
package com.renretix.api.tracking;

import com.renretix.api.ServiceResult;

import java.io.Serializable;

public class TrackingData extends ServiceResult implements Serializable {

    String app;
    String gclid;
    String campaignCategory;
    String adGroup;
    String campaignSource;
    String keyword;
    String campaignName;
    String device;

    @Override
    public boolean equals(Object object) {
        // The argument is cast without a type check, so an object of another class throws
        // ClassCastException at the first non-null field; with all seven compared fields null, any
        // non-null argument gives true.
        if (object == null) return false;
        if (this.getCampaignName() != null && !this.getCampaignName().equals(((TrackingData) object).getCampaignName()))
            return false;
        if (this.getCampaignSource() != null && !this.getCampaignSource().equals(((TrackingData) object).getCampaignSource()))
            return false;
        if (this.getCampaignCategory() != null && !this.getCampaignCategory().equals(((TrackingData) object).getCampaignCategory()))
            return false;
        if (this.getKeyword() != null && !this.getKeyword().equals(((TrackingData) object).getKeyword()))
            return false;
        if (this.getDevice() != null && !this.getDevice().equals(((TrackingData) object).getDevice()))
            return false;
        if (this.getAdGroup() != null && !this.getAdGroup().equals(((TrackingData) object).getAdGroup()))
            return false;
        if (this.getGclid() != null && !this.getGclid().equals(((TrackingData) object).getGclid()))
            return false;
        return true;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public String getApp() {
        return app;
    }

    public String getCampaignSource() {
        return campaignSource;
    }

    public String getCampaignCategory() {
        return campaignCategory;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getDevice() {
        return device;
    }

    public String getAdGroup() {
        return adGroup;
    }

    public String getGclid() {
        return gclid;
    }
}
