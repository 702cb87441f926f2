package com.obvovan.ptouch.lbxconverter;

public final class R {
    private R() {}

    public static final class raw {
        private raw() {}

        public static int frame_conversion = 2131689477;
        public static int symbol_to_clipart = 2131689479;
    }
}
