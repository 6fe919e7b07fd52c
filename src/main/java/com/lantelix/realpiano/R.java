package com.lantelix.realpiano;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f050000;
        public static final int ga_reportUncaughtExceptions=0x7f050001;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int icon360=0x7f020001;
    }
    public static final class id {
        public static final int bannerAd=0x7f060000;
    }
    public static final class layout {
        public static final int activity_piano=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int ga_trackingId=0x7f040000;
        public static final int loading1=0x7f040002;
        public static final int loading2=0x7f040003;
    }
}
