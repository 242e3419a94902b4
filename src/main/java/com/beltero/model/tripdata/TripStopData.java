package com.beltero.model.tripdata;

/**
 * One stop of a trip and the time the vehicle reaches it.
 */
public class TripStopData {
    private String stop_name;
    private String stop_time;

    public String getStop_name() {
        return stop_name;
    }

    public String getStop_time() {
        return stop_time;
    }
}
