// Stand-in for the host's system roles and their group ids.
package com.torneno.security.authz;

public enum SystemRoleAeImpl {
  DESIGNER(2L);

  private final Long groupId;

  SystemRoleAeImpl(Long groupId) {
    this.groupId = groupId;
  }

  public Long getGroupId() {
    return groupId;
  }
}
