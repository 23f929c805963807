package com.czt.mp3recorder;

// Stand-in for the AndroidMP3Recorder library (com.czt.mp3recorder, not served by the registry): it
// records the microphone with AudioRecord (44.1 kHz, mono, 16-bit) from start() until stop() and
// encodes it as it comes into MP3 in the given file, through jump3r (LAME in Java; it names its
// formats with the JVM's javax.sound.sampled, which Robolectric's host has). Only the members the
// app calls.

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import de.sciss.jump3r.lowlevel.LameEncoder;

public class MP3Recorder {

    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE = 64;

    private final File recordFile;
    private volatile boolean isRecording = false;
    private Thread recordThread;

    public MP3Recorder(File recordFile) {
        this.recordFile = recordFile;
    }

    /** Creates the file and starts recording into it on a background thread. */
    public void start() throws IOException {
        if (isRecording) {
            return;
        }
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 4096));
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            throw new IOException("AudioRecord could not be initialised");
        }
        final FileOutputStream out;
        try {
            out = new FileOutputStream(recordFile);
        } catch (IOException e) {
            audioRecord.release();
            throw e;
        }
        audioRecord.startRecording();
        isRecording = true;
        final LameEncoder encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(SAMPLE_RATE, 16, 1, true, false),
                BIT_RATE, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
        recordThread = new Thread(() -> {
            byte[] buffer = new byte[Math.max(bufferSize, 4096)];
            byte[] mp3 = new byte[encoder.getMP3BufferSize()];
            try {
                while (isRecording) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        out.write(mp3, 0, encoder.encodeBuffer(buffer, 0, read, mp3));
                    } else {
                        Thread.sleep(10);
                    }
                }
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            } finally {
                audioRecord.stop();
                audioRecord.release();
                try {
                    out.write(mp3, 0, encoder.encodeFinish(mp3));
                    encoder.close();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "MP3Recorder");
        recordThread.start();
    }

    /** Stops recording and waits until the file is complete. */
    public void stop() {
        isRecording = false;
        Thread thread = recordThread;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
