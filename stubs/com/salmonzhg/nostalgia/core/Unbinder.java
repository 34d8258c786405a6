// Stand-in for Nostalgia's Unbinder (com.salmonzhg.nostalgia, not served by any registry).
package com.salmonzhg.nostalgia.core;

public interface Unbinder {
    /**
     * Releases the subscriptions of a binding. Safe to call more than once.
     */
    void unbind();
}
