// Stand-in for the host's JSON converter: writes a value tree with Jackson.
package com.torneno.type.json;

import com.torneno.core.data.TimestampWithTimezone;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.TypedValue;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.time.OffsetDateTime;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public final class JsonConverter {
  private static final ObjectMapper MAPPER = new ObjectMapper();

  private JsonConverter() {
  }

  public static String toJson(TypedValue typedValue, JsonContext context) throws JsonProcessingException {
    return MAPPER.writeValueAsString(plain(typedValue.getValue()));
  }

  private static Object plain(Object value) {
    if (value instanceof Value) {
      return plain(((Value<?>) value).getValue());
    }
    if (value instanceof Map) {
      Map<Object, Object> map = new LinkedHashMap<>();
      ((Map<?, ?>) value).forEach((key, item) -> map.put(key, plain(item)));
      return map;
    }
    if (value instanceof Object[]) {
      return Arrays.stream((Object[]) value).map(JsonConverter::plain).collect(Collectors.toList());
    }
    if (value instanceof TimestampWithTimezone) {
      TimestampWithTimezone timestamp = (TimestampWithTimezone) value;
      return OffsetDateTime.ofInstant(timestamp.getTimestamp().toInstant(), timestamp.getTimeZone().toZoneId()).toString();
    }
    return value;
  }
}
