/*
 * Opens the attendance statistics tab, waits for the personal statistics fragment to show the
 * user's name, then switches to the month view and checks its four summary rows. The fourth row is
 * the absence count, which the test works out itself. It counts every Monday-to-Friday day from
 * the first of the current month up to but not including today. Fragments are found by type at the
 * activity's top level only. Each wait also needs the fragment's view, because a fragment can be
 * added before its view exists.
 */
package com.prinenex.erpmobile.ui.fragment.attendance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ax.common.bean.RequestData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.entity.attendance.AttendanceMonthBean;
import com.prinenex.erpmobile.ui.activity.attendance.AttendanceActivity;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import com.prinenex.erpmobile.host.TestServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiUrls;
import app.api.NetworkManager;
import callback.ResponseCallback;
import network.RetrofitHolder;
import v4.SpUtils;

/** The statistics tab against the ERP server stand-in: whose statistics, and the month's counts. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceStatisticsTest {
    @Rule
    public final TestServer.Admin admin = new TestServer.Admin();

    /**
     * Returns the first top-level fragment of the given type, or null. Child fragments are not
     * searched.
     */
    private static <T extends Fragment> T find(AttendanceActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void theMonthPageCountsTheWorkingDaysWithoutAClockInAsAbsent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceActivity.class)
                .putExtra("url", "sysn/json/attendance/AttendanceManage.ashx");
        AttendanceActivity a = Robolectric.buildActivity(AttendanceActivity.class, intent).setup().get();
        a.findViewById(R.id.btn_attendance_statistics).performClick();
        // The fragment, its view and the loaded name can each be missing for a while after the
        // click, so all three are checked.
        TestServer.waitFor(() -> find(a, MineStatisticsFragment.class) != null && find(a, MineStatisticsFragment.class).getView() != null
                && "管理员".equals(((TextView) find(a, MineStatisticsFragment.class).requireView().findViewById(R.id.tvStaffName)).getText().toString()));
        MineStatisticsFragment mine = find(a, MineStatisticsFragment.class);
        assertEquals("管理员", ((TextView) mine.requireView().findViewById(R.id.tvStaffName)).getText().toString());

        mine.requireView().findViewById(R.id.rbMonth).performClick();
        // Four rows in the adapter means the month data has arrived.
        TestServer.waitFor(() -> find(a, MonthStatisticsFragment.class) != null && find(a, MonthStatisticsFragment.class).getView() != null
                && ((RecyclerView) find(a, MonthStatisticsFragment.class).requireView().findViewById(R.id.rvAttendanceRecode)).getAdapter().getItemCount() == 4);
        RecyclerView list = find(a, MonthStatisticsFragment.class).requireView().findViewById(R.id.rvAttendanceRecode);
        assertEquals(4, list.getAdapter().getItemCount());
        int absent = 0;
        // Example: if today is Thursday the 4th and the 1st was a Monday, the 1st, 2nd and 3rd
        // count, giving 3. Today is left out because isBefore is strict, so on the 1st the count
        // is 0.
        for (LocalDate d = LocalDate.now().withDayOfMonth(1); d.isBefore(LocalDate.now()); d = d.plusDays(1)) {
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) absent++;
        }
        // The adapter's data list yields the bean itself. Index 3 is the fourth row.
        AttendanceMonthBean row = (AttendanceMonthBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(3);
        assertEquals(a.getString(R.string.str_absenteeism), row.getName());
        assertEquals(String.valueOf(absent), row.getValue());
    }
}
