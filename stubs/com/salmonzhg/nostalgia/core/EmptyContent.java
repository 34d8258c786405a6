// Stand-in for Nostalgia's EmptyContent (com.salmonzhg.nostalgia, not served by any registry): the
// data of an event posted without any.
package com.salmonzhg.nostalgia.core;

public final class EmptyContent {
    static final EmptyContent INSTANCE = new EmptyContent();

    private EmptyContent() {
    }
}
