/*
 * Classifies the device CPU at construction into a type string and a feature string, both found by
 * substring search in text that getCpuString supplies: the fixed marker "Intel" on an x86 ABI,
 * otherwise the start of /proc/cpuinfo. The getters only return what the constructor stored.
 */
package com.renvivo.update;

import android.os.Build;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * @ClassName: CpuInfo
 * @Description: 获取当前安卓手机的CPU型号
 */
public class CpuInfo
{
    private String mCpuType = null;
    private String mCpuFeatures = "";

    public CpuInfo()
    {
        // Checks are case-sensitive and run in order, so text naming both ARMv6 and ARMv7 gives
        // armv6.
        String str = getCpuString();
        if( str.contains("ARMv5") )
        {
            mCpuType = "armv5";
        }
        else if( str.contains("ARMv6") )
        {
            mCpuType = "armv6";
        }
        else if( str.contains("ARMv7") )
        {
            mCpuType = "armv7";
        }
        else if( str.contains("Intel") )
        {
            mCpuType = "x86";
        }
        else
        {
            mCpuType = "unknown";
        }
        
        if( str.contains("neon") )
        {
            mCpuFeatures += " neon";
        }
        
        if( str.contains("vfpv3") )
        {
            mCpuFeatures += " vfpv3";
        }
        
        // Also true when only vfpv3 appears, so such a CPU gets " vfpv3 vfp".
        if( str.contains("vfp") )
        {
            mCpuFeatures += " vfp";
        }
        
        if( str.contains("sse2") )
        {
            mCpuFeatures += " sse2";
        }
    }

    private String getCpuString()
    {
        String cpuString = "";
        if( Build.CPU_ABI.equalsIgnoreCase("x86") )
        {
            cpuString = "Intel";
        }
        else
        {
            try( RandomAccessFile rf = new RandomAccessFile("/proc/cpuinfo", "r") )
            {
                // Only the first 1024 bytes are read; unread bytes stay zero and are cut off at
                // the first zero.
                byte[] buffer = new byte[1024];
                rf.read(buffer);
                cpuString = new String(buffer);
                int pos = cpuString.indexOf(0);
                if( pos != -1 )
                {
                    cpuString = cpuString.substring(0, pos);
                }
            }
            catch( IOException e )
            {
                // On failure the empty string is returned, giving type unknown and no features.
                e.printStackTrace();
            }
        }
        return cpuString;
    }

    public String CpuType()
    {
        return mCpuType;
    }

    public String CpuFeatures()
    {
        return mCpuFeatures;
    }
}
