package com.ta.bb;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ab=0x7f020000;
        public static final int b=0x7f020001;
        public static final int background=0x7f020002;
        public static final int bannery1=0x7f020003;
        public static final int bat=0x7f020004;
        public static final int bat1=0x7f020005;
        public static final int bat2=0x7f020006;
        public static final int bat3=0x7f020007;
        public static final int bat4=0x7f020008;
        public static final int bat5=0x7f020009;
        public static final int bat6=0x7f02000a;
        public static final int bat7=0x7f02000b;
        public static final int bat8=0x7f02000c;
        public static final int buttn_status=0x7f02000d;
        public static final int ic_launcher=0x7f02000e;
        public static final int ic_menu_home=0x7f02000f;
        public static final int icon=0x7f020010;
        public static final int info=0x7f020011;
        public static final int p=0x7f020012;
    }
    public static final class id {
        public static final int NaviLayout=0x7f050006;
        public static final int button1=0x7f050010;
        public static final int button_alreadyRated=0x7f050003;
        public static final int button_boost=0x7f05000d;
        public static final int i_love_it=0x7f050000;
        public static final int imageMenu=0x7f05000a;
        public static final int layout_root=0x7f050004;
        public static final int lineView1=0x7f050008;
        public static final int lineView2=0x7f05000b;
        public static final int maybe_later=0x7f050002;
        public static final int needs_work=0x7f050001;
        public static final int scrollview=0x7f05000c;
        public static final int skip=0x7f050005;
        public static final int textViewBatteryStatus=0x7f05000f;
        public static final int textView_battboost=0x7f05000e;
        public static final int vcIcon=0x7f050007;
        public static final int vcText=0x7f050009;
    }
    public static final class layout {
        public static final int apprating=0x7f030000;
        public static final int checkbox=0x7f030001;
        public static final int main=0x7f030002;
    }
    public static final class string {
        public static final int alert_dialog_heading=0x7f040002;
        public static final int app_name=0x7f040001;
        public static final int app_rating_text=0x7f040006;
        public static final int batterysavetips=0x7f040005;
        public static final int hello=0x7f040000;
        public static final int successmessage=0x7f040004;
        public static final int tips_alert_dialog_heading=0x7f040003;
    }
}
