// Stand-in for the host's configuration objects.
package com.torneno.common.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ConfigObjectSpringConfig {
  @Bean
  public BuildInfo buildInfo() {
    return new BuildInfo();
  }
}
