// Stand-in for the tbit BLE lock SDK's Packet (com.norrerix.tbitblesdk, not served by any
// registry): one reply from the lock.
package com.norrerix.tbitblesdk.protocol;

public class Packet {
    private final PacketValue packetValue;

    public Packet(PacketValue packetValue) {
        this.packetValue = packetValue;
    }

    public PacketValue getPacketValue() {
        return packetValue;
    }
}
