package com.beltero.model.tripdata;

/**
 * stat "E" means the school has no vehicle information; msg then says so.
 */
public class VehicleInfoData {
    private String stat;
    private String msg;

    public String getStat() {
        return stat;
    }

    public String getMsg() {
        return msg;
    }
}
