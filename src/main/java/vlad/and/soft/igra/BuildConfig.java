package vlad.and.soft.igra;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
