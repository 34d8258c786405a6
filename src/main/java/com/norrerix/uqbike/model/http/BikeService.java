/*
 * Declares every HTTP call the app makes to the bike platform as a Retrofit interface.
 * ClientApiModule builds the implementation, with Gson turning each JSON reply into the declared
 * type and the RxJava2 adapter turning each call into an Observable. Nothing is sent until the
 * Observable is subscribed, and each new subscription sends the request again. A UResponse reply
 * can be given to NetworkMapper, which yields the data or a NetworkError; borrowBike and
 * getBorrowing answer BorrowResponse instead. Field keys are the server's own names and often
 * differ from the parameter names, so platformId travels as accountId and stationId as
 * parkPointId. The two createChargeOrderDd overloads post to the same action with different
 * fields.
 */
package com.norrerix.uqbike.model.http;

import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.model.entity.AgentInfo;
import com.norrerix.uqbike.model.entity.Bike;
import com.norrerix.uqbike.model.entity.BookInfo;
import com.norrerix.uqbike.model.entity.BorrowResponse;
import com.norrerix.uqbike.model.entity.Geo;
import com.norrerix.uqbike.model.entity.ParkInfo;
import com.norrerix.uqbike.model.entity.Pay;
import com.norrerix.uqbike.model.entity.PlatformInfo;
import com.norrerix.uqbike.model.entity.RidingRecord;
import com.norrerix.uqbike.model.entity.Station;
import com.norrerix.uqbike.model.entity.StationImage;
import com.norrerix.uqbike.model.entity.SysMsg;
import com.norrerix.uqbike.model.entity.Track;
import com.norrerix.uqbike.model.entity.TransactionLog;
import com.norrerix.uqbike.model.entity.UResponse;
import com.norrerix.uqbike.model.entity.User;
import com.norrerix.uqbike.model.entity.VehicleState;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The bike platform server, reached on ClientApiModule.host() (BuildConfig.HOST unless the
 * uqbike.host setting points elsewhere). Every call except the two update files is
 * a form POST to "module/action.do" answering the JSON envelope UResponse. Retrofit leaves out a
 * field whose value is null, so the nullable arguments are boxed.
 */
public interface BikeService {

    // ---- user ----

    /**
     * Asks for a login code sent by SMS to the phone.
     */
    @FormUrlEncoded
    @POST("user/getAuthCode.do")
    Observable<UResponse<Object>> getAuthCode(@Field("accountId") String platformId, @Field("phone") String phone);

    /**
     * Checks the code, creates the user if new, and answers the user with a new token.
     */
    @FormUrlEncoded
    @POST("user/signIn.do")
    Observable<UResponse<User>> signIn(@Field("accountId") String platformId, @Field("phone") String phone,
                                       @Field("authCode") String authCode);

    /**
     * Only the token is sent, so the server decides which user to answer from the token alone; a
     * missing or expired token gets the code that NetworkMapper treats as not logged in.
     */
    @FormUrlEncoded
    @POST("user/getUserInfo.do")
    Observable<UResponse<User>> getUserInfo(@Field("token") String token);

    /**
     * The ID number goes in the key idNO, which differs from the parameter name only in case; the
     * key is what the server reads. If the reply holds no data, NetworkMapper simply completes.
     */
    @FormUrlEncoded
    @POST("user/nameAuth.do")
    Observable<UResponse<Object>> nameAuth(@Field("token") String token, @Field("idNO") String idNo,
                                           @Field("name") String name);

    /**
     * clientType "1" is Android.
     */
    @FormUrlEncoded
    @POST("user/bindPush.do")
    Observable<UResponse<Object>> bindPush(@Field("token") String token, @Field("clientType") String clientType,
                                           @Field("pushId") String pushId);

    // ---- map: stations, bikes, areas ----

    /**
     * Park points within radius metres. Note the longitude comes first.
     */
    @FormUrlEncoded
    @POST("parkPoint/getStations.do")
    Observable<UResponse<List<Station>>> getStations(@Field("accountId") String platformId, @Field("lng") double lng,
                                                     @Field("lat") double lat, @Field("radius") int radius,
                                                     @Field("mapType") boolean mapType);

