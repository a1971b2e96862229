// Stand-in for the host's content item: id, name and UUID.
package com.torneno.suiteapi.content;

public class Content {
  public static final Integer COLUMN_NAME = 1;

  private Long id;
  private String name;
  private String uuid;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }
}
