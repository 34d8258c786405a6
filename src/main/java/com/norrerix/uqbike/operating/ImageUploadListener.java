/*
 * Declares a two-method callback, success() and fail(), neither taking arguments.
 */
package com.norrerix.uqbike.operating;

/**
 * 图片上传回调
 */

public interface ImageUploadListener {
    void success();
    void fail();
}
