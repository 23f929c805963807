package app.common.core.media.audio;

import java.util.Locale;
import java.util.UUID;

public class IdGenerator {
  /**
   * A random id of 32 hex digits, used as a file name.
   */
  public static String generateId() {
    return UUID.randomUUID().toString().replace("-", "");
  }

  /**
   * Milliseconds as minutes and seconds, e.g. 83500 gives "01:23".
   */
  public static String formatDuration(int millis) {
    int seconds = millis / 1000;
    return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
  }
}
