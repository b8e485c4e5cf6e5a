// Stand-in for the risk SDK's native library, where the SDK hides its own code: it answers false, null and nothing.
package com.misarel.andJni;

public class JniLib1653468037 {
    public static boolean cZ(Object... args) {
        return false;
    }

    public static Object cL(Object... args) {
        return null;
    }

    public static void cV(Object... args) {
    }
}
