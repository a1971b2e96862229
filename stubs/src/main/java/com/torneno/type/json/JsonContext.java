// Stand-in for the host's JSON settings; this converter always writes native JSON.
package com.torneno.type.json;

import com.torneno.type.ExtendedTypeService;

public class JsonContext {
  public JsonContext(ExtendedTypeService extendedTypeService) {
  }

  public JsonContext useNativeOutput() {
    return this;
  }
}
