/*
 * Declares the callbacks a login screen receives for login success or failure and for getting a
 * verification code, next to a presenter that declares nothing beyond the base presenter.
 */
package com.norrerix.uqbike.contract;

import com.norrerix.uqbike.base.BasePresenter;
import com.norrerix.uqbike.base.BaseView;

public interface LoginContract {
    interface View extends BaseView {
        /**
         * 登录成功
         */
        void onLoginSucceed();

        /**
         * 登录失败
         */
        void onLoginFailed(String msg);

        /**
         * 获取验证码失败
         */
        void onAuthGetFailed(String msg);


        void onAuthGetSucceed();
    }

    interface Presenter extends BasePresenter {
    }
}
