/*
 * Gathers every injector and entry point that fragment-level code casts the component to into one
 * abstract type, so that a single object serves all of them. Fragments and sheets are injected
 * either through the interfaces in the implements list or through the inject methods declared
 * here, which the concrete subclass supplies. getHiltInternalFactoryFactory forwards to
 * getViewModelFactoriesBuilder, so the view-model factory is provided under the name
 * DefaultViewModelFactories.FragmentEntryPoint requires.
 */
package app.attrs;

import app.permission.CommonPermissionHandleFragment;
import app.ui.movies.FeaturedMovieFragment;

import com.fenlatro.torribex.ui.login.EditProfileFragmentComponent;
import com.fenlatro.torribex.ui.login.homelogin.HomeLoginFragment;
import com.fenlatro.torribex.ui.main.detail.DetailFragment;
import com.fenlatro.torribex.ui.main.detail.InformationSheetDialog;
import com.fenlatro.torribex.ui.main.detail.MoviePurchaseSheet;
import com.fenlatro.torribex.ui.main.detail.PendingPurchaseSheetFragment;
import com.fenlatro.torribex.ui.main.detail.ShowtimeFragment;
import com.fenlatro.torribex.ui.main.download.DownloadsFragment;
import com.fenlatro.torribex.ui.main.home.HomeFragment;
import com.fenlatro.torribex.ui.main.more.MoreFragment;
import com.fenlatro.torribex.ui.main.more.profile.AppProfileFragmentInjector;
import com.fenlatro.torribex.ui.main.more.profile.DeleteAccountFragmentInjector;
import com.fenlatro.torribex.ui.main.search.SearchFragment;
import com.fenlatro.torribex.ui.permission.PermissionFragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The per-fragment component; each Hilt fragment base casts it to its own injector, and
 * DefaultViewModelFactories asks it for the fragment's view-model factory.
 */
public abstract class FragmentComponentInterface implements FragmentComponent, GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint, EditProfileFragmentComponent,
    AppProfileFragmentInjector, DeleteAccountFragmentInjector {

  /**
   * Supplied by the concrete component; Hilt only calls it through getHiltInternalFactoryFactory.
   */
  public abstract DefaultViewModelFactories.InternalFactoryFactory getViewModelFactoriesBuilder();

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Forwards under the entry-point name Hilt calls when it creates the fragment's view-model
    // factory.
    return getViewModelFactoriesBuilder();
  }

  /**
   * Each inject method fills the members of one fragment type and must be called with an instance
   * of that exact type.
   */
  public abstract void injectInformationSheetDialog(InformationSheetDialog informationSheetDialog);

  /**
   * Covers the permission fragment kept outside the main ui packages, alongside the screen
   * fragments below.
   */
  public abstract void injectCommonPermissionHandleFragment(
      CommonPermissionHandleFragment commonPermissionHandleFragment);

  public abstract void injectHomeLoginFragment(HomeLoginFragment homeLoginFragment);

  public abstract void injectDetailFragment(DetailFragment detailFragment);

  public abstract void injectMoreFragment(MoreFragment moreFragment);

  public abstract void injectMoviePurchaseSheet(MoviePurchaseSheet moviePurchaseSheet);

  public abstract void injectDownloadsFragment(DownloadsFragment downloadsFragment);

  public abstract void injectShowtimeFragment(ShowtimeFragment showtimeFragment);

  public abstract void injectPendingPurchaseSheetFragment(
      PendingPurchaseSheetFragment pendingPurchaseSheetFragment);

  public abstract void injectSearchFragment(SearchFragment searchFragment);

  public abstract void injectHomeFragment(HomeFragment homeFragment);

  public abstract void injectPermissionFragment(PermissionFragment permissionFragment);

  /**
   * Covers the one fragment here from the app.ui.movies package.
   */
  public abstract void injectFeaturedMovieFragment(FeaturedMovieFragment featuredMovieFragment);
}
