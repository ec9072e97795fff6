// Stand-in for the Crashlytics kit (not served): a plain kit handed to Fabric.with; it sends no reports.
package com.crashlytics.android;

import io.fabric.sdk.android.Fabric;

public class Crashlytics extends Fabric.Kit {
}
