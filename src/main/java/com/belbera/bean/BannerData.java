/*
 * Banner record holding two image URL strings, one in strImageUrl and one in strVisitImageUrl,
 * with plain getters and setters.
 */
package com.belbera.bean;

public class BannerData {
    private String strImageUrl;
    private String strVisitImageUrl;

    public String getStrImageUrl() {
        return strImageUrl;
    }

    public void setStrImageUrl(String strImageUrl) {
        this.strImageUrl = strImageUrl;
    }

    public String getStrVisitImageUrl() {
        return strVisitImageUrl;
    }

    public void setStrVisitImageUrl(String strVisitImageUrl) {
        this.strVisitImageUrl = strVisitImageUrl;
    }
}
