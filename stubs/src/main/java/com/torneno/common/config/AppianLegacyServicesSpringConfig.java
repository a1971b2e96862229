// Stand-in for the host's legacy services configuration.
package com.torneno.common.config;

import com.torneno.content.ExtendedContentService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AppianLegacyServicesSpringConfig {
  @Bean
  public LegacyServiceProvider legacyServiceProvider() {
    return new LegacyServiceProvider(new ExtendedContentService());
  }
}
