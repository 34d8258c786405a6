/*
 * Declares the activity-scoped injector that fills a ChargeActivity's fields from objects exposed
 * by ApplicationComponent.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.ChargeActivity;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Component;

/**
 * Description:充值的Component
 */
@ActivityScoped
@Component(dependencies = ApplicationComponent.class)
public interface ChargeComponent {
    void inject(ChargeActivity activity);
}
