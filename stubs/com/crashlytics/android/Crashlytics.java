// Stand-in for the Crashlytics kit (a crash-report service, not served): it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
