/*
 * Keeps one options menu in a static field, reachable from anywhere.
 */
package telvinix.de.lotto;

import android.view.Menu;

/**
 * Globals
 *
 */
public class Globals {
    public static Menu mOptionsMenu;
}
