// Stand-in for Nostalgia's Event (com.salmonzhg.nostalgia, not served by any registry): one posted
// tag and its data.
package com.salmonzhg.nostalgia.core;

public class Event {
    final String tag;
    private final Object data;

    Event(String tag, Object data) {
        this.tag = tag;
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
