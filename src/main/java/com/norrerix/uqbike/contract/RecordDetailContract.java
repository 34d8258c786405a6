/*
 * For a ride record detail page: the presenter takes a RidingRecord and loads its historical
 * track. The map view receives the track as a list of Baidu map LatLng points, not the app's own
 * LatLng entity.
 */
package com.norrerix.uqbike.contract;

import com.baidu.mapapi.model.LatLng;
import com.norrerix.uqbike.base.BaseMapView;
import com.norrerix.uqbike.base.BasePresenter;
import com.norrerix.uqbike.model.entity.RidingRecord;

import java.util.List;

public interface RecordDetailContract {
    interface View extends BaseMapView {
        /**
         * 历史轨迹加载成功
         */
        void loadHistoryTrackSuccess(List<LatLng> latLngs);
    }

    interface Presenter extends BasePresenter {
        void loadHistoryTrack(RidingRecord ridingRecord);
    }
}
