/*
 * Gathers every injector and entry point that activity-level code casts the component to into one
 * abstract type, so that a single object serves all of them. The concrete subclass supplies the
 * abstract methods. The two entry-point methods whose names Hilt fixes are either implemented here
 * or narrowed: getHiltInternalFactoryFactory forwards to getViewModelFactoriesBuilder, and
 * fragmentComponentBuilder narrows its return type.
 */
package app.attrs;

import app.hilt.components.FragmentComponentBuilderInterface;

import com.fenlatro.torribex.ui.activity.AppSettingsActivity;
import com.fenlatro.torribex.ui.applanguage.AppLanguageActivity;
import com.fenlatro.torribex.ui.changelocation.LocationActivity;
import com.fenlatro.torribex.ui.faq.FaqActivityComponent;
import com.fenlatro.torribex.ui.log_activities.UserLogsComponent;
import com.fenlatro.torribex.ui.login.NewLoginComponent;
import com.fenlatro.torribex.ui.main.MainActivityComponent;
import com.fenlatro.torribex.ui.main.SyncControllerComponent;
import com.fenlatro.torribex.ui.main.close_caption.CloseCaptionActivityInjector;
import com.fenlatro.torribex.ui.main.more.profile.AppProfileActivityInjector;
import com.fenlatro.torribex.ui.main.more.subscription.BillingActivity_GeneratedInjector;
import com.fenlatro.torribex.ui.main.more.subscription.SubscriptionActivity_GeneratedInjector;
import com.fenlatro.torribex.ui.main.more.userpermission.AppPermissionComponent;
import com.fenlatro.torribex.ui.splash.SplashActivityComponent;
import com.fenlatro.torribex.ui.subscription.ManageSubscriptionComponent;
import com.fenlatro.torribex.ui.termspolicy.TermsPrivacyComponent;
import com.fenlatro.torribex.ui.userhistory.AppHistoryComponent;
import com.fenlatro.torribex.ui.userhistory.orderhistory.OrderHistoryComponent;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The per-activity component; each Hilt activity base casts it to its own injector, and
 * DefaultViewModelFactories asks it for the activity's view-model factory.
 */
public abstract class ActivityComponentInterface implements ActivityComponent, GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint, MainActivityComponent,
    SplashActivityComponent, SyncControllerComponent, NewLoginComponent, UserLogsComponent,
    TermsPrivacyComponent, FaqActivityComponent, AppHistoryComponent, OrderHistoryComponent,
    ManageSubscriptionComponent, AppPermissionComponent, AppProfileActivityInjector,
    CloseCaptionActivityInjector, BillingActivity_GeneratedInjector,
    SubscriptionActivity_GeneratedInjector {

  /**
   * Supplied by the concrete component; Hilt only calls it through getHiltInternalFactoryFactory.
   */
  public abstract DefaultViewModelFactories.InternalFactoryFactory getViewModelFactoriesBuilder();

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Forwards under the name DefaultViewModelFactories.ActivityEntryPoint requires.
    return getViewModelFactoriesBuilder();
  }

  /**
   * Narrows the return type to the builder interface of this component tree, so fragment managers
   * get a builder that produces FragmentComponentInterface.
   */
  @Override
  public abstract FragmentComponentBuilderInterface fragmentComponentBuilder();

  /**
   * These three activities are injected through methods declared here rather than through an
   * injector interface in the implements list.
   */
  public abstract void injectLocationActivity(LocationActivity locationActivity);

  public abstract void injectAppSettingsActivity(AppSettingsActivity appSettingsActivity);

  public abstract void injectAppLanguageActivity(AppLanguageActivity appLanguageActivity);
}
