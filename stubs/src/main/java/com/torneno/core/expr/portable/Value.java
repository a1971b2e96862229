// Stand-in for the host's typed expression value.
package com.torneno.core.expr.portable;

import com.torneno.suiteapi.type.TypedValue;

public class Value<T> {
  private final T value;

  Value(T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }

  public TypedValue toTypedValue() {
    return new TypedValue(value);
  }
}
