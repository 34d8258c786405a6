/*
 * Minimum view contract: receive a readable error description to show the user.
 */
package com.norrerix.uqbike.base;

public interface BaseView {

    void onCommonError(String errDesc);

}
