// Stand-in for the host's expression types: only the ones the About functions use.
package com.torneno.core.expr.portable;

import com.torneno.core.data.Dictionary;
import com.torneno.core.data.TimestampWithTimezone;

public final class Type<T> {
  public static final Type<String> STRING = new Type<>();
  public static final Type<Boolean> BOOLEAN = new Type<>();
  public static final Type<Integer> DOCUMENT = new Type<>();
  public static final Type<TimestampWithTimezone> TIMESTAMP_WITH_TZ = new Type<>();
  public static final Type<Dictionary> DICTIONARY = new Type<>();
  public static final Type<Dictionary[]> LIST_OF_DICTIONARY = new Type<>();
  public static final Type<String[]> LIST_OF_STRING = new Type<>();

  private Type() {
  }

  public Value<T> valueOf(T value) {
    return new Value<>(value);
  }

  public static Value<Boolean> getBooleanValue(boolean value) {
    return BOOLEAN.valueOf(value);
  }
}
