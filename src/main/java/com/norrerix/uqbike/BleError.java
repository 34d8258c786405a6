package com.norrerix.uqbike;

/**
 * A failed Bluetooth operation. code is the SDK result code (Constant.BLECODE), the message is the
 * text to show.
 */
public class BleError extends RuntimeException {

    private final int code;

    public BleError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
