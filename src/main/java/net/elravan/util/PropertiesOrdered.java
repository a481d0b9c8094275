/*
 * Returns keys in the order they were first put. put and remove keep a LinkedHashSet beside the
 * inherited table, and keySet and keys read from that set. Putting a key again keeps its first
 * place, because adding an element the set already holds does not move it.
 */
package net.elravan.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Properties that list their keys in the order they were first put.
 */
public class PropertiesOrdered extends java.util.Properties {
    private final Set<Object> keysOrdered = new LinkedHashSet<>();

    @Override
    public synchronized Object put(Object key, Object value) {
        keysOrdered.add(key);
        return super.put(key, value);
    }

    @Override
    public synchronized Object remove(Object key) {
        keysOrdered.remove(key);
        return super.remove(key);
    }

    /**
     * A read-only view of the ordered set; trying to change it throws
     * UnsupportedOperationException.
     */
    @Override
    public Set<Object> keySet() {
        return Collections.unmodifiableSet(keysOrdered);
    }

    @Override
    public synchronized Enumeration<Object> keys() {
        return Collections.enumeration(keysOrdered);
    }
}
