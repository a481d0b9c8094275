/*
 * Checks that a name is added once regardless of case unless the third argument is true, when the
 * new spelling replaces it, and that removal ignores case.
 */
package sigma.evicted.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PlayerManagerTest {
    @Test
    public void addsOnceAndRemovesIgnoringCase() {
        PlayerManager players = new PlayerManager();
        assertEquals("Notch", players.add("Notch", null, false));
        assertNull(players.add("NOTCH", "n", false));
        assertEquals("NOTCH", players.add("NOTCH", "n", true));
        assertEquals("NOTCH", players.remove("notch"));
        assertNull(players.remove("notch"));
    }
}
