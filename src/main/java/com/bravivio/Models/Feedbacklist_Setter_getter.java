/*
 * Holds six strings for a listing row, each set through a plain setter with no checks, so a field
 * that is never set stays null.
 */
package com.bravivio.Models;

/**
 * One feedback entry of the listing (a feedback_listing row): who gave it, the rating and the
 * comment.
 */
public class Feedbacklist_Setter_getter {
    private String first_name;
    private String title;
    /**
     * The rating is kept as text, so a caller must parse it before using it as a number.
     */
    private String rating;
    private String comment;
    private String added_date;
    private String profileimage;

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    public String getProfileimage() {
        return profileimage;
    }

    public void setProfileimage(String profileimage) {
        this.profileimage = profileimage;
    }
}
