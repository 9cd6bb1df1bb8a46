package com.renvivo.sdk;

import android.content.Context;
import android.view.Surface;

/**
 * 视频播放
 *
 */
public class RenvivoPlayer extends EventManager
{
    private boolean mIsInitialized = false;
    private int mInstance = 0;

    public native boolean Create(int p, Object context);
    public native void Destory();

    //instance为AncdaSession::GetSessionId返回的值
    public RenvivoPlayer(int instance, Context context)
    {
        // mIsInitialized is true only when Create returns true and native code has stored a
        // nonzero handle in mInstance.
        mIsInitialized = Create(instance, context) && mInstance != 0;
    }

    /**
     * @Title: isPlay
     * @Description: 判断当前摄像机是否正在播放
     * @return boolean true表示正在播放，false表示当前没有播放
     * @throws
     */
    public native boolean isPlay();

    /**
     * @Title: hasAudio
     * @Description: 当前摄像机播放的视频是否带有声音（一般人脸抓拍图片没有声音）
     * @return boolean true表示视频带有声音，false表示视频不带有声音
     * @throws
     */
    public native boolean hasAudio();

    /**
     * @Title: enableAlarm
     * @Description: 通过开关摄像机的报警
     * @param @param enable true表示打开报警显示，false表示关闭
     * @return void
     * @throws
     */
    public native void EnableAlarm(boolean enable);

    /**
     * @Title: isEnableAlarm
     * @Description: 判断当前摄像机的报警状态
     * @param @return true表示摄像机当前在报警状态，false表示不在报警状态
     * @return boolean
     * @throws
     */
    public native boolean isEnableAlarm();

    /**
     * @Title: SetRenderMode
     * @Description: 设置摄像机的渲染模式
     * @param @param mode 小于0表示自动，0表示填充，大于0表示拉伸最后显示到内存区(Surface)上
     * @return void
     * @throws
     */
    public native void SetRenderMode(int mode);

    /**
     * @Title: SnappicEx
     * @Description: 对摄像机当前播放的画面抓拍并保存为JPG图片文件
     * @param @param fileName 保存图片的路径
     * @return boolean true表示截图成功文件已保存，false表示未能成功截图
     * @throws
     */
    public native boolean SnappicEx(String fileName);

    /**
     * @Title: snappic
     * @Description: 对摄像机进行抓拍并保存为JPG图片文件
     * @param @param fileName 保存图片的路径
     * @return boolean
     * @throws
     */
    public native boolean Snappic(String fileName);

    /**
     * @Title: ClearAlarm
     * @Description: 将摄像机下的所有报警记录全部清除
     * @return void
     * @throws
     */
    public native void ClearAlarm();

    /**
     * @Title: Start
     * @Description: 开始远程观看指定的摄像头的视频
     * @param @param key 摄像机标识
     * @param @param addr 地址
     * @return void
     * @throws
     */
    public native void Start(String key, String addr);

    /**
     * @Title: Stop
     * @Description: 停止远程观看摄像头的视频
     * @return void
     * @throws
     */
    public native void Stop();

    /**
     * @Title: Ptz
     * @Description: 控制摄像机的云台(PTZ)
     * @param @param code 云台控制码
     * @param @param lev 云台执行速度
     *      @li 1 表示速度最慢
     *      @li 7 表示速度比较快
     * @return void
     * @throws
     */
    public native void Ptz( int code, int lev );

    /**
     * 云台控制指令
     */
    public enum PtzCode
    {
        /**
         * Ptz takes an int code, so the order of these constants is the code sent; inserting or
         * reordering entries shifts every later value, e.g. ptzLeft is 1 and ptzCenter is 9.
         */
        pcStop,
        ptzLeft, //向左
        ptzLeftStop,
        ptzRight, //向右
        ptzRightStop,
        ptzUp, //向上
        ptzUpStop,
        ptzDown, //向下
        ptzDownStop,
        ptzCenter, //回归中心位置
        ptzLeftUp, //左上
        ptzLeftUpStop,
        ptzLeftDown, //左下
        ptzLeftDownStop,
        ptzRightUp, //右上
        ptzRightUpStop,
        ptzRightDown, //右下
        ptzRightDownStop,
        ptzZoomIn, //镜头放大（靠近观察对象）
        ptzZoomInStop,
        ptzZoomOut, //镜头缩小（远离观察对象）
        ptzZoomOutStop,
        ptzFocusNear, //调焦近（参考对象）
        ptzFocusNearStop,
        ptzFocusFar, //调焦远（参考对象）
        ptzFocusFarStop,
        ptzLightAdd, //增加透光度
        ptzLightAddStop,
        ptzLightDec, //减低透光度
        ptzLightDecStop,
        ptzVScan, //垂直扫描
        ptzVScanStop,
        ptzHScan, //水平扫描
        ptzHScanStop,
        ptzPresetSave, //保存镜头特定位置的预置点，可以通过命令ptzPresetCall调用
        ptzPresetCall, //调用预置点
        ptzRemovePreset, //删除预置点
        ptzClearPreset, //清除所有预置点
        ptzAutoScan, //自动扫描
        ptzAutoScanStop,
        ptzIOOn, //控制摄像机配套的IO模块或IO通道，用于联动警笛等物联设备，对应于操作“PTZ总开关”
        ptzIOOff,
        ptzLightOn, //打开灯光
        ptzLightOff,
        ptzFanOn, //打开散热风扇，减少散热元件工作温度
        ptzFanOff,
        ptzWiperOn, //打开雨刷器，保持防护门外的镜头通透性
        ptzWiperOff,
        ptzHeaterOn, //打开防护门内的加热装置，解决雨雪天带来的影响
        /**
         * Marks the end of the list and is not itself a command.
         */
        pcPtzEnd
    }

