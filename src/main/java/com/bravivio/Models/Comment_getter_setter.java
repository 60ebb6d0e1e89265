/*
 * Holds nine strings, each with its own plain accessor pair and no checks, so a field left unset
 * reads back as null. The counts are strings too, so a caller must parse them before doing any
 * arithmetic.
 */
package com.bravivio.Models;

/**
 * One comment on a chat message (a show_wallpost_comments row), or one liker of a message.
 */
public class Comment_getter_setter {
    /**
     * ShowingAllLikes fills only name and added_date for each liker, so every other field of a
     * liker row stays null.
     */
    private String name;
    private String comment;
    private String added_date;
    private String image;
    private String id;
    /**
     * The like and comment totals are stored as received, as text, and are never parsed or checked
     * here.
     */
    private String totallikes;
    private String uid;
    private String totalcomments;
    private String showrecyclerview;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAdded_date() {
        return added_date;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTotallikes() {
        return totallikes;
    }

    public void setTotallikes(String totallikes) {
        this.totallikes = totallikes;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTotalcomments() {
        return totalcomments;
    }

    public void setTotalcomments(String totalcomments) {
        this.totalcomments = totalcomments;
    }

    public String getShowrecyclerview() {
        return showrecyclerview;
    }

    public void setShowrecyclerview(String showrecyclerview) {
        this.showrecyclerview = showrecyclerview;
    }
}
