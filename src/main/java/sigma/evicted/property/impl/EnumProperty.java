package sigma.evicted.property.impl;

import sigma.evicted.property.Property;

public class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final T[] values;

    public EnumProperty(String label, T value) {
        super(label, value);
        this.values = value.getDeclaringClass().getEnumConstants();
    }

    public T[] getValues() {
        return values;
    }

    public void setValue(int index) {
        setValue(values[index]);
    }
}
