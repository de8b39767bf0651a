package com.lanlerex.cathouse.model;

/**
 * An advert of a banner: its picture and the page it opens.
 */
public class BannerModel {
    private String imgUrl;
    /** The address of the advert's page. */
    private String param;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getParam() {
        return param;
    }
}
