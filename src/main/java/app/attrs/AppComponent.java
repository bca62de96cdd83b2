/*
 * Builds and holds the app's object graph as nested Dagger components: one application component
 * with lazily built singletons, plus service, activity-retained, activity, fragment and view-model
 * components that read the application component's Provider fields. The builder takes an
 * ApplicationContextModule, and AppComponentImpl wraps numbered providers (ids 0 to 49) in
 * DoubleCheck or SingleCheck caches. Nothing is built until first requested: for example, asking
 * for the AppRepository builds the local data source, DbDao and AppDatabase in that order. Child
 * components are created on request through builder methods. Activity components supply the
 * view-model key set, and each view-model component maps class-name strings to providers that
 * construct a fresh view model on every get().
 */
package app.attrs;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.fenlatro.torribex.MyApp;
import com.fenlatro.torribex.core.database.dao.CategoryDao;
import com.fenlatro.torribex.core.database.dao.CategoryMovieCrossRefDao;
import com.fenlatro.torribex.core.database.dao.MovieDao;
import com.fenlatro.torribex.core.database.dao.MovieMetaDao;
import com.fenlatro.torribex.core.database.dao.MovieSrtDao;
import com.fenlatro.torribex.core.database.dao.MovieTrackDao;
import com.fenlatro.torribex.core.database.dao.ShowtimeDao;
import com.fenlatro.torribex.core.database.dao.TheaterDao;
import com.fenlatro.torribex.core.database.dao.VideoDao;
import com.fenlatro.torribex.core.database.specs.CategoryLocalDataSource;
import com.fenlatro.torribex.core.database.specs.GooglePlayPurchasesDataSource;
import com.fenlatro.torribex.core.database.specs.MovieDataSource;
import com.fenlatro.torribex.core.database.specs.MovieMetaDataSource;
import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource;
import com.fenlatro.torribex.core.database.specs.PurchaseAcknowledgmentDataSource;
import com.fenlatro.torribex.core.database.specs.ShowtimeDataSource;
import com.fenlatro.torribex.core.database.specs.SyncConfigDataSource;
import com.fenlatro.torribex.core.database.specs.TheaterDataSource;
import com.fenlatro.torribex.core.database.specs.VideoDataSource;
import com.fenlatro.torribex.data.source.local.AppDatabase;
import com.fenlatro.torribex.data.source.local.LocalDataSource;
import com.fenlatro.torribex.data.source.local.dao.DbDao;
import com.fenlatro.torribex.data.source.local.entity.latest.GooglePlayPurchasesDao;
import com.fenlatro.torribex.data.source.local.entity.latest.MoviePurchaseDao;
import com.fenlatro.torribex.data.source.local.entity.latest.PurchaseAcknowledgmentDao;
import com.fenlatro.torribex.data.source.local.entity.latest.SyncConfigDao;
import com.fenlatro.torribex.ui.activity.AppSettingsActivity;
import com.fenlatro.torribex.ui.applanguage.AppLanguageActivity;
import com.fenlatro.torribex.ui.applanguage.AppLanguageKeyModule;
import com.fenlatro.torribex.ui.applanguage.AppLanguageViewModel;
import com.fenlatro.torribex.ui.changelocation.LocationActivity;
import com.fenlatro.torribex.ui.changelocation.LocationActivityViewModel;
import com.fenlatro.torribex.ui.changelocation.LocationHelper;
import com.fenlatro.torribex.ui.changelocation.LocationInjector;
import com.fenlatro.torribex.ui.changelocation.LocationKeyModule;
import com.fenlatro.torribex.ui.faq.AppFaqActivity;
import com.fenlatro.torribex.ui.faq.FaqViewModel;
import com.fenlatro.torribex.ui.faq.FaqViewModelKeyProvider;
import com.fenlatro.torribex.ui.log_activities.UserLogsActivity;
import com.fenlatro.torribex.ui.log_activities.UserLogsViewModel;
import com.fenlatro.torribex.ui.log_activities.UserLogsViewModelKeyProvider;
import com.fenlatro.torribex.ui.login.EditProfileFragment;
import com.fenlatro.torribex.ui.login.NewLoginActivity;
import com.fenlatro.torribex.ui.login.homelogin.HomeLoginFragment;
import com.fenlatro.torribex.ui.login.homelogin.SharedLoginViewModel;
import com.fenlatro.torribex.ui.login.otplogin.OtpLoginViewModel;
import com.fenlatro.torribex.ui.main.MainActivity;
import com.fenlatro.torribex.ui.main.MainActivityFieldInjector;
import com.fenlatro.torribex.ui.main.MainActivitySharedViewModel;
import com.fenlatro.torribex.ui.main.MainActivitySharedViewModelKeyProvider;
import com.fenlatro.torribex.ui.main.SyncController;
import com.fenlatro.torribex.ui.main.SyncControllerViewModel;
import com.fenlatro.torribex.ui.main.SyncControllerViewModelKeyProvider;
import com.fenlatro.torribex.ui.main.close_caption.CloseCaptionActivity;
import com.fenlatro.torribex.ui.main.close_caption.CloseCaptionViewModel;
import com.fenlatro.torribex.ui.main.close_caption.CloseCaptionViewModelKeyProvider;
import com.fenlatro.torribex.ui.main.detail.DetailFragment;
import com.fenlatro.torribex.ui.main.detail.DetailFragmentViewModel;
import com.fenlatro.torribex.ui.main.detail.InformationSheetDialog;
import com.fenlatro.torribex.ui.main.detail.MoviePurchaseSheet;
import com.fenlatro.torribex.ui.main.detail.MoviePurchaseSheetViewModel;
import com.fenlatro.torribex.ui.main.detail.PendingPurchaseSheetFragment;
import com.fenlatro.torribex.ui.main.detail.ShowtimeFragment;
import com.fenlatro.torribex.ui.main.download.DownloadViewModel;
import com.fenlatro.torribex.ui.main.download.DownloadsFragment;
import com.fenlatro.torribex.ui.main.home.HomeFragment;
import com.fenlatro.torribex.ui.main.home.HomeFragmentViewModel;
import com.fenlatro.torribex.ui.main.VolumeController;
import com.fenlatro.torribex.ui.main.more.MoreFragment;
import com.fenlatro.torribex.ui.main.more.MoreFragmentViewModel;
import com.fenlatro.torribex.ui.main.more.profile.AppProfileActivity;
import com.fenlatro.torribex.ui.main.more.profile.AppProfileFragment;
import com.fenlatro.torribex.ui.main.more.profile.AppProfileViewModel;
import com.fenlatro.torribex.ui.main.more.profile.AppProfileViewModelKeyProvider;
import com.fenlatro.torribex.ui.main.more.profile.DeleteAccountFragment;
import com.fenlatro.torribex.ui.main.more.profile.DeleteAccountViewModel;
import com.fenlatro.torribex.ui.main.more.profile.DeleteAccountViewModelKeyProvider;
import com.fenlatro.torribex.ui.main.more.subscription.BillingActivity;
import com.fenlatro.torribex.ui.main.more.subscription.ManageSubscriptionViewModel;
import com.fenlatro.torribex.ui.main.more.subscription.ManageSubscriptionViewModel_HiltModules;
import com.fenlatro.torribex.ui.main.more.subscription.SubscribeViewModel;
import com.fenlatro.torribex.ui.main.more.subscription.SubscribeViewModel_HiltModules;
import com.fenlatro.torribex.ui.main.more.subscription.SubscriptionActivity;
import com.fenlatro.torribex.ui.main.more.userpermission.AppPermissionActivity;
import com.fenlatro.torribex.ui.main.more.userpermission.AppPermissionViewModel;
import com.fenlatro.torribex.ui.main.more.userpermission.AppPermissionViewModelKeyProvider;
import com.fenlatro.torribex.ui.main.search.SearchFragment;
import com.fenlatro.torribex.ui.main.search.SearchFragmentViewModel;
import com.fenlatro.torribex.ui.permission.PermissionFragment;
import com.fenlatro.torribex.ui.permission.PermissionFragmentViewModel;
import com.fenlatro.torribex.ui.splash.SplashActivity;
import com.fenlatro.torribex.ui.splash.SplashActivityViewModel;
import com.fenlatro.torribex.ui.splash.SplashActivityViewModelKeyProvider;
import com.fenlatro.torribex.ui.subscription.ManageSubscriptionActivity;
import com.fenlatro.torribex.ui.termspolicy.TermsPrivacyActivity;
import com.fenlatro.torribex.ui.termspolicy.TermsPrivacyViewModel;
import com.fenlatro.torribex.ui.termspolicy.TermsPrivacyViewModelKeyProvider;
import com.fenlatro.torribex.ui.userhistory.AppHistoryActivity;
import com.fenlatro.torribex.ui.userhistory.AppHistoryFieldInjector;
import com.fenlatro.torribex.ui.userhistory.AppHistoryViewModel;
import com.fenlatro.torribex.ui.userhistory.AppHistoryViewModelKeyProvider;
import com.fenlatro.torribex.ui.userhistory.OrderHistoryViewModel;
import com.fenlatro.torribex.ui.userhistory.OrderHistoryViewModelKeyProvider;
import com.fenlatro.torribex.ui.userhistory.orderhistory.OrderHistoryActivity;
import com.fenlatro.torribex.utils.broadcast.NetworkMonitorManager;
import com.fenlatro.torribex.utils.ferry.FerryService;
import com.fenlatro.torribex.utils.ferry.FerryServiceMembersInjector;
import com.fenlatro.torribex.utils.service.FirebaseNotification;
import com.fenlatro.torribex.utils.service.FirebaseNotificationMembersInjector;
import com.fenlatro.torribex.utils.sync.CCSyncService;
import com.fenlatro.torribex.utils.sync.CCSyncServiceMembersInjector;
import com.fenlatro.torribex.utils.sync.SyncService;
import com.fenlatro.torribex.utils.sync.SyncServiceMembersInjector;
import com.fenlatro.torribex.worker.AddNewAppLogWorker;
import com.fenlatro.torribex.worker.AudioUploadWorker;
import com.fenlatro.torribex.worker.ContentDeleteWorker;
import com.fenlatro.torribex.worker.DeleteAllDBTableWorker;
import com.fenlatro.torribex.worker.FetchContentDeadZonesWorker;
import com.fenlatro.torribex.worker.MiscConfigWorker;
import com.fenlatro.torribex.worker.PostAppLogsWorker;
import com.fenlatro.torribex.worker.RegisterNotificationWorker;
import com.fenlatro.torribex.worker.SignoutWorker;
import com.fenlatro.torribex.worker.StopDownloadingService;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;

import app.util.LocationLiveData;

