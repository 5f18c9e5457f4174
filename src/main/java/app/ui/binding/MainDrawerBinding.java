/*
 * Binds the main drawer layout, whose root is a DrawerLayout, to typed final fields. The
 * one-argument inflate delegates to the three-argument one with no parent; that one inflates
 * LayoutIds.mainDrawer, attaches the result only when asked, and passes the root to bind. bind
 * looks up eight children in a fixed order and builds the binding only when all of them exist. The
 * first missing id is reported by name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Instances come only from bind, because the constructor is private; each field is set once there.
 */
public final class MainDrawerBinding implements ViewBinding {
  private final DrawerLayout root;

  public final LinearLayout containerLayout;

  public final FrameLayout fragmentContainer;

  /**
   * The same object as root. bind casts rootView into this field between the second and third
   * lookups, so a root that is not a DrawerLayout throws ClassCastException at that point.
   */
  public final DrawerLayout main;

  /**
   * Despite its field name, this is a RecyclerView; bind casts the view under drawerNavigationView
   * to that class.
   */
  public final RecyclerView navigationView;

  public final Toolbar toolbar;

  public final BottomNavigationView vgBottom;

  public final FrameLayout vgFirst;

  public final ConstraintLayout vgLayout;

  public final FrameLayout vgReport;

  private MainDrawerBinding(DrawerLayout root, LinearLayout containerLayout,
      FrameLayout fragmentContainer, DrawerLayout main,
      RecyclerView navigationView, Toolbar toolbar,
      BottomNavigationView vgBottom, FrameLayout vgFirst,
      ConstraintLayout vgLayout, FrameLayout vgReport) {
    this.root = root;
    this.containerLayout = containerLayout;
    this.fragmentContainer = fragmentContainer;
    this.main = main;
    this.navigationView = navigationView;
    this.toolbar = toolbar;
    this.vgBottom = vgBottom;
    this.vgFirst = vgFirst;
    this.vgLayout = vgLayout;
    this.vgReport = vgReport;
  }

  @Override
  public DrawerLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent and false, so the root gets no parent-derived layout params and is never
   * attached here.
   */
  public static MainDrawerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainDrawerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the call returns the drawer root itself. Attaching is
    // done by hand just below.
    View root = inflater.inflate(LayoutIds.mainDrawer, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly; attaching happens before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each typed lookup casts before its null check, so a child of the wrong class throws
   * ClassCastException rather than being reported as missing.
   */
  public static MainDrawerBinding bind(View rootView) {
    // Holds the id of the latest lookup, so after a break it names the first missing view.
    int id;
    // Any missing view leaves this block and reports the id that was not found.
    missingId: {
      id = ResourceIds.drawerContainerLayout;
      LinearLayout containerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = ResourceIds.drawerFragmentContainer;
      FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      DrawerLayout main = (DrawerLayout) rootView;

      id = ResourceIds.drawerNavigationView;
      RecyclerView navigationView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = ResourceIds.drawerToolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.drawerVgBottom;
      BottomNavigationView vgBottom = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (vgBottom == null) {
        break missingId;
      }

      id = ResourceIds.drawerVgFirst;
      FrameLayout vgFirst = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgFirst == null) {
        break missingId;
      }

      id = ResourceIds.drawerVgLayout;
      ConstraintLayout vgLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgLayout == null) {
        break missingId;
      }

      id = ResourceIds.drawerVgReport;
      FrameLayout vgReport = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgReport == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; root and main receive the same rootView
      // object.
      return new MainDrawerBinding((DrawerLayout) rootView, containerLayout, fragmentContainer,
          main, navigationView, toolbar, vgBottom, vgFirst, vgLayout, vgReport);
    }
    // Reached only through a break. getResourceName gives the package:type/entry name that goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
