/*
 * An activity-scoped component that injects a FeedbackActivity using only bindings exposed by
 * ApplicationComponent, with no module.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.FeedbackActivity;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Component;

@ActivityScoped()
@Component(dependencies = ApplicationComponent.class)
public interface FeedbackComponent {
    void inject(FeedbackActivity feedbackActivity);
}