    /**
     * Unlike getStations, radius comes before the position here and mapType is an int rather than
     * a boolean. The keys, not the argument order, decide what the server reads, so passing lng
     * where lat is expected would still fail silently.
     */
    @FormUrlEncoded
    @POST("machine/getNearBike.do")
    Observable<UResponse<List<Bike>>> getNearBike(@Field("accountId") String platformId, @Field("radius") int radius,
                                                  @Field("lat") double lat, @Field("lng") double lng,
                                                  @Field("mapType") int mapType);

    /**
     * Looks up a single station by its id, sent as parkPointId, and answers one Station rather
     * than a list.
     */
    @FormUrlEncoded
    @POST("parkPoint/getStationById.do")
    Observable<UResponse<Station>> getStationById(@Field("token") String token, @Field("parkPointId") int stationId);

    /**
     * The images themselves are read from parkPointImage/getByImageId.do?imageId=.
     */
    @FormUrlEncoded
    @POST("parkPointImage/getPointImageIds.do")
    Observable<UResponse<List<StationImage>>> getPointImageIds(@Field("parkPointId") int stationId);

    /**
     * Lists the bike states at one station, keyed by the platform account rather than by a user
     * token.
     */
    @FormUrlEncoded
    @POST("machine/getVehicleStateByPointId.do")
    Observable<UResponse<List<VehicleState>>> getVehicleStateByPointId(@Field("accountId") String platformId,
                                                                       @Field("parkPointId") int stationId);

    /**
     * One bike's state by its number; the isBorrow and generation values of the returned
     * VehicleState tell whether the bike is in use and whether it is Bluetooth-first.
     */
    @FormUrlEncoded
    @POST("machine/getVehicleStateByMachineNO.do")
    Observable<UResponse<VehicleState>> getVehicleStateByMachineNO(@Field("token") String token,
                                                                   @Field("machineNO") String machineNO);

    /**
     * The operating area at a position (null token), or the area of the user's ride (no position).
     */
    @FormUrlEncoded
    @POST("geo/getGeo.do")
    Observable<UResponse<Geo>> getGeo(@Field("token") String token, @Field("lat") Double lat, @Field("lng") Double lng);

    /**
     * The agent of the bike named by machineNO, looked up with the user's token.
     */
    @FormUrlEncoded
    @POST("machine/getAgentInfo.do")
    Observable<UResponse<AgentInfo>> getAgentInfo(@Field("token") String token, @Field("machineNO") String machineNO);

    // ---- platform ----

    @FormUrlEncoded
    @POST("account/getPlatformInfo.do")
    Observable<UResponse<PlatformInfo>> getPlatformInfo(@Field("token") String token);

    /**
     * Answers the same PlatformInfo type as getPlatformInfo, but chosen by a position instead of
     * by the user's platform alone.
     */
    @FormUrlEncoded
    @POST("account/getDepositByLatlng.do")
    Observable<UResponse<PlatformInfo>> getDepositByLatlng(@Field("token") String token, @Field("lat") double lat,
                                                           @Field("lng") double lng);

    /**
     * accountId is an int here, while the user and map calls send it as a String; both become the
     * same form text.
     */
    @FormUrlEncoded
    @POST("sysMsg/getSysMsg.do")
    Observable<UResponse<SysMsg>> getSysMsg(@Field("token") String token, @Field("accountId") int platformId);

    /**
     * data may be null.
     */
    @FormUrlEncoded
    @POST("sysMsg/getLastPop.do")
    Observable<UResponse<SysMsg>> getLastPop(@Field("token") String token, @Field("accountId") int platformId);

    /**
     * Sends a suggested station position and a reason; mapType is sent with it as a boolean, as in
     * getStations.
     */
    @FormUrlEncoded
    @POST("suggestion/applyForSites.do")
    Observable<UResponse<Object>> applyForSites(@Field("token") String token, @Field("lat") double lat,
                                                @Field("lng") double lng, @Field("reason") String reason,
                                                @Field("mapType") boolean mapType);

