/*
 * Wraps a Baidu LocationClient that starts locating as soon as it is built and repeats every five
 * seconds. It passes each result to the registered MapLocationListener callbacks. GPS, network and
 * offline fixes are kept as the last location and reported as success. Three known error types are
 * reported to fail with a message, and any other type notifies nobody.
 */
package com.norrerix.uqbike.operating;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.MyLocationConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MapLocationClient implements BDLocationListener{
    private static final String TAG = MapLocationClient.class.getSimpleName();
    private LocationClient mLocationClient;
    private LocationClientOption option;
    /**
     * Listeners in the order they were registered. Duplicates are allowed, and the capacity of 5
     * only sizes the array at first.
     */
    private List<MapLocationListener> listenerList;
    /**
     * Interval in milliseconds passed to setScanSpan, so 5000 gives about one result every five
     * seconds while started.
     */
    private int span = 5000;
    private MyLocationConfiguration.LocationMode locationMode;

    private Context context;

    /**
     * Stays null until the first successful fix, and failures leave the previous fix in place.
     */
    private BDLocation mLastLocation;


    /**
     * The listener and options are set before start(), so the client has both once it begins
     * locating. Building an instance therefore starts updates at once.
     */
    public MapLocationClient(Context context) {
        this.context = context;
        listenerList = new ArrayList<>(5);
        mLocationClient = new LocationClient(context);
        mLocationClient.registerLocationListener(this);
        initLocation();
        mLocationClient.start();
    }

    /**
     * Applies high accuracy, bd09ll coordinates, periodic scanning at span, address and
     * description data, GPS and device direction in one setLocOption call.
     */
    private void initLocation(){
        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系

        //设置发起定位请求的间隔，单位ms
        option.setScanSpan(span);

        option.setIsNeedAddress(true);//设置是否需要地址信息

        option.setOpenGps(true);//设置是否使用gps

        option.setLocationNotify(true);//设置是否当gps有效时按照1S/1次频率输出GPS结果

        option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到

        option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位进程

        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息

        option.setEnableSimulateGps(false);//设置是否需要过滤gps仿真结果

        option.setNeedDeviceDirect(true);

        mLocationClient.setLocOption(option);
    }


    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        sb.append(bdLocation.getTime());
        sb.append("\nerror code : ");
        sb.append(bdLocation.getLocType());
        sb.append("\nlatitude : ");
        sb.append(bdLocation.getLatitude());
        sb.append("\nlontitude : ");
        sb.append(bdLocation.getLongitude());
        sb.append("\nradius : ");
        sb.append(bdLocation.getRadius());
        // For example, a TypeNetWorkException result keeps the old mLastLocation and sends its
        // message to every listener's fail. A type outside these six branches only adds to the
        // summary text.
        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation){

            sb.append("\nspeed : ");
            sb.append(bdLocation.getSpeed());// 单位：公里每小时
            sb.append("\nsatellite : ");
            sb.append(bdLocation.getSatelliteNumber());
            sb.append("\nheight : ");
            sb.append(bdLocation.getAltitude());// 单位：米
            sb.append("\ndirection : ");
            sb.append(bdLocation.getDirection());// 单位度
            sb.append("\naddr : ");
            sb.append(bdLocation.getAddrStr());
            sb.append("\ndescribe : ");
            sb.append("gps定位成功");
            // The fix is stored before notifying, so a listener calling getLastLocation inside
            // success sees this same location.
            mLastLocation = bdLocation;
            notifyLocateSuccessfully();
        } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation){
            sb.append("\naddr : ");
            sb.append(bdLocation.getAddrStr());
            //运营商信息
            sb.append("\noperationers : ");
            sb.append(bdLocation.getOperators());
            sb.append("\ndescribe : ");
            sb.append("网络定位成功");
            mLastLocation = bdLocation;
            notifyLocateSuccessfully();
        } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的");
            mLastLocation = bdLocation;
            notifyLocateSuccessfully();
        } else if (bdLocation.getLocType() == BDLocation.TypeServerError) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            notifyLocateUnsuccessfully("服务端网络定位失败");
        } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");
            notifyLocateUnsuccessfully("网络不同导致定位失败，请检查网络是否通畅");
        } else if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            notifyLocateUnsuccessfully("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }
        sb.append("\nlocationdescribe : ");
        sb.append(bdLocation.getLocationDescribe());// 位置语义化信息
        List<Poi> list = bdLocation.getPoiList();// POI数据
        if (list != null) {
            sb.append("\npoilist size = : ");
            sb.append(list.size());
            for (Poi p : list) {
                sb.append("\npoi= : ");
                sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
            }
        }

    }

    /**
     * Notifies listeners in registration order. A listener must not add or remove listeners inside
     * the callback, since changing the ArrayList during the for-each makes its iterator throw
     * ConcurrentModificationException.
     */
    private void notifyLocateSuccessfully(){
        if (listenerList.size()<1){
            return;
        }
        for (MapLocationListener listener : listenerList){
            listener.success(mLastLocation);
        }
    }

    private void notifyLocateUnsuccessfully(String err){
        if (listenerList.size()<1){
            return;
        }
        for (MapLocationListener listener : listenerList){
            listener.fail(err);
        }
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {

    }

    /**
     * Null throws a RuntimeException, and adding the same listener twice makes it receive each
     * result twice.
     */
    public void addResponseListener(MapLocationListener listener){
        if (listener == null){
            throw new RuntimeException("Listener can not be null!");
        }
        listenerList.add(listener);
    }

    /**
     * ArrayList.remove drops only the first entry that is equal to the listener. The logged result
     * is false when the listener was not registered.
     */
    public void removeResponseListener(MapLocationListener listener){
        if (listener == null){
            throw new RuntimeException("Listener can not be null!");
        }
        boolean res = listenerList.remove(listener);
        Log.i(TAG, "removeResponseListener: " + res);
    }

    public BDLocation getLastLocation() {
        return mLastLocation;
    }

    /**
     * While started, requestLocation asks for an extra result on top of the periodic ones.
     * Otherwise start() resumes periodic locating, and either way the result arrives through
     * onReceiveLocation.
     */
    public void LocateNow() {
        if (mLocationClient.isStarted()){
            mLocationClient.requestLocation();
        }else {
            mLocationClient.start();
        }
    }


}