import app.torribex.di.ProvideGooglePlayPurchasesDaoFactory;
import app.torribex.di.ProvideGooglePlayPurchasesDataSourceFactory;
import app.torribex.di.ProvideLocalDataSourceFactory;
import app.torribex.di.ProvideMovieDaoFactory;
import app.torribex.di.ProvideMovieMetaDaoFactory;
import app.torribex.di.ProvideMovieRepositoryFactory;
import app.torribex.di.ProvideMovieMetaDataSourceFactory;
import app.torribex.di.ProvidePurchaseAcknowledgmentDaoFactory;
import app.torribex.di.ProvideJsonConverterFactory;
import app.torribex.di.ProvidePurchaseAcknowledgmentDataSourceFactory;
import app.torribex.di.ProvideChangeLocationFactory;
import app.torribex.di.ProvideMoviePurchaseDaoFactory;
import app.torribex.di.ProvideMoviePurchaseDataSourceFactory;
import app.torribex.di.ProvideMovieSrtDaoFactory;
import app.torribex.di.ProvideMovieTrackDaoFactory;
import app.torribex.di.ProvideShowtimeDataSourceFactory;
import app.torribex.di.ProvideShowtimeDaoFactory;
import app.torribex.di.ProvideSyncConfigDaoFactory;
import app.torribex.di.ProvideSyncConfigDataSourceFactory;
import app.torribex.di.ProvideRemoteRepositoryFactory;
import app.torribex.di.ProvideTheaterDaoFactory;
import app.torribex.di.ProvideGsonFactory;
import app.torribex.di.ProvideTheaterDataSourceFactory;
import app.torribex.di.ProvideNetworkRepositoryFactory;
import app.torribex.di.ProvideVideoDaoFactory;
import app.torribex.di.ProvideGsonConverterFactory;
import app.torribex.di.ProvideVideoDataSourceFactory;
import app.torribex.di.ProvideCategoryDaoFactory;
import app.torribex.di.ProvideCategoryLocalDataSourceFactory;
import app.torribex.di.ProvideCategoryMovieCrossRefDaoFactory;
import app.torribex.di.ProvideDbDaoFactory;
import app.torribex.di.ProvideAppDatabaseFactory;
import app.torribex.di.ProvideIoDispatcherFactory;
import app.torribex.di.ProvideContextServiceFactory;
import app.torribex.di.ProvideMovieDataSourceFactory;
import app.torribex.di.ProvidePurchaseRepositoryFactory;
import app.torribex.di.ProvideMoviePurchaseRepositoryFactory;
import app.torribex.di.ProvideCategoryRepositoryFactory;

import retrofit2.Retrofit;

import app.ui.UiKeyProvider;
import app.ui.UiModuleKeyProvider;
import app.ui.VerifyMovieUseCase;
import app.download.MiscKeyProvider;
import app.home.HomeFragmentMembersInjector;
import app.home.InterstitialViewModelKeyProvider;
import app.more.ExtraKeyProvider;
import app.otplogin.OtherKeyProvider;
import app.search.SearchKeyProvider;
import app.homelogin.LoadingKeyProvider;

import app.work.WorkerCreator;
import app.work.WorkerFactories;
import androidx.work.WorkerFactory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;
import app.hilt.components.ServiceComponentBuilderInterface;
import app.hilt.components.ActivityRetainedComponentBuilderInterface;
import app.hilt.components.ActivityComponentBuilderInterface;
import app.hilt.components.FragmentComponentBuilderInterface;
import app.hilt.components.ViewModelComponentBuilderInterface;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import remote.RemoteDataSource;
import api.ApiService;
import app.repository.impl.AppRepository;
import app.repository.detail.CaptionRepository;
import app.repository.home.CategoryRepository;
import app.repository.login.AuthRepository;
import app.login.LoginOtpUseCase;
import app.login.SocialLoginUseCase;
import app.login.VerifyOtpUseCase;
import app.subscription.CancelSubscriptionUseCase;
import app.subscription.FetchSubscriptionUseCase;
import app.subscription.SubscriptionUseCase;
import app.movie2.GetMovieDetailUseCase;
import app.movie2.SyncCategoryWiseMoviesWithNetworkUseCase;
import app.permission.CommonPermissionHandleFragment;
import app.permission.PermissionKeyProvider;
import app.ui.movies.FeaturedMovieFragment;
import app.util.PreferencesStore;
import com.google.gson.Gson;

/**
 * Only builder() is public. Every implementation class is private and nested, so callers reach the
 * graph only through builder() and the interfaces its build() and the child builders return.
 */
public final class AppComponent {

  /**
   * Each call returns a new, empty builder. Components built from different builders share no
   * instances.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Takes exactly one input, the ApplicationContextModule. Every binding that needs a Context
   * reads it from this module through
   * ApplicationContextModule_ProvideContextFactory.provideContext.
   */
  public static final class AppComponentBuilder {
    /**
     * Stays null until appModule(...) is called. build() checks it before creating the component.
     */
    private ApplicationContextModule appModule;