    /**
     * machineNO names the bike that the feedback text is about.
     */
    @FormUrlEncoded
    @POST("suggestion/feedback.do")
    Observable<UResponse<Object>> feedback(@Field("token") String token, @Field("machineNO") String machineNO,
                                           @Field("content") String content);

    // ---- booking ----

    @FormUrlEncoded
    @POST("book/bookBike.do")
    Observable<UResponse<Object>> bookBike(@Field("token") String token, @Field("machineNO") String machineNO);

    /**
     * Only the token is sent, so the server finds the booking to cancel by itself.
     */
    @FormUrlEncoded
    @POST("book/cancelBooking.do")
    Observable<UResponse<Object>> cancelBooking(@Field("token") String token);

    /**
     * data is null when the user has no booking.
     */
    @FormUrlEncoded
    @POST("book/getBookingRecord.do")
    Observable<UResponse<BookInfo>> getBookingRecord(@Field("token") String token);

    // ---- ride ----

    @FormUrlEncoded
    @POST("ride/isCanBorrowBike.do")
    Observable<UResponse<Object>> isCanBorrowBike(@Field("token") String token);

    /**
     * ble null is the QR path, false unlocks through the network, true is the Bluetooth path, sent
     * once connected and before the Bluetooth unlock.
     */
    @FormUrlEncoded
    @POST("ride/borrowBike.do")
    Observable<BorrowResponse<RidingRecord>> borrowBike(@Field("token") String token, @Field("machineNO") String machineNO,
                                                        @Field("ble") Boolean ble);

    /**
     * data is the open ride, or null; after a return the null reply carries the amount charged.
     */
    @FormUrlEncoded
    @POST("ride/getBorrowing.do")
    Observable<BorrowResponse<RidingRecord>> getBorrowing(@Field("token") String token);

    /**
     * Network return (token, null, null, null, true), or after a Bluetooth lock with the phone's
     * position. On failure data may hold the amount owed.
     */
    @FormUrlEncoded
    @POST("ride/returnBike.do")
    Observable<UResponse<String>> returnBike(@Field("token") String token, @Field("ble") Boolean ble,
                                             @Field("lat") Double lat, @Field("lng") Double lng,
                                             @Field("mapType") boolean mapType);

    /**
     * The answer is the Boolean data, so a caller must read that value rather than treat success
     * alone as permission.
     */
    @FormUrlEncoded
    @POST("ride/isCanReturnBike.do")
    Observable<UResponse<Boolean>> isCanReturnBike(@Field("token") String token, @Field("lat") double lat,
                                                   @Field("lng") double lng);

    /**
     * Asks the same kind of Boolean question for a position, this time with the bike named and
     * mapType sent.
     */
    @FormUrlEncoded
    @POST("ride/checkInParkPoint.do")
    Observable<UResponse<Boolean>> checkInParkPoint(@Field("token") String token, @Field("lat") double lat,
                                                    @Field("lng") double lng, @Field("machineNO") String machineNO,
                                                    @Field("mapType") boolean mapType);

    /**
     * ble is a primitive boolean here, so unlike the boxed ble of borrowBike and returnBike it is
     * always sent, as true or false.
     */
    @FormUrlEncoded
    @POST("park/temporaryPark.do")
    Observable<UResponse<ParkInfo>> temporaryPark(@Field("token") String token, @Field("ble") boolean ble);

    /**
     * Answers the same ParkInfo type that temporaryPark and getParkingRecord return, with the same
     * always-sent ble flag.
     */
    @FormUrlEncoded
    @POST("park/continueRide.do")
    Observable<UResponse<ParkInfo>> continueRide(@Field("token") String token, @Field("ble") boolean ble);

    /**
     * data is the open stop, or null.
     */
    @FormUrlEncoded
    @POST("park/getParkingRecord.do")
    Observable<UResponse<ParkInfo>> getParkingRecord(@Field("token") String token);

    /**
     * Answers a single String for the named bike, looked up by the token and the bike number.
     */
    @FormUrlEncoded
    @POST("machine/getBleSecretKey.do")
    Observable<UResponse<String>> getBleSecretKey(@Field("token") String token, @Field("machineNO") String machineNO);

