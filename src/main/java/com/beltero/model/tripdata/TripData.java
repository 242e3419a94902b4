package com.beltero.model.tripdata;

/**
 * Response of getTripData_v1: one route's trip on one date.
 */
public class TripData {
    private TripDataBean res_data;

    public TripDataBean getRes_data() {
        return res_data;
    }
}
