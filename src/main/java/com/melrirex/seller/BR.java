/*
 * Integer ids for the data-binding variables _all and viewModel.
 */
package com.melrirex.seller;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
