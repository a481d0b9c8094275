/*
 * Describes a named, typed property with a validity check and a string form for its values.
 */
package net.minecraftforge.property;

public interface IUnlistedProperty<V>
{
    String getName();
    boolean isValid(V value);
    Class<V> getType();
    String valueToString(V value);
}
