// Stand-in for the host's security helper: there is one user here, so it just runs the call.
package com.torneno.security.auth;

import java.util.concurrent.Callable;

public final class SpringSecurityContextHelper {
  private SpringSecurityContextHelper() {
  }

  public static Object runAsAdminWithException(Callable<?> callable) throws Exception {
    return callable.call();
  }
}
