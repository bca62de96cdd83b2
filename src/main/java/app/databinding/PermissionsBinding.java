/*
 * Binds a FrameLayout root that holds five permission sub-layouts and wraps each one in its own
 * binding type. bind finds each sub-layout by ID, passes it at once to that type's bind, and
 * throws a NullPointerException naming the first ID not found. No inflate or getRoot is provided,
 * so the caller supplies an already inflated root.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.fenlatro.torribex.R;

public final class PermissionsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GpsPermissionBinding gpsPermissionFragment;

  @NonNull
  public final LocationPermissionBinding locationPermissionFragment;

  /**
   * Uses the same ID name, microphone_permission_layout, as MainActivityBinding, but is found here
   * under this FrameLayout root.
   */
  @NonNull
  public final MicrophonePermissionBinding microphonePermissionLayout;

  @NonNull
  public final PushNotificationPermissionBinding pushNotificationPermissionFragment;

  /**
   * The field name keeps the lowercase readphone of its ID, readphone_permission_fragment, while
   * the type is ReadPhonePermissionBinding.
   */
  @NonNull
  public final ReadPhonePermissionBinding readphonePermissionFragment;

  /**
   * Takes five positional arguments, each of a distinct binding type, so a misordered call fails
   * to compile instead of miswiring.
   */
  private PermissionsBinding(@NonNull FrameLayout rootView,
      @NonNull GpsPermissionBinding gpsPermissionFragment,
      @NonNull LocationPermissionBinding locationPermissionFragment,
      @NonNull MicrophonePermissionBinding microphonePermissionLayout,
      @NonNull PushNotificationPermissionBinding pushNotificationPermissionFragment,
      @NonNull ReadPhonePermissionBinding readphonePermissionFragment) {
    this.rootView = rootView;
    this.gpsPermissionFragment = gpsPermissionFragment;
    this.locationPermissionFragment = locationPermissionFragment;
    this.microphonePermissionLayout = microphonePermissionLayout;
    this.pushNotificationPermissionFragment = pushNotificationPermissionFragment;
    this.readphonePermissionFragment = readphonePermissionFragment;
  }

  @NonNull
  public static PermissionsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.gps_permission_fragment;
      View gpsPermissionFragment = ViewBindings.findChildViewById(rootView, id);
      if (gpsPermissionFragment == null) {
        break missingId;
      }
      // Wraps the found view before the next lookup; nested binds therefore run in the same order
      // as the ID checks.
      GpsPermissionBinding binding_gpsPermissionFragment = GpsPermissionBinding.bind(gpsPermissionFragment);

      id = R.id.location_permission_fragment;
      View locationPermissionFragment = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionFragment == null) {
        break missingId;
      }
      LocationPermissionBinding binding_locationPermissionFragment = LocationPermissionBinding.bind(locationPermissionFragment);

      id = R.id.microphone_permission_layout;
      View microphonePermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (microphonePermissionLayout == null) {
        break missingId;
      }
      MicrophonePermissionBinding binding_microphonePermissionLayout = MicrophonePermissionBinding.bind(microphonePermissionLayout);

      id = R.id.push_notification_permission_fragment;
      View pushNotificationPermissionFragment = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationPermissionFragment == null) {
        break missingId;
      }
      PushNotificationPermissionBinding binding_pushNotificationPermissionFragment = PushNotificationPermissionBinding.bind(pushNotificationPermissionFragment);

      id = R.id.readphone_permission_fragment;
      View readphonePermissionFragment = ViewBindings.findChildViewById(rootView, id);
      if (readphonePermissionFragment == null) {
        break missingId;
      }
      ReadPhonePermissionBinding binding_readphonePermissionFragment = ReadPhonePermissionBinding.bind(readphonePermissionFragment);

      // Requires the root to be a FrameLayout; the cast runs only after all five nested bindings
      // are built.
      return new PermissionsBinding((FrameLayout) rootView, binding_gpsPermissionFragment,
          binding_locationPermissionFragment, binding_microphonePermissionLayout,
          binding_pushNotificationPermissionFragment, binding_readphonePermissionFragment);
    }
    // The message names the sub-layout ID stored at the break, for example
    // push_notification_permission_fragment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
