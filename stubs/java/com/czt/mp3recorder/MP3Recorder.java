package com.czt.mp3recorder;

// Stand-in for the AndroidMP3Recorder library (com.czt.mp3recorder, not served by the registry): it
// records the microphone with AudioRecord (44.1 kHz, mono, 16-bit) into the given file from start()
// until stop(). The real one encodes MP3 with a native LAME; this one writes a plain WAV (RIFF/PCM)
// body instead. Only the members the app calls.

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MP3Recorder {

    private static final int SAMPLE_RATE = 44100;
    private static final int HEADER_SIZE = 44;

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
            out.write(new byte[HEADER_SIZE]);
        } catch (IOException e) {
            audioRecord.release();
            throw e;
        }
        audioRecord.startRecording();
        isRecording = true;
        recordThread = new Thread(() -> {
            byte[] buffer = new byte[Math.max(bufferSize, 4096)];
            try {
                while (isRecording) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        out.write(buffer, 0, read);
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
                    out.close();
                    writeWavHeader();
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

    private void writeWavHeader() throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(recordFile, "rw")) {
            long dataSize = file.length() - HEADER_SIZE;
            int byteRate = SAMPLE_RATE * 2;
            file.seek(0);
            file.writeBytes("RIFF");
            file.writeInt(Integer.reverseBytes((int) (dataSize + 36)));
            file.writeBytes("WAVE");
            file.writeBytes("fmt ");
            file.writeInt(Integer.reverseBytes(16));
            file.writeShort(Short.reverseBytes((short) 1));
            file.writeShort(Short.reverseBytes((short) 1));
            file.writeInt(Integer.reverseBytes(SAMPLE_RATE));
            file.writeInt(Integer.reverseBytes(byteRate));
            file.writeShort(Short.reverseBytes((short) 2));
            file.writeShort(Short.reverseBytes((short) 16));
            file.writeBytes("data");
            file.writeInt(Integer.reverseBytes((int) dataSize));
        }
    }
}
