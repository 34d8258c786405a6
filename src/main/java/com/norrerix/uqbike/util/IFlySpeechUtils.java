/*
 * Wraps one iFlytek speech synthesizer shared through static fields. init creates it with fixed
 * cloud voice settings, and its listener marks it ready only when the engine reports success.
 * speak throws until that flag is set. destroy stops playback, frees the engine and clears the
 * flag, so init must run again before speaking.
 */
package com.norrerix.uqbike.util;

import android.content.Context;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;

/**
 * 讯飞语音汇报工具类
 * 需要先调用init初始化才能正常使用
 */
public class IFlySpeechUtils {

    /**
     * Static, so init, speak and destroy reach this one engine no matter which instance calls
     * them.
     */
    private static SpeechSynthesizer mTts;
    private static IFlySpeechUtils instance;
    private static boolean isInitialed=false;

    private IFlySpeechUtils(){
    }

    /**
     * Double-checked lazy singleton; the instance itself holds no state, since all of it is
     * static.
     */
    public static IFlySpeechUtils getInstance(){
        if(instance==null){
            synchronized (IFlySpeechUtils.class){
                if(instance==null){
                    instance=new IFlySpeechUtils();
                }
            }
        }
        return instance;
    }

    public static void init(Context context){
        // 设置你申请的应用appid
        SpeechUtility.createUtility(context, "appid=YOUR_IFLYTEK_APPID");

        // 1.创建 SpeechSynthesizer 对象, 第二个参数：本地合成时传 InitListener
        mTts= SpeechSynthesizer.createSynthesizer(context, new InitListener() {
            @Override
            public void onInit(int code) {
                Log.d("IFlySpeechUtils", "InitListener init() code = " + code);
                // A failure is only printed. isInitialed stays false, so every later speak throws.
                if (code != ErrorCode.SUCCESS) {
                    System.out.print("初始化失败,错误码："+code);
                } else {
                    isInitialed=true;
                }
            }
        });


        // 清空参数
        mTts.setParameter(SpeechConstant.PARAMS, null);
        // 根据合成引擎设置相应参数
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置在线合成发音人
        mTts.setParameter(SpeechConstant.VOICE_NAME, "vixy");

        //设置合成语速
        mTts.setParameter(SpeechConstant.SPEED, "50");
        //设置合成音调
        mTts.setParameter(SpeechConstant.PITCH, "50");
        //设置合成音量
        mTts.setParameter(SpeechConstant.VOLUME, "50");
        //设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE, "3");
        // 设置播放合成音频打断音乐播放
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");
    }

    public void speak(String text){
        // Throws a RuntimeException if init was never called, if the engine was destroyed, or if
        // the asynchronous init callback has not yet reported success.
        checkIsValidity();
        mTts.startSpeaking(text, null);
    }

    //检查讯飞是否已经初始化成功
    private void checkIsValidity() {
        if(mTts==null||!isInitialed){
            throw new RuntimeException("Have you initialed?");
        }
    }

    public void destroy(){
        if(mTts!=null){
            mTts.stopSpeaking();
            mTts.destroy();
            mTts = null;
            isInitialed = false;
        }
    }
}
