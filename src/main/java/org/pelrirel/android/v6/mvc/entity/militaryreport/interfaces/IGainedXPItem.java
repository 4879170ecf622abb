/*
 * One experience gain: a reason text and its integer amount.
 */
package org.pelrirel.android.v6.mvc.entity.militaryreport.interfaces;

public interface IGainedXPItem {
    public String getReason();
    public int getValue();
}