    private AppComponentBuilder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException at once for a null module, so the
     * failure shows at the call site rather than at build(). A second call replaces the stored
     * module.
     */
    public AppComponentBuilder appModule(ApplicationContextModule appModule) {
      this.appModule = Preconditions.<ApplicationContextModule>checkNotNull(appModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if appModule(...) was never called.
     * Every successful call constructs a new AppComponentImpl with its own DoubleCheck caches, so
     * two build() calls on one builder give two independent graphs, each with its own AppDatabase
     * from id 4.
     */
    public AppComponentInterface build() {
      Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
      return new AppComponentImpl(appModule);
    }
  }

  /**
   * Holds one Provider field per application-wide binding. initialize() assigns them all before the
   * constructor returns, and each field is assigned only once.
   */
  private static final class AppComponentImpl extends AppComponentInterface {
    /**
     * Read at get() time by each binding that needs a Context: ids 4, 22, 25 and 49, the
     * LocationLiveData factories in the service, view-model and fragment components, and view
     * models 8 and 21. All of them go through
     * ApplicationContextModule_ProvideContextFactory.provideContext, so they receive the
     * application Context and never an activity.
     */
    private final ApplicationContextModule applicationModule;

    /**
     * Self-reference handed to every AppComponentProvider and child builder. The nested classes
     * are static, so they reach the singleton Provider fields through this reference instead of an
     * implicit outer instance.
     */
    private final AppComponentImpl appComponent = this;

    /**
     * Cached by DoubleCheck, so one database instance backs every DAO. Ids 10, 12, 28, 30, 32, 34,
     * 35, 36, 38, 40, 42, 45 and 47, the creator for DeleteAllDBTableWorker, and view models 13
     * and 17 all read this field.
     */
    private Provider<AppDatabase> appDatabase;

    private Provider<DbDao> dbDao;

    private Provider<LocalDataSource> localDataSource;

    private Provider<Gson> gson;

    /**
     * Two separate Retrofit.Builder bindings exist: this one (id 7) and
     * retrofitService (id 24). They come from different factories and feed different consumers, so
     * they are not interchangeable.
     */
    private Provider<Retrofit.Builder> retrofitBuilder;

    /**
     * Holds the ApiService from id 6, which is built on the Retrofit.Builder from id 7. Besides
     * feeding sessionManager, it is injected directly as FerryService's cloud client and into
     * AppHistoryActivity.
     */
    private Provider<ApiService> preferenceStore;

    /**
     * Holds the RemoteDataSource from id 5, which wraps the ApiService. Repositories at ids 1, 26,
     * 44 and 48 each take this same instance.
     */
    private Provider<RemoteDataSource> sessionManager;

    private Provider<MoviePurchaseDao> moviePurchaseDao;

    private Provider<MoviePurchaseDataSource> moviePurchaseDataSource;

    private Provider<PurchaseAcknowledgmentDao> purchaseAcknowledgmentDao;

    private Provider<PurchaseAcknowledgmentDataSource> purchaseAcknowledgmentDataSource;

    /**
     * Holds the AppRepository from id 1, the most widely read binding. Every worker creator, three
     * of the four service injections, MainActivity, three use cases and most view-model cases call
     * get() on it. Because it is cached by DoubleCheck, all of them share one instance.
     */
    private Provider<AppRepository> appLogger;

    /**
     * Typed as Provider<Object> because each of these holds a WorkerCreator. workerFactoryMap casts
     * them to raw Provider when it puts them into the map.
     */
    private Provider<Object> addNewAppLogWorkerProvider;

    private Provider<Object> audioUploadWorkerProvider;

    private Provider<Object> contentDeleteWorkerProvider;

    private Provider<Object> deleteAllDBTableWorkerProvider;

    private Provider<Object> fetchContentDeadZonesWorkerProvider;

    private Provider<Object> miscConfigWorkerProvider;

    private Provider<Object> postAppLogsWorkerProvider;

    private Provider<Object> registerNotificationWorkerProvider;

    private Provider<Object> signoutWorkerProvider;

    /**
     * Despite the name, it is registered exactly like the other nine entries: a WorkerCreator at
     * id 21, keyed in workerFactoryMap by its class name.
     */
    private Provider<Object> stopDownloadingServiceProvider;

    /**
     * Id 22. It is the only application binding returned directly to callers, through
     * getNetworkMonitorManager().
     */
    private Provider<NetworkMonitorManager> networkMonitorManager;

    /**
     * The second Retrofit.Builder, at id 24. Its only consumer is locationHelper at id 23, so the
     * ApiService chain never sees it.
     */
    private Provider<Retrofit.Builder> retrofitService;

    /**
     * Id 23. It is injected only into LocationActivity, through injectLocationFields.
     */
    private Provider<LocationHelper> locationHelper;

    /**
     * The PreferencesStore at id 25, built from the application Context. It is read by view models
     * 1, 17 and 20.
     */
    private Provider<PreferencesStore> languageStore;

    private Provider<VideoDao> videoDao;

    private Provider<VideoDataSource> videoDataSource;

    private Provider<MovieMetaDao> movieMetaDao;

    private Provider<MovieMetaDataSource> movieMetaDataSource;

    private Provider<TheaterDao> theaterDao;

    private Provider<TheaterDataSource> theaterDataSource;

    private Provider<ShowtimeDao> showtimeDao;

    private Provider<ShowtimeDataSource> showtimeDataSource;

    private Provider<MovieTrackDao> movieTrackDao;

    private Provider<MovieSrtDao> movieSrtDao;

    private Provider<MovieDao> movieDao;

    private Provider<MovieDataSource> movieDataSource;

    /**
     * Holds the CaptionRepository at id 26, the binding with the most dependencies (eleven).
     * GetMovieDetailUseCase and view models 4, 6 and 22 read it.
     */
    private Provider<CaptionRepository> accountRepository;

    private Provider<SyncConfigDao> syncConfigDao;

    private Provider<SyncConfigDataSource> syncConfigDataSource;

    private Provider<GooglePlayPurchasesDao> googlePlayPurchasesDao;

    private Provider<GooglePlayPurchasesDataSource> googlePlayPurchasesDataSource;

    /**
     * The CoroutineDispatcher at id 43, cached once. GetMovieDetailUseCase,
     * SyncCategoryWiseMoviesWithNetworkUseCase, VerifyMovieUseCase and DetailFragmentViewModel all
     * receive this same dispatcher.
     */
    private Provider<CoroutineDispatcher> applicationScope;

    private Provider<CategoryMovieCrossRefDao> categoryMovieCrossRefDao;

    private Provider<CategoryDao> categoryDao;

    private Provider<CategoryLocalDataSource> categoryLocalDataSource;

    /**
     * The CategoryRepository at id 44. HomeFragmentViewModel reads it directly and also through
     * SyncCategoryWiseMoviesWithNetworkUseCase, so both see the same instance.
     */
    private Provider<CategoryRepository> homeRepository;

    /**
     * The AuthRepository at id 48. The three login use cases and SharedLoginViewModel all receive
     * this one cached instance.
     */
    private Provider<AuthRepository> loginRepository;

    /**
     * The VolumeController at id 49, constructed with the application Context. Its only reader is
     * SyncControllerViewModel.
     */
    private Provider<VolumeController> mainSyncHelper;

    /**
     * The module is stored before initialize() runs. initialize() only creates provider wrappers
     * and calls no get(), so no binding is built during construction and the first real work
     * happens on the first get().
     */
    private AppComponentImpl(ApplicationContextModule applicationModuleParam) {
      this.applicationModule = applicationModuleParam;
      initialize(applicationModuleParam);

    }

    /**
     * Called on each injectMyApp. The map is rebuilt every time, but it wraps the same SingleCheck
     * providers, so repeated calls hand out the same cached WorkerCreator objects.
     */
    private WorkerFactory createWorkerFactory() {
      return WorkerFactories.create(workerFactoryMap());
    }

    /**
     * Fields are assigned in no particular dependency order (appDatabase first, then ids 3 and 2),
     * because each provider reads the other fields only inside get(). A get() that ran before this
     * method finished would read null fields. Each id from 0 to 49 must be wired here exactly
     * once, or its case in AppComponentProvider.get() is never reached.
     */
    private void initialize(final ApplicationContextModule applicationModuleParam) {
      // Trace of a first appLogger.get(): DoubleCheck calls case 1, which asks for localDataSource
      // (case 2), then dbDao (case 3), then appDatabase (case 4), which opens the database from
      // the Context. A later moviePurchaseDao.get() (case 10) reuses that cached database instead
      // of opening another.
      this.appDatabase = DoubleCheck.provider(new AppComponentProvider<AppDatabase>(appComponent, 4));
      this.dbDao = DoubleCheck.provider(new AppComponentProvider<DbDao>(appComponent, 3));
      this.localDataSource = DoubleCheck.provider(new AppComponentProvider<LocalDataSource>(appComponent, 2));
      this.gson = DoubleCheck.provider(new AppComponentProvider<Gson>(appComponent, 8));
      this.retrofitBuilder = DoubleCheck.provider(new AppComponentProvider<Retrofit.Builder>(appComponent, 7));
      this.preferenceStore = DoubleCheck.provider(new AppComponentProvider<ApiService>(appComponent, 6));
      this.sessionManager = DoubleCheck.provider(new AppComponentProvider<RemoteDataSource>(appComponent, 5));
      this.moviePurchaseDao = DoubleCheck.provider(new AppComponentProvider<MoviePurchaseDao>(appComponent, 10));
      this.moviePurchaseDataSource = DoubleCheck.provider(new AppComponentProvider<MoviePurchaseDataSource>(appComponent, 9));
      this.purchaseAcknowledgmentDao = DoubleCheck.provider(new AppComponentProvider<PurchaseAcknowledgmentDao>(appComponent, 12));
      this.purchaseAcknowledgmentDataSource = DoubleCheck.provider(new AppComponentProvider<PurchaseAcknowledgmentDataSource>(appComponent, 11));
      this.appLogger = DoubleCheck.provider(new AppComponentProvider<AppRepository>(appComponent, 1));
      // Worker creators go into SingleCheck, while every other binding here goes into
      // DoubleCheck. Keep that split when adding a worker or a binding.
      this.addNewAppLogWorkerProvider = SingleCheck.provider(new AppComponentProvider<Object>(appComponent, 0));
      this.audioUploadWorkerProvider = SingleCheck.provider(new AppComponentProvider<Object>(appComponent, 13));
      this.contentDeleteWorkerProvider = SingleCheck.provider(new AppComponentProvider<Object>(appComponent, 14));
      this.deleteAllDBTableWorkerProvider = SingleCheck.provider(new AppComponentProvider<Object>(appComponent, 15));
      this.fetchContentDeadZonesWorkerProvider = SingleCheck.provider(new AppComponentProvider<Object>(appComponent, 16));
      this.miscConfigWorkerProvider = SingleCheck.provider(new AppComponentProvider<Object>(appComponent, 17));
      this.postAppLogsWorkerProvider = SingleCheck.provider(new AppComponentProvider<Object>(appComponent, 18));
      this.registerNotificationWorkerProvider = SingleCheck.provider(new AppComponentProvider<Object>(appComponent, 19));
      this.signoutWorkerProvider = SingleCheck.provider(new AppComponentProvider<Object>(appComponent, 20));
      this.stopDownloadingServiceProvider = SingleCheck.provider(new AppComponentProvider<Object>(appComponent, 21));
      this.networkMonitorManager = DoubleCheck.provider(new AppComponentProvider<NetworkMonitorManager>(appComponent, 22));
      // Assigned before locationHelper even though id 23 depends on id 24. Either order works
      // because the dependency is read only at get() time.
      this.retrofitService = DoubleCheck.provider(new AppComponentProvider<Retrofit.Builder>(appComponent, 24));
      this.locationHelper = DoubleCheck.provider(new AppComponentProvider<LocationHelper>(appComponent, 23));
      this.languageStore = DoubleCheck.provider(new AppComponentProvider<PreferencesStore>(appComponent, 25));
      this.videoDao = DoubleCheck.provider(new AppComponentProvider<VideoDao>(appComponent, 28));
      this.videoDataSource = DoubleCheck.provider(new AppComponentProvider<VideoDataSource>(appComponent, 27));
      this.movieMetaDao = DoubleCheck.provider(new AppComponentProvider<MovieMetaDao>(appComponent, 30));
      this.movieMetaDataSource = DoubleCheck.provider(new AppComponentProvider<MovieMetaDataSource>(appComponent, 29));
      this.theaterDao = DoubleCheck.provider(new AppComponentProvider<TheaterDao>(appComponent, 32));
      this.theaterDataSource = DoubleCheck.provider(new AppComponentProvider<TheaterDataSource>(appComponent, 31));
      this.showtimeDao = DoubleCheck.provider(new AppComponentProvider<ShowtimeDao>(appComponent, 34));
      this.showtimeDataSource = DoubleCheck.provider(new AppComponentProvider<ShowtimeDataSource>(appComponent, 33));
      this.movieTrackDao = DoubleCheck.provider(new AppComponentProvider<MovieTrackDao>(appComponent, 35));
      this.movieSrtDao = DoubleCheck.provider(new AppComponentProvider<MovieSrtDao>(appComponent, 36));
      this.movieDao = DoubleCheck.provider(new AppComponentProvider<MovieDao>(appComponent, 38));
      this.movieDataSource = DoubleCheck.provider(new AppComponentProvider<MovieDataSource>(appComponent, 37));
      this.accountRepository = DoubleCheck.provider(new AppComponentProvider<CaptionRepository>(appComponent, 26));
      this.syncConfigDao = DoubleCheck.provider(new AppComponentProvider<SyncConfigDao>(appComponent, 40));
      this.syncConfigDataSource = DoubleCheck.provider(new AppComponentProvider<SyncConfigDataSource>(appComponent, 39));
      this.googlePlayPurchasesDao = DoubleCheck.provider(new AppComponentProvider<GooglePlayPurchasesDao>(appComponent, 42));
      this.googlePlayPurchasesDataSource = DoubleCheck.provider(new AppComponentProvider<GooglePlayPurchasesDataSource>(appComponent, 41));
      this.applicationScope = DoubleCheck.provider(new AppComponentProvider<CoroutineDispatcher>(appComponent, 43));
      this.categoryMovieCrossRefDao = DoubleCheck.provider(new AppComponentProvider<CategoryMovieCrossRefDao>(appComponent, 45));
      this.categoryDao = DoubleCheck.provider(new AppComponentProvider<CategoryDao>(appComponent, 47));
      this.categoryLocalDataSource = DoubleCheck.provider(new AppComponentProvider<CategoryLocalDataSource>(appComponent, 46));
      this.homeRepository = DoubleCheck.provider(new AppComponentProvider<CategoryRepository>(appComponent, 44));
      this.loginRepository = DoubleCheck.provider(new AppComponentProvider<AuthRepository>(appComponent, 48));
      this.mainSyncHelper = DoubleCheck.provider(new AppComponentProvider<VolumeController>(appComponent, 49));
    }

    /**
     * The only member injection MyApp receives from this graph: the WorkerFactory built from the
     * ten worker creators, passed through MyAppInjector.injectMembers.
     */
    @SuppressWarnings("unchecked")
    private MyApp injectMyApp(MyApp instance) {
      MyAppInjector.injectMembers(instance, createWorkerFactory());
      return instance;
    }

    /**
     * Keys are fully qualified worker class names as strings, and each value is one of the ten
     * SingleCheck creator providers. The raw (Provider) casts are needed because the fields are
     * typed Provider<Object>. builderWithExpectedSize(10) only sizes the builder. A repeated key
     * makes build() throw IllegalArgumentException, and a worker with no entry here gets no
     * creator from this factory.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<String, Provider<WorkerCreator<? extends ListenableWorker>>> workerFactoryMap(
        ) {
      return ImmutableMap.<String, Provider<WorkerCreator<? extends ListenableWorker>>>builderWithExpectedSize(10)
          .put("com.fenlatro.torribex.worker.AddNewAppLogWorker", (Provider) addNewAppLogWorkerProvider)
          .put("com.fenlatro.torribex.worker.AudioUploadWorker", (Provider) audioUploadWorkerProvider)
          .put("com.fenlatro.torribex.worker.ContentDeleteWorker", (Provider) contentDeleteWorkerProvider)
          .put("com.fenlatro.torribex.worker.DeleteAllDBTableWorker", (Provider) deleteAllDBTableWorkerProvider)
          .put("com.fenlatro.torribex.worker.FetchContentDeadZonesWorker", (Provider) fetchContentDeadZonesWorkerProvider)
          .put("com.fenlatro.torribex.worker.MiscConfigWorker", (Provider) miscConfigWorkerProvider)
          .put("com.fenlatro.torribex.worker.PostAppLogsWorker", (Provider) postAppLogsWorkerProvider)
          .put("com.fenlatro.torribex.worker.RegisterNotificationWorker", (Provider) registerNotificationWorkerProvider)
          .put("com.fenlatro.torribex.worker.SignoutWorker", (Provider) signoutWorkerProvider)
          .put("com.fenlatro.torribex.worker.StopDownloadingService", (Provider) stopDownloadingServiceProvider)
          .build();
    }

    /**
     * The application's single entry point into the graph. It triggers injectMyApp, which builds
     * the worker map; no other binding is created at this point.
     */
    @Override
    public void inject(MyApp app) {
      injectMyApp(app);
    }

    /**
     * Returns a new builder on every call. Service components keep no caches of their own, so
     * every service injection reads the application singletons.
     */
    @Override
    public ServiceComponentBuilderInterface serviceComponentBuilder() {
      return new ServiceComponentBuilder(appComponent);
    }

    /**
     * Returns a new empty immutable set each time; nothing in this component adds elements to it.
     */
    @Override
    public Set<Boolean> getBooleanSet() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Because networkMonitorManager is cached by DoubleCheck, every call returns the instance that
     * the first call constructed.
     */
    @Override
    public NetworkMonitorManager getNetworkMonitorManager() {
      return networkMonitorManager.get();
    }

    /**
     * Each build() of the returned builder creates a separate retained component with its own
     * ActivityRetainedLifecycle cache.
     */
    @Override
    public ActivityRetainedComponentBuilderInterface activityRetainedComponentBuilder() {
      return new ActivityRetainedComponentBuilder(appComponent);
    }

    /**
     * A single provider class that serves every application binding by switching on id. Each get()
     * runs the factory call or constructor for that id again. Any sharing of instances comes from
     * the DoubleCheck or SingleCheck wrapped around it in initialize(), not from this
     * class.
     */
    private static final class AppComponentProvider<T> implements Provider<T> {
      /**
       * Read inside get(), never at construction, which is what lets initialize() assign fields in
       * any order.
       */
      private final AppComponentImpl appComponent;

      /**
       * Chooses the switch case. Ids 0 to 49 are handled, and any other value throws
       * AssertionError carrying the id.
       */
      private final int id;

      AppComponentProvider(AppComponentImpl appComponent, int id) {
        this.appComponent = appComponent;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // com.fenlatro.torribex.worker.AddNewAppLogWorker
          // The WorkerCreator is cached by SingleCheck, but appLogger.get() runs inside create(),
          // so it is evaluated each time a worker is built. Because that DoubleCheck returns the
          // cached AppRepository, every worker receives the same repository.
          return (T) new WorkerCreator<AddNewAppLogWorker>() {
            @Override
            public AddNewAppLogWorker create(Context context, WorkerParameters workerParameters) {
              return new AddNewAppLogWorker(context, workerParameters, (AppRepository) appComponent.appLogger.get());
            }
          };

          case 1: // app.repository.impl.AppRepository
          // The repository's four inputs are the local data source, the remote data source and the
          // movie-purchase and acknowledgment data sources. The first call here can build up to
          // eight other bindings through their own cases; later calls do not re-enter this case
          // because DoubleCheck caches the result.
          return (T) ProvidePurchaseRepositoryFactory.providePurchaseRepository(appComponent.localDataSource.get(), appComponent.sessionManager.get(), appComponent.moviePurchaseDataSource.get(), appComponent.purchaseAcknowledgmentDataSource.get());

          case 2: // com.fenlatro.torribex.data.source.local.LocalDataSource
          return (T) ProvideLocalDataSourceFactory.provideLocalDataSource(appComponent.dbDao.get());

          case 3: // com.fenlatro.torribex.data.source.local.dao.DbDao
          return (T) ProvideDbDaoFactory.provideDbDao(appComponent.appDatabase.get());

          case 4: // com.fenlatro.torribex.data.source.local.AppDatabase
          // The database is opened with the application Context. Every DAO case at ids 10 through
          // 47 reads this cached instance and never calls this case again.
          return (T) ProvideAppDatabaseFactory.provideAppDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));

          case 5: // remote.RemoteDataSource
          // The first call builds, in order, id 6 (ApiService), id 7 (Retrofit.Builder) and id 8
          // (Gson). Each of these is cached, so a later request for any of them reuses the
          // instance built here.
          return (T) ProvideNetworkRepositoryFactory.provideNetworkRepository(appComponent.preferenceStore.get());

          case 6: // api.ApiService
          return (T) ProvideRemoteRepositoryFactory.provideRemoteRepository(appComponent.retrofitBuilder.get());

          // Builds the Retrofit.Builder that ApiService (id 6) depends on. It uses
          // ProvideGsonConverterFactory, while id 24 uses ProvideJsonConverterFactory.
          case 7: // retrofit2.Retrofit.Builder
          return (T) ProvideGsonConverterFactory.provideGsonConverter(appComponent.gson.get());

          case 8: // com.google.gson.Gson
          // Has no dependencies. Its single cached instance feeds both Retrofit.Builder bindings,
          // id 7 and id 24.
          return (T) ProvideGsonFactory.provideGson();

          case 9: // com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource
          // The data-source cases follow one pattern: a data source at id N wraps the DAO at id
          // N+1, which reads AppDatabase. The pairs are 9/10, 11/12, 27/28, 29/30, 31/32, 33/34,
          // 37/38, 39/40, 41/42 and 46/47.
          return (T) ProvideMoviePurchaseDataSourceFactory.provideMoviePurchaseDataSource(appComponent.moviePurchaseDao.get());

          case 10: // com.fenlatro.torribex.data.source.local.entity.latest.MoviePurchaseDao
          return (T) ProvideMoviePurchaseDaoFactory.provideMoviePurchaseDao(appComponent.appDatabase.get());

          case 11: // com.fenlatro.torribex.core.database.specs.PurchaseAcknowledgmentDataSource
          return (T) ProvidePurchaseAcknowledgmentDataSourceFactory.providePurchaseAcknowledgmentDataSource(appComponent.purchaseAcknowledgmentDao.get());

          case 12: // com.fenlatro.torribex.data.source.local.entity.latest.PurchaseAcknowledgmentDao
          return (T) ProvidePurchaseAcknowledgmentDaoFactory.providePurchaseAcknowledgmentDao(appComponent.appDatabase.get());

          case 13: // com.fenlatro.torribex.worker.AudioUploadWorker
          return (T) new WorkerCreator<AudioUploadWorker>() {
            @Override
            public AudioUploadWorker create(Context context, WorkerParameters workerParameters) {
              return new AudioUploadWorker(context, workerParameters, (AppRepository) appComponent.appLogger.get());
            }
          };

          case 14: // com.fenlatro.torribex.worker.ContentDeleteWorker
          return (T) new WorkerCreator<ContentDeleteWorker>() {
            @Override
            public ContentDeleteWorker create(Context context, WorkerParameters workerParameters) {
              return new ContentDeleteWorker(context, workerParameters, (AppRepository) appComponent.appLogger.get());
            }
          };

          case 15: // com.fenlatro.torribex.worker.DeleteAllDBTableWorker
          return (T) new WorkerCreator<DeleteAllDBTableWorker>() {
            @Override
            public DeleteAllDBTableWorker create(Context context, WorkerParameters workerParameters) {
              // One of two workers with more than one dependency. It receives the cached
              // AppDatabase directly, alongside AppRepository, rather than going through a DAO.
              return new DeleteAllDBTableWorker(context, workerParameters, (AppRepository) appComponent.appLogger.get(), (AppDatabase) appComponent.appDatabase.get());
            }
          };

          case 16: // com.fenlatro.torribex.worker.FetchContentDeadZonesWorker
          return (T) new WorkerCreator<FetchContentDeadZonesWorker>() {
            @Override
            public FetchContentDeadZonesWorker create(Context context, WorkerParameters workerParameters) {
              return new FetchContentDeadZonesWorker(context, workerParameters, (AppRepository) appComponent.appLogger.get());
            }
          };

          case 17: // com.fenlatro.torribex.worker.MiscConfigWorker
          return (T) new WorkerCreator<MiscConfigWorker>() {
            @Override
            public MiscConfigWorker create(Context context, WorkerParameters workerParameters) {
              // The other worker with two dependencies. Its second argument is the same
              // MoviePurchaseDataSource singleton (id 9) that AppRepository already holds.
              return new MiscConfigWorker(context, workerParameters, (AppRepository) appComponent.appLogger.get(), (MoviePurchaseDataSource) appComponent.moviePurchaseDataSource.get());
            }
          };

          case 18: // com.fenlatro.torribex.worker.PostAppLogsWorker
          return (T) new WorkerCreator<PostAppLogsWorker>() {
            @Override
            public PostAppLogsWorker create(Context context, WorkerParameters workerParameters) {
              return new PostAppLogsWorker(context, workerParameters, (AppRepository) appComponent.appLogger.get());
            }
          };

          case 19: // com.fenlatro.torribex.worker.RegisterNotificationWorker
          return (T) new WorkerCreator<RegisterNotificationWorker>() {
            @Override
            public RegisterNotificationWorker create(Context context, WorkerParameters workerParameters) {
              return new RegisterNotificationWorker(context, workerParameters, (AppRepository) appComponent.appLogger.get());
            }
          };

          case 20: // com.fenlatro.torribex.worker.SignoutWorker
          return (T) new WorkerCreator<SignoutWorker>() {
            @Override
            public SignoutWorker create(Context context, WorkerParameters workerParameters) {
              return new SignoutWorker(context, workerParameters, (AppRepository) appComponent.appLogger.get());
            }
          };

          case 21: // com.fenlatro.torribex.worker.StopDownloadingService
          return (T) new WorkerCreator<StopDownloadingService>() {
            @Override
            public StopDownloadingService create(Context context, WorkerParameters workerParameters) {
              return new StopDownloadingService(context, workerParameters, (AppRepository) appComponent.appLogger.get());
            }
          };

          case 22: // com.fenlatro.torribex.utils.broadcast.NetworkMonitorManager
          // Constructed directly with the application Context rather than through a provide
          // factory.
          return (T) new NetworkMonitorManager(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));

          case 23: // com.fenlatro.torribex.ui.changelocation.LocationHelper
          // Built from retrofitService (id 24), not retrofitBuilder (id 7), so it never depends on
          // the ApiService chain.
          return (T) ProvideChangeLocationFactory.provideChangeLocation(appComponent.retrofitService.get());

          case 24: // retrofit2.Retrofit.Builder
          // Shares the Gson from id 8 with id 7 but goes through a different factory, which gives
          // it a separate cached Retrofit.Builder.
          return (T) ProvideJsonConverterFactory.provideJsonConverter(appComponent.gson.get());

          case 25: // app.util.PreferencesStore
          return (T) ProvideContextServiceFactory.provideContextService(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));

