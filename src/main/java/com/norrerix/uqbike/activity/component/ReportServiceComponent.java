/*
 * An activity-scoped component that injects a ReportLogService, a service rather than an activity,
 * from ApplicationComponent bindings only.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.services.ReportLogService;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Component;

@ActivityScoped()
@Component(dependencies = ApplicationComponent.class)
public interface ReportServiceComponent {
    void inject(ReportLogService reportLogService);
}
