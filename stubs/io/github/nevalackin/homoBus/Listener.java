// Stand-in for the event bus library's listener type (the library is not served); see README.
package io.github.nevalackin.homoBus;

@FunctionalInterface
public interface Listener<E> {
    void call(E event);
}
