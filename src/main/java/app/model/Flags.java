/*
 * Declares an empty final class with no fields or methods.
 */
package app.model;

public final class Flags {
}
