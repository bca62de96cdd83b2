/*
 * Interface the activity component implements to inject an AppProfileActivity's dependencies.
 */
package com.fenlatro.torribex.ui.main.more.profile;

public interface AppProfileActivityInjector {
  void injectAppProfileActivity(AppProfileActivity appProfileActivity);
}
