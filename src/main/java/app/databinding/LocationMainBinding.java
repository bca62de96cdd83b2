/*
 * Binds the location search screen, whose root is a FrameLayout. bind finds the root view of each
 * of two included layouts and passes it to that layout's own binding class. It then finds five
 * more views by id. The search container is not looked up; it is taken to be the root itself. A
 * missing id stops the lookups and raises an exception naming that id, and inflate supplies the
 * root from R.layout.activity_location_main.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class LocationMainBinding {
  private final FrameLayout rootView;

  /**
   * A nested binding for an included layout, not a raw view; its children are reached through its
   * own fields.
   */
  public final GuidelinesLayoutBinding currentLocationView;

  public final CitySelectionBinding selectedCityView;

  public final ImageView closeButton;

  public final ConstraintLayout headerView;

  public final RelativeLayout progressBar;

  /**
   * Always the same object as rootView and getRoot, since bind assigns the root to both.
   */
  public final FrameLayout searchContainer;

  public final EditText searchAddressEditText;

  public final RecyclerView searchResultRecyclerView;

  public final TextView searchHeaderTitle;

  private LocationMainBinding(FrameLayout rootView,
      GuidelinesLayoutBinding currentLocationView,
      CitySelectionBinding selectedCityView, ImageView closeButton,
      ConstraintLayout headerView, RelativeLayout progressBar,
      FrameLayout searchContainer, EditText searchAddressEditText,
      RecyclerView searchResultRecyclerView, TextView searchHeaderTitle) {
    this.rootView = rootView;
    this.currentLocationView = currentLocationView;
    this.selectedCityView = selectedCityView;
    this.closeButton = closeButton;
    this.headerView = headerView;
    this.progressBar = progressBar;
    this.searchContainer = searchContainer;
    this.searchAddressEditText = searchAddressEditText;
    this.searchResultRecyclerView = searchResultRecyclerView;
    this.searchHeaderTitle = searchHeaderTitle;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static LocationMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so bind gets the layout's own root. If attachToParent is true, the
   * root is then added to parent, which must not be null.
   */
  public static LocationMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_location_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocationMainBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.activity_location_current_location_view;
      // Found as a plain View because only the included layout's root is needed here; the nested
      // binding resolves the rest.
      View currentLocationView = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationView == null) {
        break missingId;
      }
      // The nested bind runs here, before close_location and the later ids are looked up.
      GuidelinesLayoutBinding binding_currentLocationView = GuidelinesLayoutBinding.bind(currentLocationView);

      id = R.id.activity_location_selected_city_layout;
      View selectedCityView = ViewBindings.findChildViewById(rootView, id);
      if (selectedCityView == null) {
        break missingId;
      }
      CitySelectionBinding binding_selectedCityView = CitySelectionBinding.bind(selectedCityView);

      id = R.id.close_location;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header_view;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No lookup and no null check: the root is cast directly. A root that is not a FrameLayout
      // throws ClassCastException here, after the first five lookups but before search_address_et
      // is checked.
      FrameLayout searchContainer = (FrameLayout) rootView;

      id = R.id.search_address_et;
      EditText searchAddressEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchAddressEditText == null) {
        break missingId;
      }

      id = R.id.search_result_rv;
      RecyclerView searchResultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultRecyclerView == null) {
        break missingId;
      }

      id = R.id.title_search_header;
      TextView searchHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchHeaderTitle == null) {
        break missingId;
      }

      return new LocationMainBinding((FrameLayout) rootView, binding_currentLocationView,
          binding_selectedCityView, closeButton, headerView, progressBar, searchContainer,
          searchAddressEditText, searchResultRecyclerView, searchHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
