// Stand-in for AMap's ride route result: no route search runs here, so nothing produces it.
package com.amap.api.services.route;

public class RideRouteResult {
}
