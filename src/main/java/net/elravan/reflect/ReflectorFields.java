/*
 * Collects the matching fields once at construction into an array. Reflector reads them by index,
 * and a bad index yields null.
 */
package net.elravan.reflect;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields of one type that a host class declares, in declaration order, made accessible;
 * index n is the n-th of them.
 */
public class ReflectorFields {
    private final Field[] fields;

    public ReflectorFields(Class<?> cls, Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Field field : cls.getDeclaredFields()) {
            // The type comparison is exact, so a field typed as a subclass of type, or as an array
            // of it, is not collected.
            if (field.getType() == type) {
                field.setAccessible(true);
                list.add(field);
            }
        }
        this.fields = list.toArray(new Field[0]);
    }


    Field getField(int index) {
        // A negative or too-large index gives null instead of throwing an
        // ArrayIndexOutOfBoundsException.
        return index >= 0 && index < fields.length ? fields[index] : null;
    }
}
