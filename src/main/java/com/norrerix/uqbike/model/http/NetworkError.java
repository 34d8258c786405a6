/*
 * Carries a failed server result through an Rx stream as an unchecked exception. Its static
 * helpers accept any Throwable from a request: getErrCode gives a code, getData gives the server
 * data, and resolveNormalNetworkThrowable gives the text to show. NetworkMapper creates it from a
 * reply whose result is not success.
 */
package com.norrerix.uqbike.model.http;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.norrerix.uqbike.BleError;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * A failed server result: the business code (the "code" field), the server message and the
 * server data. Also resolves any throwable of a request into a code and a user text.
 */
public class NetworkError extends RuntimeException {

    /**
     * Code of a throwable that is neither a NetworkError nor a BleError, and of a server failure
     * without a "code". No caller branches on it.
     */
    public static final int UNKNOWN_CODE = -9999;

    private final int code;
    private final Object data;

    public NetworkError(Integer code, String msg) {
        this(code, msg, null);
    }

    public NetworkError(Integer code, String msg, Object data) {
        super(msg);
        // A null code, as from a reply without "code", becomes UNKNOWN_CODE, so the field and
        // getErrCode never deal with null.
        this.code = code == null ? UNKNOWN_CODE : code;
        this.data = data;
    }

    public static int getErrCode(Throwable t) {
        if (t instanceof NetworkError) {
            return ((NetworkError) t).code;
        }
        // Bluetooth failures keep their own code, so one error handler can serve both request and
        // Bluetooth streams.
        if (t instanceof BleError) {
            return ((BleError) t).getCode();
        }
        return UNKNOWN_CODE;
    }

    /**
     * The data of a NetworkError, else null.
     */
    public static Object getData(Throwable t) {
        return t instanceof NetworkError ? ((NetworkError) t).data : null;
    }

    /**
     * The text to show for a failed request: the server (or Bluetooth) message, or a Chinese text
     * for transport and parse failures. Never null.
     */
    public static String resolveNormalNetworkThrowable(Throwable t) {
        if (t instanceof NetworkError || t instanceof BleError) {
            // An empty string replaces a null message, so the never-null promise holds even when
            // the server sends no text.
            return t.getMessage() == null ? "" : t.getMessage();
        }
        // Order matters because SocketTimeoutException, ConnectException and UnknownHostException
        // are all IOExceptions. If the general IOException branch came first, a timeout would get
        // the generic network text instead of this one.
        if (t instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (t instanceof ConnectException || t instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        }
        if (t instanceof HttpException) {
            return "服务器异常(" + ((HttpException) t).code() + ")";
        }
        // MalformedJsonException is also an IOException, so it has to be tested here, before the
        // IOException branch, to get the parse text.
        if (t instanceof JsonParseException || t instanceof MalformedJsonException
                || t instanceof XmlPullParserException) {
            return "数据解析错误";
        }
        if (t instanceof IOException) {
            return "网络异常，请稍后重试";
        }
        return "未知错误";
    }
}
