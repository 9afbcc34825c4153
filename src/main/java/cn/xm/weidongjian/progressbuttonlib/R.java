package cn.xm.weidongjian.progressbuttonlib;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int action_settings = 2131689582;
        public static final int app_name = 2131689584;
        public static final int hello_world = 2131689640;
        private string() {
        }
    }
}
