/*
 * Plays the dark3 raw track on a loop as background music that MainActivity starts and stops;
 * onCreate builds the player, onStart plays it, and onDestroy stops and releases it.
 */
package ru.fenterel.swedeborg;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class MyService_main extends Service {

    private static final String TAG = "MyService_main";

    MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        // Создаем проигрыватель
        player = MediaPlayer.create(this, R.raw.dark3);
        // включаем цикличность
        player.setLooping(true);
    }

    public void onDestroy() {
        player.stop();
        player.release();
    }

    public void onStart(Intent intent, int startid) {
        player.start();
    }

}
