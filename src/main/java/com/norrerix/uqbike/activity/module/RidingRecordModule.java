/*
 * Keeps a RidingRecordContract.View from its constructor and returns it from
 * provideRidingContractView, the binding Dagger uses for that view type within the activity scope.
 */
package com.norrerix.uqbike.activity.module;

import com.norrerix.uqbike.contract.RidingRecordContract;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Module;
import dagger.Provides;

/**
 * @ ClassName: RidingRecordModule<br>
 * @ PackageName:com.norrerix.uqbike.activity.module<br>
 */
@Module
public class RidingRecordModule {
    private RidingRecordContract.View view;

    public RidingRecordModule(RidingRecordContract.View view) {
        this.view = view;
    }


    @Provides
    @ActivityScoped
    RidingRecordContract.View provideRidingContractView() {
        return view;
    }
}
