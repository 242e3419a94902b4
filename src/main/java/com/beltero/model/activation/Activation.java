/*
 * Gson fills res_data from the activation answer; the status is not read.
 */
package com.beltero.model.activation;

/**
 * Response of appActivation_v1.
 */
public class Activation {
    private ActivationData res_data;

    public ActivationData getRes_data() {
        return res_data;
    }
}
