package com.eldero.android.product.account;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.appproject.message.MessageDetailsActivity;
import com.eldero.android.product.appproject.message.MineMessageActivity;
import com.eldero.android.product.content.ContentJobs;
import com.eldero.android.product.push.*;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The message list, its pages, reading and deleting, and a push click. */
public class MessageJobsTest extends AccountJobs {

    private static RecyclerView rows(Activity screen) {
        return screen.findViewById(R.id.recyclerview_msg);
    }

    private static int count(Activity screen) {
        return rows(screen).getAdapter().getItemCount();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position with no bound view, so the scroll
     * and an idle pass come first. A row still unbound makes this throw.
     */
    private static View row(Activity screen, int position) {
        rows(screen).scrollToPosition(position);
        idle(0);
        return rows(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(Activity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.tv_msg_title)).getText().toString();
    }

    /**
     * A missing id makes entry() return null and this line throw, so it is used only on messages
     * that exist.
     */
    private boolean read(String id) {
        return entry("messages", "id", id).get("read").getAsBoolean();
    }

    @Test
    public void signedInListPagesToItsEndAndATapMarksReadAndOpensTheMessage() throws Exception {
        signIn();
        MineMessageActivity messages = start(MineMessageActivity.class);
        // The first page holds 10 rows and the second brings the total to 12. A third pull is only
        // expected to be served and add nothing, and the short idle lets any late change show
        // before the count is checked.
        waitFor(() -> count(messages) == 10);
        assertEquals("通知9", title(messages, 0));
        SmartRefreshLayout refresh = messages.findViewById(R.id.smart_refresh);
        ContentJobs.pull(refresh, true);
        waitFor(() -> count(messages) == 12);
        ContentJobs.pull(refresh, true);
        waitFor(() -> served("messagelist.do") == 3);
        idle(100);
        assertEquals(12, count(messages));
        assertEquals(View.GONE, messages.findViewById(R.id.rl_empty).getVisibility());

        click(row(messages, 0).findViewById(R.id.ll_message));
        // The top row is taken to be m12, so tapping it should mark that message read on the
        // server.
        waitFor(() -> read("m12"));
        Intent details = next(messages);
        assertEquals("内容9", details.getStringExtra("msgText"));
        MessageDetailsActivity page = start(details);
        assertEquals("通知9", text(page, R.id.tv_message_title));
        // The test expects a second read call once the details page opens, on top of the list's.
        waitFor(() -> served("readmessage.do") == 2);

        // Row 8 is expected to carry a link, so its tap opens MineWebviewActivity instead of the
        // details page.
        click(row(messages, 8).findViewById(R.id.ll_message));
        Intent web = next(messages);
        assertEquals(MineWebviewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(MineWebviewActivity.URL).endsWith("/files/page.html"));
    }

    @Test
    public void swipeDeletesAMessageOnceTheServerConfirms() {
        signIn();
        MineMessageActivity messages = start(MineMessageActivity.class);
        waitFor(() -> count(messages) == 10);
        String title = title(messages, 0);
        ((SwipeRecyclerView) rows(messages)).smoothOpenRightMenu(0);
        // smoothOpenRightMenu animates, so a second of looper time lets the menu open before
        // menuItem searches for it.
        idle(1000);
        click(menuItem(row(messages, 0)));
        // The row goes once the server confirms: the count drops to 9, another title moves to the
        // top and m12 is gone from the server's data.
        waitFor(() -> count(messages) == 9);
        assertFalse(title.equals(title(messages, 0)));
        assertNull(entry("messages", "id", "m12"));
    }

    /** The first item of the row's swipe menu. */
    private static View menuItem(View view) {
        // Depth-first search matched by simple class name only. The first SwipeMenuView found
        // yields its first child, the first menu item.
        if (view.getClass().getSimpleName().equals("SwipeMenuView")) {
            return ((ViewGroup) view).getChildAt(0);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = menuItem(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void loggedOutListIsEmpty() {
        MineMessageActivity messages = start(MineMessageActivity.class);
        // Without a sign-in the list request still goes out once, and the empty view then shows
        // with zero rows.
        waitFor(() -> served("messagelist.do") == 1);
        waitFor(() -> messages.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, count(messages));
    }

    private static MipushTestActivity push(String body) throws Exception {
        MipushTestActivity click = start(new Intent(RuntimeEnvironment.getApplication(), MipushTestActivity.class).putExtra("body", body));
        // Running the tasks the start posted means the push screen has acted by the time it is
        // returned.
        idle(0);
        return click;
    }

    @Test
    public void pushClickOpensTheListOrTheMessagesPage() throws Exception {
        for (String body : new String[] {"{}", "{\"extra\":{\"url\":\"\"}}"}) {
            // An empty body and one with an empty url both open the message list.
            assertEquals(MineMessageActivity.class.getName(), nextName(push(body)));
        }
        // A url with a msgId opens MsgWebviewActivity carrying both and finishes the push screen.
        // A body that is not JSON leaves it open.
        MipushTestActivity click = push("{\"extra\":{\"url\":\"https://push.example/m/7\",\"msgId\":\"7\"}}");
        assertTrue(click.isFinishing());
        Intent opened = next(click);
        assertEquals(MsgWebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://push.example/m/7", opened.getStringExtra(MineWebviewActivity.URL));
        assertEquals("7", opened.getStringExtra("MSG_ID"));
        assertFalse(push("not json").isFinishing());
    }
}
