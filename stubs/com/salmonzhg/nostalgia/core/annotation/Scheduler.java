// Stand-in for Nostalgia's Scheduler (com.salmonzhg.nostalgia, not served by any registry): the
// thread a binding delivers on; MAINTHREAD is AndroidSchedulers.mainThread().
package com.salmonzhg.nostalgia.core.annotation;

public enum Scheduler {
    MAINTHREAD
}
