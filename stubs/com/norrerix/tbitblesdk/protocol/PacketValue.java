// Stand-in for the tbit BLE lock SDK's PacketValue (com.norrerix.tbitblesdk, not served by any
// registry): the data sections of a reply; the first byte of the first section is the status.
package com.norrerix.tbitblesdk.protocol;

import java.util.Collections;
import java.util.List;

public class PacketValue {
    private final List<DataBean> data;

    public PacketValue(List<DataBean> data) {
        this.data = Collections.unmodifiableList(data);
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public final byte[] value;

        public DataBean(byte[] value) {
            this.value = value;
        }
    }
}
