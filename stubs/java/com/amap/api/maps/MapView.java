// Stand-in for AMap's MapView (the real one draws through Android native libraries): so far only
// the view that layouts inflate and bindings cast to; the map API comes with the map screens.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
