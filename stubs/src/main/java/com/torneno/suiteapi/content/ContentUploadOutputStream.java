// Stand-in for the host's upload stream: what is written replaces the document's text on close.
package com.torneno.suiteapi.content;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.function.Consumer;

public class ContentUploadOutputStream extends ByteArrayOutputStream {
  private final Long contentId;
  private final Consumer<String> onClose;

  public ContentUploadOutputStream(Long contentId, Consumer<String> onClose) {
    this.contentId = contentId;
    this.onClose = onClose;
  }

  public Long getContentId() {
    return contentId;
  }

  @Override
  public void close() {
    onClose.accept(toString(Charset.defaultCharset()));
  }
}
