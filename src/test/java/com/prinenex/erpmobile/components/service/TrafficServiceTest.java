/*
 * Opening the home tabs starts TrafficService. The test runs that service itself, with the intent
 * Home started, and checks that the float is showing. A simulated tap on the float must then open
 * CustomerServiceActivity with a url carrying customer and company ids. The server is stopped in
 * finally, so a failed assertion does not leave it running.
 */
package com.prinenex.erpmobile.components.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.prinenex.erpmobile.host.TestServer;
import com.prinenex.erpmobile.ui.activity.CustomerServiceActivity;
import com.prinenex.erpmobile.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import erpserver.ErpServer;

/** The customer-service float that Home starts. */
@RunWith(RobolectricTestRunner.class)
public class TrafficServiceTest {
    @Test
    public void floatShowsOnHomeAndATapOpensCustomerService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ErpServer server = TestServer.start();
        try {
            TestServer.login("admin", "123456");
            // floatWindow is static, so it is cleared first; the checks then see only the float
            // this run creates.
            TrafficService.floatWindow = null;
            Robolectric.buildActivity(HomeActivity.class).setup();
            // Robolectric only records a started service, so the intent is read here and the
            // service is built and run by hand.
            Intent show = shadowOf(app).getNextStartedService();
            assertEquals(TrafficService.class.getName(), show.getComponent().getClassName());
            Robolectric.buildService(TrafficService.class, show).create().startCommand(0, 1);
            assertTrue(TrafficService.floatWindow.isShowingFloat());
            View button = TrafficService.floatWindow.floatView;
            // Down and up at the same point, 50 ms apart, make a tap without movement rather than
            // a drag.
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, 20, 0));
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(CustomerServiceActivity.class.getName(), page.getComponent().getClassName());
            // The url must name customer 1001 and company 1, followed by more parameters.
            assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("openCustomerID=1001&openCompanyID=1&"));
        } finally {
            server.stop();
        }
    }
}
