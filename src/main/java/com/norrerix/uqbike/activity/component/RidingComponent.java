/*
 * An activity-scoped component that injects a RidingActivity, combining RidingModule bindings with
 * objects exposed by ApplicationComponent.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.RidingActivity;
import com.norrerix.uqbike.activity.module.RidingModule;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Component;

@ActivityScoped()
@Component(dependencies = ApplicationComponent.class, modules = RidingModule.class)
public interface RidingComponent {
    void inject(RidingActivity ridingActivity);
}
