// Stand-in for the host's engine names.
package com.appian.komodo.config;

public enum EngineName {
  EXECUTION
}
