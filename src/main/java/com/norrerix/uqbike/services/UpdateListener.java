/*
 * Callbacks from an update prompt for its positive, negative and browser actions.
 */
package com.norrerix.uqbike.services;

public interface UpdateListener {
    void onPositive();

    void onNegative();

    void onBrowser();
}
