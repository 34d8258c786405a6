// Stand-in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode, not served by any registry): the
// camera is a device, so this view opens no camera and decodes nothing. It keeps whether it is
// spotting, and a code handed to feedCode(String) reaches the delegate while spotting.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    private Delegate delegate;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Opens the (absent) camera, shows the scan frame and starts spotting codes.
     */
    public void startSpotAndShowRect() {
        // Only sets the flag. The library also opens the camera and decodes its frames; here
        // nothing arrives except through feedCode.
        spotting = true;
    }

    /**
     * Preview only: codes are not spotted.
     */
    public void startCamera() {
    }

    public void stopCamera() {
        spotting = false;
    }

    /**
     * There is no flashlight to switch.
     */
    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /**
     * Stands in for a decoded camera frame: while spotting, hands the code to
     * Delegate.onScanQRCodeSuccess on the calling thread (call it on the main thread) and returns
     * true; otherwise drops it and returns false.
     */
    public boolean feedCode(String result) {
        if (!spotting || delegate == null) return false;
        delegate.onScanQRCodeSuccess(result);
        return true;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
