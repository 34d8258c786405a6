/*
 * Turns a device reply packet, or an earlier failure code, into at most one result code for the
 * wrapped ResultCallback. A status byte in the packet is mapped to 0 or a negative code, and any
 * failure along the way becomes -1.
 */
package com.norrerix.tbitblesdk.Bike.services.command.callback;

import com.norrerix.tbitblesdk.protocol.Packet;
import com.norrerix.tbitblesdk.protocol.PacketValue;
import com.norrerix.tbitblesdk.protocol.callback.PacketCallback;
import com.norrerix.tbitblesdk.protocol.callback.ResultCallback;

public class SimpleCommonCallback implements ResultCallback, PacketCallback {

    private ResultCallback resultCallback;

    public SimpleCommonCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onPacketReceived(Packet packet) {
        try {
            PacketValue packetValue = packet.getPacketValue();
            // The status is the first byte of the first data element. A missing element or an
            // empty array throws, and the catch below handles it.
            byte[] dataSection = packetValue.getData().get(0).value;

            // Status 0 gives 0 (success), 1 to 3 give -3001 to -3003, and any other byte gives -1.
            switch (dataSection[0]) {
                case 0:
                    response(0);
                    break;
                case 1:
                    response(-3001);
                    break;
                case 2:
                    response(-3002);
                    break;
                case 3:
                    response(-3003);
                    break;
                default:
                    response(-1);
                    break;
            }
        } catch (Exception e) {
            response(-1);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(int resultCode) {
        // A zero code is ignored, so success can only come from a received packet, while any
        // failure code ends the command early.
        if (resultCode != 0)
            response(resultCode);
    }

    private void response(int resultCode) {
        if (resultCallback != null)
            resultCallback.onResult(resultCode);
        // Clearing the callback makes every later response call do nothing. This is how a packet
        // and a failure code can't both be reported.
        resultCallback = null;
    }
}
