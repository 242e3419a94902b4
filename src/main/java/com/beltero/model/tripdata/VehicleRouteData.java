/*
 * Carries one parsed response; res_data holds the routes and the vehicle-information status.
 */
package com.beltero.model.tripdata;

/**
 * Response of getVehicleRouteList.
 */
public class VehicleRouteData {
    private VehicleRouteDataBean res_data;

    public VehicleRouteDataBean getRes_data() {
        return res_data;
    }
}
