/*
 * Holds three strings with plain accessor pairs; the answer stays null until setAnswers is called.
 */
package com.bravivio.Models;

/**
 * A written-answer question (a feed_back_main_questions row) with the attendee's answer.
 */
public class Feedbackquestionanswers {
    /**
     * The question id is kept as text, matching how the other models store ids.
     */
    private String question_id;
    private String questions;
    private String answers;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestions() {
        return questions;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }
}
