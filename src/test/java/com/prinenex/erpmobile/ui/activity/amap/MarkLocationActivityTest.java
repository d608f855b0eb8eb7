/*
 * Grants both location permissions and enables GPS, then opens the mark screen. The test moves the
 * camera to a GCJ-02 point at zoom 16, waits for the nearest place's address in tvLocationInfo,
 * and confirms with the right-hand icon. The result must be RESULT_OK with the centre converted to
 * BD-09 degrees.
 */
package com.prinenex.erpmobile.ui.activity.amap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.host.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Marking a location for a web page: the map centre the user settles on comes back in BD-09 degrees. */
@RunWith(RobolectricTestRunner.class)
public class MarkLocationActivityTest {
    @Test
    public void returnsTheSettledMapCentreInBd09() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The permissions and the enabled GPS provider are set before setup, so the screen can
        // locate without a permission prompt.
        shadowOf((android.app.Application) app).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MarkLocationActivity a = Robolectric.buildActivity(MarkLocationActivity.class,
                new Intent().putExtra("title", "Mark")).setup().get();

        // the user pans the map (GCJ-02), sees the nearest place's address and confirms with the nav bar's right icon
        MapView map = a.findViewById(R.id.amapView);
        // Moving the camera sets the centre, and the screen looks up the address for that centre.
        map.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.2741, 120.1551), 16f));
        TextView info = a.findViewById(R.id.tvLocationInfo);
        // The address arrives later, so the test polls until the text is non-empty.
        TestServer.waitFor(() -> info.getText().length() > 0);
        assertEquals("Zhejiang Hangzhou Xihu Beishan Rd West Lake", info.getText().toString());
        View confirm = a.findViewById(R.id.iv_to_right);
        // The confirm icon must be visible before the click, or the click tests nothing.
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();

        ShadowActivity s = shadowOf(a);
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        // The expected point is about 0.0059 north and 0.0065 east of the panned centre (30.2741
        // to 30.280010, 120.1551 to 120.161643), within 1e-6.
        assertEquals(30.280010, s.getResultIntent().getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(120.161643, s.getResultIntent().getDoubleExtra("longitude", 0), 1e-6);
    }
}
