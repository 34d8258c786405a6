/*
 * An activity-scoped component that injects a SettingActivity using only ApplicationComponent
 * bindings, with no module.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.SettingActivity;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Component;

@ActivityScoped()
@Component(dependencies = ApplicationComponent.class)
public interface SettingComponent {
    void inject(SettingActivity settingActivity);
}
