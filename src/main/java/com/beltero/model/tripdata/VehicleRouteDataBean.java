package com.beltero.model.tripdata;

import java.util.ArrayList;

/**
 * The school's vehicle routes for a date, and info_win telling whether vehicle information exists.
 */
public class VehicleRouteDataBean {
    private ArrayList<VehicleRouteListData> veh_list;
    private VehicleInfoData info_win;

    public ArrayList<VehicleRouteListData> getVeh_list() {
        return veh_list;
    }

    public VehicleInfoData getInfo_win() {
        return info_win;
    }
}
