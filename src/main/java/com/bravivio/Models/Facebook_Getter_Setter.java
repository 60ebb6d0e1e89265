package com.bravivio.Models;

/**
 * One link row: its text and its address.
 */
public class Facebook_Getter_Setter {
    private String text;
    private String url;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
