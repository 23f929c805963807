package app.config;

public class Guard {
  /**
   * Throws the given exception when the object is null.
   */
  public static void throwIfNull(Object object, RuntimeException exception) {
    if (object == null) {
      throw exception;
    }
  }
}
