/*
 * Receives the outcomes of MapLocationClient: success gets the BDLocation, and fail gets a
 * message.
 */
package com.norrerix.uqbike.operating;

import com.baidu.location.BDLocation;

/**
 * 定位监听器
 */
public interface MapLocationListener {
    void success(BDLocation location);
    void fail(String err);
}
