/*
 * Keeps a setting as one index into parallel arrays, so the stored text and the shown text are
 * both a lookup at the same index. setPropertyValue moves the index, and the getters read at it.
 */
package net.elravan.shaders.config;

/**
 * A shader setting with a fixed list of values: each value has the text it is stored as and the
 * text shown to the user. The value is held as an index into the lists.
 */
public class Property {
    private final String propertyName;
    private final String[] propertyValues;
    private final String userName;
    private final String[] userValues;
    private final int defaultValue;
    private int value;

    public Property(String propertyName, String[] propertyValues, String userName, String[] userValues, int defaultValue) {
        this.propertyName = propertyName;
        this.propertyValues = propertyValues;
        this.userName = userName;
        this.userValues = userValues;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public int getValue() {
        return value;
    }

    /** Takes the value stored as propVal; an unknown text sets the default and gives false. */
    public boolean setPropertyValue(String propVal) {
        for (int i = 0; i < propertyValues.length; i++) {
            // The match is exact and case-sensitive, and the first equal entry wins. A null
            // propVal matches nothing, so it resets the value to the default.
            if (propertyValues[i].equals(propVal)) {
                value = i;
                return true;
            }
        }
        value = defaultValue;
        return false;
    }

    public String getUserValue() {
        // userValues must be at least as long as propertyValues, because value can reach any index
        // of propertyValues.
        return userValues[value];
    }

    @Override
    public String toString() {
        // Example: name "res", values {"1","2"}, user name "Resolution" and value 1 give res=2
        // (Resolution).
        return propertyName + "=" + propertyValues[value] + " (" + userName + ")";
    }
}
