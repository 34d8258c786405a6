/*
 * A ride history list gets the loaded RidingRecord objects, a failure message, or a signal that no
 * more records remain; its presenter declares no methods of its own.
 */
package com.norrerix.uqbike.contract;

import com.norrerix.uqbike.base.BasePresenter;
import com.norrerix.uqbike.base.BaseView;
import com.norrerix.uqbike.model.entity.RidingRecord;

import java.util.List;

public interface RidingRecordContract {
    interface View extends BaseView {

        void onLoadSucceed(List<RidingRecord> ridingRecords);

        void onLoadFailed(String msg);

        void onLoadNoMore();
    }

    interface Presenter extends BasePresenter {
    }
}
