// Stand-in for Nostalgia's @Receive (com.salmonzhg.nostalgia, not served by any registry): marks an
// event handler; the bindings that call these handlers are checked in, nothing reads it at run time.
package com.salmonzhg.nostalgia.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Receive {
    String tag();
}
