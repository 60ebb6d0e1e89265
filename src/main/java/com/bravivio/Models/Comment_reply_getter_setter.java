/*
 * Holds five strings for a reply row, each with a plain accessor pair and no checks, so any field
 * that is never set reads back as null.
 */
package com.bravivio.Models;

/**
 * One reply to a comment (a show_wallpost_comments_replies1 row).
 */
public class Comment_reply_getter_setter {
    private String name;
    private String comment;
    private String added_date;
    private String image;
    /**
     * The like count is kept as text, so a caller must parse it before comparing or adding.
     */
    private String total_likes;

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

    public String getTotal_likes() {
        return total_likes;
    }

    public void setTotal_likes(String total_likes) {
        this.total_likes = total_likes;
    }
}
