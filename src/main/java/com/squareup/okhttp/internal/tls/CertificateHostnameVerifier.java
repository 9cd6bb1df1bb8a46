/*
 * Checks whether a TLS peer certificate is valid for the host name a connection was made to.
 * verify takes the first certificate from the session and hands it to verifyCertificate. That
 * method sends IP literals to an exact match against the IP-address subject alternative names, and
 * sends every other host to DNS-name matching, where a wildcard covers a single label. The
 * subject's common name is consulted only when the certificate carries no DNS names. The class
 * keeps no mutable state, so the one shared instance can serve every connection.
 */
package com.squareup.okhttp.internal.tls;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertificateHostnameVerifier
  implements HostnameVerifier
{
  /**
   * Shared instance; the private constructor leaves this as the only one.
   */
  public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();
  private static final Pattern HOST_PATTERN = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

  private CertificateHostnameVerifier()
  {
  }

  public static List getSubjectAltNames(X509Certificate certificate)
  {
    // 7 = IP address entries, 2 = DNS name entries
    List ipAddresses = getSubjectAltNamesOfType(certificate, 7);
    List dnsNames = getSubjectAltNamesOfType(certificate, 2);
    // IP entries come before DNS entries in the result, and each call reads the certificate again.
    ArrayList result = new ArrayList(ipAddresses.size() + dnsNames.size());
    result.addAll(ipAddresses);
    result.addAll(dnsNames);
    return result;
  }

  /**
   * Each alternative name arrives as a list of a type code followed by a value. Entries that are
   * null, shorter than two, of another type or with a null value are skipped, and a certificate
   * parse failure yields an empty list instead of an exception.
   */
  private static List getSubjectAltNamesOfType(X509Certificate certificate, int type)
  {
    List result = new ArrayList();
    try
    {
      Collection<List<?>> altNames = certificate.getSubjectAlternativeNames();
      if (altNames == null)
        return Collections.emptyList();
      for (List<?> entry : altNames)
      {
        if ((entry == null) || (entry.size() < 2))
          continue;
        Integer entryType = (Integer)entry.get(0);
        if ((entryType == null) || (entryType.intValue() != type))
          continue;
        String altName = (String)entry.get(1);
        if (altName != null)
          result.add(altName);
      }
    }
    catch (CertificateParsingException e)
    {
      return Collections.emptyList();
    }
    return result;
  }

  static boolean isIpAddress(String host)
  {
    return HOST_PATTERN.matcher(host).matches();
  }

  private boolean matchesHostname(String hostname, String pattern)
  {
    boolean matches = false;
    if ((hostname != null) && (hostname.length() != 0) && (!hostname.startsWith(".")) && (!hostname.endsWith("..")) && (pattern != null) && (pattern.length() != 0) && (!pattern.startsWith(".")) && (!pattern.endsWith("..")))
    {
      // Appending a final dot to both sides makes "example.com" and "example.com." compare equal.
      // The earlier ".." check keeps an empty last label from getting through.
      if (!hostname.endsWith("."))
        hostname = hostname + '.';
      if (!pattern.endsWith("."))
        pattern = pattern + '.';
      String lowerPattern = pattern.toLowerCase(Locale.US);
      if (!lowerPattern.contains("*"))
      {
        // The hostname is compared as given, so callers must lowercase it first, as matchesDnsName
        // does.
        matches = hostname.equals(lowerPattern);
      }
      else if ((lowerPattern.startsWith("*.")) && (lowerPattern.indexOf('*', 1) == -1) && (hostname.length() >= lowerPattern.length()) && (!"*.".equals(lowerPattern)))
      {
        String suffix = lowerPattern.substring(1);
        if (hostname.endsWith(suffix))
        {
          // the wildcard may only stand for a single label
          int prefixLength = hostname.length() - suffix.length();
          if ((prefixLength > 0) && (hostname.lastIndexOf('.', prefixLength - 1) != -1))
            return false;
          matches = true;
        }
      }
    }
    return matches;
  }

  private boolean matchesIpAddress(String ipAddress, X509Certificate certificate)
  {
    List ipAddresses = getSubjectAltNamesOfType(certificate, 7);
    int count = ipAddresses.size();
    // The case-insensitive comparison lets IPv6 hex digits match whatever case the certificate
    // uses.
    for (int index = 0; index < count; index++)
      if (ipAddress.equalsIgnoreCase((String)ipAddresses.get(index)))
        return true;
    return false;
  }

  private boolean matchesDnsName(String hostname, X509Certificate certificate)
  {
    String lowerHostname = hostname.toLowerCase(Locale.US);
    List dnsNames = getSubjectAltNamesOfType(certificate, 2);
    int count = dnsNames.size();
    boolean hasDnsNames = false;
    for (int index = 0; index < count; index++)
    {
      hasDnsNames = true;
      if (matchesHostname(lowerHostname, (String)dnsNames.get(index)))
        return true;
    }
    // only fall back to the common name when no DNS names are present
    if (!hasDnsNames)
    {
      // If the subject yields no common name, the method falls through to false.
      String commonName = new DistinguishedNameParser(certificate.getSubjectX500Principal()).findMostSpecific("cn");
      if (commonName != null)
        return matchesHostname(lowerHostname, commonName);
    }
    return false;
  }

  public boolean verifyCertificate(String host, X509Certificate certificate)
  {
    if (isIpAddress(host))
      return matchesIpAddress(host, certificate);
    return matchesDnsName(host, certificate);
  }

  public boolean verify(String host, SSLSession session)
  {
    try
    {
      // Only the first peer certificate is checked, and an SSLException from the session counts as
      // a failed match.
      return verifyCertificate(host, (X509Certificate)session.getPeerCertificates()[0]);
    }
    catch (SSLException e)
    {
    }
    return false;
  }
}
