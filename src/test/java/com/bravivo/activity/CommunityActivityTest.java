/*
 * Covers the community question list: rows render from seeded questions, asking a question needs
 * sign-in and writes a model under the question node, a like counts once per user, and the user's
 * online flag follows the screen's lifecycle. The static helpers rows, text and likesFirstRowOnce
 * are reused by the question detail tests, so changing them affects both files.
 */
package com.bravivo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravivo.AppTest;
import com.bravivo.R;
import com.bravivo.model.CommunityQuestionModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class CommunityActivityTest extends AppTest {

    /**
     * Path under which questions are stored, keyed by question id.
     */
    static final String Q = "community/community_question";

    /** The list with the id once it shows rows, laid out on the screen (answer lists expand on the first pass). */
    static ViewGroup rows(Activity screen, int id) throws InterruptedException {
        ViewGroup list = screen.findViewById(id);
        // Polls until the list has rows, measuring and laying it out at 1080 by 1920 on each pass
        // so the adapter binds views; without a layout pass the list reports no children.
        idleUntil(() -> {
            for (int i = 0; i < 2; i++) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
            }
            return list.getChildCount() > 0;
        });
        return list;
    }

    /** The texts of the views with the ids, joined with spaces. */
    static String text(View view, int... ids) {
        StringBuilder texts = new StringBuilder();
        // A separator goes in only once something has been appended, so ids showing "a" and "b"
        // give "a b" with no leading space.
        for (int id : ids) texts.append(texts.length() > 0 ? " " : "").append(((TextView) view.findViewById(id)).getText());
        return texts.toString();
    }

    /**
     * The like icon's background tint marks the state: grey #9f9f9f when the signed-in user has
     * not liked the row, #B6E074 once they have.
     */
    static int tint(View row) {
        return row.findViewById(R.id.iv_like).getBackgroundTintList().getDefaultColor();
    }

    /** Likes the list's first row, liked by one other user, twice: the count and tint follow once, and the second tap keeps the like. */
    static void likesFirstRowOnce(Activity screen, int listId, String likeIdPath) throws InterruptedException {
        // Callers seed one existing like, so a single counted tap moves the count from 1 to 2.
        View row = rows(screen, listId).getChildAt(0);
        assertEquals(Color.parseColor("#9f9f9f"), tint(row));
        row.findViewById(R.id.iv_like).performClick();
        idle();
        // The row is fetched again after the tap because the list may rebind and replace the view.
        row = rows(screen, listId).getChildAt(0);
        assertEquals("2", text(row, R.id.tv_like_count));
        assertEquals(Color.parseColor("#B6E074"), tint(row));
        // The like id written for the user is kept, so the second tap can be shown to leave the
        // same record rather than remove or rewrite it.
        String likeId = read(likeIdPath, String.class);
        row.findViewById(R.id.iv_like).performClick();
        idle();
        assertEquals(likeId, read(likeIdPath, String.class));
    }

    @Test
    public void listsQuestionsSignedOut() throws Exception {
        seed(Q, "{q1:{questionId:'q1',question:'Why yellow?',qnsCreatedName:'Ramesh',qnsCreatedOn:'05/03/2024',likeList:{u2:{likeById:'u2'}}},"
                + "q2:{questionId:'q2',question:'When to sow?',qnsCreatedName:'Sita',qnsCreatedOn:'06/03/2024'}}");
        // Started with no intent and signed out, the list still shows every question.
        ViewGroup rv = rows(start(CommunityActivity.class, null), R.id.recyclerview_latest_info);
        assertEquals(2, rv.getChildCount());
        assertEquals("Why yellow?", text(rv.getChildAt(0), R.id.tv_qns_name));
        // The creator line joins name and date as "name | date".
        assertEquals("Ramesh | 05/03/2024", text(rv.getChildAt(0), R.id.tv_name));
        // The like count is the size of likeList, and a question without one shows 0.
        assertEquals("1", text(rv.getChildAt(0), R.id.tv_like_count));
        assertEquals("0", text(rv.getChildAt(1), R.id.tv_like_count));
    }

    @Test
    public void asksQuestionAfterSignIn() throws Exception {
        ActivityController<CommunityActivity> controller = Robolectric.buildActivity(CommunityActivity.class).setup();
        CommunityActivity screen = controller.get();
        screen.findViewById(R.id.fab_add_qns).performClick();
        // Signed out, the add button opens the login screen instead of the dialog.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        signIn("u1");
        // The pause and resume cycle lets the screen see the sign-in before the next tap.
        controller.pause().resume();
        screen.findViewById(R.id.fab_add_qns).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_add_qns).performClick();
        assertEquals("Please type something!", text(ShadowToast.getLatestToast().getView(), R.id.tv_message));
        // An empty question is refused with a toast, and nothing is written under the node.
        assertNull(read(Q, Map.class));
        ((EditText) dialog.findViewById(R.id.et_qns)).setText(" Which seed? ");
        dialog.findViewById(R.id.btn_add_qns).performClick();
        // The push key of the new question is also stored as its questionId, next to the signed-in
        // user's id, name and picture.
        String key = (String) read(Q, Map.class).keySet().iterator().next();
        CommunityQuestionModel saved = read(Q + "/" + key, CommunityQuestionModel.class);
        assertEquals(key + " u1 Name u1 https://example.com/u1.png", saved.getQuestionId() + " " + saved.getQnsCreatedById()
                + " " + saved.getQnsCreatedName() + " " + saved.getQnsCreatedProfilePic());
        // The creation date is written as dd/MM/yyyy text alongside a positive timestamp.
        assertEquals(true, saved.getQuestionTimeStamp() > 0 && saved.getQnsCreatedOn().matches("\\d\\d/\\d\\d/\\d{4}"));
        ViewGroup rv = rows(screen, R.id.recyclerview_latest_info);
        assertEquals(1, rv.getChildCount());
        // Surrounding spaces are trimmed before saving, so " Which seed? " is listed as "Which
        // seed?".
        assertEquals("Which seed?", text(rv.getChildAt(0), R.id.tv_qns_name));
    }

    @Test
    public void likesQuestionOnce() throws Exception {
        signIn("u1");
        seed(Q, "{q1:{questionId:'q1',question:'Why?',qnsCreatedName:'R',qnsCreatedOn:'d',likeList:{u2:{likeById:'u2'}}}}");
        CommunityActivity screen = start(CommunityActivity.class, null);
        likesFirstRowOnce(screen, R.id.recyclerview_latest_info, Q + "/q1/likeList/u1/likeId");
    }

    @Test
    public void marksUserOnlineWhileOpen() {
        signIn("u1");
        ActivityController<CommunityActivity> controller = Robolectric.buildActivity(CommunityActivity.class).setup();
        // Setting up the screen marks the signed-in user online, and destroying it writes false to
        // the same flag.
        assertEquals(true, read("register_customers/u1/userOnline", Boolean.class));
        controller.pause().stop().destroy();
        assertEquals(false, read("register_customers/u1/userOnline", Boolean.class));
    }
}
