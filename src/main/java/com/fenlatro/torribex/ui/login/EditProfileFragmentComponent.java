/*
 * Injection entry point: HiltEditProfileFragment casts its component to this type and calls it
 * with itself.
 */
package com.fenlatro.torribex.ui.login;

public interface EditProfileFragmentComponent {
  void injectEditProfileFragment(EditProfileFragment editProfileFragment);
}
