// Stand-in for the host's content constants.
package com.torneno.suiteapi.content;

public final class ContentConstants {
  public static final Long KNOWLEDGE_ROOT = 1L;
  public static final Integer UNIQUE_NONE = 0;
  public static final Integer VERSION_CURRENT = -1;

  private ContentConstants() {
  }
}
