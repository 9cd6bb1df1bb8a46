package com.renvivo.sdk;

/**
 * 摄像机
 *
 */
public class RenvivoCamera implements Comparable
{
    public boolean isOnline; //判断摄像机是否在线
    public String Key; //摄像机标识，可以用于session::getCamera获取
	public String Name; //摄像机名称
	public String x;
	public String y;
    public String Parent; //所属节点名称

    @Override
    public int compareTo( Object another )
    {
        // Orders cameras by Name, so a camera whose Name is null makes sorting throw; another must
        // be an RenvivoCamera or the cast fails.
        return this.Name.compareTo(((RenvivoCamera)another).Name);
    }
}
