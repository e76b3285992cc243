package oifj.yougo.WoDeXiangChe;


public final class R {
    public static final class anim {
        public static final int gif_ku=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int Button1=0x7f060000;
        public static final int Button2=0x7f060001;
        public static final int EditText1=0x7f060004;
        public static final int TextView1=0x7f060002;
        public static final int TextView2=0x7f060003;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int btn_back=0x7f020001;
        public static final int btn_back_selector=0x7f020002;
        public static final int btn_top_pressed=0x7f020003;
        public static final int button=0x7f020004;
        public static final int button2=0x7f020005;
        public static final int button2_default=0x7f020006;
        public static final int button2_pressed=0x7f020007;
        public static final int button_default=0x7f020008;
        public static final int button_pressed=0x7f020009;
        public static final int checkbox_normal=0x7f02000a;
        public static final int checkbox_select=0x7f02000b;
        public static final int cursor2=0x7f02000c;
        public static final int dot_focused=0x7f02000d;
        public static final int dot_normal=0x7f02000e;
        public static final int edit_text=0x7f02000f;
        public static final int edit_text_default=0x7f020010;
        public static final int edit_text_pressed=0x7f020011;
        public static final int expand=0x7f020012;
        public static final int home_background=0x7f020013;
        public static final int ic_launcher=0x7f020014;
        public static final int jkse5herj=0x7f020015;
        public static final int ku_1=0x7f020016;
        public static final int ku_2=0x7f020017;
        public static final int ku_3=0x7f020018;
        public static final int menu=0x7f020019;
        public static final int menu_default=0x7f02001a;
        public static final int menu_pressed=0x7f02001b;
        public static final int progress_bar=0x7f02001c;
        public static final int radio_button=0x7f02001d;
        public static final int sctp=0x7f02001e;
        public static final int text_view=0x7f02001f;
        public static final int text_view_default=0x7f020020;
        public static final int title_bk=0x7f020021;
    }
    public static final class id {
        public static final int Button01=0x7f0b0002;
        public static final int Button02=0x7f0b0003;
        public static final int Button03=0x7f0b0006;
        public static final int Button04=0x7f0b0007;
        public static final int Button05=0x7f0b0009;
        public static final int ConfirmPasswordET=0x7f0b0026;
        public static final int CountButton=0x7f0b0013;
        public static final int DescribeET=0x7f0b001b;
        public static final int DeviceIdET=0x7f0b000d;
        public static final int EditText01=0x7f0b0028;
        public static final int ImageView01=0x7f0b0019;
        public static final int LinearLayout01=0x7f0b0004;
        public static final int LinearLayout02=0x7f0b0005;
        public static final int LinearLayout03=0x7f0b0008;
        public static final int LinearLayout04=0x7f0b0012;
        public static final int LinearLayout05=0x7f0b0027;
        public static final int LinearLayout08=0x7f0b001a;
        public static final int LinearLayout09=0x7f0b0018;
        public static final int NameET=0x7f0b0015;
        public static final int NewPasswordET=0x7f0b0023;
        public static final int Options1=0x7f0b002c;
        public static final int Options2=0x7f0b002d;
        public static final int PasswordConfirmationET=0x7f0b0024;
        public static final int PasswordET=0x7f0b0021;
        public static final int ProgressBar01=0x7f0b0000;
        public static final int RegistrationCode2ET=0x7f0b0011;
        public static final int RegistrationCodeET=0x7f0b000f;
        public static final int RelativeLayout01=0x7f0b000a;
        public static final int SWGJButton=0x7f0b0014;
        public static final int SequenceET=0x7f0b0017;
        public static final int TextView01=0x7f0b000b;
        public static final int TextView02=0x7f0b001f;
        public static final int TextView03=0x7f0b0020;
        public static final int TextView05=0x7f0b0022;
        public static final int TextView06=0x7f0b000e;
        public static final int TextView07=0x7f0b0010;
        public static final int adView=0x7f0b000c;
        public static final int button1=0x7f0b001c;
        public static final int button2=0x7f0b001d;
        public static final int button3=0x7f0b002b;
        public static final int button4=0x7f0b002a;
        public static final int ll_listview=0x7f0b001e;
        public static final int progress=0x7f0b0025;
        public static final int textView1=0x7f0b0001;
        public static final int textView6=0x7f0b0016;
        public static final int webView1=0x7f0b0029;
    }
    public static final class layout {
        public static final int alert_dialog=0x7f030000;
        public static final int alert_dialog2=0x7f030001;
        public static final int alert_dialog4=0x7f030002;
        public static final int alert_dialog5=0x7f030003;
        public static final int alert_dialog6=0x7f030004;
        public static final int authorization1=0x7f030005;
        public static final int authorization1b=0x7f030006;
        public static final int class_add1=0x7f030007;
        public static final int class_add1b=0x7f030008;
        public static final int doods_add1=0x7f030009;
        public static final int doods_add1b=0x7f03000a;
        public static final int enlarge=0x7f03000b;
        public static final int list1=0x7f03000c;
        public static final int list1b=0x7f03000d;
        public static final int list3=0x7f03000e;
        public static final int list3b=0x7f03000f;
        public static final int list_row=0x7f030010;
        public static final int list_row1=0x7f030011;
        public static final int list_row2=0x7f030012;
        public static final int main_activity=0x7f030013;
        public static final int password_edit1=0x7f030014;
        public static final int password_edit1b=0x7f030015;
        public static final int progress=0x7f030016;
        public static final int register=0x7f030017;
        public static final int search=0x7f030018;
        public static final int url_show1=0x7f030019;
        public static final int url_show1b=0x7f03001a;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class raw {
        public static final int ckglxt12345=0x7f050000;
        public static final int gg=0x7f050001;
        public static final int kehuguanxiguanli921=0x7f050002;
        public static final int wodexiangche=0x7f050003;
    }
    public static final class string {
        public static final int Options1=0x7f080001;
        public static final int Options2=0x7f080002;
        public static final int app_name=0x7f080000;
    }
    public static final class style {
        public static final int AnimKu=0x7f090004;
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int ProgressBarStyle=0x7f090002;
        public static final int ProgressBarStyle2=0x7f090003;
        public static final int dot_style=0x7f090005;
    }
}
