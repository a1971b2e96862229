// Stand-in for the host's content role map: keeps visibility and role members as given.
package com.torneno.suiteapi.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentRoleMap {
  private boolean isPublic = true;
  private final Map<String, List<Long>> actors = new HashMap<>();

  public boolean isPublic() {
    return isPublic;
  }

  public void setPublic(boolean isPublic) {
    this.isPublic = isPublic;
  }

  public List<Long> getActors(String role, String actorType) {
    return actors.getOrDefault(role + "/" + actorType, List.of());
  }

  public void addActorsToRole(String role, String actorType, Long[] ids) {
    actors.computeIfAbsent(role + "/" + actorType, key -> new ArrayList<>()).addAll(Arrays.asList(ids));
  }
}
