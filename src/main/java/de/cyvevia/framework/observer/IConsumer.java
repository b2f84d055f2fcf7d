/*
 * A callback that takes one value and returns nothing.
 */
package de.cyvevia.framework.observer;

public interface IConsumer<T> {
    void accept(T t);
}
