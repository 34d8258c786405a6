/*
 * An activity-scoped component that injects an UnlockActivity. DaggerUnlockPageComponent
 * implements it and caches the module's view per instance.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.UnlockActivity;
import com.norrerix.uqbike.activity.module.UnlockModule;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Component;

@ActivityScoped()
@Component(dependencies = ApplicationComponent.class, modules = UnlockModule.class)
public interface UnlockPageComponent {
    void inject(UnlockActivity unlockActivity);
}
