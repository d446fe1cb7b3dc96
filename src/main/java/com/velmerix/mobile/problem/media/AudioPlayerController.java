/*
 * Holds a single audio player in static state, shared across the app. Starting a clip first stops
 * the current player and tells every registered SoundView to end its audition, then registers the
 * new view and plays the given path.
 */
package com.velmerix.mobile.problem.media;

import com.velmerix.mobile.audioplayer.AudioPlayer;
import com.velmerix.mobile.problem.view.SoundView;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayerController {
    private static AudioPlayer player = null;
    private static List<SoundView> soundViews = new ArrayList<>();

    public static void StartAudioPlayer(SoundView soundView, String audioPath){
        StopAudioPlayer();
        soundViews.add(soundView);
        player = new AudioPlayer(audioPath);
        player.play();
    }

    public static void StopAudioPlayer(){
        // If no player has been created yet, the registered views are neither notified nor
        // cleared.
        if (player != null) {
            player.stop();
            for (int i = 0; i < soundViews.size(); i++) {
                soundViews.get(i).stopAudition(true);
            }
            soundViews.clear();
        }
    }
}
