/*
 * An activity-scoped component that injects a MainActivity, combining MainPageModule bindings with
 * objects exposed by ApplicationComponent.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.MainActivity;
import com.norrerix.uqbike.activity.module.MainPageModule;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Component;

@ActivityScoped()
@Component(dependencies = ApplicationComponent.class, modules = MainPageModule.class)
public interface MainPageComponent {
    void inject(MainActivity mainActivity);
}
