package app.common.core.media.audio;

import android.media.MediaPlayer;

/**
 * One MediaPlayer for the whole app, shared by every caller of getInstance.
 */
public class AudioPlayerManager {
  private static AudioPlayerManager instance;

  public MediaPlayer mediaPlayer = new MediaPlayer();

  public static synchronized AudioPlayerManager getInstance() {
    if (instance == null) {
      instance = new AudioPlayerManager();
    }
    return instance;
  }
}
