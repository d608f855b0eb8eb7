/*
 * Checks HomeActivity's home screen with data from the server that the rule provides. Setup builds
 * the activity and waits until three tools are laid out and the message total reads 3, so every
 * test starts from a loaded page. The tests cover what the page shows and reordering the common
 * tools through CommonActivity and its returned result. They also cover the system switcher popup.
 * Picking a system there either switches the tabs in place or, after a confirming dialog, stores
 * another server's url, clears the session and opens login.
 */
package com.prinenex.erpmobile.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.host.TestServer;
import com.prinenex.erpmobile.ui.activity.HomeActivity;
import com.prinenex.erpmobile.ui.activity.home.CommonActivity;
import com.prinenex.erpmobile.ui.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import v4.SpUtils;

/** The Home tab against the ERP server stand-in, as admin. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public final TestServer.Admin admin = new TestServer.Admin();
    private HomeActivity home;

    @Before
    public void start() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Both conditions are needed, because tests read both the tool list and the counters, and
        // one being filled does not mean the other is.
        TestServer.waitFor(() -> tools().getChildCount() == 3 && text(R.id.tvHomeMsgTotal).equals("3"));
    }

    private RecyclerView tools() {
        return home.findViewById(R.id.rvHomeNva);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Reads the title from one item view of the tools list.
     */
    private static String title(ViewGroup item) {
        return ((TextView) item.findViewById(R.id.tvItemNavigationMenuTitle)).getText().toString();
    }

    @Test
    public void homeShowsTheServersSystemNoticesFiguresToolsAndMessagesWithTheTabsBadge() {
        assertEquals("ERP 分公司系统", text(R.id.tvSwitchOS));
        assertEquals(View.VISIBLE, home.findViewById(R.id.xBanner).getVisibility());
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.homeXMarqueeView)).getChildCount());
        assertEquals("C 型管件", ((TextView) ((ViewGroup) ((RecyclerView) home.findViewById(R.id.rvHomeRanking)).getChildAt(0))
                .findViewById(R.id.tvProductTitle)).getText().toString());
        assertEquals("客户列表", title((ViewGroup) tools().getChildAt(0)));
        // Both the message list and the unread counter below come from the same loaded page.
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.rvHomeMsg)).getChildCount());
        assertEquals("3", text(R.id.tvUnReadNoticeMsg));
    }

    @Test
    public void savedCommonToolsReorderHome() throws Exception {
        home.findViewById(R.id.ivHomeNavEdit).performClick();
        // The edit screen is started for a result. The test builds it from the recorded intent and
        // hands its result back itself.
        Intent edit = shadowOf(home).getNextStartedActivityForResult().intent;
        CommonActivity common = Robolectric.buildActivity(CommonActivity.class, edit).setup().get();
        RecyclerView top = common.findViewById(R.id.rvtop), zones = common.findViewById(R.id.rvzone);
        // The tool zones load asynchronously, so clicks wait for both to exist.
        TestServer.waitFor(() -> zones.getChildCount() == 2);
        top.getChildAt(0).performClick();   // 客户列表 out of the selection …
        TestServer.waitFor(() -> top.getChildCount() == 2);
        ((RecyclerView) zones.getChildAt(0).findViewById(R.id.rvdata)).getChildAt(0).performClick();   // … and back in, last
        TestServer.waitFor(() -> top.getChildCount() == 3);
        common.findViewById(R.id.iv_to_right).performClick();
        // Finishing shows the save is done, and only after that is the result code it set read.
        TestServer.waitFor(common::isFinishing);
        // Passing the same edit intent back lets the home activity match the result to its
        // request.
        shadowOf(home).receiveResult(edit, shadowOf(common).getResultCode(), null);
        TestServer.waitFor(() -> title((ViewGroup) tools().getChildAt(2)).equals("客户列表"));
        // The tool that was removed and added back now comes last, at index 2 of three.
        assertEquals("考勤", title((ViewGroup) tools().getChildAt(0)));
        assertEquals("客户列表", title((ViewGroup) tools().getChildAt(2)));
    }

    private View osItem(int position) {
        home.findViewById(R.id.ivOpenDown).performClick();
        // The popup is outside the activity's view tree, so it is fetched from the application's
        // shadow.
        PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = pop.getContentView().findViewById(R.id.rvOS);
        // The popup's list gets no layout pass by itself. An unspecified height lets it lay out
        // every row, so getChildAt reaches position 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 320, list.getMeasuredHeight());
        return list.getChildAt(position);
    }

    @Test
    public void theMainSystemOnThisServerSwitchesTheTabsInPlace() throws Exception {
        osItem(1).performClick();
        assertEquals("集团主系统", text(R.id.tvSwitchOS));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btnhomeanalysis2).getVisibility());
        // Switching in place swaps the tab set: the second analysis tab shows and the notice tab
        // goes.
        assertEquals(View.GONE, home.findViewById(R.id.btnhomenotice).getVisibility());
    }

    @Test
    public void aSystemOnAnotherServerAsksThenLogsInThere() {
        osItem(2).performClick();
        // Only confirming the dialog starts the switch to the other server.
        ShadowDialog.getLatestDialog().findViewById(com.prinenex.work.base.R.Id.tvDialogConfirm).performClick();
        // The other server's url is stored and the old session cleared, so login starts fresh
        // against that server.
        assertEquals("http://127.0.0.1:9/", SpUtils.decodeString("localurl", ""));
        assertEquals("", SpUtils.decodeString("session", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
