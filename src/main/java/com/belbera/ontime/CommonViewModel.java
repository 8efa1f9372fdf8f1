/*
 * A ViewModel that shares one observable Long value and four plain coordinate strings between the
 * screens that use it. Only the Long is LiveData and notifies observers. The current and
 * attendance latitude and longitude strings are read and written directly and start as null.
 */
package com.belbera.ontime;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CommonViewModel extends ViewModel {

    private final MutableLiveData<Long> value = new MutableLiveData<Long>();

    public String currnt_lat;
    public String currnt_lng;
    public String att_lat;
    public String att_lng;
    /**
     * MutableLiveData.setValue must be called on the main thread, and it notifies active observers
     * at once.
     */
    public void setValue(long newValue) {
        value.setValue(newValue);
    }

    /**
     * Returns the mutable object typed as LiveData, so callers can observe the value but can only
     * change it through setValue.
     */
    public LiveData<Long> getValue() {
        return value;
    }

    public String getCurrnt_lat() {
        return currnt_lat;
    }

    public void setCurrnt_lat(String currnt_lat) {
        this.currnt_lat = currnt_lat;
    }

    public String getCurrnt_lng() {
        return currnt_lng;
    }

    public void setCurrnt_lng(String currnt_lng) {
        this.currnt_lng = currnt_lng;
    }

    public String getAtt_lat() {
        return att_lat;
    }

    public void setAtt_lat(String att_lat) {
        this.att_lat = att_lat;
    }

    public String getAtt_lng() {
        return att_lng;
    }

    public void setAtt_lng(String att_lng) {
        this.att_lng = att_lng;
    }
}
