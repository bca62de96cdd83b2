/*
 * Interface the fragment component implements to inject a DeleteAccountFragment's dependencies.
 */
package com.fenlatro.torribex.ui.main.more.profile;

public interface DeleteAccountFragmentInjector {
  void injectDeleteAccountFragment(DeleteAccountFragment deleteAccountFragment);
}
