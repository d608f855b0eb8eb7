/*
 * Drives the home screen's Messages tab, the reminder list screen and the push poller under
 * Robolectric. Every test runs with the server and account that the admin rule provides. The tab
 * and list tests wait for rows that load asynchronously, read their text, then click a row and
 * check the url extra given to the started activity. The poller test calls the fetch directly and
 * counts what was posted to the shadowed NotificationManager.
 */
package com.prinenex.erpmobile.ui.fragment.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.host.TestServer;
import com.prinenex.erpmobile.ui.activity.BlankActivity;
import com.prinenex.erpmobile.ui.activity.HomeActivity;
import com.prinenex.erpmobile.ui.activity.message.RemindListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import push.CountTimePushMsgManager;

/** The Messages tab and the reminder poller against the ERP server stand-in, as admin. */
@RunWith(RobolectricTestRunner.class)
public class RemindFragmentTest {
    @Rule
    public final TestServer.Admin admin = new TestServer.Admin();

    @Test
    public void theMessagesTabListsRemindersWithCountsAndOpensOne() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The notice button switches to the Messages tab, whose list fills later, so nothing is
        // read before the wait below.
        home.findViewById(R.id.btnhomenotice).performClick();
        // The null check comes first because the tab's list may not be inflated yet; the wait ends
        // only once exactly two reminder rows are attached.
        TestServer.waitFor(() -> home.findViewById(R.id.rvRemindMsgList) != null
                && ((RecyclerView) home.findViewById(R.id.rvRemindMsgList)).getChildCount() == 2);
        RecyclerView msgs = home.findViewById(R.id.rvRemindMsgList);
        ViewGroup first = (ViewGroup) msgs.getChildAt(0);
        assertEquals("李四提交了请假申请", ((TextView) first.findViewById(R.id.tvItemRemindMsgDesc)).getText().toString());
        // Both badges read 3 while the list has 2 rows, so the badges show a total from the reply,
        // not the number of rows.
        assertEquals("3", ((TextView) home.findViewById(R.id.tvRemindMsgWorkNum)).getText().toString());
        assertEquals("3", ((TextView) home.findViewById(R.id.tvUnReadNoticeMsg)).getText().toString());
        first.performClick();
        // The tab may start other activities before the row's BlankActivity, so the loop drains
        // the started-activity queue until it reaches one; an empty queue gives null and fails the
        // test there.
        Intent open = shadowOf(home).getNextStartedActivity();
        while (!open.getComponent().getClassName().equals(BlankActivity.class.getName())) open = shadowOf(home).getNextStartedActivity();
        // The url is relative and carries the tapped row's type id, 1 for the first row.
        assertEquals("sysa/mobilephone/systemManage/remindlist.asp?typeid=1", open.getStringExtra("url"));
    }

    @Test
    public void theMessageListShowsEachTypesLatestMessageAndOpensIt() throws Exception {
        RemindListActivity list = Robolectric.buildActivity(RemindListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvRemindList);
        // rows is looked up once before the wait, so the lambda keeps checking the same
        // RecyclerView.
        TestServer.waitFor(() -> rows.getChildCount() == 2);
        // The second row, index 1, is the customer follow-up reminder; its tap below should open
        // typeid=2.
        assertEquals("华东贸易有限公司 3 天未跟进", ((TextView) rows.getChildAt(1).findViewById(R.id.tvItemRemindMsgDesc)).getText().toString());
        rows.getChildAt(1).performClick();
        assertEquals("sysa/mobilephone/systemManage/remindlist.asp?typeid=2", shadowOf(list).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void thePollerNotifiesEachReminderType() {
        // The fetch is called directly on the singleton, and the next lines read the notifications
        // without waiting.
        CountTimePushMsgManager.Companion.getInstance().fetchNotifications();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications, one per reminder type, the same two types that appear as rows above.
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
    }
}
