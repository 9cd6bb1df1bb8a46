package com.renvivo.sdk;

/**
 * RenvivoSession
 * 
 * Android版本会话管理类。
 *
 */
public class RenvivoSession extends EventManager
{
    /**
     * Single process-wide session, created lazily by shareInstance.
     */
    private static RenvivoSession sInstance;

    private boolean mIsInitialized = false;//是否初始化成功
    private int mInstance = 0;//这里暂借用int存储会话Id

    public native boolean Init();
    public native void Destory();

    private RenvivoSession()
    {
        // The session counts as ready only when Init succeeds and native code has set a nonzero
        // session id in mInstance.
        mIsInitialized = Init() && mInstance != 0;
    }

    /**
     * Not synchronized, so two threads calling at once on first use can each build a session.
     */
    public static RenvivoSession shareInstance()
    {
        if( sInstance == null )
        {
            try
            {
                // Libraries load in this fixed order before the first native call; a missing
                // library or a denied load returns null and leaves sInstance unset, so a later
                // call tries again.
                System.loadLibrary("AudioCoder");
                System.loadLibrary("VideoCoder");
                System.loadLibrary("AudioEngine");
                System.loadLibrary("RenvivoNetwork");
                System.loadLibrary("RenvivoCore");
            } catch( UnsatisfiedLinkError ule )
            {
                return null;
            } catch( SecurityException se )
            {
                return null;
            }
            // Built even when Init fails; GetSessionId then returns 0, which the player and
            // snapshot constructors treat as not initialized.
            sInstance = new RenvivoSession();
        }
        return sInstance;
    }

    /**
     * 获取会话ID
     * @return int 本会话唯一标识
     */
    public int GetSessionId(){ return this.mInstance; }

    /**
     * 功能
     *      尝试登录服务器，并打开会话。在一个进程中只能登陆一次（即只能OpenSession一次）
     *
     * 参数
     *      @param user 登录的用户名
     *         @li 普通用户需要填写用户账号，一般不超过12字节，并且支持的字符有限
     *         @li 动态激活码用户需要填写动态激活码，一般由运维给出
     * 
     *      @param type 登录和鉴权方式
     *          @li type为1从云认证登录，server表示服务器地址
     *          @li type为2从本地认证登录，server表示登录的账号
     *          @li type为3从动态激活码认证登录，server表示服务器地址
     *      @param password 密码
     * 
     *      @param token 登录认证方式token
     *          @li 登录动态激活码，token表示子账户，用于区分同一动态激活码下的不同子账户
     *          @li 登录非动态激活码，token表示保留字段，目前可以不用管
     *
     * 返回值
     *      bool true表示登录请求已提交到网络模块处理进程，登录的结果将在事件回调中异步通知
     *           false表示登录请求提交到网络模块失败
     */
    public native boolean Login( String user, short type, String password, String token );

    /**
     * 功能
     *      退出登录，并关闭会话
     */
    public native void Logout();

    /**
     * 功能
     *      手工刷新会话数据
     */
    public native void Refresh();

    /**
     * 功能
     *      判断当前登录用户的最大同时可访问的流数量
     *
     * 返回值
     *      int
     *      @li >0: 最大同时可访问的流数量
     *      @li 0: GetMaxStream函数调用过程中出错或登录超过存在的时间
     */
    public native int GetMaxStream();

    /**
     * 功能
     *      判断当前登录用户的权限
     *
     * 返回值
     *      int
     *      @li >0: 当前登录用户的权限掩码，可能是如下“权限类型”的组合
     *      @li 0: GetRightMask函数调用过程中出错或登录超过存在的时间
     *
     * 权限类型
     *      @li 1: 表示当前账户已经登录超过存在时间
     *      @li 2: 表示当前账户有控制摄像机云台（Ptz）权限
     *      @li 4: 表示当前账户有远程对讲（Talk）权限
     *      @li 8: 表示当前账户有远程拍照和录像权限
     *      @li 32: 表示当前账户有直播权限
     *      @li 64: 表示当前账户有节点创建等权限
     *      @li 128: 表示当前账户有用户创建等权限
     *      @li 256: 表示当前账户有摄像机告警查询等权限
     */
    public native int GetRightMask();

    /**
     * 功能
     *      获取指定节点下节点列表
     *
     * 参数
     *      @param parent 查询指定节点下的父节点标记ID
     *               ["Node"]：从根节点开始查询
     *               ["uuid"]：查询指定ID的关键字下的节点
     *
     * 返回值
     *      RenvivoNode[] null表示parent无效，否则为节点数据列表
     */
    public native RenvivoNode[] GetNode( String parent );

    /**
     * 功能
     *      获取节点总数
     *
     * 参数
     *      @param parent 查询指定节点下的父节点标记ID
     *              ["Node"]：从根节点开始查询
     *              ["uuid"]：查询指定ID的关键字下的节点
     *
     * 返回值
     *      @li <0: 查询失败（parent无效）
     *      @li >=0: 查询成功，值为节点总数，可以按这个总数分批获取
     */
    public native int GetNodeCount( String parent );

