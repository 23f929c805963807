package com.eldero.android.product.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.component.comment.CommentActivity;
import com.eldero.android.product.component.comment.CommentDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the comments of an info (CommentActivity and its CommentDialog). */
public class CommentJobsTest extends ContentJobs {

    @Test
    public void commentsPageLikeAndPost() {
        data(root -> {
            for (int i = 10; i < 22; i++) {
                JsonObject comment = entry("comments", "commentid", "cm1");
                comment.addProperty("commentid", "cm" + i);
                comment.addProperty("context", "第" + i + "条评论");
                comment.addProperty("infotime", "2024-05-13 " + i + ":00");
                root.getAsJsonArray("comments").add(comment);
            }
        });
        Activity comments = open();
        ListView list = comments.findViewById(R.id.comment_list);
        waitFor(() -> rows(list) == 10);
        scrollToEnd(list);
        waitFor(() -> rows(list) == 14);
        scrollToEnd(list);
        waitFor(() -> served("listComment") == 3 && text(list, comments.getString(R.string.list_load_failed)) != null);
        assertEquals(14, rows(list));
        View row = list.getChildAt(list.getChildCount() - 2);
        row.findViewById(R.id.comment_item_parise).performClick();
        waitFor(() -> array("likes").size() == 1);
        assertEquals("cm1", array("likes").get(0).getAsJsonObject().get("target").getAsString());
        waitFor(() -> "1".contentEquals(((TextView) list.getChildAt(list.getChildCount() - 2)
                .findViewById(R.id.comment_item_parisenum)).getText()));

        post(comments, "写得很好");
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        list.setSelection(1);
        later();
        waitFor(() -> text(comments, "写得很好") != null);
    }

    @Test
    public void emptyCommentIsRefused() {
        Activity comments = open();
        post(comments, "");
        assertEquals(comments.getString(R.string.comment_toast_one), ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.comment_edit)).setText("   ");
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        assertEquals(comments.getString(R.string.comment_toast_two), ShadowToast.getTextOfLatestToast());
        idle(300);
        assertEquals(0, served("addComment"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void commentAwaitingAuditIsNotListed() {
        data(root -> root.add("commentautoaudit", new JsonPrimitive(false)));
        Activity comments = open();
        post(comments, "待审核的评论");
        waitFor(() -> "评论成功，待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, array("comments").size() - 1);
        Activity again = open();
        idle(300);
        assertEquals(null, text(again, "待审核的评论"));
    }

    @Test
    public void infoWithoutCommentsShowsTheEmptyView() {
        Activity comments = start(intentOf(host -> CommentActivity.intent(host, "n2", "news", "1")));
        waitFor(() -> comments.findViewById(R.id.comment_nodata).getVisibility() == View.VISIBLE);
    }

    /** Scrolls to the last comment (the footer below it is no selectable row). */
    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 2);
        later();
    }

    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The comments of n1, opened as the article opens them. */
    private Activity open() {
        Activity comments = start(intentOf(host -> CommentActivity.intent(host, "n1", "news", "1")));
        waitFor(() -> comments.findViewById(R.id.comment_progressbar).getVisibility() == View.GONE);
        return comments;
    }

    /** Opens the comment dialog from the write bar, types the text and submits it. */
    private static void post(Activity comments, String content) {
        comments.findViewById(R.id.comment_write).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommentDialog);
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText(content);
        dialog.findViewById(R.id.submit).performClick();
        idle(50);
    }
}
