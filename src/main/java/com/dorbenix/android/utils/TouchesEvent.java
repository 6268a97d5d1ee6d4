/*
 * Carries one immutable int id, fixed at construction.
 */
package com.dorbenix.android.utils;

public class TouchesEvent {

    public final int id;

    public TouchesEvent(int id) {
        this.id = id;
    }

}
