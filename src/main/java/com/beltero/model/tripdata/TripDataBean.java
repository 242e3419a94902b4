package com.beltero.model.tripdata;

import java.util.ArrayList;

/**
 * The trip of a route: its vehicle and its stops in order.
 */
public class TripDataBean {
    private String veh_no;
    private ArrayList<TripStopData> stop_list;

    public String getVeh_no() {
        return veh_no;
    }

    public ArrayList<TripStopData> getStop_list() {
        return stop_list;
    }
}
