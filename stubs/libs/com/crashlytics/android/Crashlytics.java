/*
 * Stand-in for Crashlytics (com.crashlytics.android), which the Maven registry does not serve: the
 * crash-reporting kit passed to Fabric.with. No crash-reporting service exists here, so it does
 * nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
