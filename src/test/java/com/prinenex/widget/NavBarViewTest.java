/*
 * Builds a NavBarView from attributes made with Robolectric, as inflation from layout XML would
 * pass them. It checks the title text and that the right icon shows, then clicks the left area and
 * the right icon and records which TitleBarListener callbacks run. The plain Application in
 * @Config keeps the app's own application class out of the test.
 */
package com.prinenex.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.callback.TitleBarListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NavBarViewTest {

    @Test
    public void titleFromXmlShowsAndLeftClickReachesListener() {
        Context context = RuntimeEnvironment.getApplication();
        // The right-icon attribute is what makes iv_to_right visible in the check below.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tv_title, "Settings")
                .addAttribute(R.attr.iv_to_right_icon, "@drawable/widget_icon_back")
                .build();
        NavBarView bar = new NavBarView(context, attrs);

        assertEquals("Settings", ((TextView) bar.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.iv_to_right).getVisibility());

        final StringBuilder clicks = new StringBuilder();
        // Each callback appends its own letter, so the string shows both which callbacks ran and
        // in what order.
        bar.setTitleBarAction(new TitleBarListener() {
            @Override public void onLeftClick() { clicks.append("L"); }
            @Override public void onRightClick() { clicks.append("R"); }
            @Override public void onRightIconLeftClick() { clicks.append("a"); }
            @Override public void onRightIconRightClick() { clicks.append("b"); }
        });
        bar.findViewById(R.id.ll_left).performClick();
        bar.findViewById(R.id.iv_to_right).performClick();
        // "L" comes from the left area and "b" from the right icon, which reports through
        // onRightIconRightClick, not onRightClick.
        assertEquals("Lb", clicks.toString());
    }
}
