/*
 * Stand-in for Fabric (io.fabric.sdk.android), which the Maven registry does not serve: the base
 * of the kits (such as Crashlytics) that Fabric.with starts.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
