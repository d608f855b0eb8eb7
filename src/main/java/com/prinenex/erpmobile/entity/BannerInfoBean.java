/*
 * Carries a banner item's url, resource object and title as a BaseBannerInfo for the XBanner
 * library.
 */
package com.prinenex.erpmobile.entity;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

public class BannerInfoBean implements BaseBannerInfo {
    private String url;
    private Object resId;
    private String title;

    public BannerInfoBean(String url, Object resId, String title) {
        this.url = url;
        this.resId = resId;
        this.title = title;
    }

    public Object getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Both interface getters return null whatever the fields hold, so the stored title and url are
     * reachable only through getTitle and getUrl.
     */
    @Override
    public String getXBannerTitle() {
        return null;
    }

    @Override
    public Object getXBannerUrl() {
        return null;
    }
}
