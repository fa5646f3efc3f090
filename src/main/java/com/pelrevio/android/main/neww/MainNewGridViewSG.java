package com.pelrevio.android.main.neww;

/**
 * One cell of the New grid: a theme listed by the server.
 */
public class MainNewGridViewSG {

  private int layoutId;
  private String layoutName;
  private String layoutImage;

  public MainNewGridViewSG(int layoutId, String layoutName, String layoutImage) {
    this.layoutId = layoutId;
    this.layoutName = layoutName;
    this.layoutImage = layoutImage;
  }

  public int getLayoutId() {
    return layoutId;
  }

  public String getLayoutName() {
    return layoutName;
  }

  public String getLayoutImage() {
    return layoutImage;
  }
}
