/*
 * Holds thirteen strings for one message row, each set through a plain setter with no checks, so a
 * field that is never set stays null. The date, time and combined datetime are stored side by
 * side, and nothing here keeps them in agreement.
 */
package com.bravivio.Models;

/**
 * One Q&A chat message (an allChats row) with its like and comment counts.
 */
public class QandAgetter_setter {
    private String id;
    private String user_id;
    private String conference_id;
    private String message;
    private String datetime;
    private String date;
    private String time;
    private String name;
    private String image;
    /**
     * The like and comment totals are kept as text, so a caller must parse them before changing
     * them on a like or a new comment.
     */
    private String totallikes;
    private String totalcomments;
    /**
     * Whether the viewing user liked the message is stored as text, not as a boolean, so a caller
     * must compare it against a string value.
     */
    private String likebyuser;
    /**
     * The attached image is stored separately from the poster's avatar in image.
     */
    private String chat_image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setConference_id(String conference_id) {
        this.conference_id = conference_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTotallikes() {
        return totallikes;
    }

    public void setTotallikes(String totallikes) {
        this.totallikes = totallikes;
    }

    public String getTotalcomments() {
        return totalcomments;
    }

    public void setTotalcomments(String totalcomments) {
        this.totalcomments = totalcomments;
    }

    public String getLikebyuser() {
        return likebyuser;
    }

    public void setLikebyuser(String likebyuser) {
        this.likebyuser = likebyuser;
    }

    public String getChat_image() {
        return chat_image;
    }

    public void setChat_image(String chat_image) {
        this.chat_image = chat_image;
    }
}
