// Stand-in for Fabric's SDK start-up (not served): keeps the kits it is given; it reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Kit[] kits = new Kit[0];

    public static void with(Context context, Kit... startedKits) {
        kits = startedKits;
    }

    public static boolean isInitialized() {
        return kits.length > 0;
    }

    public abstract static class Kit {
    }
}
