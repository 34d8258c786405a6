/*
 * Holds an UnlockPageContract.View from its constructor and supplies it to Dagger under
 * @ActivityScoped, so the activity's graph receives this exact view.
 */
package com.norrerix.uqbike.activity.module;

import com.norrerix.uqbike.contract.UnlockPageContract;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Module;
import dagger.Provides;

/**
 * @ ClassName: UnlockModule<br>
 * @ PackageName:com.norrerix.uqbike.activity.module<br>
 */
@Module
public class UnlockModule {
    private UnlockPageContract.View view;

    public UnlockModule(UnlockPageContract.View view) {
        this.view = view;
    }


    @Provides
    @ActivityScoped
    UnlockPageContract.View provideUnlockPageContract() {
        return view;
    }
}
