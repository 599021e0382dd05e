/*
 * Holds camera connection, live-view, settings and album state as public static fields and nested
 * holders, read and written directly by many screens. There is no locking and no change
 * notification, so a value must be written before the screen that reads it runs. Nothing here
 * saves or resets the values: they last as long as the process and keep the previous camera's data
 * until some caller overwrites them.
 */
package state;

import http.CameraHosts;
import java.util.ArrayList;
import java.util.List;

/**
 * App-wide mutable state shared by the connect flow, the live screens, the settings screens and the
 * camera album screens.
 */
public class AppState {

    // Camera identity. model: name taken from the SSID (MStar: Camera.Menu.MachineType / KM300);
    // modelName: Hi getdeviceattr "model"; netCtrlModel: its "netctrlmodel" (falls back to model).
    public static String model = "";
    public static String modelName = "";
    public static String netCtrlModel = "";
    // Chip family of the connected camera: 1 Hi, 2 Nova, 3 MStar, 4 JL, 5 GS.
    public static int cameraType;
    // Phone address registered with the camera (client.cgi / register), and the camera's gateway.
    public static String clientIp = "";
    public static String gatewayIp = "";
    public static boolean isFixedIp;
    // Phone is on a known camera Wi-Fi (SSID check in the Application).
    public static boolean cameraConnected;
    // Cleared for the A305 when a305Enabled.
    public static boolean legacyDevice = true;
    // Domestic (My70) flavour of the screens.
    public static boolean isWifiCamera;
    // Hi camera answers the SD card status request.
    public static String cameraAddress = "";

    // SD card: sdStatus is the raw code; sdCardInserted = a card is present, sdCardReady = it can record.
    public static String sdStatus = "";
    public static boolean sdCardInserted;
    public static boolean sdCardReady;

    // Live view: recording flag, Nova photo/video mode, capture while recording, rear camera or a
    // single fixed resolution (no resolution picker), Nova refresh request.
    public static boolean isLiveRecording;
    public static boolean photoMode;
    public static boolean captureAllowed;
    public static boolean isRearCamera;
    // The Hi camera records 1080P30 only (old-firmware settings screen).
    public static boolean supports1080P30;
    public static boolean needsRefresh;
    public static boolean novaReady;
    public static int wifiMode;

    // Live URLs: Nova live link, Hi live URL (prefix + camchnl), JL stream.
    public static String fileBrowseUrl = "";
    /**
     * Final holders: the objects are never replaced, only their fields change, so a reference kept
     * to urls or streamState stays valid.
     */
    public static final Urls urls = new Urls();
    public static final StreamState streamState = new StreamState();

    public static class Urls {
        public String hiFileUrl = "";
    }

    public static class StreamState {
        /**
         * Starts empty until a live screen stores the URL it plays.
         */
        public String currentUrl = "";
        // 1 front, 2 rear.
        public int cameraIndex = 1;
    }

    public static class ChannelInfo {
        /**
         * Evaluated once, when ChannelInfo is first used, from CameraHosts.hi() at that moment. A
         * channel name is appended to build the Hi live URL, and a later change of the host is not
         * picked up unless prefix is assigned again.
         */
        public static String prefix = "rtsp://" + CameraHosts.hi() + ":554/livestream/";
    }

    // Hi camera settings cached by the live screens and shown by the settings screens (indices
    // into the settings string arrays).
    public static class CameraSettings {
        /**
         * Null until set. CamTextUtils.isLegacy treats null or empty as legacy firmware, so
         * screens read as legacy before the camera reports a version.
         */
        public static String firmwareVersion;
        public static boolean ldcOn;
        public static boolean osd;
        public static boolean audioOn;
        public static boolean bootSoundEnabled;
        // 0 H264, 1 H265.
        public static int codec;
        public static String resolution = "";
        /**
         * An empty array rather than null, so code that loops over the names before they are
         * filled simply sees none.
         */
        public static String[] resolutionNames = new String[0];
        public static int resolutionIndex;
        public static int durationIndex;
        public static int screenDormantIndex;
        public static int sensitivityIndex;
        public static int monitorSensitivity;
        public static int reductionIndex;
    }

    // Hi file types from getFileCapability, sorted into photo (frontFolders), normal video
    // (backFolders) and event (folderNames) folders; defaultFolders is used while those are empty.
    public static String[] fileTypes = new String[0];
    public static List<String> frontFolders = new ArrayList<>();
    public static List<String> backFolders = new ArrayList<>();
    public static List<String> folderNames = new ArrayList<>();
    /**
     * Order: front event, front normal, rear event, rear normal, front photo, rear photo. The
     * starting values of CurrentFolder and Folders below are names from this list.
     */
    public static final String[] defaultFolders = {"front_emr", "front_norm", "back_emr", "back_norm", "front_photo", "back_photo"};

    // Folders last chosen by the Hi album presenters: event (CurrentFolder) and normal (Folders).
    public static class CurrentFolder {
        /**
         * Starts on the event folders, so an album opened before any choice shows front_emr and
         * back_emr.
         */
        public static String front = "front_emr";
        public static String back = "back_emr";
    }

    public static class Folders {
        public static String normalFolder = "front_norm";
        public static String rearFolder = "back_norm";
    }

    // JL media file list paths from the FORWARD_/BEHIND_MEDIA_FILES_LIST notifies.
    public static class Paths {
        public static String frontDir = "";
        public static String rearDir = "";
    }

    // GPS satellite ids and strengths for the signal chart.
    public static List<String> starIds = new ArrayList<>();
    public static List<String> strengths = new ArrayList<>();

    public static class SelectionState {
        public static int position;
    }

    public static class JlSettings {
        public static boolean showAccTip = true;
    }

    // Status bar with light text on dark screens.
    public static boolean nightMode;

    // File list kinds passed to the camera file adapters.
    public static class ListType {
        /**
         * VIDEO and LiveFilters.PRIMARY hold the same string "video", so code comparing kinds by
         * value cannot tell a file-list kind from a live filter.
         */
        public static final String VIDEO = "video";
    }

    public static class LiveFilters {
        public static final String PRIMARY = "video";
        public static final String SECONDARY = "emergency";
    }
}
