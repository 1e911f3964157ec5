/*
 * Mutable holder for one merchandise entry: a numeric id, a code, a name, an image URL and two
 * prices, each with a plain getter and setter and no checks or conversion.
 */
package com.garneno.b2b.android.bean;

public class HomeBean {

    /**
     * A primitive long, so a bean whose id was never set reports 0 rather than null.
     */
    private long merchandiseId;
    private String orgmerchandiseCode;
    private String merchandiseName;
    private String imageUrl;
    /**
     * Both prices are kept as preformatted Strings, so no arithmetic or rounding happens here and
     * callers show them as given.
     */
    private String formatRetailPrice;
    private String formatMermberPrice;

    public long getMerchandiseId() {
        return merchandiseId;
    }

    public void setMerchandiseId(long merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public String getOrgmerchandiseCode() {
        return orgmerchandiseCode;
    }

    public void setOrgmerchandiseCode(String orgmerchandiseCode) {
        this.orgmerchandiseCode = orgmerchandiseCode;
    }

    public String getMerchandiseName() {
        return merchandiseName;
    }

    public void setMerchandiseName(String merchandiseName) {
        this.merchandiseName = merchandiseName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFormatRetailPrice() {
        return formatRetailPrice;
    }

    public void setFormatRetailPrice(String formatRetailPrice) {
        this.formatRetailPrice = formatRetailPrice;
    }

    public String getFormatMermberPrice() {
        return formatMermberPrice;
    }

    public void setFormatMermberPrice(String formatMermberPrice) {
        this.formatMermberPrice = formatMermberPrice;
    }
}
