package app.home;

import app.util.LocationLiveData;

import com.fenlatro.torribex.ui.main.home.HomeFragment;

/**
 * Sets the members of HomeFragment that AppComponent injects.
 */
public final class HomeFragmentMembersInjector {
  private HomeFragmentMembersInjector() {
  }

  public static void inject(HomeFragment instance, LocationLiveData appHelper) {
    instance.appHelper = appHelper;
  }
}
