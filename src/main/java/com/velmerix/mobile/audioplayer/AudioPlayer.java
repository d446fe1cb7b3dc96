/*
 * Wraps one MediaPlayer for one file path. play() resets, loads and starts the player on a new
 * background thread. pause, resume, seek and stop act on the player directly from the caller's
 * thread. After release() nulls the player, the control methods return false or -1, or do nothing.
 * An error resets the player to idle, and play() reloads the source from scratch.
 */
package com.velmerix.mobile.audioplayer;

import android.media.MediaPlayer;

public class AudioPlayer implements MediaPlayer.OnCompletionListener {

    private String playPath = null;

    private MediaPlayer mediaPlayer = null;

    private Thread playThread = null;

    public AudioPlayer(String fileName) {
        playPath = fileName;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        // Returning false from onError makes MediaPlayer also call the completion listener, which
        // here pauses the player.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mediaPlayer.reset();
                return false;
            }
        });
    }

    /**
     * Returns true as soon as the worker thread starts, not when playback begins. Failures in
     * setDataSource, prepare or start are only printed, so the caller still sees true.
     */
    public boolean play() {
        boolean isSuccess = false;
        if (mediaPlayer == null) {
            return isSuccess;
        }
        playThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Resetting first puts the player back in the idle state, the only state where
                    // setDataSource is allowed, so play() can be called again on the same file.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(playPath);
                    // prepare() blocks until the file is ready to play, which is why this sequence
                    // runs off the caller's thread.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        playThread.start();
        isSuccess = true;
        return isSuccess;
    }

    public boolean pause() {
        boolean isSuccess = false;
        if (mediaPlayer == null) {
            return isSuccess;
        }
        mediaPlayer.pause();
        isSuccess = true;
        return isSuccess;
    }

    public boolean resume() {
        boolean isSuccess = false;
        if (mediaPlayer == null) {
            return isSuccess;
        }
        mediaPlayer.start();
        isSuccess = true;
        return isSuccess;
    }

    /**
     * stop followed by reset leaves the player idle but not released, so a later play() can load
     * the file again.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        if (playThread != null) {
            playThread.interrupt();
            playThread = null;
        }
    }

    /**
     * stop is guarded because stopping a player that is not prepared, started or paused throws
     * IllegalStateException. Once the field is null, every other method takes its null branch.
     */
    public void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Duration and position are in milliseconds, and -1 after release().
     */
    public int getTotalDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : -1;
    }

    /**
     * progress is a position in milliseconds. Playback always starts after the seek, even if it
     * was paused before the call.
     */
    public void setChangeProgress(int progress) {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(progress);
            mediaPlayer.start();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer == null ? false : mediaPlayer.isPlaying();
    }

    public String getmPlayPath() {
        return playPath;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        pause();
    }
}
