/*
 * Enum with a single constant, HANDLE_UNIVERSAL_LINK, and no fields or methods.
 */
package com.fenlatro.torribex.ui.main;

public enum UniversalLinkAction {
  HANDLE_UNIVERSAL_LINK;
}
