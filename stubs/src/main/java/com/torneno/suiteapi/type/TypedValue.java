// Stand-in for the host's public typed value: holds the value tree of an expression value.
package com.torneno.suiteapi.type;

public class TypedValue {
  private final Object value;

  public TypedValue(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }
}
