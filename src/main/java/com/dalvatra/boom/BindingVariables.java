/*
 * Gives second names to BR ids. Each constant equals its BR counterpart, so background and BR._all
 * are both 0 and a change listener cannot tell them apart.
 */
package com.dalvatra.boom;

/**
 * The ids of {@link BR} under the name some bindings use. background is the id a change of the
 * whole ObservableField arrives with, {@link BR#_all}.
 */
public class BindingVariables {
  public static final int background = BR._all;

  public static final int feedType = BR.feedType;

  public static final int feedback = BR.feedback;

  public static final int typeIndex = BR.typeIndex;

  public static final int viewModel = BR.viewModel;
}
