package com.http.client.internal.tls;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.security.auth.x500.X500Principal;

/**
 * Reads attribute values out of a distinguished name in its RFC 2253 form, where the most
 * specific attribute comes first.
 */
final class DistinguishedNameParser
{
  private final String dn;

  DistinguishedNameParser(X500Principal principal)
  {
    this.dn = principal.getName(X500Principal.RFC2253);
  }

  /**
   * The first value of the attribute type, compared without case, or null when there is none.
   */
  String findValue(String type)
  {
    int pos = 0;
    while (pos < dn.length())
    {
      int equals = dn.indexOf('=', pos);
      if (equals == -1)
        return null;
      String name = dn.substring(pos, equals).trim();
      StringBuilder value = new StringBuilder();
      // hex escapes (\C3\A9) are bytes of UTF-8 text
      ByteArrayOutputStream escaped = new ByteArrayOutputStream();
      pos = equals + 1;
      while ((pos < dn.length()) && (dn.charAt(pos) != ',') && (dn.charAt(pos) != '+'))
      {
        char c = dn.charAt(pos++);
        if ((c == '\\') && (pos < dn.length()))
        {
          c = dn.charAt(pos++);
          if ((pos < dn.length()) && (Character.digit(c, 16) >= 0) && (Character.digit(dn.charAt(pos), 16) >= 0))
          {
            escaped.write(Integer.parseInt(dn.substring(pos - 1, pos + 1), 16));
            pos++;
            continue;
          }
        }
        flush(escaped, value);
        value.append(c);
      }
      flush(escaped, value);
      pos++;
      if (name.equalsIgnoreCase(type))
        return value.toString();
    }
    return null;
  }

  private static void flush(ByteArrayOutputStream escaped, StringBuilder value)
  {
    if (escaped.size() > 0)
    {
      value.append(new String(escaped.toByteArray(), StandardCharsets.UTF_8));
      escaped.reset();
    }
  }
}
