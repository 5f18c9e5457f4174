/*
 * Collects typed references to a layout's rows, seek bar, value texts, table and nested row panels
 * from a view tree that already exists. Its bind method walks 37 required IDs in a fixed order,
 * each lookup nested inside the success of the one before. Only after the last one succeeds does
 * it pass all references plus the cast root to the private constructor. Five included views are
 * wrapped in ItemRowBinding objects as soon as each is found. A missing ID ends the walk with a
 * NullPointerException that names it, so a returned binding always has every field set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

/**
 * Final and without an inflate method, so instances come only from bind applied to a view the
 * caller has already inflated or found. getRoot then returns that same view.
 */
public final class ControlPanelBinding implements ViewBinding {
  /**
   * Private, as in the other bindings here; callers read it through getRoot, whose return type is
   * narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The ten row containers are looked up first, from first_row through tenth_row. A layout missing
   * several of them therefore reports the lowest-numbered one.
   */
  @NonNull
  public final RelativeLayout firstRow;

  @NonNull
  public final RelativeLayout secondRow;

  @NonNull
  public final RelativeLayout thirdRow;

  @NonNull
  public final RelativeLayout fourthRow;

  @NonNull
  public final RelativeLayout fifthRow;

  @NonNull
  public final RelativeLayout sixthRow;

  @NonNull
  public final RelativeLayout seventhRow;

  @NonNull
  public final RelativeLayout eighthRow;

  @NonNull
  public final RelativeLayout ninthRow;

  @NonNull
  public final RelativeLayout tenthRow;

  /**
   * Only the reference is stored. No listener or range is set in this class, so the code that uses
   * seekBar must configure it.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LinearLayout containerLayout;

  /**
   * The thirteen value texts are looked up in numeric order, after container_layout and before
   * separator.
   */
  @NonNull
  public final TextView valueText1;

  @NonNull
  public final TextView valueText2;

  @NonNull
  public final TextView valueText3;

  @NonNull
  public final TextView valueText4;

  @NonNull
  public final TextView valueText5;

  @NonNull
  public final TextView valueText6;

  @NonNull
  public final TextView valueText7;

  @NonNull
  public final TextView valueText8;

  @NonNull
  public final TextView valueText9;

  @NonNull
  public final TextView valueText10;

  @NonNull
  public final TextView valueText11;

  @NonNull
  public final TextView valueText12;

  @NonNull
  public final TextView valueText13;

  @NonNull
  public final View separator;

  /**
   * Each panel field holds the ItemRowBinding built from the included view, not the view itself.
   */
  @NonNull
  public final ItemRowBinding panelOne;

  @NonNull
  public final ItemRowBinding panelTwo;

  @NonNull
  public final ItemRowBinding panelThree;

  @NonNull
  public final ItemRowBinding panelFour;

  @NonNull
  public final ItemRowBinding panelFive;

  /**
   * table and the five bottom rows are the last lookups, so they are reached only after all five
   * panels were bound without error.
   */
  @NonNull
  public final TableLayout table;

  @NonNull
  public final RelativeLayout bottomRowOne;

  @NonNull
  public final RelativeLayout bottomRowTwo;

  @NonNull
  public final RelativeLayout bottomRowThree;

  @NonNull
  public final RelativeLayout bottomRowFour;

  @NonNull
  public final RelativeLayout bottomRowFive;

