/*
 * Callback receiving an ActionType plus any number of untyped values.
 */
package com.weldavel.zzp.html.interfaces;

import com.weldavel.zzp.html.ActionType;

public interface OnActionPerformListener {
  void onActionPerform(ActionType actionType, Object... values);
}
