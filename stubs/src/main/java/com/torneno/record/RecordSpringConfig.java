// Stand-in for the host's record configuration.
package com.torneno.record;

import com.torneno.record.ui.OpaqueUrlBuilder;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class RecordSpringConfig {
  @Bean
  public OpaqueUrlBuilder opaqueUrlBuilder() {
    return new OpaqueUrlBuilder();
  }
}