    /**
     * @Title: StartTalk
     * @Description: 启动摄像机对讲的状态
     * @return void
     * @throws
     */
    public native void StartTalk();

    /**
     * @Title: StopTalk
     * @Description: 停止摄像机对讲的状态
     * @return void
     * @throws
     */
    public native void StopTalk();

    /**
     * @Title: IsTalk
     * @Description: 判断当前摄像机是否当前播放视频（或对讲）时公放声音的状态，无论对讲还是播放视频，同时只能有一个处于可播放声音状态
     * @param @return true表示声音正常打开，false表示禁音状态（不等于静音，可以启动播放）
     * @return boolean
     * @throws
     */
    public native boolean isTalk();

    /**
    * @Title: setAudioEnable
    * @Description: 设置摄像机的观看时声音打开或静音
    * @param @param enable true表示打开，false表示静音
    * @return void
    * @throws
    */
    public native void SetAudioEnable(boolean enable);

    /**
     * @Title: isAudioEnable
     * @Description: 获得摄像机的观看时的声音是否打开
     * @param @return true表示声音打开，false表示静音
     * @return boolean
     * @throws
     */
    public native boolean isAudioEnable();

    /**
    * @Title: GetAlarmTime
    * @Description: 获得摄像机可以获取的报警记录时间戳
    * @return int
    * @throws
    */
    public native int GetAlarmTime();

    /**
    * @Title: SetAlarmTime
    * @Description: 设置摄像机最后一条告警记录的时间戳，便于下次进入记录
    * @param @param tick
    * @return void
    * @throws
    */
    public native void SetAlarmTime(int tick);

    /**
     * @Title: AttachSurface
     * @Description: 绑定播放视频的摄像机到安卓Surface上进行直接渲染显示
     * @param @param surface
     * @return void
     * @throws
     */
    public native void attachSurface(Surface surface);

    /**
     * @Title: DetachSurface
     * @Description: 从安卓Surface上解除摄像机视频的绑定
     * @return void
     * @throws
     */
    public native void detachSurface();

    /**
     * @Title: SetBitRateMode
     * @Description: 设置摄像机的数据传输方式
     * @param @param mode 
     *      @li 0 表示保证画面实时性即流畅度，可能画面模糊一些
     *      @li 1 表示保证画面的清晰度，可能带来画面的延迟，一般出现在网络情况不太好的时候
     * @return void
     * @throws
     */
    public native void SetBitRateMode(int mode);

    /**
     * Native resources are freed from finalize only, so they live until the player is collected;
     * the flag keeps Destory from running twice.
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

    /**
     * Event codes fall in groups: 257 to 268 are states, 513 to 517 are failures, and 767 is the
     * catch-all failure.
     */
    public static final int StreamOtherFailed = 767; //其他错误（非网络，账号密码，摄像机）
    public static final int StreamTalkState = 268; //摄像机对讲状态
    public static final int StreamLogining = 267; //摄像机登录中
    public static final int StreamEncounteredError = 266; //未能连接摄像机
    public static final int StreamEndReached = 264; //摄像机停止播放
    public static final int StreamPaused = 261; //摄像机中断视频播放
    public static final int StreamStopped = 262;
    public static final int StreamReConnecting = 263; //正在恢复连接摄像机
    public static final int StreamOpened = 259; //成功连接到摄像机
    public static final int StreamPlaying = 260; //正在播放摄像机实时画面
    public static final int StreamOpening = 258; //正在重新连接摄像机
    public static final int StreamConneting = 257; //正在连接摄像机
    public static final int StreamDeviceFailed = 517; //无效的Key
    public static final int StreamRightFailed = 516; //权限失败
    public static final int StreamChannelFailed = 515; //获取网络通道IP地址失败
    public static final int StreamLoginFailed = 514; //摄像机用户名或密码错误
    public static final int StreamNetworkFailed = 513; //网络请求失败
}
