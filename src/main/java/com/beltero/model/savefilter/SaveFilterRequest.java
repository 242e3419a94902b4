package com.beltero.model.savefilter;

import com.beltero.model.BaseRequest;
import com.beltero.model.filter.FilterResponseData;

import java.util.ArrayList;

/**
 * Body that SaveFilterServiceProxy.saveloadFilter hands to RestHelper: the filter choices in mn_set,
 * each with its mn_sel.
 */
public class SaveFilterRequest extends BaseRequest {

    private ArrayList<FilterResponseData> mn_set;

    public void setMn_set(ArrayList<FilterResponseData> mn_set) {
        this.mn_set = mn_set;
    }
}
