/*
 * Stand-in for Fabric (io.fabric.sdk.android), which the Maven registry does not serve. The real
 * one starts its kits and sends their reports to the Fabric service; no such service exists here,
 * so with() starts nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
