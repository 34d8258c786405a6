/*
 * Supplies UpdateManager through its no-argument constructor, so the component can create this
 * module itself when none is set.
 */
package com.norrerix.uqbike;

import com.norrerix.uqbike.services.UpdateManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class UpdateManagerModule {

    @Provides
    @Singleton
    UpdateManager provideUpdateManager() {
        return new UpdateManager();
    }
}
