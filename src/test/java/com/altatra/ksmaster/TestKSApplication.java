package com.altatra.ksmaster;

import com.facebook.soloader.SoLoader;

/**
 * The app as the host runs it: the JVM has no Android native libraries to load, so SoLoader is
 * put in its test mode before the app starts Fresco.
 */
public class TestKSApplication extends KSApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
