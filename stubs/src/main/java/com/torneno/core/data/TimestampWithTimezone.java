// Stand-in for the host's timestamp with its time zone.
package com.torneno.core.data;

import java.sql.Timestamp;
import java.util.TimeZone;

public class TimestampWithTimezone {
  private final Timestamp timestamp;
  private final TimeZone timeZone;

  public TimestampWithTimezone(Timestamp timestamp, TimeZone timeZone) {
    this.timestamp = timestamp;
    this.timeZone = timeZone;
  }

  public Timestamp getTimestamp() {
    return timestamp;
  }

  public TimeZone getTimeZone() {
    return timeZone;
  }
}
