/*
 * Test application that runs UqApplication's start-up but keeps the uncaught exception handler
 * that was there before it.
 */
package com.norrerix.uqbike;

/**
 * Robolectric runs the tests with this application in place of UqApplication (its "Test" name
 * rule). Bugly's crash handler, installed by UqApplication, would end the whole test JVM on an
 * uncaught exception, so the handler found before it is put back.
 */
public class TestUqApplication extends UqApplication {
    @Override
    public void onCreate() {
        // Taken before super.onCreate, because that call replaces it.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        super.onCreate();
        // Put back after the whole start-up, so any handler set during onCreate is overridden.
        Thread.setDefaultUncaughtExceptionHandler(before);
    }
}
