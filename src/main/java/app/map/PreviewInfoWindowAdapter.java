/*
 * Builds map marker info windows that show a title and a thumbnail, where the marker snippet holds
 * one image path or several joined by commas. Tapping the thumbnail opens a full-screen preview of
 * every path. One shared view is inflated on first use and refilled for each marker: the title
 * text, the card's visibility and the background depend on whether the snippet and title are
 * empty. Each path becomes a URL by putting ApiUrls.getLocalBaseUrl() before the trimmed path, for
 * both the thumbnail and the preview. Clicking a marker or its window hides a window that is
 * showing.
 */
package app.map;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.elvirex.erpmobile.R;

import app.api.ApiUrls;
import app.util.Logger;
import app.util2.UrlPathTrimmer;
import web.PictureImageEngine;

import java.util.ArrayList;

/**
 * 高德地图信息显示标签
 */
public class PreviewInfoWindowAdapter implements AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener {
    // 自定义View
    public View infoView = null;
    public Context context;

    public PreviewInfoWindowAdapter(Context context) {
        this.context = context;
    }


    /**
     * Builds one LocalMedia per path, using the same base-URL prefix as the thumbnail. The list
     * must hold only strings, because the cast to ArrayList<String> is unchecked.
     */
    private void previewImages(ArrayList list, View view) {
        ArrayList<LocalMedia> arrayList = new ArrayList<LocalMedia>();
        for (String s : (ArrayList<String>) list) {
            String preservedPathUrl = ApiUrls.getLocalBaseUrl() + UrlPathTrimmer.instance.trimPath(s);
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(preservedPathUrl);
            arrayList.add(localMedia);
        }

        // The preview opens at position 0, the first path, which is the image shown as the
        // thumbnail.
        PictureSelector.create(context).openPreview()
                .setImageEngine(PictureImageEngine.getInstance())
                .setExternalPreviewEventListener(new PreviewEventListener(PreviewInfoWindowAdapter.this))
                .startActivityPreview(0, true, arrayList);

    }

    @Override
    public View getInfoWindow(Marker marker) {
        //如果 infoView 为null 则根据自定义的窗口布局，构建一个View
        if (infoView == null) {
            infoView = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_item_location_info, null);
        }
        // 把 marker 中的内容分别赋给 相应的 TextView 和 ImageView
        LinearLayout llLocationPop = (LinearLayout) infoView.findViewById(R.id.llLocationPop);
        // 拿到TextView的引用
        TextView tvLocationInfo = (TextView) infoView.findViewById(R.id.tvLocationInfo);
        ImageView ivReport = (ImageView) infoView.findViewById(R.id.ivReport);
        CardView cardPop = infoView.findViewById(R.id.cardPop);
        tvLocationInfo.setText(marker.getTitle());

        // With an empty or null snippet there is no image path, so the image card is hidden.
        if (TextUtils.isEmpty(marker.getSnippet())) {
            cardPop.setVisibility(View.GONE);
        } else {
            cardPop.setVisibility(View.VISIBLE);
        }

        // A marker with neither a title nor a snippet gets the shape_bg_tanslate background; any
        // other marker gets the white rounded one.
        if (TextUtils.isEmpty(marker.getSnippet()) && TextUtils.isEmpty(marker.getTitle())) {
            llLocationPop.setBackground(context.getDrawable(R.drawable.shape_bg_tanslate));
        } else {
            llLocationPop.setBackground(context.getDrawable(R.drawable.shape_item_bg_white_corner_10));
        }

        // A null snippet makes contains throw below. The catch absorbs it, so the window is still
        // returned with its title set.
        try {

            Logger.log("TAGSSSD", marker.getTitle());
            Logger.log("TAGSSSD", marker.getSnippet());
            ArrayList<String> list = new ArrayList<>();
            String snippetPop = marker.getSnippet();
            // Example: the snippet "a.jpg,b.jpg" gives the list [a.jpg, b.jpg], and "a.jpg" gives
            // [a.jpg]. Only the first entry is loaded as the thumbnail.
            if (snippetPop.contains(",")) {
                String[] split = snippetPop.split(",");

                for (int i = 0; i < split.length; i++) {
                    list.add(split[i]);
                }
            } else {
                list.add(snippetPop);
            }
            String preservedPathUrl0 = ApiUrls.getLocalBaseUrl() + UrlPathTrimmer.instance.trimPath(list.get(0));
            Glide.with(context).load(preservedPathUrl0).into(ivReport);
            // The listener captures this marker's list. The view is shared, so the next
            // getInfoWindow call replaces the listener with the list of the next marker.
            ivReport.setOnClickListener(view -> this.previewImages(list, view));


        } catch (Exception e) {
            e.printStackTrace();

        }

        return infoView;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map go on with its default marker-click handling after the
        // window is hidden.
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        }
        return false;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
