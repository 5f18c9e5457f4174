/*
 * inflate and bind follow one path. The locationMap layout is inflated without attaching and
 * optionally added to the parent. Its three children are then looked up by id, which either builds
 * the binding or throws with the resource name of the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.google.android.gms.maps.MapView;

/**
 * Binds the locations screen: the map, the selected location's name and the list by state.
 */
public final class LocationMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView selectedName;

  @NonNull
  public final RecyclerView locationList;

  private LocationMapBinding(@NonNull LinearLayout rootView, @NonNull MapView mapView, @NonNull TextView selectedName, @NonNull RecyclerView locationList) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.selectedName = selectedName;
    this.locationList = locationList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the LinearLayout itself for bind; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.locationMap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationMapBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first, so a break carries the missing view's id to the throw after
    // the block.
    missingId: {
      // Finding the MapView does not start it; a MapView needs its lifecycle methods forwarded by
      // whoever holds the binding.
      id = ResourceIds.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = ResourceIds.selectedName;
      TextView selectedName = ViewBindings.findChildViewById(rootView, id);
      if (selectedName == null) {
        break missingId;
      }

      id = ResourceIds.locationList;
      RecyclerView locationList = ViewBindings.findChildViewById(rootView, id);
      if (locationList == null) {
        break missingId;
      }

      // rootView must be the layout's LinearLayout root for the cast.
      return new LocationMapBinding((LinearLayout) rootView, mapView, selectedName, locationList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
