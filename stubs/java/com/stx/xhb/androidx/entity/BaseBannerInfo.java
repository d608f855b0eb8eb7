// Stand-in for XBanner (not served): the banner-item interface that banner entities implement.
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
