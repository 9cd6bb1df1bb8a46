package com.renvivo.sdk;

/**
 * 节点
 */
public class RenvivoNode implements Comparable
{
    public String Key; //标识，可以用于session::getCamera获取指定节点下的摄像机列表
	public String Name; //节点名称

    @Override
    public int compareTo(Object another)
    {
        // Orders nodes by Name; a null Name or a non-RenvivoNode argument throws.
        return this.Name.compareTo(((RenvivoNode)another).Name);
    }
}