          case 26: // app.repository.detail.CaptionRepository
          // The eleven arguments must stay in the order the factory method declares. The DAOs at
          // ids 35 and 36 are passed directly, with no data-source wrapper. Every argument is read
          // from a DoubleCheck field, so the repository shares those instances with other
          // consumers.
          return (T) ProvideMovieRepositoryFactory.provideMovieRepository(appComponent.localDataSource.get(), appComponent.sessionManager.get(), appComponent.videoDataSource.get(), appComponent.movieMetaDataSource.get(), appComponent.theaterDataSource.get(), appComponent.showtimeDataSource.get(), appComponent.movieTrackDao.get(), appComponent.movieSrtDao.get(), appComponent.movieDataSource.get(), appComponent.moviePurchaseDataSource.get(), appComponent.purchaseAcknowledgmentDataSource.get());

          case 27: // com.fenlatro.torribex.core.database.specs.VideoDataSource
          return (T) ProvideVideoDataSourceFactory.provideVideoDataSource(appComponent.videoDao.get());

          case 28: // com.fenlatro.torribex.core.database.dao.VideoDao
          return (T) ProvideVideoDaoFactory.provideVideoDao(appComponent.appDatabase.get());

          case 29: // com.fenlatro.torribex.core.database.specs.MovieMetaDataSource
          return (T) ProvideMovieMetaDataSourceFactory.provideMovieMetaDataSource(appComponent.movieMetaDao.get());

