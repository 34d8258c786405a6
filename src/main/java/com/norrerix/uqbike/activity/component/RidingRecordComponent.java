/*
 * An activity-scoped component that injects a RidingRecordActivity, combining RidingRecordModule
 * bindings with objects ApplicationComponent exposes.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.RidingRecordActivity;
import com.norrerix.uqbike.activity.module.RidingRecordModule;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Component;

@ActivityScoped()
@Component(dependencies = ApplicationComponent.class, modules = RidingRecordModule.class)
public interface RidingRecordComponent {
    void inject(RidingRecordActivity ridingRecordActivity);
}
