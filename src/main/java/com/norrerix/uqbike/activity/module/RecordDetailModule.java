/*
 * Holds the RecordDetailContract.View given at construction and binds it in Dagger under the
 * activity scope, so injection hands back that same instance rather than a new one.
 */
package com.norrerix.uqbike.activity.module;

import com.norrerix.uqbike.contract.RecordDetailContract;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Module;
import dagger.Provides;

/**
 * @ ClassName: RecordDetailModule<br>
 * @ PackageName:com.norrerix.uqbike.activity.module<br>
 */
@Module
public class RecordDetailModule {
    private RecordDetailContract.View view;

    public RecordDetailModule(RecordDetailContract.View view) {
        this.view = view;
    }

    @Provides
    @ActivityScoped
    RecordDetailContract.View provideRecordDetailContractView() {
        return view;
    }
}
