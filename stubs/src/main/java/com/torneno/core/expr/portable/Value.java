// Stand-in for the host's typed expression value.
package com.torneno.core.expr.portable;

import com.torneno.suiteapi.type.TypedValue;

public class Value<T> {
  private final Type<T> type;
  private final T value;

  Value(Type<T> type, T value) {
    this.type = type;
    this.value = value;
  }

  public Type<T> getType() {
    return type;
  }

  public T getValue() {
    return value;
  }

  public TypedValue toTypedValue() {
    return new TypedValue(value);
  }
}
