/*
 * Inflates a grid layout into itself and fills the grid with twelve labelled keys from a fixed
 * array. It hands out the grid so the screen can attach its own click handling.
 */
package com.prinenex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Number pad: a 3-column grid of keys 1-9, a blank key (position 9), 0, and delete (position 11).
 * Clicks are read by the screen through getGridView().
 */
public class VirtualKeyboardView extends RelativeLayout {

    /**
     * The array position is the grid position the click listener receives: 9 is the blank key, 10
     * is 0 and 11 is delete.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "⌫"};

    private final GridView gridView;

    public VirtualKeyboardView(Context context) {
        this(context, null);
    }

    public VirtualKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so the returned view is this layout and the grid is
        // found inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_virtual_keyboard, this, true);
        gridView = view.findViewById(R.id.gv_keybord);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return KEYS.length;
            }

            @Override
            public Object getItem(int position) {
                // Returns the label, so a click handler can read the key text through
                // getItemAtPosition.
                return KEYS[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled key view when one is given; otherwise it inflates a new one
                // against the grid without attaching it, so the grid's layout params apply.
                View item = convertView != null ? convertView
                        : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_virtual_keyboard, parent, false);
                ((TextView) item.findViewById(R.id.btn_keys)).setText(KEYS[position]);
                return item;
            }
        });
    }

    public GridView getGridView() {
        return gridView;
    }
}
