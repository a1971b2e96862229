// Stand-in for the host's RPA configuration.
package com.torneno.rpa;

import com.torneno.rpa.console.info.RpaInfoSupplier;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AppianRpaSharedSpringConfig {
  @Bean
  public RpaInfoSupplier rpaInfoSupplier() {
    return new RpaInfoSupplier();
  }
}
