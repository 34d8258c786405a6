/*
 * Declares a javax.inject scope annotation, retained at runtime and documented, which scoped
 * bindings and components can share.
 */
package com.norrerix.uqbike.util;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScoped {
}
