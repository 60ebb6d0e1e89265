package com.bravivio;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FeedbackTest extends AppTest {

    @Test
    public void aRatingAndAWrittenAnswerAreStoredAndShownAgain() {
        Feedback feedback = openFromDrawer(enterConference("101", "1"), "12", Feedback.class);
        waitForQuestions(feedback);
        ratingBar(feedback, 1).setRating(4f);
        waitFor("the rating's reply", () -> "Thank you for your rating".equals(ShadowToast.getTextOfLatestToast()));
        answer(feedback, 0).setText("A hackathon");
        feedback.findViewById(R.id.bt_feed_submit).performClick();
        waitFor("the answers' reply", () -> "Thank you for your answers".equals(ShadowToast.getTextOfLatestToast()));

        feedback.onBackPressed();
        Feedback again = openFromDrawer(next(feedback, Dashboard.class), "12", Feedback.class);
        waitForQuestions(again);
        assertEquals(0f, ratingBar(again, 0).getRating(), 0f);
        assertEquals(4f, ratingBar(again, 1).getRating(), 0f);
        assertEquals("A hackathon", answer(again, 0).getText().toString());
        assertEquals("", answer(again, 1).getText().toString());
    }

    @Test
    public void aRatingChangedBackToTheLoadedOneIsStored() {
        JsonObject stored = new JsonObject();
        stored.addProperty("conference_id", "1");
        stored.addProperty("user_id", "101");
        stored.addProperty("question_id", "1");
        stored.addProperty("rating", "4.0");
        server.list("feedback_ratings").add(stored);
        Feedback feedback = openFromDrawer(enterConference("101", "1"), "12", Feedback.class);
        waitForQuestions(feedback);
        ratingBar(feedback, 0).setRating(2f);
        waitFor("the new rating", () -> "2.0".equals(stored.get("rating").getAsString()));
        ratingBar(feedback, 0).setRating(4f);
        waitFor("the rating changed back", () -> "4.0".equals(stored.get("rating").getAsString()));
        assertEquals("one request queue for every rating", 4, volleyThreads());
    }

    private void waitForQuestions(Feedback feedback) {
        RecyclerView rated = feedback.findViewById(R.id.questionsList);
        RecyclerView written = feedback.findViewById(R.id.feedbackquestionsanswers);
        waitFor("the questions", () -> rated.getChildCount() == 2 && written.getChildCount() == 2);
    }

    private static RatingBar ratingBar(Feedback feedback, int position) {
        return row(feedback, R.id.questionsList, position).findViewById(R.id.ratingBar);
    }

    private static EditText answer(Feedback feedback, int position) {
        return row(feedback, R.id.feedbackquestionsanswers, position).findViewById(R.id.answers);
    }

    private static View row(Feedback feedback, int list, int position) {
        return ((RecyclerView) feedback.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }
}
