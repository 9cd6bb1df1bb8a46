/*
 * Reads a version XML document from a stream and keeps its version number, tips text, force flag
 * and one download URL chosen for this device's CPU. The constructor fills the CPU type and
 * feature string from CpuInfo. parseXml then walks the root's child elements and tests the item
 * elements of each package element against those values, using wildcardMatch on the cpu attribute
 * and a substring check for each semicolon-separated feature. The getters only return the stored
 * fields, so before parseXml they give the defaults.
 */
package com.renvivo.update;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * @ClassName: ParseVersionXml
 * 说明: 解析指定的输入流
 */
public class ParseVersionXml
{
    private int mVersion;
    private String mTips;
    /**
     * Boxed, so it stays null when no force element is seen, and isForce then returns null rather
     * than false.
     */
    private Boolean mForce;
    /**
     * Stays null unless some package item matches this CPU.
     */
    private String mDownloadAddress = null;
    String mCpuType = null;
    String mCpuFeatures = "";

    ParseVersionXml()
    {
        CpuInfo cpuinfo = new CpuInfo();
        mCpuType = cpuinfo.CpuType();
        mCpuFeatures = cpuinfo.CpuFeatures();
    }

    /**
     * Matches a pattern that may hold '*'. For example "arm*" matches "armv7" and "*v7" matches
     * "armv7". A leading '*' is cut off before the split, so a pattern that is only '*' always
     * matches.
     */
    public static boolean wildcardMatch(String pattern, String string)
    {
        boolean startsWithWildcard = pattern.startsWith("*");
        boolean endsWithWildcard = pattern.endsWith("*");
        // split drops trailing empty strings, so "arm*" gives ["arm"], "**" gives no parts at all,
        // and "*" (after the cut) gives [""].
        String[] parts = pattern.substring(startsWithWildcard ? 1 : 0).split("\\*");
        boolean rslt = true;

        switch (parts.length)
        {
            // Reached only for patterns made of two or more stars, which match anything.
            case 0:
                rslt = true;
                break;
            case 1:
                // The first occurrence decides: for "*v7" and "armv7", idx is 3 and 3 + 2 equals
                // the length 5, so it matches.
                int idx = string.indexOf(parts[0]);
                if (startsWithWildcard && endsWithWildcard)
                    rslt = idx >= 0;
                else if (startsWithWildcard)
                    rslt = idx + parts[0].length() == string.length();
                else if (endsWithWildcard)
                    rslt = idx == 0;
                else
                    rslt = string.equals(pattern);
                break;
            default:
                // Several parts must appear in increasing order of their first occurrence; a
                // leading '*' was cut off above, so no empty part takes idx 0.
                int lastIndex = -1;
                for (int i = 0; i < parts.length; i++)
                {
                    idx = string.indexOf(parts[i]);
                    // For "arm*7" on "armv7" the parts are found at 0 then 4, so it matches; an
                    // empty middle part, as in "a**b", is found at 0 again and fails.
                    if (idx <= lastIndex)
                    {
                        rslt = false;
                        break;
                    }
                    lastIndex = idx;
                }
                break;
        }
        return rslt;
    }

    public int getVersionCode()
    {
        return mVersion;
    }

    public String getTips()
    {
        return mTips;
    }

    public Boolean isForce()
    {
        return mForce;
    }

    public String getDownloadAddress()
    {
        return mDownloadAddress;
    }

    /**
     * @Title: parseXml
     * @Description: 解析输入流
     * @param @param is
     * @return boolean 是否得到了下载地址
     * @throws
     */
    public boolean parseXml(InputStream is)
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // 禁止DTD，防止外部实体注入；解析器不支持该特性时照常解析
        try
        {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        }
        catch( ParserConfigurationException ignored )
        {
        }
        try
        {
            DocumentBuilder db = factory.newDocumentBuilder();
            Document document = db.parse(is);
            Element root = document.getDocumentElement();

            // Only direct children of the root are examined; text and comment nodes are skipped by
            // the type check below.
            NodeList info = root.getChildNodes();
            for( int i = 0; i < info.getLength(); i++ )
            {
                Node node = info.item(i);
                if( node.getNodeType() == Node.ELEMENT_NODE )
                {
                    Element element = (Element)node;
                    String cpu_arch, cpu_features, cpu_url;
                    // Element names compare without case, and a repeated version, tips or force
                    // element overwrites the earlier value.
                    if( "version".equalsIgnoreCase(element.getNodeName()) )
                    {
                        // A version element with no text or with non-numeric text ends the parse
                        // with false, like a read failure.
                        mVersion = Integer.parseInt(element.getTextContent());
                        continue;
                    }
                    if( "tips".equalsIgnoreCase(element.getNodeName()) )
                    {
                        mTips = element.getTextContent();
                        continue;
                    }
                    if( "force".equalsIgnoreCase(element.getNodeName()) )
                    {
                        mForce = Boolean.parseBoolean(element.getTextContent());
                        continue;
                    }
                    if( "package".equalsIgnoreCase(element.getNodeName()) )
                    {
                        // Finds item elements at any depth under this package, in document order,
                        // with the exact lowercase tag name.
                        NodeList items = element.getElementsByTagName("item");
                        nextItem:
                        for( int i1 = 0; i1 < items.getLength(); i1++ )
                        {
                            Node itemNode = items.item(i1);
                            if( itemNode.getNodeType() == Node.ELEMENT_NODE )
                            {
                                Element cpuElement = (Element)itemNode;
                                cpu_arch = cpuElement.getAttribute("cpu");
                                cpu_features = cpuElement.getAttribute("features");
                                // An item with no text gives an empty URL, which is not a download
                                // address.
                                cpu_url = cpuElement.getTextContent();
                                // getAttribute gives an empty string when cpu is absent, and an
                                // empty pattern must equal the string, so such an item never
                                // matches the CPU type, which is never empty.
                                if( wildcardMatch(cpu_arch, mCpuType) )
                                {
                                    // An empty or missing features attribute puts no feature
                                    // demand on the item.
                                    if( cpu_features != null && !cpu_features.isEmpty() )
                                    {
                                        String[] features = cpu_features.split(";");
                                        for( int k = 0; k < features.length; ++ k )
                                        {
                                            // This is a substring test: with features "neon;vfp"
                                            // and CPU features " neon vfpv3 vfp", both pass; any
                                            // miss jumps to the next item.
                                            if( !mCpuFeatures.contains(features[k]) )
                                            {
                                                continue nextItem;
                                            }
                                        }
                                    }
                                    // The first item whose cpu matches and whose features the CPU
                                    // all has picks this URL.
                                    mDownloadAddress = cpu_url;
                                    // Leaves only this package's item loop; a later package
                                    // element with a matching item replaces the address.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Fields are not cleared at the start, so on a reused parser an address from an
            // earlier call also counts here.
            return mDownloadAddress != null && !mDownloadAddress.isEmpty();
        }
        catch( ParserConfigurationException e )
        {
            e.printStackTrace();
        }
        catch( SAXException e )
        {
            e.printStackTrace();
        }
        catch( IOException e )
        {
            e.printStackTrace();
        }
        catch( NumberFormatException e )
        {
            e.printStackTrace();
        }

        // Reached after a caught exception; fields set before it keep their values.
        return false;
    }
}
