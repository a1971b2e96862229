// Stand-in for the host's legacy service provider: holds the content service.
package com.torneno.common.config;

import com.torneno.content.ExtendedContentService;

public class LegacyServiceProvider {
  private final ExtendedContentService extendedContentService;

  public LegacyServiceProvider(ExtendedContentService extendedContentService) {
    this.extendedContentService = extendedContentService;
  }

  public ExtendedContentService getExtendedContentService() {
    return extendedContentService;
  }
}
