package com.beltero.model.activation;

/**
 * Payload of a successful activation: the installation key sent as inst_key on every later call,
 * and the user's tracking reference.
 */
public class ActivationData {
    private String ins_key;
    private String track_ref;

    public String getIns_key() {
        return ins_key;
    }

    public String getTrack_ref() {
        return track_ref;
    }
}
