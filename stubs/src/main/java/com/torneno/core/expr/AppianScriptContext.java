// Stand-in for the host's script context: the caller's locale and session time zone.
package com.torneno.core.expr;

import java.sql.Timestamp;
import java.util.Locale;
import java.util.TimeZone;

public class AppianScriptContext {
  private final Locale locale;
  private final Session session;

  public AppianScriptContext(Locale locale, TimeZone timeZone) {
    this.locale = locale;
    this.session = new Session(timeZone);
  }

  public Timestamp getCurrentTimestamp() {
    return new Timestamp(System.currentTimeMillis());
  }

  public Session getSession() {
    return session;
  }

  public Locale getLocale() {
    return locale;
  }

  public static class Session {
    private final TimeZone timeZone;

    Session(TimeZone timeZone) {
      this.timeZone = timeZone;
    }

    public TimeZone getTimeZone() {
      return timeZone;
    }
  }
}
