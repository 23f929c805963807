/*
 * Converts a latitude/longitude pair between the two coordinate systems named by gcj02ToBd09 and
 * returns it in a small mutable LatLng holder.
 */
package com.eldero.android.product.common;

public class CoordinateConverter2 {
    public static double PI = Math.PI;
    /**
     * Derived from PI: π × 3000 / 180 ≈ 52.36. It scales the sine and cosine arguments in
     * gcj02ToBd09.
     */
    public static double x_pi = PI * 3000.0 / 180.0;

    public static class LatLng{
        private double latitude;
        private double longitude;

        public LatLng(double lat, double lon) {
            setLatitude(lat);
            setLongitude(lon);
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        @Override
        public String toString() {
            // Latitude first, then longitude, joined by a comma with no space.
            return latitude+","+longitude;
        }
    }

    public static LatLng gcj02ToBd09(double gg_lat, double gg_lon) {
        // Longitude becomes x and latitude becomes y. The point is treated in polar form, radius z
        // and angle theta each get a small sine or cosine offset, and the result is converted back
        // and shifted by fixed offsets. The result is built latitude first.
        double x = gg_lon, y = gg_lat;
        double z =Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat,bd_lon);
    }
}
