// Stand-in for the host's bundle helper.
package com.torneno.util;

import java.util.ResourceBundle;

public final class BundleUtils {
  private BundleUtils() {
  }

  public static String getText(ResourceBundle bundle, String key) {
    return bundle.getString(key);
  }
}
