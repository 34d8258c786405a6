/*
 * Carries the MainPageContract.View it is constructed with and exposes it as a Dagger binding, so
 * the main page view is injected from the object that created the module.
 */
package com.norrerix.uqbike.activity.module;

import com.norrerix.uqbike.contract.MainPageContract;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Module;
import dagger.Provides;

/**
 * @ ClassName: MainPageModule<br>
 * @ PackageName:com.norrerix.uqbike.activity.module<br>
 */
@Module
public class MainPageModule {
    private MainPageContract.View view;

    public MainPageModule(MainPageContract.View view) {
        this.view = view;
    }

    @Provides
    @ActivityScoped
    MainPageContract.View provideMainPageContractView() {
        return view;
    }
}
