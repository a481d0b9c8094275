/*
 * A ShaderOption whose allowed values come from parseValues, with the current value passed twice.
 */
package net.elravan.shaders.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A shader option that takes one of a list of values.
 */
public class ShaderOptionVariable extends ShaderOption {
    public ShaderOptionVariable(String name, String description, String value, String[] values, String path) {
        super(name, description, value, values, value, path);
    }

    /**
     * The values listed in valuesStr, split on spaces, with the option's own value first when the
     * list lacks it. Without a list the value alone.
     */
    public static String[] parseValues(String value, String valuesStr) {
        if (valuesStr == null || valuesStr.trim().isEmpty()) return new String[]{value};
        // Example: value "2" with valuesStr " 1  3 4 " splits on runs of whitespace to [1, 3, 4].
        // That list lacks "2", so the result is [2, 1, 3, 4]. A value already listed keeps its
        // place, and duplicates are kept.
        List<String> values = new ArrayList<>(Arrays.asList(valuesStr.trim().split("\\s+")));
        if (!values.contains(value)) values.add(0, value);
        return values.toArray(new String[0]);
    }
}
