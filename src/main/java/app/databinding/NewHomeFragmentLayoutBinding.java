package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenlatro.torribex.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for the home screen (layout new_home_fragment_layout): toolbar with search and location
 * buttons, the category list inside a swipe-to-refresh, the shimmer placeholder and the no-data
 * view with its retry button.
 */
public final class NewHomeFragmentLayoutBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View locationBtn;

  @NonNull
  public final TextView noDataMessage;

  @NonNull
  public final TextView noDataTitle;

  @NonNull
  public final View noDataView;

  @NonNull
  public final Button refreshButton;

  @NonNull
  public final RecyclerView rootRecyclerview;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final HomeShimmerLayoutBinding shimmerLayoutList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final View toolbarLayout;

  private NewHomeFragmentLayoutBinding(@NonNull View rootView, @NonNull View locationBtn,
      @NonNull TextView noDataMessage, @NonNull TextView noDataTitle, @NonNull View noDataView,
      @NonNull Button refreshButton, @NonNull RecyclerView rootRecyclerview,
      @NonNull ImageView searchBtn, @NonNull HomeShimmerLayoutBinding shimmerLayoutList,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull View toolbarLayout) {
    this.rootView = rootView;
    this.locationBtn = locationBtn;
    this.noDataMessage = noDataMessage;
    this.noDataTitle = noDataTitle;
    this.noDataView = noDataView;
    this.refreshButton = refreshButton;
    this.rootRecyclerview = rootRecyclerview;
    this.searchBtn = searchBtn;
    this.shimmerLayoutList = shimmerLayoutList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewHomeFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.location_btn;
      View locationBtn = ViewBindings.findChildViewById(rootView, id);
      if (locationBtn == null) {
        break missingId;
      }

      id = R.id.no_data_message;
      TextView noDataMessage = ViewBindings.findChildViewById(rootView, id);
      if (noDataMessage == null) {
        break missingId;
      }

      id = R.id.no_data_title;
      TextView noDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (noDataTitle == null) {
        break missingId;
      }

      id = R.id.no_data_view;
      View noDataView = ViewBindings.findChildViewById(rootView, id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      Button refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.root_recyclerview;
      RecyclerView rootRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (rootRecyclerview == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.shimmer_layout_list;
      View shimmerLayoutList = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayoutList == null) {
        break missingId;
      }
      HomeShimmerLayoutBinding binding_shimmerLayoutList = HomeShimmerLayoutBinding.bind(shimmerLayoutList);

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      return new NewHomeFragmentLayoutBinding(rootView, locationBtn, noDataMessage, noDataTitle,
          noDataView, refreshButton, rootRecyclerview, searchBtn, binding_shimmerLayoutList,
          swipeRefreshLayout, toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
