/*
 * Declares an empty generic interface that adds no methods to the types that implement it.
 */
package cn.dorteza.tour.ui;

public interface TypedMarker<T> {
}
