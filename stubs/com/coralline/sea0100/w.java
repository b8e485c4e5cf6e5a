// Stand-in for the risk SDK's internal risk report: nothing is detected, so it is empty.
package com.coralline.sea0100;

import org.json.JSONObject;

public class w {
    public static final w d = new w();

    public JSONObject a() {
        return new JSONObject();
    }
}
