package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the LayaAir engine's bridge to the game script. No engine runs here: each script is
 * logged, in order, under the tag "ConchJNI", where a test or try reads what the game was told.
 */
public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
