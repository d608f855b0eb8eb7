/*
 * Builds the print preview from a two-element ticket, passed in the intent extras as a string
 * binder, and checks the rows it lays out.
 */
package com.prinenex.erpmobile.printe;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ax.common.binder.StringBinder;
import com.prinenex.erpmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The print preview shows one row per ticket line: a centred bold title and a table row with its cells. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothShowActivityTest {
    @Test
    public void previewShowsTheTicket() {
        Bundle extras = new Bundle();
        // The second element's Data is itself a JSON array held in a string, hence the doubled
        // escapes; its two entries become the row's two cells, Tea and 2.
        extras.putBinder("data", new StringBinder("[{\"DataType\":\"string\",\"Data\":\"Invoice\",\"FontBlod\":true,\"FontSize\":\"31\"},"
                + "{\"DataType\":\"array\",\"Data\":\"[{\\\"Cell\\\":\\\"Tea\\\"},{\\\"Cell\\\":\\\"2\\\"}]\",\"FontBlod\":false}]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BluetoothShowActivity.class).putExtras(extras);
        BluetoothShowActivity a = Robolectric.buildActivity(BluetoothShowActivity.class, intent).setup().get();
        LinearLayout rows = a.findViewById(R.id.llprinterpreviewroot);
        // Two elements in, two rows out.
        assertEquals(2, rows.getChildCount());
        TextView title = (TextView) ((LinearLayout) rows.getChildAt(0)).getChildAt(0);
        assertEquals("Invoice", title.getText().toString());
        // Masking keeps only the horizontal bits, so any vertical gravity on the title does not
        // affect the check.
        assertEquals(Gravity.CENTER_HORIZONTAL, title.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        LinearLayout table = (LinearLayout) rows.getChildAt(1);
        assertEquals(2, table.getChildCount());
        assertEquals("Tea", ((TextView) table.getChildAt(0)).getText().toString());
    }
}