    /**
     * paramName "8" asks the terminal to report its position.
     */
    @FormUrlEncoded
    @POST("machine/sendCommand.do")
    Observable<UResponse<String>> sendCommand(@Field("token") String token, @Field("machineNO") String machineNO,
                                              @Field("controlType") String controlType,
                                              @Field("paramName") String paramName);

    // ---- records ----

    /**
     * Newest first; page starts at 1.
     */
    @FormUrlEncoded
    @POST("ride/getRideRecordPagely.do")
    Observable<UResponse<List<RidingRecord>>> getRideRecordPagely(@Field("token") String token,
                                                                  @Field("rowCount") int rowCount,
                                                                  @Field("pageNO") int page);

    /**
     * machineId is a numeric id, not the machineNO string that the other calls use. The two times
     * are sent exactly as given as strings.
     */
    @FormUrlEncoded
    @POST("history/getHistoryTrack.do")
    Observable<UResponse<List<Track>>> getHistoryTrack(@Field("token") String token, @Field("mapType") int mapType,
                                                       @Field("machineId") int machineId,
                                                       @Field("startTime") String startTime,
                                                       @Field("endTime") String endTime);

    /**
     * type is boxed so that passing null leaves it out of the form. rowCount and pageNO page the
     * list in the same way as getRideRecordPagely.
     */
    @FormUrlEncoded
    @POST("account/getPurchaseHistory.do")
    Observable<UResponse<List<TransactionLog>>> getPurchaseHistory(@Field("token") String token,
                                                                   @Field("rowCount") int rowCount,
                                                                   @Field("pageNO") int page,
                                                                   @Field("type") Integer type);

    // ---- money ----

    /**
     * WeChat top-up order.
     */
    @FormUrlEncoded
    @POST("recharge/createChargeOrderDd.do")
    Observable<UResponse<Pay>> createChargeOrderDd(@Field("token") String token, @Field("deposit") boolean deposit,
                                                   @Field("money") float money);

    /**
     * WeChat deposit order; the server sets the amount for the bike's agent.
     */
    @FormUrlEncoded
    @POST("recharge/createChargeOrderDd.do")
    Observable<UResponse<Pay>> createChargeOrderDd(@Field("token") String token, @Field("deposit") boolean deposit,
                                                   @Field("machineNO") String machineNO,
                                                   @Field("accountId") Integer accountId);

    /**
     * Answers the signed Alipay order string.
     */
    @FormUrlEncoded
    @POST("recharge/createAlipayChargeOrderDd.do")
    Observable<UResponse<String>> createAlipayChargeOrderDd(@Field("token") String token,
                                                            @Field("deposit") boolean deposit,
                                                            @Field("money") Float money,
                                                            @Field("machineNO") String machineNO,
                                                            @Field("accountId") Integer accountId);

    /**
     * Answers the Zhima credit order string (deposit waived).
     */
    @FormUrlEncoded
    @POST("recharge/checkZhimaDd.do")
    Observable<UResponse<String>> checkZhimaDd(@Field("token") String token, @Field("machineNO") String machineNO,
                                               @Field("accountId") Integer accountId);

    /**
     * type 0 WeChat, 1 Alipay.
     */
    @FormUrlEncoded
    @POST("user/applyReturnDeposit.do")
    Observable<UResponse<Object>> applyReturnDeposit(@Field("token") String token, @Field("type") int type,
                                                     @Field("accountNO") String accountNo,
                                                     @Field("openBank") String openBank);

    // ---- other ----

    /**
     * The caller removes null values first; @FieldMap refuses them.
     */
    @FormUrlEncoded
    @POST("log/reportLog.do")
    Observable<UResponse<Object>> reportLog(@FieldMap Map<String, Object> log);

    /**
     * XML, parsed by UpdateMix.
     */
    @GET(Constant.UPDATE.VERSION)
    Observable<ResponseBody> checkNewVersion();

    /**
     * Another GET to a path from Constant.UPDATE, answered as a raw body rather than parsed by
     * Gson.
     */
    @GET(Constant.UPDATE.DESCRIPTION)
    Observable<ResponseBody> updateDesc();
}
