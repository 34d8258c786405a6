/*
 * A profile screen asks its presenter for the user with obtainUser and is handed the loaded User
 * through onLoadSucceed; no failure callback is declared.
 */
package com.norrerix.uqbike.contract;

import com.norrerix.uqbike.base.BasePresenter;
import com.norrerix.uqbike.base.BaseView;
import com.norrerix.uqbike.model.entity.User;

public interface ProfileContract {
    interface View extends BaseView {
        /**
         * load成功
         *
         * @param user
         */
        void onLoadSucceed(User user);
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取信息
         */
        void obtainUser();
    }
}
