/*
 * Java side of a native reader for GPS tracks in recorded video files, used as one shared
 * instance. videoInfo(path) probes the file with each native initializer in a fixed order and
 * records the first format that reports more than zero GPS groups, with that count. GpsInfoinvoke
 * then reads one group by index through the matching native reader and passes the result to the
 * listener synchronously, on the calling thread. The per-format invoke methods skip detection and
 * call one reader directly, reading into the GPSInfo created by the latest FilePath call.
 */
package cn.com.privemex.gps;

public class LDGPSInvoke {
    public static final String TAG = "LDGPSInvoke";

    static {
        // Loaded when the class is first initialized; if the library cannot be loaded, loadLibrary
        // throws and none of the native methods can be used.
        System.loadLibrary("ldgps-invoke");
    }

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile LDGPSInvoke instance;

    public static LDGPSInvoke getInstance() {
        if (instance == null) {
            // 同步代码块
            synchronized (LDGPSInvoke.class) {
                // Checked again inside the lock so that two threads that both passed the first
                // check create only one instance.
                if (instance == null) {
                    instance = new LDGPSInvoke();
                }
            }
        }
        return instance;
    }

    public interface IGPSListener {
        void onGPSInfo(GPSInfo info);
    }
    private LDVideoInfo videoInfo;
    private GPSInfo gpsInfo;
    private IGPSListener gpsListener;

    /**
     * gpsInfo must already exist through HiFilePath or videoInfo; otherwise null is passed to the
     * native reader.
     */
    public void HiGPSInfoinvoke(int index, IGPSListener listener) {
        setGPSListener(listener);
        listener.onGPSInfo(HiGPSInfoJNI(gpsInfo, index));
    }
    public void GpsInfoinvoke(int index, IGPSListener listener) {
        setGPSListener(listener);

        // Needs videoInfo(path) to have run first, because the videoInfo field is null until then.
        // For LDVideoTypeOther the listener is never called, so a caller waiting for a callback
        // gets none.
        switch (videoInfo.getVideoType()) {
            case LDVideoTypeOther:

                break;
            case LDVideoTypeHisi:
                // Each case passes the shared gpsInfo object and the group index to the reader for
                // the detected format.
                listener.onGPSInfo(HiGPSInfoJNI(gpsInfo, index));
                break;
            case LDVideoTypeMstar:
                listener.onGPSInfo(MstarGPSInfoJNI(gpsInfo, index));
                break;
            case LDVideoTypeLY:
                listener.onGPSInfo(NovaGPSInfoJNI(gpsInfo, index));
                break;
            case LDVideoTypeJL:
                listener.onGPSInfo(JlGPSInfoJNI(gpsInfo, index));
                break;
            case LDVideoTypeLianTe:
                listener.onGPSInfo(LianTeGPSInfoJNI(gpsInfo, index));
                break;
            case LDVideoTypeLL:
                listener.onGPSInfo(LeLianGPSInfoJNI(gpsInfo, index));
                break;
        }

    }
    public void MstarGPSInfoinvoke(int index, IGPSListener listener) {
        setGPSListener(listener);
        listener.onGPSInfo(MstarGPSInfoJNI(gpsInfo, index));
    }
    public void NovaGPSInfoinvoke(int index, IGPSListener listener) {
        setGPSListener(listener);
        listener.onGPSInfo(NovaGPSInfoJNI(gpsInfo, index));
    }
    public void JlGPSInfoinvoke(int index, IGPSListener listener) {
        setGPSListener(listener);
        listener.onGPSInfo(JlGPSInfoJNI(gpsInfo, index));
    }
    public void LianTeGPSInfoinvoke(int index, IGPSListener listener) {
        setGPSListener(listener);
        listener.onGPSInfo(LianTeGPSInfoJNI(gpsInfo, index));
    }
    public void LeLianGPSInfoinvoke(int index, IGPSListener listener) {
        setGPSListener(listener);
        listener.onGPSInfo(LeLianGPSInfoJNI(gpsInfo, index));
    }

    private void setGPSListener(IGPSListener listener) {
        gpsListener = listener;
    }

    /**
     * Every FilePath method replaces gpsInfo with a new object, so the last format probed owns it.
     */
    public int HiFilePath(String filePath) {
        gpsInfo = new GPSInfo();
        return HiGPSInitialize(filePath);
    }
    public int MstarFilePath(String filePath) {
        gpsInfo = new GPSInfo();
        return MstarGPSInitialize(filePath);
    }
    public int NovaFilePath(String filePath) {
        gpsInfo = new GPSInfo();
        return NovaGPSInitialize(filePath);
    }
    public int JlFilePath(String filePath) {
        gpsInfo = new GPSInfo();
        return JlGPSInitialize(filePath);
    }
    public int LianTeFilePath(String filePath) {
        gpsInfo = new GPSInfo();
        return LianTeGPSInitialize(filePath);
    }
    public int LeLianFilePath(String filePath) {
        gpsInfo = new GPSInfo();
        return LeLianGPSInitialize(filePath);
    }
    public int videoInfo(String filePath) {
        videoInfo = new LDVideoInfo();
        // Order matters: Hisi, then Mstar, Nova, Jl, LianTe, LeLian, and the first positive count
        // wins; the winning initializer is called a second time to get the count. Example: if Hisi
        // returns 0 and Mstar returns 12, the type becomes Mstar and 12 is returned.
        if (HiFilePath(filePath)>0) {
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeHisi);
            videoInfo.setGpsGroupNumber(HiFilePath(filePath));
        }else if (MstarFilePath(filePath)>0) {
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeMstar);
            videoInfo.setGpsGroupNumber(MstarFilePath(filePath));
        }
        else if (NovaFilePath(filePath)>0) {
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeLY);
            videoInfo.setGpsGroupNumber(NovaFilePath(filePath));
        }else if (JlFilePath(filePath)>0) {
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeJL);
            videoInfo.setGpsGroupNumber(JlFilePath(filePath));
        } else if (LianTeFilePath(filePath)>0) {
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeLL);
            videoInfo.setGpsGroupNumber(LianTeFilePath(filePath));
        } else if (LeLianFilePath(filePath)>0) {
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeLL);
            videoInfo.setGpsGroupNumber(LeLianFilePath(filePath));
        }

        else {
            // No format reported any groups, so 0 is returned and GpsInfoinvoke will not call its
            // listener.
            videoInfo.setVideoType(LDVideoInfo.LDVideoType.LDVideoTypeOther);
            videoInfo.setGpsGroupNumber(0);
        }
        return videoInfo.getGpsGroupNumber();
    }


    /**
     * Private so that instances come only from getInstance.
     */
    private LDGPSInvoke() {}

    public native int HiGPSInitialize(String filePath);
    public native GPSInfo HiGPSInfoJNI(GPSInfo info, int group);
    public native int JlGPSInitialize(String filePath);
    public native GPSInfo JlGPSInfoJNI(GPSInfo info, int group);
    public native int LianTeGPSInitialize(String filePath);
    public native GPSInfo LianTeGPSInfoJNI(GPSInfo info, int group);
    public native int LeLianGPSInitialize(String filePath);
    public native GPSInfo LeLianGPSInfoJNI(GPSInfo info, int group);

    public native int MstarGPSInitialize(String filePath);
    public native GPSInfo MstarGPSInfoJNI(GPSInfo info, int group);

    public native int NovaGPSInitialize(String filePath);
    public native GPSInfo NovaGPSInfoJNI(GPSInfo info, int group);
}
