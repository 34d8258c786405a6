/*
 * Plays one raw sound at a time through a single static MediaPlayer. Each play request is posted
 * to a handler, stops and releases any current player, then creates and starts a new one. The
 * player releases itself when it finishes.
 */
package com.norrerix.uqbike.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RawRes;

public class MediaPlayUtils {

    private static MediaPlayer player;
    /**
     * Bound to the looper of the thread that first loads this class, so all player work runs on
     * that thread.
     */
    private static Handler handler = new Handler(Looper.myLooper());

    public static void play(final Context context, final @RawRes int resId){
        handler.post(new Runnable() {
            @Override
            public void run() {
                stop();
                release();
                player = createPlay(context,resId);
                player.start();
            }
        });
    }


    private static MediaPlayer createPlay(Context context, @RawRes int resId){
        final MediaPlayer mediaPlayer = MediaPlayer.create(context, resId);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
            }
        });
        return mediaPlayer;
    }

    private static void stop(){
        if(player!=null&&player.isPlaying()){
            player.stop();
        }
    }

    private static void release(){
        if(player!=null){
            player.release();
            player=null;
        }
    }
}
