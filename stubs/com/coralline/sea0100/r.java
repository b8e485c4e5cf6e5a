// Stand-in for the risk SDK's internal start-up status: nothing has started, so it is empty.
package com.coralline.sea0100;

import org.json.JSONObject;

public class r {
    public final JSONObject a = new JSONObject();

    public static r a() {
        return new r();
    }
}
