/*
 * Interface the fragment component implements to inject an AppProfileFragment's dependencies.
 */
package com.fenlatro.torribex.ui.main.more.profile;

public interface AppProfileFragmentInjector {
  void injectAppProfileFragment(AppProfileFragment appProfileFragment);
}
