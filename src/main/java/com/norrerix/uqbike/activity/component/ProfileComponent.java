/*
 * An activity-scoped component that injects a ProfileActivity, combining ProfileModule bindings
 * with objects exposed by ApplicationComponent.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.ProfileActivity;
import com.norrerix.uqbike.activity.module.ProfileModule;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Component;

@ActivityScoped()
@Component(dependencies = ApplicationComponent.class, modules = ProfileModule.class)
public interface ProfileComponent {
    void inject(ProfileActivity profileActivity);
}
