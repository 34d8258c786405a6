/*
 * Pairs a presenter's start of work, subscribe, with its release, unsubscribe.
 */
package com.norrerix.uqbike.base;

public interface BasePresenter {

    void subscribe();

    void unsubscribe();

}
