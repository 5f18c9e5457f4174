/*
 * Holds typed references to the views of one layout so callers can reach its chart, icons, labels,
 * cards and nested sections without doing their own ID lookups. The inflate method builds the view
 * tree from LayoutIds.chart and passes its root to bind. bind looks up each required child by ID
 * in a fixed order and builds the object only after every lookup succeeds. Six included sections
 * are each wrapped in their own binding object by handing the found view to that type's bind
 * method. Fields are final and set once, and getRoot returns the root the lookups started from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The class is final
 * and its constructor private, so inflate and bind are the only ways to get an instance.
 */
public final class ChartBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows ViewBinding's View return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Holds the binding built from the included section's root view, not the plain view, so the
   * section's contents are reached through this object.
   */
  @NonNull
  public final SettingsBinding sectionOne;

  /**
   * The only section wrapped by IncludedStatsBinding rather than SettingsBinding.
   */
  @NonNull
  public final IncludedStatsBinding sectionTwo;

  @NonNull
  public final SettingsBinding sectionThree;

  @NonNull
  public final LinearLayout footerBar;

  @NonNull
  public final ConstraintLayout cardLayoutOne;

  @NonNull
  public final ConstraintLayout cardLayoutTwo;

  @NonNull
  public final SettingsBinding sectionFour;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final SettingsBinding sectionFive;

  @NonNull
  public final SettingsBinding sectionSix;

  private ChartBinding(@NonNull ConstraintLayout rootLayout, @NonNull LineChart chart,
      @NonNull Guideline guideline, @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
      @NonNull ImageView iconThree, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull View dividerView,
      @NonNull ConstraintLayout contentLayout, @NonNull SettingsBinding sectionOne,
      @NonNull IncludedStatsBinding sectionTwo, @NonNull SettingsBinding sectionThree,
      @NonNull LinearLayout footerBar, @NonNull ConstraintLayout cardLayoutOne,
      @NonNull ConstraintLayout cardLayoutTwo, @NonNull SettingsBinding sectionFour,
      @NonNull TextView valueText, @NonNull SettingsBinding sectionFive,
      @NonNull SettingsBinding sectionSix) {
    // Parameter order must match the argument order in bind. Many parameters share a type, so a
    // swap still compiles but wires the wrong view to a field.
    this.rootLayout = rootLayout;
    this.chart = chart;
    this.guideline = guideline;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.dividerView = dividerView;
    this.contentLayout = contentLayout;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.footerBar = footerBar;
    this.cardLayoutOne = cardLayoutOne;
    this.cardLayoutTwo = cardLayoutTwo;
    this.sectionFour = sectionFour;
    this.valueText = valueText;
    this.sectionFive = sectionFive;
    this.sectionSix = sectionSix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates LayoutIds.chart and binds it. parent may be null only when attachToParent is false,
   * because attaching calls parent.addView.
   */
  @NonNull
  public static ChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view. Attaching is done separately below, so root is always the inflated
    // layout's own root and never parent.
    View root = inflater.inflate(LayoutIds.chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks a required ID. When attachToParent was true, the
    // view has already been added to parent by then.
    return bind(root);
  }

  /**
   * Builds a binding from an existing view tree. rootView must be a ConstraintLayout, because it
   * is cast before construction, and must contain every required ID. The method either returns a
   * complete binding or throws; it never returns null.
   */
  @NonNull
  public static ChartBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. When a lookup returns null, the nested ifs fall
    // through with id unchanged, and the error message names it. For example, if chart and
    // guideline are found but icon_one is not, control reaches the throw with id equal to
    // ResourceIds.icon_one.
    int id;
    id = ResourceIds.chart;
    // findChildViewById returns null when no view under rootView has the ID. Because the lookups
    // run in this fixed order, only the first missing view is reported, even when several are
    // absent.
    LineChart chart = ViewBindings.<LineChart>findChildViewById(rootView, id);
    if (chart != null) {
      id = ResourceIds.guideline;
      Guideline guideline = ViewBindings.<Guideline>findChildViewById(rootView, id);
      if (guideline != null) {
        id = ResourceIds.icon_one;
        ImageView iconOne = ViewBindings.<ImageView>findChildViewById(rootView, id);
        if (iconOne != null) {
          id = ResourceIds.icon_two;
          ImageView iconTwo = ViewBindings.<ImageView>findChildViewById(rootView, id);
          if (iconTwo != null) {
            id = ResourceIds.icon_three;
            ImageView iconThree = ViewBindings.<ImageView>findChildViewById(rootView, id);
            if (iconThree != null) {
              id = ResourceIds.label_one;
              TextView labelOne = ViewBindings.<TextView>findChildViewById(rootView, id);
              if (labelOne != null) {
                id = ResourceIds.label_two;
                TextView labelTwo = ViewBindings.<TextView>findChildViewById(rootView, id);
                if (labelTwo != null) {
                  id = ResourceIds.label_three;
                  TextView labelThree = ViewBindings.<TextView>findChildViewById(rootView, id);
                  if (labelThree != null) {
                    id = ResourceIds.value_label;
                    TextView labelFour = ViewBindings.<TextView>findChildViewById(rootView, id);
                    if (labelFour != null) {
                      id = ResourceIds.divider_view;
                      View dividerView = ViewBindings.findChildViewById(rootView, id);
                      if (dividerView != null) {
                        id = ResourceIds.chart_content_layout;
                        ConstraintLayout contentLayout = ViewBindings.<ConstraintLayout>findChildViewById(rootView, id);
                        if (contentLayout != null) {
                          id = ResourceIds.section_one;
                          View sectionOne = ViewBindings.findChildViewById(rootView, id);
                          if (sectionOne != null) {
                            // The included view is bound at once. If SettingsBinding.bind throws
                            // here, that exception leaves this method before section_two and later
                            // IDs are checked.
                            SettingsBinding binding_sectionOne = SettingsBinding.bind(sectionOne);
                            id = ResourceIds.section_two;
                            View sectionTwo = ViewBindings.findChildViewById(rootView, id);
                            if (sectionTwo != null) {
                              IncludedStatsBinding binding_sectionTwo = IncludedStatsBinding.bind(sectionTwo);
                              id = ResourceIds.section_three;
                              View sectionThree = ViewBindings.findChildViewById(rootView, id);
                              if (sectionThree != null) {
                                SettingsBinding binding_sectionThree = SettingsBinding.bind(sectionThree);
                                id = ResourceIds.footer_bar;
                                LinearLayout footerBar = ViewBindings.<LinearLayout>findChildViewById(rootView, id);
                                if (footerBar != null) {
                                  id = ResourceIds.card_layout_one;
                                  ConstraintLayout cardLayoutOne = ViewBindings.<ConstraintLayout>findChildViewById(rootView, id);
                                  if (cardLayoutOne != null) {
                                    id = ResourceIds.card_layout_two;
                                    ConstraintLayout cardLayoutTwo = ViewBindings.<ConstraintLayout>findChildViewById(rootView, id);
                                    if (cardLayoutTwo != null) {
                                      id = ResourceIds.section_four;
                                      View sectionFour = ViewBindings.findChildViewById(rootView, id);
                                      if (sectionFour != null) {
                                        SettingsBinding binding_sectionFour = SettingsBinding.bind(sectionFour);
                                        id = ResourceIds.value_text;
                                        TextView valueText = ViewBindings.<TextView>findChildViewById(rootView, id);
                                        if (valueText != null) {
                                          id = ResourceIds.section_five;
                                          View sectionFive = ViewBindings.findChildViewById(rootView, id);
                                          if (sectionFive != null) {
                                            SettingsBinding binding_sectionFive = SettingsBinding.bind(sectionFive);
                                            id = ResourceIds.section_six;
                                            View sectionSix = ViewBindings.findChildViewById(rootView, id);
                                            if (sectionSix != null) {
                                              SettingsBinding binding_sectionSix = SettingsBinding.bind(sectionSix);
                                              // Reached only when all lookups succeeded. The cast
                                              // throws ClassCastException if rootView is not a
                                              // ConstraintLayout.
                                              return new ChartBinding((ConstraintLayout) rootView, chart, guideline, iconOne, iconTwo, iconThree, labelOne, labelTwo, labelThree, labelFour, dividerView, contentLayout, binding_sectionOne, binding_sectionTwo, binding_sectionThree, footerBar, cardLayoutOne, cardLayoutTwo, binding_sectionFour, valueText, binding_sectionFive, binding_sectionSix);
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Turns the numeric ID into its resource name, in package:type/entry form, so the message is
    // readable. getResourceName itself throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled by this exception, so callers never receive a binding with null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
