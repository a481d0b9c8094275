package sigma.evicted.property.impl;

import java.util.EnumSet;

import sigma.evicted.property.Property;

/**
 * A set of the constants of one enum, any number of them chosen.
 */
public class MultiSelectEnumProperty<T extends Enum<T>> extends Property<EnumSet<T>> {
    private final T[] values;

    public MultiSelectEnumProperty(String label, Class<T> type, T... selected) {
        super(label, selected.length == 0 ? EnumSet.noneOf(type) : EnumSet.of(selected[0], selected));
        this.values = type.getEnumConstants();
    }

    public T[] getValues() {
        return values;
    }
}
