/*
 * Picks the placeholder mipmap: default_image for package com.example.erpmobile, otherwise
 * default_image_txy.
 */
package app.util

import base.AppContext
import com.ax.common.R

object DefaultImage {
    @JvmField val instance = this
    public fun getDefaultImageRes(): Int {
        return if (AppContext.getContext().packageName.equals("com.example.erpmobile")) {
            R.mipmap.default_image
        } else {
            R.mipmap.default_image_txy
        }
    }
}
