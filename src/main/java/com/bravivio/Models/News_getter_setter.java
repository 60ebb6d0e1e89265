package com.bravivio.Models;

/**
 * One news item of the news_info reply: its title, description and image file name.
 */
public class News_getter_setter {
    String title;
    String description;
    String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesciption() {
        return description;
    }

    public void setDesciption(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
