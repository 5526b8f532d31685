/*
 * Declares a Tag implementation with no state or behaviour.
 */
package app.callbacks;

import yads.Tag;

public final class EmptyMarker implements Tag {}
