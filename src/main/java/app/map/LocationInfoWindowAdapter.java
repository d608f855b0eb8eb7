/*
 * Supplies the info window for map markers, showing one fixed text for every marker. The window
 * view is inflated on the first request and then reused, and each later call only rewrites its
 * label. getInfoContents returns null because getInfoWindow always supplies the full view.
 */
package app.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.elvirex.erpmobile.R;

/**
 * 高德地图信息显示标签
 */
public class LocationInfoWindowAdapter implements AMap.InfoWindowAdapter {
    // 自定义View
    public View infoView = null;
    public Context context;
    public String text;
    public LocationInfoWindowAdapter(Context context,String text){
        this.context = context;
        this.text =text;
    }
    @Override
    public View getInfoWindow(Marker marker) {
        //如果 infoView 为null 则根据自定义的窗口布局，构建一个View
        if (infoView == null) {
            infoView = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_item_location_desc, null);
        }
        // The text comes from the constructor, not from the marker, so every marker shows the same
        // label.
        TextView tvLocationInfo  = (TextView) infoView.findViewById(R.id.tvLocationInfo);
        tvLocationInfo.setText(text);
        return infoView;
    }
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
