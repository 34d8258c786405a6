/*
 * Declares the activity-scoped injector that fills an ApplyForSitesActivity's fields from objects
 * exposed by ApplicationComponent.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.ApplyForSitesActivity;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Component;

/**
 * Description:申请站点的Component
 */
@ActivityScoped
@Component(dependencies = ApplicationComponent.class)
public interface ApplyForSitesComponent {
    void inject(ApplyForSitesActivity activity);
}
