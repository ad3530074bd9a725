package com.soldafen.entity;

/**
 * One post of the site's listing: its image's address and the link to its page.
 */
public class ImageLoad {
    private String urlImage;
    private String link;

    public ImageLoad(String urlImage, String link) {
        this.urlImage = urlImage;
        this.link = link;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public String getLink() {
        return link;
    }
}
