package sigma.evicted.property;

import sigma.evicted.module.Module;

/**
 * A module setting with a label. Its first value is kept as the default that
 * Module.resetPropertyValues goes back to.
 */
public class Property<T> {
    private final String label;
    private final T defaultValue;
    protected T value;

    public Property(String label, T value) {
        this.label = label;
        this.defaultValue = value;
        this.value = value;
    }

    /**
     * The property of the module whose label matches, ignoring case and spaces; null if none.
     */
    public static Property<?> getPropertyLabel(Module module, String label) {
        for (Property<?> property : module.getElements()) {
            if (property.getLabel().replace(" ", "").equalsIgnoreCase(label.replace(" ", ""))) return property;
        }
        return null;
    }

    public String getLabel() {
        return label;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void reset() {
        setValue(defaultValue);
    }

    public Class<?> getType() {
        return value.getClass();
    }

    /**
     * No setting here depends on another, so every one is shown.
     */
    public boolean isAvailable() {
        return true;
    }

    /**
     * The opposite of a Boolean value, which a toggle sets.
     */
    @SuppressWarnings("unchecked")
    public T getOpValue() {
        return (T) Boolean.valueOf(!(Boolean) value);
    }
}
