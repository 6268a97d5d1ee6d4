/*
 * Holds one mutable text value, txt, assigned after construction.
 */
package com.dorbenix.android.utils;

public class TextEvent {
   public String txt;

   public TextEvent() {
   }
}
