package com.norrerix.uqbike;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationModule {

    private final UqApplication application;

    public ApplicationModule(UqApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    UqApplication provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return application;
    }
}
