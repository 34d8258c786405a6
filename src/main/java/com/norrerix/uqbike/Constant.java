/*
 * Holds the app's constant values: action and operate-way codes, storage paths, network and
 * Bluetooth result codes, broadcast event tags, update file paths, and one shared app factory. The
 * Bluetooth codes fall into ranges: -1 to -3 for general results, -1001 to -1006 for phone-side
 * Bluetooth state, -2001 to -2004 for the device and its key, -3001 to -3003 for commands the
 * device rejects, -4001 to -4011 for OTA, and -8000 to -8004 for connect failures.
 * SimpleCommonCallback returns the raw values -3001 to -3003, which equal INSTRUCTION_ILLEGAL,
 * STATE_MOVING and STATE_NOT_BOUND here.
 */
package com.norrerix.uqbike;

import android.os.Environment;

import com.norrerix.uqbike.factory.IAppFactory;

public class Constant {


    /**
     * 动作类型
     */
    public static class ACTION_TYPE {
        /**
         * 关锁
         */
        public static final int LOCK = 0;
        /**
         * 开锁
         */
        public static final int UNLOCK = 1;
    }


    /**
     * 操作方式
     */
    public static class OPERATE_WAY {
        /**
         * 网络
         */
        public static final int NETWORK = 0;
        /**
         * 蓝牙
         */
        public static final int BLE = 1;
        /**
         * 短信
         */
        public static final int SMS = 2;
    }

    /**
     * The tid equals the machine number unchanged: genTid("A1") returns "A1".
     */
    public static class ConnectTidProcessor {

        public static String genTid(String machineNO) {
            return machineNO;
        }

    }

    /**
     * Some stored key strings differ from their field names (KEY_ALARM stores under "NO_ALARM").
     * Match stored data by the string value, not the field name.
     */
    public static class SpKey {

        /**
         * token
         */
        public static final String TOKEN = "SP_TOKEN";

        /**
         * user
         */
        public static final String USER = "SP_USER";

        /**
         * 版本号
         */
        public static final String KEY_VERSION = "VERSION";
        /**
         * 需要提醒用户的不能忽略的信息
         */
        public static final String KEY_ALARM = "NO_ALARM";
        /**
         * 提醒用户信息的版本
         */
        public static final String KEY_ALARM_VERSION = "ALARM_VERSION";
    }


    public static class DIR {

        /**
         * Read once, when Constant is first initialized, from
         * Environment.getExternalStorageDirectory(). The trailing slash lets subfolders be
         * appended directly, for example ROOT_PATH + "update/".
         */
        public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/ddcx/";

        /**
         * These read ROOT_PATH during class initialization, so they must stay declared below it.
         */
        public static final String UPDATE = ROOT_PATH + "update/";
        public static final String IMAGES = ROOT_PATH + "images/";
    }

    /**
     * 网络协议
     */
    public static class NetworkProtocol {
        public static final String USER_AGENT = "";
        /**
         * Here 1 means success and 0 means failure, the reverse of BLECODE, where
         * OPERATION_SUCCEED is 0.
         */
        public static final int SUCCEED = 1;
        public static final int FAILED = 0;
    }

    /**
     * 蓝牙操作结果状态码
     */
    public static class BLECODE {
        /**
         * 操作成功
         */
        public static final int OPERATION_SUCCEED = 0;

        /**
         * 操作失败
         */
        public static final int OPERATION_FAILED = -1;

        /**
         * 操作超时
         */
        public static final int TIME_OUT = -2;

        /**
         * 操作取消
         */
        public static final int OPERATION_CANCEL = -3;


        /**
         * 权限未开启
         */
        public static final int PERMISSION_ERROR = -1003;
        /**
         * 系统蓝牙未开启
         */
        public static final int BLE_CLOSED = -1001;
        /**
         * 系统不支持蓝牙
         */
        public static final int BLE_NOT_SUPPORT = -1002;
        /**
         * 蓝牙操作正在进行中
         */
        public static final int OPERATING = -1005;


        /**
         * 机器码错误
         */
        public static final int MACHINENO_ILLEGAL = -2001;
        /**
         * 机器没有被搜到
         */
        public static final int DEVICE_NOT_FOUND = -2002;
        /**
         * 密钥错误
         */
        public static final int SECRET_KEY_ERROR = -2003;
        /**
         * 数据解析错误
         */
        public static final int DATA_RESOLVE_ERROR = -2004;
        /**
         * 蓝牙连接已断开
         */
        public static final int DISCONNECT = -1004;

        /**
         * 操作指令不合法
         */
        public static final int INSTRUCTION_ILLEGAL = -3001;
        /**
         * 设备处于运动状态
         */
        public static final int STATE_MOVING = -3002;
        /**
         * 设备处于未绑定状态
         */
        public static final int STATE_NOT_BOUND = -3003;


