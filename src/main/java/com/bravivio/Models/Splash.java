/*
 * Plain holder for three strings, a background image, a text and a logo image; it is not
 * Parcelable and its fields are package-private.
 */
package com.bravivio.Models;

public class Splash {

    String backimage,text,imagelogo;

    public String getBackimage() {
        return backimage;
    }

    public void setBackimage(String backimage) {
        this.backimage = backimage;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImagelogo() {
        return imagelogo;
    }

    public void setImagelogo(String imagelogo) {
        this.imagelogo = imagelogo;
    }
}
