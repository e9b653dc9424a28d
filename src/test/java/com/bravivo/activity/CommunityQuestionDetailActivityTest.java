/*
 * Covers the question detail screen. It shows the question passed in its intent and lists answers
 * in an expandable list, each answer's comments under it. A signed-in user can add answers and
 * comments and give one like per answer, and the screen stops following the answer node once
 * destroyed. Writes go under A, the answerList of question q1, and are read back through the same
 * paths to check what the screen stored. The list helpers come from CommunityActivityTest.
 */
package com.bravivo.activity;

import static com.bravivo.activity.CommunityActivityTest.Q;
import static com.bravivo.activity.CommunityActivityTest.likesFirstRowOnce;
import static com.bravivo.activity.CommunityActivityTest.rows;
import static com.bravivo.activity.CommunityActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.bravivo.AppTest;
import com.bravivo.R;
import com.bravivo.model.CommunityAnswerCommentModel;
import com.bravivo.model.CommunityAnswerModel;
import com.bravivo.model.CommunityQuestionModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class CommunityQuestionDetailActivityTest extends AppTest {

    /**
     * Answers of question q1 live under this path, keyed by answer id.
     */
    static final String A = Q + "/q1/answerList";

    static void seedQuestion(String answers) throws Exception {
        // The answers argument is spliced in as raw JSON, so "null" seeds a question with no
        // answers.
        seed(Q + "/q1", "{questionId:'q1',question:'Why yellow?',qnsCreatedName:'Ramesh',qnsCreatedOn:'05/03/2024',answerList:" + answers + "}");
    }

    /** The screen as the question list opens it. */
    CommunityQuestionDetailActivity open(String answers) throws Exception {
        seedQuestion(answers);
        // The detail screen expects the whole question model as the "CommunityQuestionModel"
        // extra, read back from the seeded node.
        return start(CommunityQuestionDetailActivity.class, new Intent(app, CommunityQuestionDetailActivity.class)
                .putExtra("CommunityQuestionModel", read(Q + "/q1", CommunityQuestionModel.class)));
    }

    @Test
    public void showsAnswersWithCommentsSignedOut() throws Exception {
        seedQuestion("{ans_1:{answerId:'ans_1',answer:'Urea',answerCreatedName:'Sita',answerCreatedOn:'06/03/2024',likeList:{u2:{likeById:'u2'}},"
                + "answer_comment_List:{c1:{answer:'How much?',answerCreatedName:'Ramesh',answerCreatedOn:'07/03/2024'}}},"
                + "ans_2:{answerId:'ans_2',answer:'Water',answerCreatedName:'Mohan',answerCreatedOn:'08/03/2024'}}");
        // The screen is opened with the intent the question row fires on tap, so this also checks
        // what that tap passes.
        rows(start(CommunityActivity.class, null), R.id.recyclerview_latest_info).getChildAt(0).findViewById(R.id.cardView).performClick();
        CommunityQuestionDetailActivity screen = start(CommunityQuestionDetailActivity.class, nextStarted());
        assertEquals("Why yellow? Ramesh 05/03/2024", text(screen.findViewById(R.id.cardView), R.id.tv_qns_name, R.id.tv_name, R.id.tv_date));
        ViewGroup list = rows(screen, R.id.expandable_listview);
        // Comments show expanded under their answer: the first answer, its comment, then the
        // second answer make three rows.
        assertEquals(3, list.getChildCount());
        // The like and comment counts come from the sizes of likeList and answer_comment_List, one
        // each here.
        assertEquals("Urea Sita | 06/03/2024 1 1", text(list.getChildAt(0), R.id.tv_qns_name, R.id.tv_name, R.id.tv_like_count, R.id.tv_comment_count));
        assertEquals("How much? Ramesh | 07/03/2024", text(list.getChildAt(1), R.id.tv_qns_name, R.id.tv_name));
        assertEquals("Water 0", text(list.getChildAt(2), R.id.tv_qns_name, R.id.tv_like_count));
        list.getChildAt(0).findViewById(R.id.iv_like).performClick();
        // Signed out, tapping like adds no entry, so likeList keeps its single seeded like.
        assertEquals(1, read(A + "/ans_1/likeList", Map.class).size());
    }

    @Test
    public void addsAnswerAndCommentSignedIn() throws Exception {
        signIn("u1");
        CommunityQuestionDetailActivity screen = open("null");
        screen.findViewById(R.id.iv_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The same dialog layout serves answers and comments; only the header text tells them
        // apart.
        assertEquals("Give answer", text(dialog.getWindow().getDecorView(), R.id.tv_header));
        dialog.findViewById(R.id.btn_add_qns).performClick();
        assertEquals("Please type something!", text(ShadowToast.getLatestToast().getView(), R.id.tv_message));
        // An empty answer is refused with a toast, and nothing is written under A.
        assertNull(read(A, Map.class));
        EditText input = dialog.findViewById(R.id.et_qns);
        input.setText("x".repeat(600));
        // The input is capped at 500 characters, so 600 typed characters keep only 500.
        assertEquals(500, input.length());
        input.setText("Use urea");
        dialog.findViewById(R.id.btn_add_qns).performClick();
        // The new answer's push key is stored as its answerId, together with the author's id and
        // picture.
        String answerId = (String) read(A, Map.class).keySet().iterator().next();
        CommunityAnswerModel answer = read(A + "/" + answerId, CommunityAnswerModel.class);
        assertEquals(answerId + " u1 https://example.com/u1.png", answer.getAnswerId() + " " + answer.getAnswerCreatedById() + " " + answer.getAnswerCreatedProfilePic());
        View row = rows(screen, R.id.expandable_listview).getChildAt(0);
        // The author line shows the signed-in name, " | " and a dd/MM/yyyy date.
        assertTrue(text(row, R.id.tv_qns_name, R.id.tv_name).matches("Use urea Name u1 \\| \\d\\d/\\d\\d/\\d{4}"));
        // The comment button on an answer row opens the dialog for a comment on that answer.
        row.findViewById(R.id.iv_comment).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Write your comment", text(dialog.getWindow().getDecorView(), R.id.tv_header));
        ((EditText) dialog.findViewById(R.id.et_qns)).setText("How much?");
        dialog.findViewById(R.id.btn_add_qns).performClick();
        Map<?, ?> comments = read(A + "/" + answerId + "/answer_comment_List", Map.class);
        CommunityAnswerCommentModel comment = read(A + "/" + answerId + "/answer_comment_List/" + comments.keySet().iterator().next(), CommunityAnswerCommentModel.class);
        // A comment is stored under its answer's answer_comment_List and carries the parent
        // answer's id, not an id of its own.
        assertEquals(answerId + " u1 Name u1", comment.getAnswerId() + " " + comment.getAnswerCreatedById() + " " + comment.getAnswerCreatedName());
        ViewGroup list = rows(screen, R.id.expandable_listview);
        // After the comment, the answer's comment count reads 1 and the comment appears as the row
        // right under it.
        assertEquals("1 How much?", text(list.getChildAt(0), R.id.tv_comment_count) + " " + text(list.getChildAt(1), R.id.tv_qns_name));
    }

    @Test
    public void likesAnswerOnce() throws Exception {
        signIn("u1");
        CommunityQuestionDetailActivity screen = open("{ans_1:{answerId:'ans_1',answer:'Urea',answerCreatedName:'Sita',answerCreatedOn:'d',likeList:{u2:{likeById:'u2'}}}}");
        likesFirstRowOnce(screen, R.id.expandable_listview, A + "/ans_1/likeList/u1/likeId");
    }

    @Test
    public void stopsListeningOnceDestroyed() throws Exception {
        seedQuestion("{ans_1:{answerId:'ans_1',answer:'Urea',answerCreatedName:'Sita',answerCreatedOn:'d'}}");
        ActivityController<CommunityQuestionDetailActivity> controller = Robolectric.buildActivity(CommunityQuestionDetailActivity.class,
                new Intent(app, CommunityQuestionDetailActivity.class).putExtra("CommunityQuestionModel", read(Q + "/q1", CommunityQuestionModel.class))).setup();
        // Waits until the first answer row is laid out, so the listener has delivered once before
        // the lifecycle calls.
        ExpandableListView list = (ExpandableListView) rows(controller.get(), R.id.expandable_listview);
        View progress = controller.get().findViewById(R.id.progressbr);
        // A pause and resume may attach listeners again; the check after destroy covers any
        // attached here too.
        controller.pause().resume();
        // The progress view going away marks that loading after resume has finished.
        idleUntil(() -> progress.getVisibility() == View.GONE);
        controller.pause().stop().destroy();
        // This answer is written only after destroy, so a listener still attached would add a
        // second group.
        seed(A + "/ans_2", "{answerId:'ans_2',answer:'Water',answerCreatedName:'Mohan',answerCreatedOn:'d'}");
        idle();
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
    }
}
