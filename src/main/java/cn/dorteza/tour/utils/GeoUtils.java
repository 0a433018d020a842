/*
 * Computes great-circle distance in meters with the haversine formula on a sphere of radius
 * 6378137 m, taking each point's longitude before its latitude.
 */
package cn.dorteza.tour.utils;

import java.math.BigDecimal;

public final class GeoUtils {

    public static double calculateDistance(double lon1, double lat1, double lon2, double lat2) {
        double EARTH_RADIUS = 6378137;

        double radLat1 = lat1 * Math.PI / 180;
        double radLat2 = lat2 * Math.PI / 180;
        double sinHalfLat = Math.sin((radLat1 - radLat2) / 2);
        double sinHalfLon = Math.sin((lon1 - lon2) * Math.PI / 180 / 2);
        double s = Math.asin(Math.sqrt(Math.cos(radLat1) * Math.cos(radLat2) * sinHalfLon * sinHalfLon
                + sinHalfLat * sinHalfLat));
        s = s * 2 * EARTH_RADIUS;
        // The exact decimal expansion is cut to its first 8 characters; for example, points one
        // degree of latitude apart give 111319.4908..., which becomes 111319.4.
        BigDecimal bigDecimal = new BigDecimal(s);
        String s1 = bigDecimal.toString();
        if (s1.length() > 8) {
            s1 = s1.substring(0, 8);
        }
        double distance = Double.valueOf(s1);

        return distance;
    }
}