          case 30: // com.fenlatro.torribex.core.database.dao.MovieMetaDao
          return (T) ProvideMovieMetaDaoFactory.provideMovieMetaDao(appComponent.appDatabase.get());

          case 31: // com.fenlatro.torribex.core.database.specs.TheaterDataSource
          return (T) ProvideTheaterDataSourceFactory.provideTheaterDataSource(appComponent.theaterDao.get());

          case 32: // com.fenlatro.torribex.core.database.dao.TheaterDao
          return (T) ProvideTheaterDaoFactory.provideTheaterDao(appComponent.appDatabase.get());

          case 33: // com.fenlatro.torribex.core.database.specs.ShowtimeDataSource
          return (T) ProvideShowtimeDataSourceFactory.provideShowtimeDataSource(appComponent.showtimeDao.get());

          case 34: // com.fenlatro.torribex.core.database.dao.ShowtimeDao
          return (T) ProvideShowtimeDaoFactory.provideShowtimeDao(appComponent.appDatabase.get());

          case 35: // com.fenlatro.torribex.core.database.dao.MovieTrackDao
          return (T) ProvideMovieTrackDaoFactory.provideMovieTrackDao(appComponent.appDatabase.get());

          case 36: // com.fenlatro.torribex.core.database.dao.MovieSrtDao
          return (T) ProvideMovieSrtDaoFactory.provideMovieSrtDao(appComponent.appDatabase.get());

          case 37: // com.fenlatro.torribex.core.database.specs.MovieDataSource
          return (T) ProvideMovieDataSourceFactory.provideMovieDataSource(appComponent.movieDao.get());

          case 38: // com.fenlatro.torribex.core.database.dao.MovieDao
          return (T) ProvideMovieDaoFactory.provideMovieDao(appComponent.appDatabase.get());

          case 39: // com.fenlatro.torribex.core.database.specs.SyncConfigDataSource
          return (T) ProvideSyncConfigDataSourceFactory.provideSyncConfigDataSource(appComponent.syncConfigDao.get());

          case 40: // com.fenlatro.torribex.data.source.local.entity.latest.SyncConfigDao
          return (T) ProvideSyncConfigDaoFactory.provideSyncConfigDao(appComponent.appDatabase.get());

          case 41: // com.fenlatro.torribex.core.database.specs.GooglePlayPurchasesDataSource
          return (T) ProvideGooglePlayPurchasesDataSourceFactory.provideGooglePlayPurchasesDataSource(appComponent.googlePlayPurchasesDao.get());

          case 42: // com.fenlatro.torribex.data.source.local.entity.latest.GooglePlayPurchasesDao
          return (T) ProvideGooglePlayPurchasesDaoFactory.provideGooglePlayPurchasesDao(appComponent.appDatabase.get());

          case 43:
          // Has no dependencies. DoubleCheck caches the returned dispatcher, and the field holding
          // it is named applicationScope.
          return (T) ProvideIoDispatcherFactory.provideIoDispatcher();

          case 44: // app.repository.home.CategoryRepository
          // Six inputs. The movie and movie-purchase data sources (ids 37 and 9) are the same
          // instances given to CaptionRepository at id 26.
          return (T) ProvideCategoryRepositoryFactory.provideCategoryRepository(appComponent.localDataSource.get(), appComponent.sessionManager.get(), appComponent.movieDataSource.get(), appComponent.categoryMovieCrossRefDao.get(), appComponent.categoryLocalDataSource.get(), appComponent.moviePurchaseDataSource.get());

          case 45: // com.fenlatro.torribex.core.database.dao.CategoryMovieCrossRefDao
          return (T) ProvideCategoryMovieCrossRefDaoFactory.provideCategoryMovieCrossRefDao(appComponent.appDatabase.get());

          case 46: // com.fenlatro.torribex.core.database.specs.CategoryLocalDataSource
          return (T) ProvideCategoryLocalDataSourceFactory.provideCategoryLocalDataSource(appComponent.categoryDao.get());

          case 47: // com.fenlatro.torribex.core.database.dao.CategoryDao
          return (T) ProvideCategoryDaoFactory.provideCategoryDao(appComponent.appDatabase.get());

          case 48: // app.repository.login.AuthRepository
          // Reuses the cached local, remote and movie-purchase data sources, so the AuthRepository
          // shares them with AppRepository (id 1).
          return (T) ProvideMoviePurchaseRepositoryFactory.provideMoviePurchaseRepository(appComponent.localDataSource.get(), appComponent.sessionManager.get(), appComponent.moviePurchaseDataSource.get());

          case 49: // com.fenlatro.torribex.ui.main.VolumeController
          // Like id 22, constructed directly from the application Context and cached by
          // DoubleCheck.
          return (T) new VolumeController(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));

          // Reached only if a provider was created with an id outside 0 to 49. Every id that
          // initialize() uses has a case.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * One builder per serviceComponentBuilder() call. service(...) must be called before build().
   */
  private static final class ServiceComponentBuilder implements ServiceComponentBuilderInterface {
    private final AppComponentImpl appComponent;

    private Service service;

    private ServiceComponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Throws IllegalStateException if service(...) was never called.
     */
    @Override
    public ServiceComponentInterface build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(appComponent, service);
    }

