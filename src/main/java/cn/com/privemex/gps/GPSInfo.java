/*
 * Mutable holder for one GPS point: point time, heading, longitude and latitude with their
 * direction strings, speed and altitude. LDGPSInvoke passes an instance into its native readers
 * and gives the GPSInfo they return to its listener. Each field keeps the Java default (0 or null)
 * until a setter or the native side fills it.
 */
package cn.com.privemex.gps;

import androidx.annotation.NonNull;

public class GPSInfo {
    /**
     * GPS数据点时间
     */
    private long camDateTime = 0;
    /**
     * 方向
     */
    private float angle = 0;
    /**
     * 经度方向
     */
    private String longitudedirection;
    /**
     * 纬度方向
     */
    private String latitudedirection;
    /**
     * 经度
     */
    private double longitude;
    /**
     * 纬度
     */
    private double latitude;
    /**
     * 速度
     */
    private int speed;
    /**
     * 海拔
     */
    private int altitude;

    public int getAltitude() {
        return altitude;
    }

    /**
     * angle is stored as a float and widened to double on return, so setAngle and getAngle use
     * different types.
     */
    public double getAngle() {
        return angle;
    }

    public long getCamDateTime() {
        return camDateTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLatitudedirection() {
        return latitudedirection;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getLongitudedirection() {
        return longitudedirection;
    }

    public int getSpeed() {
        return speed;
    }

    public void setAltitude(int altitude) {
        this.altitude = altitude;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setCamDateTime(long camDateTime) {
        this.camDateTime = camDateTime;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLatitudedirection(String latitudedirection) {
        this.latitudedirection = latitudedirection;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLongitudedirection(String longitudedirection) {
        this.longitudedirection = longitudedirection;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Prints only longitude, latitude, the two direction strings and angle. Time, speed and
     * altitude are left out, and a direction that was never set prints as 'null'.
     */
    @NonNull
    @Override
    public String toString() {
        return "GPSInfo{" +
                "longitude=" + longitude +
                ", latitude=" + latitude +
                ", longitudedirection='" + longitudedirection + '\'' +
                ", latitudedirection='" + latitudedirection + '\'' +
                ", angle=" + angle +
                '}';
    }
}
