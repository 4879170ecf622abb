/*
 * An empty abstract class that declares no members and extends only Object.
 */
package org.pelrirel.android.v6.mvc.controller.events;

public abstract class SpecialEventTabHostController {
}
