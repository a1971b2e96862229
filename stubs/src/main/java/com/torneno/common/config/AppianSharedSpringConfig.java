// Stand-in for the host's shared configuration.
package com.torneno.common.config;

import com.torneno.suite.SuiteConfiguration;
import com.torneno.suite.cfg.FeatureToggleConfiguration;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class AppianSharedSpringConfig {
  @Bean
  public SuiteConfiguration suiteConfiguration() {
    return new SuiteConfiguration();
  }

  @Bean
  public FeatureToggleConfiguration featureToggleConfiguration() {
    return new FeatureToggleConfiguration();
  }
}
