package jp.cynevex.lib.kwt;

import java.awt.Font;

/**
 * Entry point of the kwt layer; one instance serves the whole program.
 */
public class KRuntime {

    private static final KRuntime mRuntime = new KRuntime();

    public static KRuntime runtime() {
        return mRuntime;
    }

    /**
     * Returns the KFont for the given java.awt.Font.
     */
    public KFont getFont( Font f ) {
        return new KFont( f );
    }
}