  /**
   * Takes the root and all 37 children in the exact order bind supplies them. Many parameters
   * share a type, so a swap here or in the call compiles silently and wires the wrong view to a
   * field.
   */
  private ControlPanelBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RelativeLayout firstRow, @NonNull RelativeLayout secondRow,
      @NonNull RelativeLayout thirdRow, @NonNull RelativeLayout fourthRow,
      @NonNull RelativeLayout fifthRow, @NonNull RelativeLayout sixthRow,
      @NonNull RelativeLayout seventhRow, @NonNull RelativeLayout eighthRow,
      @NonNull RelativeLayout ninthRow, @NonNull RelativeLayout tenthRow, @NonNull SeekBar seekBar,
      @NonNull LinearLayout containerLayout, @NonNull TextView valueText1,
      @NonNull TextView valueText2, @NonNull TextView valueText3, @NonNull TextView valueText4,
      @NonNull TextView valueText5, @NonNull TextView valueText6, @NonNull TextView valueText7,
      @NonNull TextView valueText8, @NonNull TextView valueText9, @NonNull TextView valueText10,
      @NonNull TextView valueText11, @NonNull TextView valueText12, @NonNull TextView valueText13,
      @NonNull View separator, @NonNull ItemRowBinding panelOne, @NonNull ItemRowBinding panelTwo,
      @NonNull ItemRowBinding panelThree, @NonNull ItemRowBinding panelFour,
      @NonNull ItemRowBinding panelFive, @NonNull TableLayout table,
      @NonNull RelativeLayout bottomRowOne, @NonNull RelativeLayout bottomRowTwo,
      @NonNull RelativeLayout bottomRowThree, @NonNull RelativeLayout bottomRowFour,
      @NonNull RelativeLayout bottomRowFive) {
    // Plain assignments with no checks. The non-null guarantee comes from bind, the only caller.
    this.rootLayout = rootLayout;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.fifthRow = fifthRow;
    this.sixthRow = sixthRow;
    this.seventhRow = seventhRow;
    this.eighthRow = eighthRow;
    this.ninthRow = ninthRow;
    this.tenthRow = tenthRow;
    this.seekBar = seekBar;
    this.containerLayout = containerLayout;
    this.valueText1 = valueText1;
    this.valueText2 = valueText2;
    this.valueText3 = valueText3;
    this.valueText4 = valueText4;
    this.valueText5 = valueText5;
    this.valueText6 = valueText6;
    this.valueText7 = valueText7;
    this.valueText8 = valueText8;
    this.valueText9 = valueText9;
    this.valueText10 = valueText10;
    this.valueText11 = valueText11;
    this.valueText12 = valueText12;
    this.valueText13 = valueText13;
    this.separator = separator;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.panelFour = panelFour;
    this.panelFive = panelFive;
    this.table = table;
    this.bottomRowOne = bottomRowOne;
    this.bottomRowTwo = bottomRowTwo;
    this.bottomRowThree = bottomRowThree;
    this.bottomRowFour = bottomRowFour;
    this.bottomRowFive = bottomRowFive;
  }

  /**
   * Returns the same object that was passed to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * rootView must be a ConstraintLayout that contains every required ID. The method never returns
   * null: it returns a complete binding or throws. The lookup order decides which missing ID is
   * reported when several are absent.
   */
  @NonNull
  public static ControlPanelBinding bind(@NonNull View rootView) {
    // Always holds the ID of the latest lookup. When one fails, control skips all deeper ifs and
    // reaches the throw with id unchanged. For example, if the first eleven lookups (ten rows and
    // the seek bar) succeed but container_layout is absent, id equals ResourceIds.container_layout
    // there.
    int id;
    id = ResourceIds.first_row;
    // findChildViewById returns null when no view under rootView carries the ID. The explicit type
    // argument makes the assignment cast the result, so a view with the right ID but another class
    // fails with ClassCastException rather than with the missing-view error.
    RelativeLayout firstRow = ViewBindings.<RelativeLayout>findChildViewById(rootView, id);
    if (firstRow != null) {
      id = ResourceIds.second_row;
      RelativeLayout secondRow = ViewBindings.<RelativeLayout>findChildViewById(rootView, id);
      if (secondRow != null) {
        id = ResourceIds.third_row;
        RelativeLayout thirdRow = ViewBindings.<RelativeLayout>findChildViewById(rootView, id);
        if (thirdRow != null) {
          id = ResourceIds.fourth_row;
          RelativeLayout fourthRow = ViewBindings.<RelativeLayout>findChildViewById(rootView, id);
          if (fourthRow != null) {
            id = ResourceIds.fifth_row;
            RelativeLayout fifthRow = ViewBindings.<RelativeLayout>findChildViewById(rootView, id);
            if (fifthRow != null) {
              id = ResourceIds.sixth_row;
              RelativeLayout sixthRow = ViewBindings.<RelativeLayout>findChildViewById(rootView, id);
              if (sixthRow != null) {
                id = ResourceIds.seventh_row;
                RelativeLayout seventhRow = ViewBindings.<RelativeLayout>findChildViewById(rootView, id);
                if (seventhRow != null) {
                  id = ResourceIds.eighth_row;
                  RelativeLayout eighthRow = ViewBindings.<RelativeLayout>findChildViewById(rootView, id);
                  if (eighthRow != null) {
                    id = ResourceIds.ninth_row;
                    RelativeLayout ninthRow = ViewBindings.<RelativeLayout>findChildViewById(rootView, id);
                    if (ninthRow != null) {
                      id = ResourceIds.tenth_row;
                      RelativeLayout tenthRow = ViewBindings.<RelativeLayout>findChildViewById(rootView, id);
                      if (tenthRow != null) {
                        id = ResourceIds.seek_bar;
                        SeekBar seekBar = ViewBindings.<SeekBar>findChildViewById(rootView, id);
                        if (seekBar != null) {
                          id = ResourceIds.container_layout;
                          LinearLayout containerLayout = ViewBindings.<LinearLayout>findChildViewById(rootView, id);
                          if (containerLayout != null) {
                            id = ResourceIds.value_text_1;
                            // Each null check guards only its own view, since the enclosing checks
                            // have already confirmed every earlier lookup.
                            TextView valueText1 = ViewBindings.<TextView>findChildViewById(rootView, id);
                            if (valueText1 != null) {
                              id = ResourceIds.value_text_2;
                              TextView valueText2 = ViewBindings.<TextView>findChildViewById(rootView, id);
                              if (valueText2 != null) {
                                id = ResourceIds.value_text_3;
                                TextView valueText3 = ViewBindings.<TextView>findChildViewById(rootView, id);
                                if (valueText3 != null) {
                                  id = ResourceIds.value_text_4;
                                  TextView valueText4 = ViewBindings.<TextView>findChildViewById(rootView, id);
                                  if (valueText4 != null) {
                                    id = ResourceIds.value_text_5;
                                    TextView valueText5 = ViewBindings.<TextView>findChildViewById(rootView, id);
                                    if (valueText5 != null) {
                                      id = ResourceIds.value_text_6;
                                      TextView valueText6 = ViewBindings.<TextView>findChildViewById(rootView, id);
                                      if (valueText6 != null) {
                                        id = ResourceIds.value_text_7;
                                        TextView valueText7 = ViewBindings.<TextView>findChildViewById(rootView, id);
                                        if (valueText7 != null) {
                                          id = ResourceIds.value_text_8;
                                          TextView valueText8 = ViewBindings.<TextView>findChildViewById(rootView, id);
                                          if (valueText8 != null) {
                                            id = ResourceIds.value_text_9;
                                            TextView valueText9 = ViewBindings.<TextView>findChildViewById(rootView, id);
                                            if (valueText9 != null) {
                                              id = ResourceIds.value_label;
                                              TextView valueText10 = ViewBindings.<TextView>findChildViewById(rootView, id);
                                              if (valueText10 != null) {
                                                id = ResourceIds.value_text_11;
                                                TextView valueText11 = ViewBindings.<TextView>findChildViewById(rootView, id);
                                                if (valueText11 != null) {
                                                  id = ResourceIds.value_text_12;
                                                  TextView valueText12 = ViewBindings.<TextView>findChildViewById(rootView, id);
                                                  if (valueText12 != null) {
                                                    id = ResourceIds.value_text_13;
                                                    TextView valueText13 = ViewBindings.<TextView>findChildViewById(rootView, id);
                                                    if (valueText13 != null) {
                                                      id = ResourceIds.separator;
                                                      // Fetched as a plain View, so any view class is
                                                      // accepted for this ID.
                                                      View separator = ViewBindings.findChildViewById(rootView, id);
                                                      if (separator != null) {
                                                        id = ResourceIds.panel_one;
                                                        // Looked up as a plain View because it is handed
                                                        // straight to ItemRowBinding.bind. If that call
                                                        // throws, the exception propagates and panel_two and
                                                        // later IDs are never checked.
                                                        View panelOne = ViewBindings.findChildViewById(rootView, id);
                                                        if (panelOne != null) {
                                                          ItemRowBinding binding_panelOne = ItemRowBinding.bind(panelOne);
                                                          id = ResourceIds.panel_two;
                                                          View panelTwo = ViewBindings.findChildViewById(rootView, id);
                                                          if (panelTwo != null) {
                                                            // Nothing is stored in fields until the constructor
                                                            // runs. If binding the third panel fails, for
                                                            // example, the bindings already made for the first
                                                            // two are simply discarded with the locals.
                                                            ItemRowBinding binding_panelTwo = ItemRowBinding.bind(panelTwo);
                                                            id = ResourceIds.panel_three;
                                                            View panelThree = ViewBindings.findChildViewById(rootView, id);
                                                            if (panelThree != null) {
                                                              ItemRowBinding binding_panelThree = ItemRowBinding.bind(panelThree);
                                                              id = ResourceIds.panel_four;
                                                              View panelFour = ViewBindings.findChildViewById(rootView, id);
                                                              if (panelFour != null) {
                                                                ItemRowBinding binding_panelFour = ItemRowBinding.bind(panelFour);
                                                                id = ResourceIds.panel_five;
                                                                View panelFive = ViewBindings.findChildViewById(rootView, id);
                                                                if (panelFive != null) {
                                                                  ItemRowBinding binding_panelFive = ItemRowBinding.bind(panelFive);
                                                                  id = ResourceIds.table;
                                                                  // Looked up from rootView like every other view. The
                                                                  // bottom rows below are also found from rootView,
                                                                  // not from table, so they may sit anywhere under the
                                                                  // root.
                                                                  TableLayout table = ViewBindings.<TableLayout>findChildViewById(rootView, id);
                                                                  if (table != null) {
                                                                    id = ResourceIds.bottom_row_one;
                                                                    RelativeLayout bottomRowOne = ViewBindings.<RelativeLayout>findChildViewById(rootView, id);
                                                                    if (bottomRowOne != null) {
                                                                      id = ResourceIds.bottom_row_two;
                                                                      RelativeLayout bottomRowTwo = ViewBindings.<RelativeLayout>findChildViewById(rootView, id);
                                                                      if (bottomRowTwo != null) {
                                                                        id = ResourceIds.bottom_row_three;
                                                                        RelativeLayout bottomRowThree = ViewBindings.<RelativeLayout>findChildViewById(rootView, id);
                                                                        if (bottomRowThree != null) {
                                                                          id = ResourceIds.bottom_row_four;
                                                                          RelativeLayout bottomRowFour = ViewBindings.<RelativeLayout>findChildViewById(rootView, id);
                                                                          if (bottomRowFour != null) {
                                                                            id = ResourceIds.bottom_row_five;
                                                                            RelativeLayout bottomRowFive = ViewBindings.<RelativeLayout>findChildViewById(rootView, id);
                                                                            if (bottomRowFive != null) {
                                                                              // Reached only after all 37 lookups and five panel
                                                                              // bindings succeeded. The cast to ConstraintLayout
                                                                              // throws ClassCastException if rootView has another
                                                                              // type.
                                                                              return new ControlPanelBinding((ConstraintLayout) rootView, firstRow, secondRow, thirdRow, fourthRow, fifthRow, sixthRow, seventhRow, eighthRow, ninthRow, tenthRow, seekBar, containerLayout, valueText1, valueText2, valueText3, valueText4, valueText5, valueText6, valueText7, valueText8, valueText9, valueText10, valueText11, valueText12, valueText13, separator, binding_panelOne, binding_panelTwo, binding_panelThree, binding_panelFour, binding_panelFive, table, bottomRowOne, bottomRowTwo, bottomRowThree, bottomRowFour, bottomRowFive);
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
    // Turns the failed ID into its resource name, of the form package:id/entry, for the message.
    // getResourceName throws Resources.NotFoundException instead if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException whose message names it, so callers
    // should not test the result of bind for null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
