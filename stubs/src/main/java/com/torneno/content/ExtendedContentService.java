// Stand-in for the host's content service: keeps documents in memory.
package com.torneno.content;

import com.torneno.suiteapi.content.Content;
import com.torneno.suiteapi.content.ContentRoleMap;
import com.torneno.suiteapi.content.ContentUploadOutputStream;
import com.torneno.suiteapi.knowledge.Document;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ExtendedContentService {
  private final Map<Long, StoredDocument> documents = new HashMap<>();
  private long lastId;

  public Long getIdByUuid(String uuid) {
    return documents.values().stream().map(stored -> stored.document)
        .filter(document -> uuid.equals(document.getUuid())).map(Content::getId).findFirst().orElse(null);
  }

  public ContentUploadOutputStream uploadDocument(Document document, Integer unique) {
    document.setId(++lastId);
    documents.put(document.getId(), new StoredDocument(document));
    return overwriteDocument(document.getId());
  }

  public void setRoleMap(Long id, ContentRoleMap roleMap, boolean inherit) {
    documents.get(id).roleMap = roleMap;
  }

  /** A copy: changes reach the store only through updateFields. */
  public Content getVersion(Long id, Integer version) {
    Document document = documents.get(id).document;
    Content content = new Content();
    content.setId(id);
    content.setName(document.getName());
    content.setUuid(document.getUuid());
    return content;
  }

  public void updateFields(Content content, Integer[] columns, Integer unique) {
    if (Arrays.asList(columns).contains(Content.COLUMN_NAME)) {
      documents.get(content.getId()).document.setName(content.getName());
    }
  }

  public ContentUploadOutputStream overwriteDocument(Long id) {
    StoredDocument stored = documents.get(id);
    return new ContentUploadOutputStream(id, text -> stored.text = text);
  }

  /** For the example and tests: the stored document, its role map and its text. */
  public StoredDocument getStoredDocument(Long id) {
    return documents.get(id);
  }

  public static class StoredDocument {
    public final Document document;
    public ContentRoleMap roleMap;
    public String text;

    StoredDocument(Document document) {
      this.document = document;
    }
  }
}
