/*
 * Holds two int constants, 0 named SUCCESS and 1 named FAIL.
 */
package com.norrerix.uqbike.operating;

public class ResponseCode {
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;
}
