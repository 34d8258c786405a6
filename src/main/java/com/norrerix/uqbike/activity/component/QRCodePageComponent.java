/*
 * An activity-scoped component serving two activities, QRCodeActivity and ManualInputActivity,
 * from QRCodePageModule and ApplicationComponent bindings.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.ManualInputActivity;
import com.norrerix.uqbike.activity.QRCodeActivity;
import com.norrerix.uqbike.activity.module.QRCodePageModule;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Component;

@ActivityScoped()
@Component(dependencies = ApplicationComponent.class, modules = QRCodePageModule.class)
public interface QRCodePageComponent {
    void inject(QRCodeActivity qrCodeActivity);
    /**
     * When one component instance injects both activities, any activity-scoped binding is shared
     * between them.
     */
    void inject(ManualInputActivity manualInputActivity);
}
