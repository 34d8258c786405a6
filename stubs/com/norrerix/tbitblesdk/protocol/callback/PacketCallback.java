// Stand-in for the tbit BLE lock SDK's PacketCallback (com.norrerix.tbitblesdk, not served by any
// registry): receives the lock's reply to a command.
package com.norrerix.tbitblesdk.protocol.callback;

import com.norrerix.tbitblesdk.protocol.Packet;

public interface PacketCallback {
    void onPacketReceived(Packet packet);
}