    /**
     * A null service throws NullPointerException here, before build().
     */
    @Override
    public ServiceComponentBuilder service(Service service) {
      this.service = Preconditions.<Service>checkNotNull(service);
      return this;
    }
  }

  /**
   * Holds no Provider fields of its own. Each inject method reads the application component's
   * providers, so services share the app-wide singletons and no instance is scoped to a single
   * service.
   */
  private static final class ServiceComponentImpl extends ServiceComponentInterface {
    private final AppComponentImpl appComponent;

    private final ServiceComponentImpl serviceComponent = this;

    private ServiceComponentImpl(AppComponentImpl appComponent, Service serviceParam) {
      this.appComponent = appComponent;


    }

    /**
     * Sets only the AppRepository singleton on the service.
     */
    private CCSyncService injectCCSync(CCSyncService instance) {
      CCSyncServiceMembersInjector.setApiClient(instance, appComponent.appLogger.get());
      return instance;
    }

    /**
     * Sets six members, each from a cached application provider: the AppRepository, the
     * sync-config, purchases, movie and movie-purchase data sources, and the ApiService. The
     * setters are independent, so their order does not matter.
     */
    private FerryService injectFerry(FerryService instance) {
      FerryServiceMembersInjector.setApiClient(instance, appComponent.appLogger.get());
      FerryServiceMembersInjector.setSyncConfigDataSource(instance, appComponent.syncConfigDataSource.get());
      FerryServiceMembersInjector.setGooglePlayPurchasesDataSource(instance, appComponent.googlePlayPurchasesDataSource.get());
      FerryServiceMembersInjector.setMovieDataSource(instance, appComponent.movieDataSource.get());
      FerryServiceMembersInjector.setCloudClient(instance, appComponent.preferenceStore.get());
      FerryServiceMembersInjector.setMoviePurchaseDataSource(instance, appComponent.moviePurchaseDataSource.get());
      return instance;
    }

    private FirebaseNotification injectNotification(FirebaseNotification instance) {
      FirebaseNotificationMembersInjector.setApiClient(instance, appComponent.appLogger.get());
      return instance;
    }

    /**
     * The AppRepository is shared, but the LocationLiveData is built fresh for this service by
     * locationLiveData().
     */
    private SyncService injectSync(SyncService instance) {
      SyncServiceMembersInjector.setApiClient(instance, appComponent.appLogger.get());
      SyncServiceMembersInjector.setSyncClient(instance, locationLiveData());
      return instance;
    }

    /**
     * Uncached: each call constructs a new LocationLiveData on the application Context. Two
     * SyncService injections get two separate objects.
     */
    private LocationLiveData locationLiveData() {
      return new LocationLiveData(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));
    }

    /**
     * Public entry that delegates to injectCCSync. The service instance itself comes from the
     * caller.
     */
    @Override
    public void injectCCSyncService(CCSyncService ccSyncService) {
      injectCCSync(ccSyncService);
    }

    @Override
    public void injectFerryService(FerryService ferryService) {
      injectFerry(ferryService);
    }

    @Override
    public void injectFirebaseNotification(FirebaseNotification firebaseNotification) {
      injectNotification(firebaseNotification);
    }

    @Override
    public void injectSyncService(SyncService syncService) {
      injectSync(syncService);
    }
  }

  /**
   * Has no required inputs, so build() cannot fail on a missing setter.
   */
  private static final class ActivityRetainedComponentBuilder implements ActivityRetainedComponentBuilderInterface {
    private final AppComponentImpl appComponent;

    private ActivityRetainedComponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedComponentInterface build() {
      // Every call creates a fresh retained component with its own lifecycle cache.
      return new ActivityRetainedComponentImpl(appComponent);
    }
  }

  /**
   * Owns only the ActivityRetainedLifecycle. Activity and view-model components built under it
   * keep a reference to it, but every other binding they use comes from the application component.
   */
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponentInterface {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent = this;

    /**
     * Cached by DoubleCheck, so every caller of getSingletonComponent() on this retained component
     * sees the same lifecycle object.
     */
    private Provider<ActivityRetainedLifecycle> activityRetainedLifecycle;

    private ActivityRetainedComponentImpl(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
      initialize();

    }

    /**
     * Wraps id 0 in DoubleCheck, which is the only scoping this component adds.
     */
    private void initialize() {
      this.activityRetainedLifecycle = DoubleCheck.provider(new ActivityRetainedProvider<ActivityRetainedLifecycle>(appComponent, activityRetainedComponent, 0));
    }

    /**
     * Returns the lifecycle from id 0 through its DoubleCheck.
     */
    @Override
    public ActivityRetainedLifecycle getSingletonComponent() {
      return activityRetainedLifecycle.get();
    }

    @Override
    public ActivityComponentBuilderInterface activityComponentBuilder() {
      // A new ActivityComponentBuilder on every call. It carries this retained component, so
      // view-model builders created under it point back here.
      return new ActivityComponentBuilder(appComponent, activityRetainedComponent);
    }

    /**
     * Serves id 0 only; any other id throws AssertionError. Each uncached get() calls the
     * lifecycle factory again, and the DoubleCheck in initialize() limits that to one call.
     */
    private static final class ActivityRetainedProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponent;

      private final int id;

      ActivityRetainedProvider(AppComponentImpl appComponent,
          ActivityRetainedComponentImpl activityRetainedComponent, int id) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Both savedStateHandle(...) and savedStateRegistry(...) must be called, in either order, before
   * build().
   */
  private static final class ViewModelComponentBuilder implements ViewModelComponentBuilderInterface {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private SavedStateHandle savedStateHandle;

    /**
     * Despite the field's name, it stores a ViewModelLifecycle. The view-model component receives
     * it through build().
     */
    private ViewModelLifecycle savedStateRegistryOwner;

    private ViewModelComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    /**
     * Two requirement checks, so whichever input is missing first throws IllegalStateException.
     * Each successful build returns a new component, and that component's SavedStateHandle is the
     * one passed in.
     */
    @Override
    public ViewModelComponentInterface build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(savedStateRegistryOwner, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(appComponent, activityRetainedComponent, savedStateHandle, savedStateRegistryOwner);
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
      // A null handle throws NullPointerException here, before build().
      this.savedStateHandle = Preconditions.<SavedStateHandle>checkNotNull(savedStateHandle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder savedStateRegistry(ViewModelLifecycle savedStateRegistryOwner) {
      // Stores a ViewModelLifecycle despite the setter's name. A null value throws
      // NullPointerException.
      this.savedStateRegistryOwner = Preconditions.<ViewModelLifecycle>checkNotNull(savedStateRegistryOwner);
      return this;
    }
  }

  /**
   * A new component is built for each view-model creation. Its SavedStateHandle goes to sixteen of
   * the twenty-five view models; everything else comes from the application component or from the
   * uncached helper methods below.
   */
  private static final class ViewModelComponentImpl extends ViewModelComponentInterface {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ViewModelComponentImpl viewModelComponent = this;

    private Provider<AppHistoryViewModel> appHistoryViewModelProvider;

    private Provider<AppLanguageViewModel> appLanguageViewModelProvider;

    private Provider<AppPermissionViewModel> appPermissionViewModelProvider;

    private Provider<AppProfileViewModel> appProfileViewModelProvider;

    private Provider<CloseCaptionViewModel> closeCaptionViewModelProvider;

    private Provider<DeleteAccountViewModel> deleteAccountViewModelProvider;

    private Provider<DetailFragmentViewModel> detailFragmentViewModelProvider;

    private Provider<DownloadViewModel> downloadViewModelProvider;

    private Provider<FaqViewModel> faqViewModelProvider;

    private Provider<HomeFragmentViewModel> homeFragmentViewModelProvider;

    private Provider<LocationActivityViewModel> locationActivityViewModelProvider;

    private Provider<MainActivitySharedViewModel> mainActivitySharedViewModelProvider;

    private Provider<ManageSubscriptionViewModel> manageSubscriptionViewModelProvider;

    private Provider<MoreFragmentViewModel> moreFragmentViewModelProvider;

    private Provider<MoviePurchaseSheetViewModel> moviePurchaseSheetViewModelProvider;

    private Provider<OrderHistoryViewModel> orderHistoryViewModelProvider;

    private Provider<OtpLoginViewModel> otpLoginViewModelProvider;

    private Provider<PermissionFragmentViewModel> permissionFragmentViewModelProvider;

    private Provider<SearchFragmentViewModel> searchFragmentViewModelProvider;

    private Provider<SharedLoginViewModel> sharedLoginViewModelProvider;

    private Provider<SplashActivityViewModel> splashActivityViewModelProvider;

    private Provider<SubscribeViewModel> subscribeViewModelProvider;

    private Provider<SyncControllerViewModel> syncControllerViewModelProvider;

    private Provider<TermsPrivacyViewModel> termsPrivacyViewModelProvider;

    private Provider<UserLogsViewModel> userLogsViewModelProvider;

    /**
     * Final, so every view model built from this component receives the same handle. It is read
     * from the provider cases 0, 1, 2, 6, 8, 9, 10, 11, 13, 15, 17, 18, 19, 22, 23 and 24.
     */
    private final SavedStateHandle savedStateHandle;

    private ViewModelComponentImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Builds a new CancelSubscriptionUseCase on every call, around the AppRepository singleton.
     * Only case 12 uses it.
     */
    private CancelSubscriptionUseCase getCacheApiService() {
      return new CancelSubscriptionUseCase(appComponent.appLogger.get());
    }

    /**
     * Builds a new FetchSubscriptionUseCase on every call. Case 12 passes it as the first
     * constructor argument, ahead of the cancel use case.
     */
    private FetchSubscriptionUseCase getUserApiService() {
      return new FetchSubscriptionUseCase(appComponent.appLogger.get());
    }

    /**
     * A new GetMovieDetailUseCase on each call, made from four cached application bindings (ids
     * 26, 11, 41 and 43). Only DetailFragmentViewModel (case 6) receives it.
     */
    private GetMovieDetailUseCase getPurchaseController() {
      return new GetMovieDetailUseCase(appComponent.accountRepository.get(), appComponent.purchaseAcknowledgmentDataSource.get(), appComponent.googlePlayPurchasesDataSource.get(), appComponent.applicationScope.get());
    }

    /**
     * The providers are stored without a DoubleCheck wrapper, so each get() constructs a new
     * view model. The numbers 0 to 24 follow the alphabetical order of the view-model names and
     * must match the cases in ViewModelProvider.get().
     */
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Providers are stored without a DoubleCheck wrapper, so a second get() on any of them
      // returns a second view-model instance.
      this.appHistoryViewModelProvider = new ViewModelProvider<AppHistoryViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 0);
      this.appLanguageViewModelProvider = new ViewModelProvider<AppLanguageViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 1);
      this.appPermissionViewModelProvider = new ViewModelProvider<AppPermissionViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 2);
      this.appProfileViewModelProvider = new ViewModelProvider<AppProfileViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 3);
      this.closeCaptionViewModelProvider = new ViewModelProvider<CloseCaptionViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 4);
      this.deleteAccountViewModelProvider = new ViewModelProvider<DeleteAccountViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 5);
      this.detailFragmentViewModelProvider = new ViewModelProvider<DetailFragmentViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 6);
      this.downloadViewModelProvider = new ViewModelProvider<DownloadViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 7);
      this.faqViewModelProvider = new ViewModelProvider<FaqViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 8);
      this.homeFragmentViewModelProvider = new ViewModelProvider<HomeFragmentViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 9);
      this.locationActivityViewModelProvider = new ViewModelProvider<LocationActivityViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 10);
      this.mainActivitySharedViewModelProvider = new ViewModelProvider<MainActivitySharedViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 11);
      this.manageSubscriptionViewModelProvider = new ViewModelProvider<ManageSubscriptionViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 12);
      this.moreFragmentViewModelProvider = new ViewModelProvider<MoreFragmentViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 13);
      this.moviePurchaseSheetViewModelProvider = new ViewModelProvider<MoviePurchaseSheetViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 14);
      this.orderHistoryViewModelProvider = new ViewModelProvider<OrderHistoryViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 15);
      this.otpLoginViewModelProvider = new ViewModelProvider<OtpLoginViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 16);
      this.permissionFragmentViewModelProvider = new ViewModelProvider<PermissionFragmentViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 17);
      this.searchFragmentViewModelProvider = new ViewModelProvider<SearchFragmentViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 18);
      this.sharedLoginViewModelProvider = new ViewModelProvider<SharedLoginViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 19);
      this.splashActivityViewModelProvider = new ViewModelProvider<SplashActivityViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 20);
      this.subscribeViewModelProvider = new ViewModelProvider<SubscribeViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 21);
      this.syncControllerViewModelProvider = new ViewModelProvider<SyncControllerViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 22);
      this.termsPrivacyViewModelProvider = new ViewModelProvider<TermsPrivacyViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 23);
      this.userLogsViewModelProvider = new ViewModelProvider<UserLogsViewModel>(appComponent, activityRetainedComponent, viewModelComponent, 24);
    }

    /**
     * Uncached: cases 6, 9, 17 and 19 each receive their own new LocationLiveData on the
     * application Context.
     */
    private LocationLiveData getLoginHelper() {
      return new LocationLiveData(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));
    }

    /**
     * New LoginOtpUseCase each call, wrapping the cached AuthRepository from id 48.
     */
    private LoginOtpUseCase getAccountHelper() {
      return new LoginOtpUseCase(appComponent.loginRepository.get());
    }

    /**
     * New SocialLoginUseCase each call, sharing the AuthRepository from id 48.
     */
    private SocialLoginUseCase getSubscriptionHelper() {
      return new SocialLoginUseCase(appComponent.loginRepository.get());
    }

    /**
     * New SubscriptionUseCase each call around AppRepository. It is used only by
     * SubscribeViewModel (case 21).
     */
    private SubscriptionUseCase getAuthHelper() {
      return new SubscriptionUseCase(appComponent.appLogger.get());
    }

    /**
     * New SyncCategoryWiseMoviesWithNetworkUseCase each call, built from the cached
     * CategoryRepository and dispatcher. Only case 9 uses it.
     */
    private SyncCategoryWiseMoviesWithNetworkUseCase getHomeHelper() {
      return new SyncCategoryWiseMoviesWithNetworkUseCase(appComponent.homeRepository.get(), appComponent.applicationScope.get());
    }

    /**
     * New VerifyMovieUseCase each call, from AppRepository, the dispatcher and the acknowledgment
     * data source. Only case 14 uses it.
     */
    private VerifyMovieUseCase getBillingHelper() {
      return new VerifyMovieUseCase(appComponent.appLogger.get(), appComponent.applicationScope.get(), appComponent.purchaseAcknowledgmentDataSource.get());
    }

    /**
     * New VerifyOtpUseCase each call. It is the third login use case sharing the id 48
     * AuthRepository.
     */
    private VerifyOtpUseCase getSharedLoginHelper() {
      return new VerifyOtpUseCase(appComponent.loginRepository.get());
    }

    /**
     * Maps each view model's fully qualified class name to its provider, 25 entries in all. The
     * map is rebuilt on each call around the same provider objects, and a repeated key makes
     * build() throw IllegalArgumentException. A view model missing from this map has no provider
     * here, even if its key appears in getViewModelKeys.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Map<String, Provider<ViewModel>> getViewModelFactories() {
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(25)
          .put("com.fenlatro.torribex.ui.userhistory.AppHistoryViewModel", (Provider) appHistoryViewModelProvider)
          .put("com.fenlatro.torribex.ui.applanguage.AppLanguageViewModel", (Provider) appLanguageViewModelProvider)
          .put("com.fenlatro.torribex.ui.main.more.userpermission.AppPermissionViewModel", (Provider) appPermissionViewModelProvider)
          .put("com.fenlatro.torribex.ui.main.more.profile.AppProfileViewModel", (Provider) appProfileViewModelProvider)
          .put("com.fenlatro.torribex.ui.main.close_caption.CloseCaptionViewModel", (Provider) closeCaptionViewModelProvider)
          .put("com.fenlatro.torribex.ui.main.more.profile.DeleteAccountViewModel", (Provider) deleteAccountViewModelProvider)
          .put("com.fenlatro.torribex.ui.main.detail.DetailFragmentViewModel", (Provider) detailFragmentViewModelProvider)
          .put("com.fenlatro.torribex.ui.main.download.DownloadViewModel", (Provider) downloadViewModelProvider)
          .put("com.fenlatro.torribex.ui.faq.FaqViewModel", (Provider) faqViewModelProvider)
          .put("com.fenlatro.torribex.ui.main.home.HomeFragmentViewModel", (Provider) homeFragmentViewModelProvider)
          .put("com.fenlatro.torribex.ui.changelocation.LocationActivityViewModel", (Provider) locationActivityViewModelProvider)
          .put("com.fenlatro.torribex.ui.main.MainActivitySharedViewModel", (Provider) mainActivitySharedViewModelProvider)
          .put("com.fenlatro.torribex.ui.main.more.subscription.ManageSubscriptionViewModel", (Provider) manageSubscriptionViewModelProvider)
          .put("com.fenlatro.torribex.ui.main.more.MoreFragmentViewModel", (Provider) moreFragmentViewModelProvider)
          .put("com.fenlatro.torribex.ui.main.detail.MoviePurchaseSheetViewModel", (Provider) moviePurchaseSheetViewModelProvider)
          .put("com.fenlatro.torribex.ui.userhistory.OrderHistoryViewModel", (Provider) orderHistoryViewModelProvider)
          .put("com.fenlatro.torribex.ui.login.otplogin.OtpLoginViewModel", (Provider) otpLoginViewModelProvider)
          .put("com.fenlatro.torribex.ui.permission.PermissionFragmentViewModel", (Provider) permissionFragmentViewModelProvider)
          .put("com.fenlatro.torribex.ui.main.search.SearchFragmentViewModel", (Provider) searchFragmentViewModelProvider)
          .put("com.fenlatro.torribex.ui.login.homelogin.SharedLoginViewModel", (Provider) sharedLoginViewModelProvider)
          .put("com.fenlatro.torribex.ui.splash.SplashActivityViewModel", (Provider) splashActivityViewModelProvider)
          .put("com.fenlatro.torribex.ui.main.more.subscription.SubscribeViewModel", (Provider) subscribeViewModelProvider)
          .put("com.fenlatro.torribex.ui.main.SyncControllerViewModel", (Provider) syncControllerViewModelProvider)
          .put("com.fenlatro.torribex.ui.termspolicy.TermsPrivacyViewModel", (Provider) termsPrivacyViewModelProvider)
          .put("com.fenlatro.torribex.ui.log_activities.UserLogsViewModel", (Provider) userLogsViewModelProvider)
          .build();
    }

    /**
     * Like AppComponentProvider, it switches on id, but with no cache around it. Every get()
     * constructs a new view model and calls the uncached helper methods again.
     */
    private static final class ViewModelProvider<T> implements Provider<T> {
      private final AppComponentImpl appComponent;

      private final ActivityRetainedComponentImpl activityRetainedComponent;

      private final ViewModelComponentImpl viewModelComponent;

      private final int id;

      ViewModelProvider(AppComponentImpl appComponent,
          ActivityRetainedComponentImpl activityRetainedComponent,
          ViewModelComponentImpl viewModelComponent, int id) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.viewModelComponent = viewModelComponent;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Ids 0 to 24 match the field assignments in initialize(); any other value falls through
        // to the AssertionError at the end.
        switch (id) {
          case 0: // com.fenlatro.torribex.ui.userhistory.AppHistoryViewModel
          return (T) new AppHistoryViewModel(viewModelComponent.savedStateHandle, appComponent.appLogger.get());

          case 1: // com.fenlatro.torribex.ui.applanguage.AppLanguageViewModel
          return (T) new AppLanguageViewModel(viewModelComponent.savedStateHandle, appComponent.appLogger.get(), appComponent.languageStore.get());

          case 2: // com.fenlatro.torribex.ui.main.more.userpermission.AppPermissionViewModel
          return (T) new AppPermissionViewModel(viewModelComponent.savedStateHandle, appComponent.appLogger.get());

          case 3: // com.fenlatro.torribex.ui.main.more.profile.AppProfileViewModel
          return (T) new AppProfileViewModel(appComponent.appLogger.get());

          case 4: // com.fenlatro.torribex.ui.main.close_caption.CloseCaptionViewModel
          return (T) new CloseCaptionViewModel(appComponent.accountRepository.get(), appComponent.syncConfigDataSource.get());

          case 5: // com.fenlatro.torribex.ui.main.more.profile.DeleteAccountViewModel
          return (T) new DeleteAccountViewModel(appComponent.appLogger.get());

          case 6: // com.fenlatro.torribex.ui.main.detail.DetailFragmentViewModel
          // Nine arguments. The GetMovieDetailUseCase and LocationLiveData are freshly built for
          // this instance, while the repositories, data sources and dispatcher are shared
          // application singletons.
          return (T) new DetailFragmentViewModel(viewModelComponent.savedStateHandle, appComponent.accountRepository.get(), appComponent.appLogger.get(), viewModelComponent.getPurchaseController(), appComponent.accountRepository.get(), viewModelComponent.getLoginHelper(), appComponent.googlePlayPurchasesDataSource.get(), appComponent.movieDataSource.get(), appComponent.applicationScope.get());

          case 7: // com.fenlatro.torribex.ui.main.download.DownloadViewModel
          return (T) new DownloadViewModel(appComponent.appLogger.get());

          case 8: // com.fenlatro.torribex.ui.faq.FaqViewModel
          return (T) new FaqViewModel(viewModelComponent.savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule), appComponent.appLogger.get());

          case 9: // com.fenlatro.torribex.ui.main.home.HomeFragmentViewModel
          // The CategoryRepository is passed both directly and inside the new
          // SyncCategoryWiseMoviesWithNetworkUseCase, so both references point to one instance.
          return (T) new HomeFragmentViewModel(viewModelComponent.savedStateHandle, appComponent.homeRepository.get(), viewModelComponent.getLoginHelper(), viewModelComponent.getHomeHelper());

          case 10: // com.fenlatro.torribex.ui.changelocation.LocationActivityViewModel
          return (T) new LocationActivityViewModel(viewModelComponent.savedStateHandle, appComponent.appLogger.get());

          case 11: // com.fenlatro.torribex.ui.main.MainActivitySharedViewModel
          return (T) new MainActivitySharedViewModel(viewModelComponent.savedStateHandle, appComponent.appLogger.get(), appComponent.googlePlayPurchasesDataSource.get());

          case 12: // com.fenlatro.torribex.ui.main.more.subscription.ManageSubscriptionViewModel
          // Both arguments are new use-case objects that wrap the same AppRepository singleton.
          return (T) new ManageSubscriptionViewModel(viewModelComponent.getUserApiService(), viewModelComponent.getCacheApiService());

          case 13: // com.fenlatro.torribex.ui.main.more.MoreFragmentViewModel
          return (T) new MoreFragmentViewModel(viewModelComponent.savedStateHandle, appComponent.appLogger.get(), appComponent.appDatabase.get());

          case 14: // com.fenlatro.torribex.ui.main.detail.MoviePurchaseSheetViewModel
          return (T) new MoviePurchaseSheetViewModel(viewModelComponent.getBillingHelper(), appComponent.appLogger.get(), appComponent.googlePlayPurchasesDataSource.get());

          case 15: // com.fenlatro.torribex.ui.userhistory.OrderHistoryViewModel
          return (T) new OrderHistoryViewModel(viewModelComponent.savedStateHandle, appComponent.appLogger.get());

          case 16: // com.fenlatro.torribex.ui.login.otplogin.OtpLoginViewModel
          // The only view model with no dependencies at all.
          return (T) new OtpLoginViewModel();

          case 17: // com.fenlatro.torribex.ui.permission.PermissionFragmentViewModel
          return (T) new PermissionFragmentViewModel(viewModelComponent.savedStateHandle, appComponent.appLogger.get(), viewModelComponent.getLoginHelper(), appComponent.languageStore.get(), appComponent.appDatabase.get());

          case 18: // com.fenlatro.torribex.ui.main.search.SearchFragmentViewModel
          return (T) new SearchFragmentViewModel(viewModelComponent.savedStateHandle, appComponent.appLogger.get(), appComponent.movieMetaDataSource.get(), appComponent.movieDataSource.get(), appComponent.categoryLocalDataSource.get());

          case 19: // com.fenlatro.torribex.ui.login.homelogin.SharedLoginViewModel
          // The three use cases from getSubscriptionHelper, getAccountHelper and
          // getSharedLoginHelper each wrap the same cached AuthRepository that is also passed
          // directly. All four therefore act on one repository instance.
          return (T) new SharedLoginViewModel(viewModelComponent.savedStateHandle, viewModelComponent.getSubscriptionHelper(), viewModelComponent.getAccountHelper(), viewModelComponent.getSharedLoginHelper(), appComponent.loginRepository.get(), viewModelComponent.getLoginHelper());

          case 20: // com.fenlatro.torribex.ui.splash.SplashActivityViewModel
          return (T) new SplashActivityViewModel(appComponent.languageStore.get());

          case 21: // com.fenlatro.torribex.ui.main.more.subscription.SubscribeViewModel
          return (T) new SubscribeViewModel(appComponent.appLogger.get(), viewModelComponent.getAuthHelper(), ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));

          case 22: // com.fenlatro.torribex.ui.main.SyncControllerViewModel
          // The only consumer of mainSyncHelper (id 49). All five arguments except the handle are
          // application singletons.
          return (T) new SyncControllerViewModel(viewModelComponent.savedStateHandle, appComponent.appLogger.get(), appComponent.accountRepository.get(), appComponent.syncConfigDataSource.get(), appComponent.mainSyncHelper.get());

          case 23: // com.fenlatro.torribex.ui.termspolicy.TermsPrivacyViewModel
          return (T) new TermsPrivacyViewModel(viewModelComponent.savedStateHandle, appComponent.appLogger.get());

          case 24: // com.fenlatro.torribex.ui.log_activities.UserLogsViewModel
          return (T) new UserLogsViewModel(viewModelComponent.savedStateHandle, appComponent.appLogger.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * One builder per activityComponentBuilder() call. activity(...) must be called before build().
   */
  private static final class ActivityComponentBuilder implements ActivityComponentBuilderInterface {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private Activity activity;

    private ActivityComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = Preconditions.<Activity>checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponentInterface build() {
      // Throws IllegalStateException if no activity was set. Each call returns a new
      // ActivityComponentImpl sharing the stored retained component.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(appComponent, activityRetainedComponent, activity);
    }
  }

  /**
   * Keeps no scoped bindings. The three non-empty inject methods read application singletons, and
   * its view-model factory support is passed on to fragments.
   */
  private static final class ActivityComponentImpl extends ActivityComponentInterface {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent = this;

    private ActivityComponentImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent, Activity activityParam) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;


    }

    /**
     * Injects the ApiService singleton (id 6) into the activity.
     */
    private AppHistoryActivity injectAppHistoryFields(AppHistoryActivity instance) {
      AppHistoryFieldInjector.injectActivityField(instance, appComponent.preferenceStore.get());
      return instance;
    }

    /**
     * Injects the LocationHelper from id 23, which is built on the second Retrofit.Builder (id
     * 24).
     */
    private LocationActivity injectLocationFields(LocationActivity instance) {
      LocationInjector.injectLocationHelper(instance, appComponent.locationHelper.get());
      return instance;
    }

    /**
     * Injects the AppRepository singleton.
     */
    private MainActivity injectMainFields(MainActivity instance) {
      MainActivityFieldInjector.injectField(instance, appComponent.appLogger.get());
      return instance;
    }

    /**
     * Marks each key from getViewModelKeys with the value true, wraps them in a LazyClassKeyMap,
     * and pairs that with a new ViewModelComponentBuilder. The builder is only built later, after
     * the caller supplies a SavedStateHandle and a ViewModelLifecycle. Each call creates a new key
     * set and a new builder.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getViewModelFactoriesBuilder() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(LazyClassKeyMap.of(Maps.asMap(getViewModelKeys(), key -> true)), new ViewModelComponentBuilder(appComponent, activityRetainedComponent));
    }

    @Override
    public void injectAppHistoryActivity(AppHistoryActivity appHistoryActivity) {
      injectAppHistoryFields(appHistoryActivity);
    }

    /**
     * Overrides the interface method with an empty body: this graph sets no fields on
     * AppFaqActivity. The other empty activity inject methods below are the same.
     */
    @Override
    public void injectAppFaqActivity(AppFaqActivity appFaqActivity) {
    }

    @Override
    public void injectManageSubscriptionActivity(ManageSubscriptionActivity manageSubscriptionActivity) {
    }

    @Override
    public void injectCloseCaptionActivity(CloseCaptionActivity appActivity) {
    }

    @Override
    public void injectOrderHistoryActivity(OrderHistoryActivity orderHistoryActivity) {
    }

    @Override
    public void injectTermsPrivacyActivity(TermsPrivacyActivity termsPrivacyActivity) {
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainFields(mainActivity);
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
    }

    @Override
    public void injectBillingActivity(BillingActivity billingActivity) {
    }

    @Override
    public void injectSubscriptionActivity(SubscriptionActivity subscriptionActivity) {
    }

    @Override
    public void injectLocationActivity(LocationActivity locationActivity) {
      injectLocationFields(locationActivity);
    }

    @Override
    public void injectUserLogsActivity(UserLogsActivity userLogsActivity) {
    }

    @Override
    public void injectAppSettingsActivity(AppSettingsActivity appSettingsActivity) {
    }

    @Override
    public void injectAppProfileActivity(AppProfileActivity appProfileActivity) {
    }

    @Override
    public void injectAppLanguageActivity(AppLanguageActivity appLanguageActivity) {
    }

    @Override
    public void injectAppPermissionActivity(AppPermissionActivity appPermissionActivity) {
    }

    @Override
    public void injectNewLoginActivity(NewLoginActivity newLoginActivity) {
    }

    /**
     * Empty like the other activity entries, so a SyncController receives nothing from this
     * component.
     */
    @Override
    public void injectSyncController(SyncController syncController) {
    }

    /**
     * The builder carries this activity component, so fragment components can delegate their
     * view-model factory support back to it.
     */
    @Override
    public FragmentComponentBuilderInterface fragmentComponentBuilder() {
      return new FragmentComponentBuilder(appComponent, activityRetainedComponent, activityComponent);
    }

    /**
     * Collects the 25 view-model keys from their key providers. ImmutableSet.of keeps the first of
     * any equal values, so if two providers returned the same key the set would be smaller without
     * any error.
     */
    public Set<String> getViewModelKeys() {
      return ImmutableSet.of(AppHistoryViewModelKeyProvider.getViewModelKey(), AppLanguageKeyModule.provide(), AppPermissionViewModelKeyProvider.getViewModelKey(), AppProfileViewModelKeyProvider.provide(), CloseCaptionViewModelKeyProvider.provide(), DeleteAccountViewModelKeyProvider.provide(), UiKeyProvider.viewModelKey(), MiscKeyProvider.viewModelKey(), FaqViewModelKeyProvider.viewModelKey(), InterstitialViewModelKeyProvider.viewModelKey(), LocationKeyModule.provide(), MainActivitySharedViewModelKeyProvider.viewModelKey(), ManageSubscriptionViewModel_HiltModules.KeyModule.provide(), ExtraKeyProvider.viewModelKey(), UiModuleKeyProvider.viewModelKey(), OrderHistoryViewModelKeyProvider.getViewModelKey(), OtherKeyProvider.viewModelKey(), PermissionKeyProvider.viewModelKey(), SearchKeyProvider.viewModelKey(), LoadingKeyProvider.viewModelKey(), SplashActivityViewModelKeyProvider.getViewModelKey(), SubscribeViewModel_HiltModules.KeyModule.provide(), SyncControllerViewModelKeyProvider.viewModelKey(), TermsPrivacyViewModelKeyProvider.getViewModelKey(), UserLogsViewModelKeyProvider.viewModelKey());
    }
  }

  /**
   * One builder per fragmentComponentBuilder() call. fragment(...) must be called before build().
   */
  private static final class FragmentComponentBuilder implements FragmentComponentBuilderInterface {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private Fragment fragment;

    private FragmentComponentBuilder(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentInterface build() {
      // Throws IllegalStateException if no fragment was set. Each call builds a new
      // FragmentComponentImpl tied to the same activity component.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponent, activityRetainedComponent, activityComponent, fragment);
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      // A null fragment throws NullPointerException here, before build().
      this.fragment = Preconditions.<Fragment>checkNotNull(fragment);
      return this;
    }
  }

  /**
   * Adds no bindings of its own. HomeFragment is its only non-empty injection, and view-model
   * support comes from the parent activity component.
   */
  private static final class FragmentComponentImpl extends FragmentComponentInterface {
    private final AppComponentImpl appComponent;

    private final ActivityRetainedComponentImpl activityRetainedComponent;

    private final ActivityComponentImpl activityComponent;

    private final FragmentComponentImpl fragmentComponent = this;

    private FragmentComponentImpl(AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent, Fragment fragmentParam) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;


    }

    /**
     * Passes a new LocationLiveData to HomeFragment through HomeFragmentMembersInjector.
     */
    private HomeFragment injectHomeFragmentFields(HomeFragment instance) {
      HomeFragmentMembersInjector.inject(instance, createLocationLiveData());
      return instance;
    }

    /**
     * Uncached: each HomeFragment injection gets its own LocationLiveData on the application
     * Context.
     */
    private LocationLiveData createLocationLiveData() {
      return new LocationLiveData(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.applicationModule));
    }

    /**
     * Delegates to the activity component, so fragments see the same 25 view-model keys. Each call
     * still creates a new ViewModelComponentBuilder.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getViewModelFactoriesBuilder() {
      return activityComponent.getViewModelFactoriesBuilder();
    }

    /**
     * Empty body: InformationSheetDialog receives nothing from this graph. The same holds for
     * every other empty fragment inject method here.
     */
    @Override
    public void injectInformationSheetDialog(InformationSheetDialog informationSheetDialog) {
    }

    @Override
    public void injectCommonPermissionHandleFragment(
        CommonPermissionHandleFragment commonPermissionHandleFragment) {
    }

    @Override
    public void injectHomeLoginFragment(HomeLoginFragment homeLoginFragment) {
    }

    @Override
    public void injectDetailFragment(DetailFragment detailFragment) {
    }

    @Override
    public void injectMoreFragment(MoreFragment moreFragment) {
    }

    @Override
    public void injectMoviePurchaseSheet(MoviePurchaseSheet moviePurchaseSheet) {
    }

    @Override
    public void injectDownloadsFragment(DownloadsFragment downloadsFragment) {
    }

    @Override
    public void injectShowtimeFragment(ShowtimeFragment showtimeFragment) {
    }

    @Override
    public void injectPendingPurchaseSheetFragment(
        PendingPurchaseSheetFragment pendingPurchaseSheetFragment) {
    }

    @Override
    public void injectAppProfileFragment(AppProfileFragment editProfileFragment) {
    }

    @Override
    public void injectEditProfileFragment(EditProfileFragment editUserProfileSheetFragment) {
    }

    @Override
    public void injectSearchFragment(SearchFragment searchFragment) {
    }

    /**
     * The only fragment with members set, through injectHomeFragmentFields.
     */
    @Override
    public void injectHomeFragment(HomeFragment appFragment) {
      injectHomeFragmentFields(appFragment);
    }

    @Override
    public void injectPermissionFragment(PermissionFragment permissionFragment) {
    }

    @Override
    public void injectFeaturedMovieFragment(FeaturedMovieFragment featuredMovieFragment) {
    }

    /**
     * Empty like the others, so DeleteAccountFragment gets nothing from the graph. Its view model
     * still comes from view-model case 5.
     */
    @Override
    public void injectDeleteAccountFragment(DeleteAccountFragment deleteAccountFragment) {
    }
  }
}
