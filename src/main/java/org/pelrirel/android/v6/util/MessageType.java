/*
 * Integer codes that tell private messages (1) from system messages (2).
 */
package org.pelrirel.android.v6.util;

public interface MessageType {
    int PRIVATE = 1;
    int SYSTEM = 2;
}
