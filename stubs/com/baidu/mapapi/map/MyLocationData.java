// Stand-in for the Baidu map SDK's MyLocationData (not served by any registry): position of the my-location dot.
package com.baidu.mapapi.map;

public class MyLocationData {
    private final double latitude;
    private final double longitude;
    /** Metres. */
    private final float accuracy;
    /** Degrees. */
    private final float direction;

    private MyLocationData(Builder builder) {
        latitude = builder.latitude;
        longitude = builder.longitude;
        accuracy = builder.accuracy;
        direction = builder.direction;
    }

    /**
     * Reusable: setters overwrite, build() copies.
     */
    public static class Builder {
        private double latitude;
        private double longitude;
        private float accuracy;
        private float direction;

        public Builder() {
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(this);
        }
    }
}
