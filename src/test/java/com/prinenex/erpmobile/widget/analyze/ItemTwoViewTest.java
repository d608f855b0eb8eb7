/*
 * Parses JSON shaped like the stathome reply with Gson into AnalyzeBean and passes the icon list
 * of the first group's first field to ItemTwoView. It then checks that the second entry fills the
 * second slot and that tapping that slot reports index 1 with that entry's url.
 */
package com.prinenex.erpmobile.widget.analyze;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import com.google.gson.Gson;
import com.prinenex.erpmobile.entity.analyze.AnalyzeBean;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ItemTwoViewTest {
    @Test
    public void statHomeEntriesShowAndATapReportsItsSlotAndUrl() {
        // body.home of stathome.asp as the analysis tab reads it
        String home = "{\"groups\":[{\"fields\":[{\"source\":{\"icoview\":["
                + "{\"caption\":\"Sales\",\"tiptxt\":\"12.50\",\"url\":\"../sale/list.asp\"},"
                + "{\"caption\":\"Orders\",\"tiptxt\":\"3\",\"url\":\"../order/list.asp\"}]}}]},{\"fields\":[]}]}";
        // The second group has an empty fields list, so only the first group's first field is read
        // below.
        AnalyzeBean bean = new Gson().fromJson(home, AnalyzeBean.class);
        ItemTwoView view = new ItemTwoView(RuntimeEnvironment.getApplication());
        List<String> taps = new ArrayList<>();
        // Each tap is recorded as "index url", so a single string comparison checks both values
        // and their order.
        view.setOnItemViewClickListener((index, url) -> taps.add(index + " " + url));
        view.setData(bean.getGroups().get(0).getFields().get(0).getSource().getIcoview());

        assertEquals("Orders", view.title2.getText().toString());
        assertEquals("3", view.count2.getText().toString());
        view.item2Layout.performClick();
        // The index is zero-based: Orders, the second entry, reports 1.
        assertEquals("[1 ../order/list.asp]", taps.toString());
    }
}
