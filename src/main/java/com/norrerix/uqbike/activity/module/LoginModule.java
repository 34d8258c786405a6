/*
 * Supplies Dagger with the LoginContract.View given to its constructor, so the object graph reuses
 * that existing view rather than building one.
 */
package com.norrerix.uqbike.activity.module;

import com.norrerix.uqbike.contract.LoginContract;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Module;
import dagger.Provides;

/**
 * @ ClassName: LoginModule<br>
 * @ PackageName:com.norrerix.uqbike.activity.module<br>
 */

@Module
public class LoginModule {
    private LoginContract.View view;

    public LoginModule(LoginContract.View view) {
        this.view = view;
    }


    @Provides
    @ActivityScoped
    LoginContract.View provideLoginContractView() {
        return view;
    }
}
