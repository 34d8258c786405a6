/*
 * Keeps the ProfileContract.View passed to its constructor and offers it to Dagger as the
 * activity-scoped binding for that view type.
 */
package com.norrerix.uqbike.activity.module;

import com.norrerix.uqbike.contract.ProfileContract;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Module;
import dagger.Provides;

/**
 * @ ClassName: ProfileModule<br>
 * @ PackageName:com.norrerix.uqbike.activity.module<br>
 */
@Module
public class ProfileModule {
    private ProfileContract.View view;

    public ProfileModule(ProfileContract.View view) {
        this.view = view;
    }

    /**
     * Returns the same stored instance on every call.
     */
    @Provides
    @ActivityScoped
    ProfileContract.View provideProfileContract() {
        return view;
    }
}
