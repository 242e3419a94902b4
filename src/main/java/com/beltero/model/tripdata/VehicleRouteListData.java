package com.beltero.model.tripdata;

/**
 * One vehicle route: refid is sent back as rout_id to fetch its trip.
 */
public class VehicleRouteListData {
    private String rv_name;
    private String refid;

    public String getRv_name() {
        return rv_name;
    }

    public String getRefid() {
        return refid;
    }
}