        /**
         * OTA文件不合法
         */
        public static final int OTA_FILE_ILLEGAL = -4001;
        /**
         * OTA电量不足
         */
        public static final int OTA_BATTERY_LOW = -4002;
        /**
         * OTA未知错误
         */
        public static final int OTA_UNKNOWN = -4003;
        /**
         * OTA写入失败
         */
        public static final int OTA_WIRTE_FAILED = -4004;
        /**
         * OTA密钥错误
         */
        public static final int OTA_SECRET_KEY_ERROR = -4005;
        /**
         * OTA存储区域选择不合法
         */
        public static final int OTA_INVALID_IMAGE_BANK = -4006;
        /**
         * OTA镜像头不合法
         */
        public static final int OTA_INVALID_IMAGE_HEADER = -4007;
        /**
         * OTA镜像大小不合法
         */
        public static final int OTA_INVALID_IMAGE_SIZE = -4008;
        /**
         * OTA产品名不合法
         */
        public static final int OTA_INVALID_PRODUCT_HEADER = -4009;
        /**
         * OTA待写入的镜像和现有镜像相同
         */
        public static final int OTA_SAME_IMAGE_ERROR = -4010;
        /**
         * OTA读取失败
         */
        public static final int OTA_READ_FAILED = -4011;

        /**
         * 连接失败，密钥不合法
         */
        public static final int CONNECT_FAILED_SECRET_ILLEGAL = -8001;
        /**
         * 连接失败，CRC校验不合法
         */
        public static final int CONNECT_FAILED_CRC_ILLEGAL = -8002;
        /**
         * 连接失败，指令不被支持
         */
        public static final int CONNECT_FAILED_INSTRUCTION_NOT_SUPPORT = -8003;
        /**
         * 连接失败，设备已被占用
         */
        public static final int CONNECT_FAILED_DEVICE_CONNECTED = -8004;
        /**
         * 连接失败，未知错误
         */
        public static final int CONNECT_FAILED_UNKNOWN = -8000;
        /**
         * 操作要求api18以上
         */
        public static final int LOWER_THAN_API18 = -1006;


    }


    public static final int ALARM_VERSION = 1;

    /**
     * broadcast event tag
     */
    public static class Event {
        /**
         * Most tags start with "TAG_", but FINISH_ORDER and REMOTE_LOGIN don't. Senders and
         * receivers must use these exact strings.
         */
        public static final String LOGIN = "TAG_LOGIN";
        public static final String NETWORK = "TAG_NETWORK";
        public static final String UNLOCK_DONE = "TAG_UNLOCK_DONE";
        public static final String PAY_RESULT_CODE = "TAG_PAY_RESULT_CODE";
        public static final String LOGGED = "TAG_LOGGED";
        public static final String LOGGED_OUT = "TAG_LOGGED_OUT";
        public static final String CANCEL_BOOKING = "TAG_CANCEL_BOOKING";
        public static final String FINISH_ORDER = "FINISH_ORDER";
        public static final String NAME_AUTH_DONE = "TAG_NAME_AUTH_DONE";
        public static final String BIND_PUSH = "TAG_BIND_PUSH";
        /**
         * 在别处登录
         */
        public static final String REMOTE_LOGIN = "REMOTE_LOGIN";
    }


    // 微信平台id
    public static final String WX_APPID = "WX_APPID_PLACEHOLDER";
    public static final String WX_PARTENER_ID = "WX_PARTNER_ID_PLACEHOLDER";

    public static final String PLATFORM_ID = "30";

    public static class UPDATE {
        public static final String VERSION = "/version/android/version_Dingdang.xml";
        public static final String DESCRIPTION = "/version/android/Explain_Dingdang.xml";
    }


    // 小米云推送
    public static final String MI_PUSH_APPID = "MI_PUSH_APPID_PLACEHOLDER";
    public static final String MI_PUSH_APPKEY = "MI_PUSH_APPKEY_PLACEHOLDER";

    /**
     * URL_COMMON ends with a slash and ACTION_CALIBRATE has none, so URL_COMMON + ACTION_CALIBRATE
     * joins them with a single slash.
     */
    public static final String URL_COMMON = "http://common.example/";
    public static final String ACTION_CALIBRATE = "calibrate/commonOriginal.do";

    public static final String BUGLY_APPID = "BUGLY_APPID_PLACEHOLDER";

    /**
     * Created when Constant is first initialized, giving one DdAppFactory for the whole process.
     */
    public static final IAppFactory appFacory = new DdAppFactory();
}
