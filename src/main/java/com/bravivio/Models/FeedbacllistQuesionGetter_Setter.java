/*
 * Holds three strings with plain accessor pairs and no checks, so any field left unset reads back
 * as null.
 */
package com.bravivio.Models;

/**
 * A rated question (a feed_back_questions_new row) with the attendee's rating, "0" when unrated.
 */
public class FeedbacllistQuesionGetter_Setter {
    private String question;
    private String questionid;
    /**
     * The rating is kept as text, so a caller must parse it before using it as a number.
     */
    private String rating;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
