package sigma.evicted.property.impl;

import sigma.evicted.property.Property;

/**
 * A number kept between min and max and rounded to whole steps of the increment.
 */
public class DoubleProperty extends Property<Double> {
    private final double min;
    private final double max;
    private final double increment;
    private final Representation representation;

    public DoubleProperty(String label, double value, double min, double max, double increment, Representation representation) {
        super(label, value);
        this.min = min;
        this.max = max;
        this.increment = increment;
        this.representation = representation;
    }

    public DoubleProperty(String label, double value, double min, double max, double increment) {
        this(label, value, min, max, increment, null);
    }

    @Override
    public void setValue(Double value) {
        double clamped = Math.max(min, Math.min(max, value));
        super.setValue(Math.round((clamped - min) / increment) * increment + min);
    }

    public double getIncrement() {
        return increment;
    }
}
