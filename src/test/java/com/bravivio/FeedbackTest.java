/*
 * Covers the feedback screen, which shows two RecyclerViews. In the first, each rated question has
 * a RatingBar whose change is sent at once and answered by a toast. In the second, the written
 * answers in EditTexts are all sent together by the submit button. What the stub server stores
 * shows up on reopening the screen or through server.find. Tests also fail endpoints with
 * failing(...) to check error toasts and the spinner, and they replace adapter data to check that
 * rows follow the new list.
 */
package com.bravivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.bravivio.Adapters.FeedbackQuestionAdapter;
import com.bravivio.Models.FeedbacllistQuesionGetter_Setter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class FeedbackTest extends AppTest {

    @Test
    public void aRatingAndAWrittenAnswerAreStoredAndShownAgain() {
        Feedback feedback = openFromDrawer(enterConference("101", "1"), "12", Feedback.class);
        // Both lists must have their two rows before any row below can be read.
        waitForQuestions(feedback);
        // Rating the second question sends it straight away, without the submit button.
        ratingBar(feedback, 1).setRating(4f);
        waitFor("the rating's reply", () -> "Thank you for your rating".equals(ShadowToast.getTextOfLatestToast()));
        answer(feedback, 0).setText("A hackathon");
        feedback.findViewById(R.id.bt_feed_submit).performClick();
        waitFor("the answers' reply", () -> "Thank you for your answers".equals(ShadowToast.getTextOfLatestToast()));

        // Going back to the dashboard and opening a fresh screen means the values below come from
        // the server, not from the old views.
        feedback.onBackPressed();
        Feedback again = openFromDrawer(next(feedback, Dashboard.class), "12", Feedback.class);
        waitForQuestions(again);
        // The unrated question stays at 0, the rated one reloads as 4, and only the first written
        // answer was filled.
        assertEquals(0f, ratingBar(again, 0).getRating(), 0f);
        assertEquals(4f, ratingBar(again, 1).getRating(), 0f);
        assertEquals("A hackathon", answer(again, 0).getText().toString());
        assertEquals("", answer(again, 1).getText().toString());
    }

    @Test
    public void aRatingChangedBackToTheLoadedOneIsStored() {
        // Seeds a stored rating of 4.0 for question "1", so the screen loads that row already
        // rated.
        JsonObject stored = new JsonObject();
        stored.addProperty("conference_id", "1");
        stored.addProperty("user_id", "101");
        stored.addProperty("question_id", "1");
        stored.addProperty("rating", "4.0");
        server.list("feedback_ratings").add(stored);
        Feedback feedback = openFromDrawer(enterConference("101", "1"), "12", Feedback.class);
        waitForQuestions(feedback);
        ratingBar(feedback, 0).setRating(2f);
        // Watches the seeded object itself, so the wait ends once the stored record holds the new
        // value.
        waitFor("the new rating", () -> "2.0".equals(stored.get("rating").getAsString()));
        // Going back to the loaded value must still be sent, not skipped as unchanged.
        ratingBar(feedback, 0).setRating(4f);
        waitFor("the rating changed back", () -> "4.0".equals(stored.get("rating").getAsString()));
        assertEquals("one request queue for every rating", 4, volleyThreads());
    }

    @Test
    public void answersSurviveScrollingAndAFailedSendIsReported() {
        // Eight more written questions, ids "20" to "27", make ten with the two already served.
        for (int i = 0; i < 8; i++) {
            JsonObject question = new JsonObject();
            question.addProperty("id", "2" + i);
            question.addProperty("conference_id", "1");
            question.addProperty("question", "Question " + i);
            server.list("feedback_answer_questions").add(question);
        }
        Feedback feedback = openFromDrawer(enterConference("101", "1"), "12", Feedback.class);
        RecyclerView written = feedback.findViewById(R.id.feedbackquestionsanswers);
        waitFor("the questions", () -> written.getAdapter().getItemCount() == 10);
        // Only a few rows fit in 300 pixels, so the rest are bound to recycled views while
        // scrolling.
        written.getLayoutParams().height = 300; // a screen that holds only a few of them
        written.requestLayout();
        waitFor("the shorter list", () -> !written.isLayoutRequested() && written.getChildCount() < 10);
        answer(feedback, 0).setText("A hackathon");
        answer(feedback, 1).setText("Longer breaks");
        // Scrolling to the end and back rebinds the first rows, and the typed answers must come
        // back with them.
        written.scrollToPosition(9);
        waitFor("the last rows", () -> written.findViewHolderForAdapterPosition(9) != null);
        written.scrollToPosition(0);
        waitFor("the first rows", () -> written.findViewHolderForAdapterPosition(0) != null);
        assertEquals("A hackathon", answer(feedback, 0).getText().toString());
        assertEquals("Longer breaks", answer(feedback, 1).getText().toString());

        // Both send endpoints now fail.
        failing("feedback_question_rating");
        failing("feedback_question_answer");
        // A baseline count proves that each failure adds a new toast of its own.
        int toasts = ShadowToast.shownToastCount();
        ratingBar(feedback, 1).setRating(4f);
        waitFor("the rating's error", () -> ShadowToast.shownToastCount() > toasts);
        // The error toast shows the Volley error's class name.
        assertEquals("com.android.volley.ServerError", ShadowToast.getTextOfLatestToast());
        feedback.findViewById(R.id.bt_feed_submit).performClick();
        waitFor("the answers' error", () -> ShadowToast.shownToastCount() > toasts + 1);
        assertEquals("com.android.volley.ServerError", ShadowToast.getTextOfLatestToast());
        // A failed send leaves the typed answer in place for another try.
        assertEquals("A hackathon", answer(feedback, 0).getText().toString());

        // With the endpoints working again, the same answers are sent and stored under question
        // ids "11" and "12".
        server.reset();
        feedback.findViewById(R.id.bt_feed_submit).performClick();
        waitFor("the answers' reply", () -> "Thank you for your answers".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("A hackathon", server.find("feedback_answers", "question_id", "11").get("answers").getAsString());
        assertEquals("Longer breaks", server.find("feedback_answers", "question_id", "12").get("answers").getAsString());
    }

    @Test
    public void questionsThatFailToLoadStopTheSpinner() {
        // Both question loads fail, and the spinner must still be hidden.
        failing("feed_back_questions_new");
        failing("feed_back_main_questions");
        Feedback feedback = openFromDrawer(enterConference("101", "1"), "12", Feedback.class);
        View spinner = feedback.findViewById(R.id.progressforquestions);
        waitFor("the spinner to stop", () -> spinner.getVisibility() == View.GONE);
    }

    @Test
    public void aNewQuestionListIsTheOneRated() {
        Feedback feedback = openFromDrawer(enterConference("101", "1"), "12", Feedback.class);
        waitForQuestions(feedback);
        // A one-question list with id "2" replaces the loaded rated questions through the adapter.
        FeedbacllistQuesionGetter_Setter venue = new FeedbacllistQuesionGetter_Setter();
        venue.setQuestionid("2");
        venue.setQuestion("How was the venue?");
        venue.setRating("0");
        ArrayList<FeedbacllistQuesionGetter_Setter> questions = new ArrayList<>();
        questions.add(venue);
        RecyclerView rated = feedback.findViewById(R.id.questionsList);
        ((FeedbackQuestionAdapter) rated.getAdapter()).setData(questions);
        // Waits for the layout to show just the one row before rating it.
        waitFor("the new list", () -> !rated.isLayoutRequested() && rated.getChildCount() == 1);
        ratingBar(feedback, 0).setRating(3f);
        waitFor("the rating", () -> "Thank you for your rating".equals(ShadowToast.getTextOfLatestToast()));
        // The rating goes to question "2", and nothing is stored for the old question "1".
        assertEquals("3.0", server.find("feedback_ratings", "question_id", "2").get("rating").getAsString());
        assertNull(server.find("feedback_ratings", "question_id", "1"));
    }

    /**
     * The default served questions give two rated rows and two written rows.
     */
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

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers must
     * wait for the row first.
     */
    private static View row(Feedback feedback, int list, int position) {
        return ((RecyclerView) feedback.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }
}