    /**
     * 功能
     *      获取指定节点下摄像头列表
     *
     * 参数
     *      @param parent 查询指定节点下的父节点标记ID
     *               ["Node"]：从根节点开始查询
     *               ["uuid"]：查询指定ID的关键字下的节点
     *
     * 返回值
     *      RenvivoCamera[] null表示parent无效，否则为摄像机数据列表
     */
    public native RenvivoCamera[] GetCamera(String parent );

    /**
     * 功能
     *      获取指定节点下摄像机总数
     *
     * 参数
     *		@param parent 查询指定节点下的父节点标记ID
     *              ["Node"]：从根节点开始查询
     *              ["uuid"]：查询指定ID的关键字下的节点
     *
     * 返回值
     *      int
     *      @li <0: 查询失败（parent无效）
     *      @li >=0: 查询成功，值为摄像机总数，可以按这个总数分批获取
     */
    public native int GetCameraCount(String parent );

    /**
     * Releases the native session when the instance is collected; since sInstance keeps it
     * reachable, this normally never runs while the process lives.
     */
    @Override
    public void finalize() throws Throwable
    {
        if (mIsInitialized)
        {
            Destory();
            mIsInitialized = false;
        }

        super.finalize();
    }

    //账号权限，用户类型
    public static final int SESSION_RIGHT_EXPIRE = 1; //账户是否过期掩码
    public static final int SESSION_RIGHT_PTZ = 2; //是否控制摄像机Ptz权限
    public static final int SESSION_RIGHT_TALK = 4; //是否有远程对讲权限
    public static final int SESSION_RIGHT_RECORD = 8; //是否有远程拍照和录像权限
    public static final int SESSION_RIGHT_SCREEN = 32; //是否有直播权限
    public static final int SESSION_RIGHT_NODE = 64; //是否有节点创建等权限
    public static final int SESSION_RIGHT_USER = 128;//是否有用户（控制视频，直播等日志）创建，用户创建，用户的访问时间，地点监控等权限
    public static final int SESSION_RIGHT_ALARM = 256;//是否有摄像机告警查询，能查的数量等权限

    /**
     * Session event codes: 769 to 776 report states and 1025 to 1279 report failures, sent through
     * callback.
     */
    public static final int SessionRefreshed = 773; //会话节点数据已经更新
    public static final int SessionRequestList = 774; //已发送获取节点、摄像机列表命令
    public static final int SessionPlayerError = 776; //播放器无法获取

    public static final int SessionConneting = 769; //是指正在连接服务器。这是第一个发送的通知
    public static final int SessionReConnecting = 770; //正在恢复服务器连接状态
    public static final int SessionEncounteredError = 771; //未能连接服务器
    public static final int SessionLogining = 772; //正在进行登录中
    public static final int SessionPlayTimeExpire = 775; //动态激活码播放超时状态
    public static final int SessionNetworkFailed = 1025; //网络错误
    public static final int SessionLoginFailed = 1026; //登录错误
    public static final int SessionFailed = 1027;
    public static final int SessionExpire = 1028; //账户已经过期
    public static final int SessionOtherFailed = 1279; //其他错误情况，比如服务器内部错误等

    //请求结果
    public static final int RESULT_OK = 0;
    public static final int RESULT_SESSION_EXIST = 1; //会话已存在
    public static final int RESULT_CREATE_SESSION_FAILED = 2; //远端服务无法创建会话，一般不存在
    public static final int RESULT_USER_EXIST = 3; //用户已存在
    public static final int RESULT_SESSIONID_USED = 4; //用户会话已经使用
    public static final int RESULT_NO_SESSION_EXIST = 5; //用户会话不存在
    public static final int RESULT_ALREADY_EXIST = 6; //已存在
    public static final int RESULT_PASSWORD_ERR = 7; //密码错误
    public static final int RESULT_REGIST_EXIST = 8; //注册用户的账户已经在线
    public static final int RESULT_MEMORY_ERROR = 9; //内存分配错误，一般不可能存在
    public static final int RESULT_SSERVER_FAILED = 10; //远端服务拒绝服务
    public static final int RESULT_RELOCATE_BIZ = 11; //当在手机修改密码后，如果用户在线则会被要求立即登出，当前业务处重定向到新的业务处
    public static final int RESULT_CR_CAMERA_FAILED = 12; //一般不可能存在
    public static final int RESULT_CAMERA_MAX = 13; //摄像机数量太多
    public static final int RESULT_SESSION_MAX = 14; //会话数量太多
    public static final int RESULT_SESSIONID_INVALID = 15; //会话Id非法
    public static final int RESULT_UPDATE_CAMERA = 16; //更新摄像机到列表失败
    public static final int RESULT_UPLOAD_FAILED = 17; //上传用户数据失败，返回发生未知错误
    public static final int RESULT_USER_EXPIRE = 18; //用户已经过期
    public static final int RESULT_NOT_UPLOADERUSER = 19; //不是记账用户，却试图进行记账
    public static final int RESULT_CAMERA_NO_EXIST = 20; //要查询的摄像机不存在
    public static final int RESULT_VERSION_ERROR = 21;
    public static final int RESULT_USERTYPE_ERROR = 22; //用户名类型和要求的登陆类型不一致
    public static final int RESULT_USER_COUNT_MAX = 23; //用户在该业务处的最大登录数量
    public static final int RESULT_DB_ERROR = 24; //记账数据保存失败
}
