/*
 * The presenter's load fetches the user's transaction logs. The view is told of a loaded list, a
 * failure message, or that no more logs remain to load.
 */
package com.norrerix.uqbike.contract;

import com.norrerix.uqbike.base.BasePresenter;
import com.norrerix.uqbike.base.BaseView;
import com.norrerix.uqbike.model.entity.TransactionLog;

import java.util.List;

public interface TransactionDetailContract {
    interface View extends BaseView {

        void onLoadSuccess(List<TransactionLog> transactionLogs);

        void onLoadFail(String msg);

        void onLoadNoMore();
    }

    interface Presenter extends BasePresenter {

        /**
         * 加载用户交易信息
         */
        void load();
    }
}
