// Stand-in for the host's dictionary builder.
package com.torneno.core.util;

import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

public final class FluentDictionary {
  private final Dictionary dictionary = new Dictionary();

  public static FluentDictionary create() {
    return new FluentDictionary();
  }

  public FluentDictionary put(String key, Value<?> value) {
    dictionary.put(key, value);
    return this;
  }

  public Dictionary toDictionary() {
    return dictionary;
  }

  public Value<Dictionary> toValue() {
    return Type.DICTIONARY.valueOf(dictionary);
  }
}
