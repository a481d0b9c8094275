/*
 * Stores dynamic lights by integer id in a hash map and hands out their values as a list that is
 * rebuilt only when needed. Each change that alters the map marks the list dirty. valueList copies
 * the map's values into the list only while that mark is set, then clears it.
 */
package net.elravan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicLightsMap {
    private boolean dirty;
    private Map<Integer, DynamicLight> map;
    private List<DynamicLight> list;
    private static int[] flags;

    static {
        DynamicLightsMap.initFlags();
    }

    public void clear() {
        this.map.clear();
        this.list.clear();
        this.setDirty();
    }

    private static void initFlags() {
        flags = new int[2];
        DynamicLightsMap.flags[0] = (0x27 ^ 0x16) << " ".length() & ~((0xbb ^ 0x8a) << " ".length());
        DynamicLightsMap.flags[1] = " ".length();
    }

    public DynamicLightsMap() {
        this.map = new HashMap<Integer, DynamicLight>();
        this.list = new ArrayList<DynamicLight>();
        this.dirty = (DynamicLightsMap.flags[0] != 0);
    }

    public DynamicLight put(final int id, final DynamicLight dynamicLight) {
        final DynamicLight previous = this.map.put(id, dynamicLight);
        this.setDirty();
        return previous;
    }

    public int size() {
        return this.map.size();
    }

    private void setDirty() {
        // flags[1] is the length of a one-character string, so this always sets dirty to true.
        this.dirty = (DynamicLightsMap.flags[1] != 0);
    }

    /**
     * Returns the same list object every time, not a copy, in HashMap iteration order. A caller
     * holding it sees it refilled in place on the first call after a change.
     */
    public List<DynamicLight> valueList() {
        if (this.dirty) {
            this.list.clear();
            this.list.addAll(this.map.values());
            this.dirty = (DynamicLightsMap.flags[0] != 0);
        }
        return this.list;
    }

    public DynamicLight remove(final int id) {
        final DynamicLight dynamicLight = this.map.remove(id);
        // Removing an id that is not present leaves dirty as it was, so no needless rebuild
        // follows.
        if (dynamicLight != null) {
            this.setDirty();
        }
        return dynamicLight;
    }

    public DynamicLight get(final int id) {
        return this.map.get(id);
    }
}
