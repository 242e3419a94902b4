package com.beltero.model.filter;

import com.beltero.model.BaseRequest;

/**
 * Body that FilterServiceProxy.loadFilter hands to RestHelper: the common keys only.
 */
public class FilterRequest extends BaseRequest {
}
