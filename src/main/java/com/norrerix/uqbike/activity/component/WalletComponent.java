/*
 * An activity-scoped component that injects a WalletActivity from ApplicationComponent bindings
 * alone, with no module.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.WalletActivity;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Component;

@ActivityScoped()
@Component(dependencies = ApplicationComponent.class)
public interface WalletComponent {
    void inject(WalletActivity walletActivity);
}
