/*
 * Plays the stone1 raw sound without looping, so playback ends with the clip; onCreate builds the
 * player, onStart plays it, and onDestroy stops and releases it.
 */
package ru.fenterel.swedeborg;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class MyService1 extends Service {

    private static final String TAG = "MyService1";

    MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        // Создаем проигрыватель
        player = MediaPlayer.create(this, R.raw.stone1);
        // отключаем цикличность
        player.setLooping(false);
    }

    public void onDestroy() {
        player.stop();
        player.release();
    }

    public void onStart(Intent intent, int startid) {
        player.start();
    }

}
