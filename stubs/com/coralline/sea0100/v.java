// Stand-in for the risk SDK's internal environment report: nothing is collected, so it is empty.
package com.coralline.sea0100;

import org.json.JSONObject;

public class v {
    public static final v c = new v();

    public JSONObject a() {
        return new JSONObject();
    }
}
