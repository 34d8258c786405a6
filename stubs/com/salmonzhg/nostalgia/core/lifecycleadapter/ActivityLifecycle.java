// Stand-in for Nostalgia's ActivityLifecycle (com.salmonzhg.nostalgia, not served by any registry):
// the lifecycle states of an activity, one flag each.
package com.salmonzhg.nostalgia.core.lifecycleadapter;

public enum ActivityLifecycle {
    CREATE(1),
    START(1 << 1),
    RESUME(1 << 2),
    PAUSE(1 << 3),
    STOP(1 << 4),
    DESTROY(1 << 5);

    private final int flag;

    ActivityLifecycle(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
