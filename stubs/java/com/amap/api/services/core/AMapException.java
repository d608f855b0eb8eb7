// Stand-in for AMap's search exception and result codes: CODE_AMAP_SUCCESS for a search that ran,
// CODE_AMAP_SEARCH_FAILED (this stand-in's code) when the look-up itself failed.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    public static final int CODE_AMAP_SEARCH_FAILED = 1900;

    public AMapException(String message) {
        super(message);
    }
}
