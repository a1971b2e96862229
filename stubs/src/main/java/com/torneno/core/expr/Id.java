// Stand-in for the host's function id: a domain and a name.
package com.torneno.core.expr;

import java.util.Objects;

public class Id {
  private final Domain domain;
  private final String name;

  public Id(Domain domain, String name) {
    this.domain = domain;
    this.name = name;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof Id && domain == ((Id) other).domain && name.equals(((Id) other).name);
  }

  @Override
  public int hashCode() {
    return Objects.hash(domain, name);
  }
}
