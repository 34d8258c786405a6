// Stand-in for the lifecycle-adapter type Nostalgia.bind takes (com.salmonzhg.nostalgia, not served
// by any registry): reports the current lifecycle state of the bound activity.
package com.salmonzhg.nostalgia.core.lifecycleadapter;

public interface LifecycleAdapter {
    ActivityLifecycle getLifecycle();
}
