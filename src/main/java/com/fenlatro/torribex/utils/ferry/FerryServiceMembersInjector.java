/*
 * Static setters, each assigning one dependency directly to a FerryService field, so they rely on
 * package access to those fields. They store the given reference as is, with no null check.
 */
package com.fenlatro.torribex.utils.ferry;

import api.ApiService;
import app.repository.impl.AppRepository;
import com.fenlatro.torribex.core.database.specs.GooglePlayPurchasesDataSource;
import com.fenlatro.torribex.core.database.specs.MovieDataSource;
import com.fenlatro.torribex.core.database.specs.MoviePurchaseDataSource;
import com.fenlatro.torribex.core.database.specs.SyncConfigDataSource;

public final class FerryServiceMembersInjector {
  public static void setGooglePlayPurchasesDataSource(FerryService instance,
      GooglePlayPurchasesDataSource googlePlayPurchasesDataSource) {
    instance.googlePlayPurchasesDataSource = googlePlayPurchasesDataSource;
  }

  public static void setMovieDataSource(FerryService instance, MovieDataSource movieDataSource) {
    instance.movieDataSource = movieDataSource;
  }

  public static void setMoviePurchaseDataSource(FerryService instance,
      MoviePurchaseDataSource moviePurchaseDataSource) {
    instance.moviePurchaseDataSource = moviePurchaseDataSource;
  }

  /**
   * Despite the setter's name, the AppRepository goes into the repository field.
   */
  public static void setApiClient(FerryService instance, AppRepository repository) {
    instance.repository = repository;
  }

  /**
   * Despite the setter's name, the ApiService goes into the serviceApi field.
   */
  public static void setCloudClient(FerryService instance, ApiService serviceApi) {
    instance.serviceApi = serviceApi;
  }

  public static void setSyncConfigDataSource(FerryService instance,
      SyncConfigDataSource syncConfigDataSource) {
    instance.syncConfigDataSource = syncConfigDataSource;
  }
}
