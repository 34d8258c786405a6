/*
 * An activity-scoped component that injects an IDVerificationActivity, taking its dependencies
 * only from ApplicationComponent.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.IDVerificationActivity;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Component;

@ActivityScoped()
@Component(dependencies = ApplicationComponent.class)
public interface idVerificationComponent {
    void inject(IDVerificationActivity idVerificationActivity);
}
