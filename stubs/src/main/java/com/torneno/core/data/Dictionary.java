// Stand-in for the host's dictionary: an ordered map of names to values.
package com.torneno.core.data;

import com.torneno.core.expr.portable.Value;

import java.util.LinkedHashMap;

public class Dictionary extends LinkedHashMap<String, Value<?>> {
  public static final Dictionary[] EMPTY_LIST = new Dictionary[0];
}
