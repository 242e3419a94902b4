package com.beltero.model.savefilter;

/**
 * Result of saving the lounge filter. Its res_stat is not read: RestHelper turns an error answer
 * into a failure.
 */
public class SaveFilterResponse {
}
