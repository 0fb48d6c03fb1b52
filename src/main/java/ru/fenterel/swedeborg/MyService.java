/*
 * Plays the plamya1 raw track on a loop while the service runs: onCreate builds the player, each
 * start request through onStart starts playback, and onDestroy stops and releases it.
 */
package ru.fenterel.swedeborg;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class MyService extends Service {

    private static final String TAG = "MyService";

    MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        // Создаем проигрыватель
        player = MediaPlayer.create(this, R.raw.plamya1);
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
