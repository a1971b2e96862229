// Stand-in for the host's document: a content item in a folder, with security and visibility
// kept as given.
package com.torneno.suiteapi.knowledge;

import com.torneno.suiteapi.content.Content;

public class Document extends Content {
  private final Long parent;
  private final String extension;
  private int security;
  private int visibility;

  public Document(Long parent, String name, String extension) {
    this.parent = parent;
    this.extension = extension;
    setName(name);
  }

  public Long getParent() {
    return parent;
  }

  public void setSecurity(int security) {
    this.security = security;
  }

  public void removeSecurity(int security) {
    this.security &= ~security;
  }

  public void setVisibility(int visibility) {
    this.visibility = visibility;
  }
}
