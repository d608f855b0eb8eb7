/*
 * Logs in to a local ErpServer, runs AttendanceReportParser.fetchReport for today's own
 * applications and checks the parsed bean. A second test feeds JSON straight to parseApplyList.
 * Fields are matched to row cells by the dbname of the header at the same position, and a report
 * with no rows gives null.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ax.common.bean.RequestData;
import com.prinenex.erpmobile.entity.attendance.ApplyAndAppealBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.ApiUrls;
import app.api.NetworkManager;
import callback.ResponseCallback;
import erpserver.ErpServer;
import network.RetrofitHolder;
import v4.SpUtils;

/** Today's applications as the sign page fetches them: a viewstate first, then the report rows by their header columns. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceReportParserTest {
    /**
     * One server for the whole class, started before all tests and stopped after them.
     */
    private static ErpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ErpServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Waits for a callback to fill the one-slot box, idling the main looper each time. After 15
     * seconds it gives up and leaves box[0] null.
     */
    private static void idleUntil(Object[] box) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; box[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void fetchReportGivesTheUsersApplicationsOfTheDay() throws Exception {
        // Saved address, then a fresh NetworkManager, then the Retrofit base URL, so the login
        // goes to this server.
        SpUtils.put("localurl", server.baseUrl());
        NetworkManager.resetInstance();
        RetrofitHolder.getInstance().setBaseUrl(server.baseUrl());
        final Object[] login = new Object[1];
        // Logging in first saves the session that the report requests then carry.
        NetworkManager.getInstance().postDatas(ApiUrls.loginPath, new ArrayList<>(Arrays.asList(new RequestData("user", "txt:lisa"),
                new RequestData("password", "txt:abc12345"))), new ResponseCallback() {
            @Override
            public void onSuccess(String url, String response, String message) {
                login[0] = "ok";
            }

            @Override
            public void onFailed(String url, int code, String message) {
                login[0] = message;
            }
        });
        idleUntil(login);
        assertEquals("ok", login[0]);

        final Object[] result = new Object[1];
        // ByDate is the device's current date in yyyy-MM-dd form.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        new AttendanceReportParser().fetchReport(ApiUrls.applyManagementPath + "?IsSelf=1&ByDate=" + today, data -> result[0] = data);
        idleUntil(result);
        @SuppressWarnings("unchecked")
        ArrayList<ApplyAndAppealBean> list = (ArrayList<ApplyAndAppealBean>) result[0];
        assertNotNull(list);
        assertEquals(1, list.size());
        ApplyAndAppealBean bean = list.get(0);
        // Type, name, state and id of the single row.
        assertEquals(Arrays.asList("Field service", "Lisa", "Approved", "7"), Arrays.asList(bean.getApplyType(), bean.getApplyName(), bean.getApplyState(), bean.getId()));
        assertEquals("SYSN/view/attendance/attendancemanage/AddApply.ashx?view=details&ord=", bean.getUrl());
    }

    @Test
    public void columnsAreTakenByTheirHeaderPositionAndNoRowsGiveNull() {
        String json = "{\"headers\":[{\"dbname\":\"Remark\"},{\"dbname\":\"ApprovalStatus\"},{\"dbname\":\"ApplyType\"},{\"dbname\":\"ID\"}],"
                + "\"rows\":[[\"x\",\"Pending\",\"Overtime\",12]]}";
        // Headers list Remark, ApprovalStatus, ApplyType and ID in that order. So cell 1 becomes
        // the state, cell 2 the type and the number 12 the id as a string. With no name column,
        // the name is empty.
        ApplyAndAppealBean bean = new AttendanceReportParser().parseApplyList(json).get(0);
        assertEquals(Arrays.asList("Overtime", "Pending", "12", ""), Arrays.asList(bean.getApplyType(), bean.getApplyState(), bean.getId(), bean.getApplyName()));
        // Empty headers and rows give null, not an empty list.
        assertNull(new AttendanceReportParser().parseApplyList("{\"headers\":[],\"rows\":[]}"));
    }
}
