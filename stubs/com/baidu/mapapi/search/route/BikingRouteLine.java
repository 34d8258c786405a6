// Stand-in for the Baidu search SDK's BikingRouteLine (not served by any registry): one planned bike route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

public class BikingRouteLine {
    private final int distance;
    private final int duration;
    private final List<BikingStep> steps;

    BikingRouteLine(int distance, int duration, List<BikingStep> steps) {
        this.distance = distance;
        this.duration = duration;
        this.steps = steps;
    }

    /**
     * Metres.
     */
    public int getDistance() {
        return distance;
    }

    /**
     * Seconds.
     */
    public int getDuration() {
        return duration;
    }

    public List<BikingStep> getAllStep() {
        return steps;
    }

    public static class BikingStep {
        private final List<LatLng> wayPoints;

        BikingStep(List<LatLng> wayPoints) {
            this.wayPoints = Collections.unmodifiableList(wayPoints);
        }

        /**
         * The points of this step, in riding order.
         */
        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
