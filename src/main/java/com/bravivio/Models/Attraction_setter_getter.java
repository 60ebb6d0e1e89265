/*
 * Holds three strings, each written and read through its own accessor pair with no checks, so any
 * field that is never set reads back as null.
 */
package com.bravivio.Models;

/**
 * One attraction as FlightHotel builds it from the all_attractions reply for AttractionAdapter.
 */
public class Attraction_setter_getter {
    /**
     * All three fields share one declaration and start as null.
     */
    private String title, description, image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
