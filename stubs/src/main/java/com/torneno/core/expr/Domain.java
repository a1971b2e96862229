// Stand-in for the host's function domains.
package com.torneno.core.expr;

public enum Domain {
  SYS
}
