/*
 * Integer ids of the layouts' binding variables; after _all, the variables are numbered from 1 in
 * alphabetical order.
 */
package com.dalvatra.boom;

/**
 * Ids of the layouts' binding variables, as the data-binding compiler generates them. _all (0) is
 * the id an ObservableField, ObservableBoolean or LiveData reports for a change of its whole value;
 * all is the same id under the name the bindings compare with.
 */
public class BR {
  public static final int _all = 0;

  /**
   * Same value as _all, so a check against all also matches a change of the whole object.
   */
  public static final int all = _all;

  /**
   * DataBinderMapperImpl.BR_NAMES lists these names at the same indexes, so convertBrIdToString(1)
   * returns clickHandler; a new id needs its name at the matching index there.
   */
  public static final int clickHandler = 1;

  public static final int clickListener = 2;

  public static final int companion = 3;

  public static final int feedType = 4;

  public static final int feedback = 5;

  public static final int feedbackDetail = 6;

  public static final int feedbackReply = 7;

  public static final int loading = 8;

  public static final int menuText = 9;

  public static final int menuVisible = 10;

  public static final int selected = 11;

  public static final int selectedCount = 12;

  public static final int showButton = 13;

  public static final int skinConfig = 14;

  public static final int title = 15;

  public static final int typeIndex = 16;

  public static final int viewModel = 17;
}
