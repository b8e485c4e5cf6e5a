// Stand-in for the risk SDK's internal list of report and plugin addresses; it sends nothing, so it keeps none.
package com.coralline.sea0100;

public class x {
    public static void a(String url, int type) {
    }

    public static void b(String url, int type) {
    }
}
