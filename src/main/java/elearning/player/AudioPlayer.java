/*
 * Plays one audio url at a time for the whole app behind a single instance, showing a tappable
 * status bar in the page's container. play(container, url) tears down the previous player, then
 * prepares a new MediaPlayer asynchronously. The paused and prepared flags let pause() and play()
 * work before or after onPrepared: a pause that arrives during preparation stops it from starting,
 * and play() releases it again. stop() releases the player and removes the bar.
 */
package elearning.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elearning.base.util.ToastUtil;

import java.io.IOException;

/**
 * Plays one audio file of a page, with a bar in the page's audio container; a tap on the bar
 * pauses or goes on. One at a time for the whole app.
 */
public class AudioPlayer {

    private static AudioPlayer instance;
    private MediaPlayer mediaPlayer;
    private TextView bar;
    private String name;
    // Paused by pause() (the page left the screen), so play() goes on.
    private boolean paused;
    // onPrepared has run for the current mediaPlayer.
    private boolean prepared;

    public static synchronized AudioPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /**
     * Stops what plays and plays url, showing its bar in container.
     */
    public void play(RelativeLayout container, String url) {
        // Releasing first also clears paused and prepared, so the new url starts on its own once
        // it is prepared.
        stop();
        name = Uri.decode(Uri.parse(url).getLastPathSegment());
        bar = new TextView(container.getContext());
        bar.setPadding(20, 20, 20, 20);
        bar.setText("正在加载：" + name);
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer is null once stop() has run.
                if (mediaPlayer == null) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    bar.setText("已暂停：" + name);
                } else {
                    mediaPlayer.start();
                    bar.setText("正在播放：" + name);
                }
            }
        });
        container.addView(bar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setVisibility(View.VISIBLE);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before anything else, so any later play() or pause() acts on the player
                // directly instead of only changing the flag.
                prepared = true;
                bar.setText("正在播放：" + name);
                // A pause() during preparation leaves the audio waiting for play().
                if (!paused) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A later tap on the bar calls start() again, which plays a finished MediaPlayer
                // from the beginning.
                bar.setText("播放结束：" + name);
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            // Returns at once; the audio starts in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            ToastUtil.toast(container.getContext(), "无法播放该音频");
            // Removes the bar just added and releases the unusable player.
            stop();
        }
    }

    /**
     * Goes on after pause().
     */
    public void play() {
        // Only undoes a pause made by pause(); a pause from a tap on the bar does not set paused,
        // so it stays paused.
        if (mediaPlayer != null && paused) {
            paused = false;
            // While still preparing, clearing the flag is enough, because onPrepared then starts
            // playback.
            if (prepared) {
                mediaPlayer.start();
            }
        }
    }

    public void pause() {
        // Acts while the player is preparing or playing; a player paused by the bar or already
        // finished is not marked paused.
        if (mediaPlayer != null && (!prepared || mediaPlayer.isPlaying())) {
            if (prepared) {
                mediaPlayer.pause();
            }
            paused = true;
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        paused = false;
        prepared = false;
        // The bar is removed only if it is still attached to a parent.
        if (bar != null && bar.getParent() != null) {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
        bar = null;
    }
}
