package com.dorbenix.android.draganddrop.interfaces;

/**
 * Callback interface for listen to itemTouch move
 */
public interface CallbackItemTouch {
    /**
     * Called for each step of a drag, with the adapter positions of the dragged row and the row it
     * moved over.
     */
    public void itemTouchOnMove(int oldPosition, int newPosition);
}
