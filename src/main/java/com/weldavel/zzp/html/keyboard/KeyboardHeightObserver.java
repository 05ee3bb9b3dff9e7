/*
 * Callback given the orientation and the new height when the keyboard height changes.
 */
package com.weldavel.zzp.html.keyboard;

public interface KeyboardHeightObserver {
  void onKeyboardHeightChanged(int orientation, int height);
}
