package sigma.evicted.utils.handler;

import java.util.ArrayList;
import java.util.List;

public class Manager<T> {
    private final List<T> elements;

    public Manager(List<T> elements) {
        this.elements = new ArrayList<>(elements);
    }

    public Manager() {
        this.elements = new ArrayList<>();
    }

    public List<T> getElements() {
        return elements;
    }
}
