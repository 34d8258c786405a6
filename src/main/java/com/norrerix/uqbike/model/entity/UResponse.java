/*
 * Generic envelope for a JSON reply: a result code, a message, a payload of type T and an error
 * code.
 */
package com.norrerix.uqbike.model.entity;

import com.google.gson.annotations.SerializedName;

public class UResponse<T> {

    /**
     * Starts at -1. Because Gson can call the public no-argument constructor, it stays -1 when
     * neither ret nor res appears in the JSON.
     */
    @SerializedName(value = "ret", alternate = "res")
    private Integer resultCode = -1;
    @SerializedName("msg")
    private String message;
    @SerializedName("data")
    private T data;
    @SerializedName("code")
    private Integer errCode;

    public UResponse() {
    }

    public UResponse(Integer resultCode, String message, T data, Integer errCode) {
        this.resultCode = resultCode;
        this.message = message;
        this.data = data;
        this.errCode = errCode;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public Integer getErrCode() {
        return errCode;
    }


}
