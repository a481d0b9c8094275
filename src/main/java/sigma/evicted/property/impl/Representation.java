package sigma.evicted.property.impl;

public enum Representation {
    PERCENTAGE,
    MILLISECONDS,
    INT
}
