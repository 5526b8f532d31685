package np;

/**
 * Stand-in for the obfuscator's runtime that hid some resource ids. It cannot be had and decodes
 * nothing: every hidden id reads as android.R.string.unknownName ("Unknown").
 */
public final class NPFog {
    private NPFog() {
    }

    public static int d(int id) {
        return android.R.string.unknownName;
    }
}
