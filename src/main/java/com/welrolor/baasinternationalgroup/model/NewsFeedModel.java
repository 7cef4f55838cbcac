package com.welrolor.baasinternationalgroup.model;

/**
 * A news item: its title and the drawable id of its image.
 */
public class NewsFeedModel {

    private String title;
    private int image;

    public NewsFeedModel(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
