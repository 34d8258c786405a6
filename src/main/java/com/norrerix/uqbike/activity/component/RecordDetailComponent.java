/*
 * An activity-scoped component that injects a RecordDetailActivity. It depends on
 * ApplicationComponent, so the builder must receive one alongside the module.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.RecordDetailActivity;
import com.norrerix.uqbike.activity.module.RecordDetailModule;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Component;

@ActivityScoped()
@Component(dependencies = ApplicationComponent.class, modules = RecordDetailModule.class)
public interface RecordDetailComponent {
    /**
     * Injects RecordDetailActivity using RecordDetailModule bindings.
     */
    void inject(RecordDetailActivity recordDetailActivity);
}
