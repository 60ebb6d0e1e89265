/*
 * Robolectric tests of the Q&A chat and its comment, reply and likers screens, driven through the
 * stub server. They cover posting text and image messages, liking with a sound, commenting,
 * replying, and recovering when a request fails. A @Before hook records every MediaPlayer's shadow
 * in players so tests can check that the like sound is released. Rows are fetched with row(),
 * which scrolls to a position and waits for its view holder. firstMessagesComments() gives several
 * tests the same start: the comments screen of the first chat message.
 */
package com.bravivio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivio.Fragments.AttachImage;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class QAndATest extends AppTest {

    /** The like sounds' players, as they are made. */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void likeSound() {
        // Robolectric's MediaPlayer plays only the sources it is told about
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Each player's shadow is kept as it is made, so players.get(0) is the sound of the first
        // like in a test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void aPostedMessageIsLikedAndCommentedOn() {
        QAndA qanda = openFromDrawer(enterConference("101", "1"), "8", QAndA.class);
        RecyclerView chats = qanda.findViewById(R.id.qandarecyclerview);
        // The stub chat starts with two messages, so the test's own post becomes position 2.
        waitFor("the chat", () -> chats.getAdapter().getItemCount() == 2);
        assertEquals("Ask the Speakers", ((TextView) qanda.findViewById(R.id.toolbartext)).getText().toString());

        ((EditText) qanda.findViewById(R.id.ed_qanda_msg)).setText("Where is lunch served?");
        qanda.findViewById(R.id.bt_qanda_send).performClick();
        waitFor("the posted message", () -> chats.getAdapter().getItemCount() == 3);
        // The user's own message is read from the right-hand message and name views of its row.
        View mine = row(chats, 2);
        assertEquals("Where is lunch served?", text(mine, R.id.qanda_lay_right_msg));
        assertEquals("0", text(mine, R.id.usertotalikes));

        mine.findViewById(R.id.userlikebutton).performClick();
        // The like count rises to 1 at once, and exactly one sound player is made for that like.
        assertEquals("1", text(mine, R.id.usertotalikes));
        assertEquals(1, players.size());
        // END is the state a released player reaches, so this checks that the like sound's player
        // is freed after playing.
        waitFor("the like sound's player to be released", () -> players.get(0).getState() == ShadowMediaPlayer.State.END);
        // The like is also checked on the server, as a stored qanda_likes row for user 101.
        waitFor("the like to be stored", () -> server.where("qanda_likes", "user_id", "101").size() == 1);
        assertEquals("one request queue for every call", 4, volleyThreads());

        mine.findViewById(R.id.usercommentbutton).performClick();
        Comments comments = next(qanda, Comments.class);
        RecyclerView list = comments.findViewById(R.id.commentrecyclerview);
        ((EditText) comments.findViewById(R.id.commenttext)).setText("In the garden.");
        comments.findViewById(R.id.sendcomment).performClick();
        waitFor("the comment", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(screenText(comments), screenText(comments).contains("In the garden."));
        assertEquals("You", ((TextView) comments.findViewById(R.id.totalcomments)).getText().toString());

        // Going back opens a fresh QAndA. Its counts of one like and one comment must therefore
        // come from reloaded server data, not from the old adapter.
        comments.onBackPressed();
        QAndA again = next(comments, QAndA.class);
        RecyclerView reloaded = again.findViewById(R.id.qandarecyclerview);
        waitFor("the chat again", () -> reloaded.getAdapter().getItemCount() == 3);
        View row = row(reloaded, 2);
        assertEquals("1", text(row, R.id.usertotalikes));
        assertEquals("1", text(row, R.id.usertotalcomments));
    }

    @Test
    public void theLikersOfAMessageAndNoneForAnUnlikedOne() {
        QAndA qanda = openFromDrawer(enterConference("101", "1"), "8", QAndA.class);
        RecyclerView chats = qanda.findViewById(R.id.qandarecyclerview);
        waitFor("the chat", () -> chats.getAdapter().getItemCount() == 2);

        // The second message has no likes, so its likes button only shows a toast. The first
        // message has one liker and opens ShowingAllLikes.
        row(chats, 1).findViewById(R.id.showingalllikes).performClick();
        assertEquals("No likes given", ShadowToast.getTextOfLatestToast());

        row(chats, 0).findViewById(R.id.showingalllikes).performClick();
        ShowingAllLikes likes = next(qanda, ShowingAllLikes.class);
        RecyclerView likers = likes.findViewById(R.id.likesrecyclerview);
        waitFor("the likers", () -> likers.getAdapter().getItemCount() == 1);
        assertTrue(screenText(likes), screenText(likes).contains("Meera Iyer"));
    }

    @Test
    public void aCommentIsLikedAndRepliedTo() {
        Comments comments = firstMessagesComments();
        RecyclerView list = comments.findViewById(R.id.commentrecyclerview);

        View comment = row(list, 0);
        // Liking a comment raises its count at once. It then plays a sound whose player must be
        // released, and shows the server's confirmation as a toast.
        comment.findViewById(R.id.commentlikebutton).performClick();
        assertEquals("1", text(comment, R.id.commenttotallikes));
        waitFor("the like sound's player to be released", () -> players.get(0).getState() == ShadowMediaPlayer.State.END);
        waitFor("the like's answer", () -> "You liked this comment".equals(ShadowToast.getTextOfLatestToast()));

        // Opening a comment's replies shows a nested list inside the comment row and puts the
        // replied-to name above the shared input. The next send therefore posts a reply rather
        // than a new comment.
        comment.findViewById(R.id.replyusercomment).performClick();
        RecyclerView replies = comment.findViewById(R.id.commentreplyrecyclerview);
        waitFor("the replies", () -> replies.getAdapter().getItemCount() == 1);
        assertEquals("Meera Iyer", ((TextView) comments.findViewById(R.id.replyusername)).getText().toString());
        ((EditText) comments.findViewById(R.id.commenttext)).setText("See you there.");
        comments.findViewById(R.id.sendcomment).performClick();
        // The comment list is reloaded after the reply, so its adapter and holder may be missing
        // for a while. The wait ends when the first comment's reply count reads 2: the stored
        // reply plus the new one.
        waitFor("the reply count", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null
                && text(list.findViewHolderForAdapterPosition(0).itemView, R.id.commentscomment).equals("2"));

        // The row is looked up again because the reload may have bound the comment to a different
        // view than the one held before.
        View again = row(list, 0);
        again.findViewById(R.id.replyusercomment).performClick();
        RecyclerView shown = again.findViewById(R.id.commentreplyrecyclerview);
        waitFor("the new reply", () -> shown.getAdapter().getItemCount() == 2);
        assertTrue(screenText(comments), screenText(comments).contains("See you there."));
    }

    @Test
    public void anAttachedImageIsPostedAsAChatMessage() throws Exception {
        QAndA qanda = openFromDrawer(enterConference("101", "1"), "8", QAndA.class);
        RecyclerView chats = qanda.findViewById(R.id.qandarecyclerview);
        waitFor("the chat", () -> chats.getAdapter().getItemCount() == 2);

        qanda.findViewById(R.id.attachImage).performClick();
        // The pause lets the dialog fragment's transaction run, so the fragment can then be found
        // by its tag.
        settle(100);
        AttachImage dialog = (AttachImage) qanda.getSupportFragmentManager().findFragmentByTag("attacheimage");
        dialog.getView().findViewById(R.id.pickimage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(qanda).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picked image is the app's own like.png bytes, served through a registered content
        // URI so the app reads exactly these bytes.
        byte[] picture = Files.readAllBytes(Paths.get("src/main/res/drawable/like.png"));
        Uri uri = Uri.parse("content://com.bravivio.test.photos/picked.png");
        shadowOf(qanda.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(picture));
        // The pick result is delivered as if the chooser returned that URI, and the send button
        // then posts the image.
        shadowOf(qanda).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        dialog.getView().findViewById(R.id.sendimage).performClick();

        waitFor("the image message", () -> chats.getAdapter().getItemCount() == 3);
        JsonObject stored = server.list("qanda_images").get(0).getAsJsonObject();
        // The stored image data must be the Base64 of the exact picked bytes. The new chat of user
        // 101 must name the same stored file in chat_image.
        assertEquals(Base64.getEncoder().encodeToString(picture), stored.get("data").getAsString());
        assertEquals(stored.get("file").getAsString(), server.where("qanda_chats", "user_id", "101").get(0).get("chat_image").getAsString());
        assertEquals(View.VISIBLE, row(chats, 2).findViewById(R.id.my_image_view).getVisibility());
    }

    @Test
    public void namesAreShownWhenTheUsersNameColourIsUnset() {
        // An empty users_name_color must not hide names. Sender names on both chat sides, in the
        // likers list and in the comments list are all still checked.
        server.find("signin_colors", "conference_id", "1").addProperty("users_name_color", "");
        QAndA qanda = openFromDrawer(enterConference("101", "1"), "8", QAndA.class);
        RecyclerView chats = qanda.findViewById(R.id.qandarecyclerview);
        waitFor("the chat", () -> chats.getAdapter().getItemCount() == 2);
        assertEquals("Vikram Shah", text(row(chats, 0), R.id.qanda_lay_left_nm));
        ((EditText) qanda.findViewById(R.id.ed_qanda_msg)).setText("Hello all");
        qanda.findViewById(R.id.bt_qanda_send).performClick();
        waitFor("the posted message", () -> chats.getAdapter().getItemCount() == 3);
        assertEquals("Asha Rao", text(row(chats, 2), R.id.qanda_lay_right_nm));

        row(chats, 0).findViewById(R.id.showingalllikes).performClick();
        ShowingAllLikes likes = next(qanda, ShowingAllLikes.class);
        RecyclerView likers = likes.findViewById(R.id.likesrecyclerview);
        waitFor("the likers", () -> likers.getAdapter().getItemCount() == 1);
        assertTrue(screenText(likes), screenText(likes).contains("Meera Iyer"));

        row(chats, 0).findViewById(R.id.commentbutton).performClick();
        Comments comments = next(qanda, Comments.class);
        RecyclerView list = comments.findViewById(R.id.commentrecyclerview);
        waitFor("the comments", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Meera Iyer", text(row(list, 0), R.id.name));
    }

    @Test
    public void aFailedChatRequestBringsTheChatBack() {
        // With allChats failing, the spinner must go and the list must stay visible rather than
        // stay hidden behind the spinner.
        failing("allChats");
        QAndA qanda = openFromDrawer(enterConference("101", "1"), "8", QAndA.class);
        RecyclerView chats = qanda.findViewById(R.id.qandarecyclerview);
        waitFor("the spinner to go", () -> qanda.findViewById(R.id.qprogress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, chats.getVisibility());

        server.reset();
        // The reload here comes from calling onComplete("update") on the screen itself, after
        // server.reset() so the chat request can succeed.
        qanda.onComplete("update");
        waitFor("the chat", () -> chats.getAdapter().getItemCount() == 2);
        failing("addChat");
        ((EditText) qanda.findViewById(R.id.ed_qanda_msg)).setText("Where is lunch served?");
        qanda.findViewById(R.id.bt_qanda_send).performClick();
        waitFor("the spinner to go", () -> qanda.findViewById(R.id.qprogress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, chats.getVisibility());
        // A failed post must neither add a row nor clear the typed text.
        assertEquals(2, chats.getAdapter().getItemCount());
        assertEquals("the message to send again", "Where is lunch served?",
                ((EditText) qanda.findViewById(R.id.ed_qanda_msg)).getText().toString());
    }

    @Test
    public void aCommentOrReplyNotSentIsToldAndTheCommentsComeBack() {
        Comments comments = firstMessagesComments();
        RecyclerView list = comments.findViewById(R.id.commentrecyclerview);
        View progress = comments.findViewById(R.id.cprogress);
        EditText input = comments.findViewById(R.id.commenttext);

        // A request that never reaches the server gives the generic toast, and the typed comment
        // stays in the input.
        failing("add_wallpost_comments");
        input.setText("In the garden.");
        comments.findViewById(R.id.sendcomment).performClick();
        waitFor("the comments again", () -> list.getAdapter().getItemCount() == 1 && progress.getVisibility() == View.GONE);
        assertEquals("Your comment could not be sent", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("In the garden.", input.getText().toString());

        // When the server answers with a failure, its own message is shown instead of the generic
        // one.
        server.on("add_wallpost_comments", req -> StubServer.fail("Comments are closed"));
        comments.findViewById(R.id.sendcomment).performClick();
        waitFor("the comments again", () -> list.getAdapter().getItemCount() == 1 && progress.getVisibility() == View.GONE);
        assertEquals("Comments are closed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.getVisibility());

        // A failed reply load must still end with the reply spinner gone and the reply list shown.
        failing("show_wallpost_comments_replies1");
        View comment = row(list, 0);
        comment.findViewById(R.id.replyusercomment).performClick();
        waitFor("the reply spinner to go", () -> comment.findViewById(R.id.cprogress).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, comment.findViewById(R.id.commentreplyrecyclerview).getVisibility());

        // The replies opened above make the same send button post a reply, so the failure toast
        // names a reply, not a comment.
        failing("add_wallpost_comments_replies");
        input.setText("See you there.");
        comments.findViewById(R.id.sendcomment).performClick();
        waitFor("the comments again", () -> list.getAdapter().getItemCount() == 1 && progress.getVisibility() == View.GONE);
        assertEquals("Your reply could not be sent", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.getVisibility());

        // With the comments list request also failing, another send still ends with the spinner
        // gone and the list shown. No reply by user 101 reaches the server.
        failing("show_wallpost_comments");
        comments.findViewById(R.id.sendcomment).performClick();
        waitFor("the spinner to go", () -> progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(0, server.where("qanda_replies", "user_id", "101").size());
    }

    @Test
    public void theRepliesScreenComesBackFromFailedRequests() {
        // The id and conference are saved directly rather than through sign-in, because
        // Commentreply is opened on its own with the comment passed as extras.
        SP.getInstance().setId("101", app);
        SP.getInstance().setConference_id("1", app);
        failing("show_wallpost_comments_replies1");
        Commentreply replies = open(Commentreply.class, new Intent(app, Commentreply.class)
                .putExtra("wallpost_id", "501").putExtra("comment_id", "601").putExtra("name", "Meera Iyer")
                .putExtra("comment", "Right after lunch.").putExtra("date", "10-Jan-2027 09:41 AM").putExtra("image", ""));
        RecyclerView list = replies.findViewById(R.id.commentrecyclerview);
        View progress = replies.findViewById(R.id.cprogress);
        waitFor("the spinner to go", () -> progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.getVisibility());

        // After reset only the reply post fails. The reload that follows that failure can
        // therefore bring back the one stored reply, checked by its text below.
        server.reset();
        failing("add_wallpost_comments_replies");
        ((EditText) replies.findViewById(R.id.commenttext)).setText("See you there.");
        replies.findViewById(R.id.sendcomment).performClick();
        waitFor("the replies again", () -> list.getAdapter().getItemCount() == 1 && progress.getVisibility() == View.GONE);
        assertEquals("Your reply could not be sent", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(screenText(replies), screenText(replies).contains("Thanks!"));
    }

    /** The chat row at the position, scrolled into view. */
    /** Opens the Q&A chat, then the comments of its first message once they have loaded. */
    private Comments firstMessagesComments() {
        QAndA qanda = openFromDrawer(enterConference("101", "1"), "8", QAndA.class);
        RecyclerView chats = qanda.findViewById(R.id.qandarecyclerview);
        waitFor("the chat", () -> chats.getAdapter().getItemCount() == 2);
        row(chats, 0).findViewById(R.id.commentbutton).performClick();
        Comments comments = next(qanda, Comments.class);
        RecyclerView list = comments.findViewById(R.id.commentrecyclerview);
        waitFor("the comments", () -> list.getAdapter().getItemCount() == 1);
        return comments;
    }

    /**
     * The holder for a scrolled-to position appears only after a layout pass, hence the wait. The
     * returned view belongs to whichever holder is bound at that moment, so a later reload can
     * replace it.
     */
    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the current text of a view inside a row; the id must name a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
