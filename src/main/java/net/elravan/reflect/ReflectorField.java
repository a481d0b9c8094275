/*
 * Wraps one Field, looked up once at construction, which Reflector reads and writes through
 * getField.
 */
package net.elravan.reflect;

import java.lang.reflect.Field;

/**
 * A field of a host class found by its name, made accessible. exists() is false when the class
 * has no such field.
 */
public class ReflectorField {
    private final Field field;

    public ReflectorField(Class<?> cls, String name) {
        Field found = null;
        try {
            found = cls.getDeclaredField(name);
            found.setAccessible(true);
        } catch (NoSuchFieldException e) {
            // A missing name leaves field null instead of throwing, so Reflector's static handles
            // still build when a class lacks a field.
            found = null;
        }
        this.field = found;
    }

    public boolean exists() {
        return field != null;
    }

    Field getField() {
        return field;
    }
}
