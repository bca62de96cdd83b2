/*
 * Gives the view model's fully qualified class name as a constant String.
 */
package com.fenlatro.torribex.ui.userhistory;

public final class OrderHistoryViewModelClass {
  public static String getViewModelClassName() {
    return "com.fenlatro.torribex.ui.userhistory.OrderHistoryViewModel";
  }
}
