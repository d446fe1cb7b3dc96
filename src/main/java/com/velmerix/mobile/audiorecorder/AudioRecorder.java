/*
 * Records microphone audio into one MPEG-4/AAC file, set in the constructor to mono, 128 kbps and
 * 8000 Hz. start() prepares and starts the recorder on a background thread, and stop() stops and
 * releases it. Both touch the recorder under the instance lock, so stop cannot release it in the
 * middle of prepare. The recording flag tells stop whether MediaRecorder.stop is valid. After stop
 * the field is null and start returns false, so each instance records once.
 */
package com.velmerix.mobile.audiorecorder;

import android.media.MediaRecorder;

import java.io.IOException;

public class AudioRecorder {

    private MediaRecorder mediaRecorder = null;

    private final int channelCount = 1;

    private final int bitRate = 128000;

    private final int sampleRate = 8000;

    private Thread recordThread = null;

    private boolean recording = false ;
    public AudioRecorder(String fileName) {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioChannels(channelCount);
        // MediaRecorder needs the source set before the output format, and the format set before
        // the encoder and its settings. The output file must be set before prepare.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setAudioEncodingBitRate(bitRate);
        mediaRecorder.setAudioSamplingRate(sampleRate);
        mediaRecorder.setOutputFile(fileName);
        mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mr, int what, int extra) {
                mediaRecorder.reset();
            }
        });
    }

    /**
     * true only means the worker thread was started. Prepare or start failures are printed on that
     * thread and never reach the caller.
     */
    public boolean start() {
        boolean isSuccess = false;
        if (mediaRecorder == null) {
            return isSuccess;
        }
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (AudioRecorder.this) {
                        // Checked again under the lock because stop() may have released the
                        // recorder before this thread ran.
                        if (mediaRecorder == null) {
                            return;
                        }
                        mediaRecorder.prepare();
                        mediaRecorder.start();
                        // Set only after start succeeds, so a failed prepare keeps stop() from
                        // calling MediaRecorder.stop on a recorder that never started.
                        recording= true;
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        recordThread.start();
        isSuccess = true;
        return isSuccess;
    }

    public void stop() {
        try {
            if (recordThread != null) {
                recordThread.interrupt();
                recordThread = null;
            }
            synchronized (this) {
                if (mediaRecorder != null) {
                    if(recording){
                        try {
                            // MediaRecorder.stop throws a RuntimeException when no valid audio was
                            // captured, for example when stop follows start too quickly. The
                            // release below still runs.
                            mediaRecorder.stop();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                    mediaRecorder.release();
                    mediaRecorder = null;
                    recording = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Peak absolute amplitude since the previous call, or 0 once stop() has released the recorder.
     */
    public double getMaxAmplitude() {
        if (mediaRecorder != null)
            return (mediaRecorder.getMaxAmplitude());
        else
            return 0;
    }

}
