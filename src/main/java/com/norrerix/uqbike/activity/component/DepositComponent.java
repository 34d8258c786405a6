/*
 * An activity-scoped component that depends on ApplicationComponent and injects a DepositActivity,
 * with no module of its own.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.DepositActivity;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Component;

@ActivityScoped()
@Component(dependencies = ApplicationComponent.class)
public interface DepositComponent {
    void inject(DepositActivity depositActivity);
}
