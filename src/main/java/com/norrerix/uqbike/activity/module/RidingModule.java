/*
 * Wraps the RidingContract.View given to its constructor so Dagger can inject that existing view,
 * scoped to the activity, instead of constructing one.
 */
package com.norrerix.uqbike.activity.module;

import com.norrerix.uqbike.contract.RidingContract;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Module;
import dagger.Provides;

/**
 * @ ClassName: RidingModule<br>
 * @ PackageName:com.norrerix.uqbike.activity.module<br>
 */
@Module
public class RidingModule {
    private RidingContract.View view;

    public RidingModule(RidingContract.View view) {
        this.view = view;
    }

    @Provides
    @ActivityScoped
    RidingContract.View provideRidingContractView() {
        return view;
    }
}
