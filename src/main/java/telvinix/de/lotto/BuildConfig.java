package telvinix.de.lotto;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
