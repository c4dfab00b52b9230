package jp.co.renriza.mnb.card.access;

/**
 * Stands for the resource class of the card-access SDK (an AAR that is not served): the message
 * strings it names are the app's own (res/values/nfc_strings.xml), each holding its message code.
 */
public final class R {
    public static final class string {
        public static final int STR_M_ERR_COM_1 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_COM_1;
        public static final int STR_M_ERR_COM_3 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_COM_3;
        public static final int STR_M_ERR_COM_4 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_COM_4;
        public static final int STR_M_ERR_COM_5 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_COM_5;
        public static final int STR_M_ERR_COM_6 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_COM_6;
        public static final int STR_M_ERR_F_JLA_JPK_01_1 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_F_JLA_JPK_01_1;
        public static final int STR_M_ERR_F_JLA_JPK_02_1 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_F_JLA_JPK_02_1;
        public static final int STR_M_ERR_F_JLA_JPK_02_5 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_F_JLA_JPK_02_5;
        public static final int STR_M_ERR_F_JLA_JPK_02_6 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_F_JLA_JPK_02_6;
        public static final int STR_M_ERR_F_JLA_JPK_02_7 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_F_JLA_JPK_02_7;
        public static final int STR_M_ERR_F_JLA_JPK_03_1 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_F_JLA_JPK_03_1;
        public static final int STR_M_ERR_F_JLA_JPK_03_5 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_F_JLA_JPK_03_5;
        public static final int STR_M_ERR_F_JLA_JPK_03_6 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_F_JLA_JPK_03_6;
        public static final int STR_M_ERR_F_JLA_JPK_03_7 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_F_JLA_JPK_03_7;
        public static final int STR_M_ERR_F_JLA_JPK_04_1 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_F_JLA_JPK_04_1;
        public static final int STR_M_ERR_F_JLA_JPK_04_5 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_F_JLA_JPK_04_5;
        public static final int STR_M_ERR_F_JLA_JPK_05_1 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_F_JLA_JPK_05_1;
        public static final int STR_M_ERR_F_JLA_JPK_05_5 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_F_JLA_JPK_05_5;
        public static final int STR_M_ERR_F_JLA_JPK_05_6 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_F_JLA_JPK_05_6;
        public static final int STR_M_ERR_F_JLA_JPK_05_7 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_F_JLA_JPK_05_7;
        public static final int STR_M_ERR_F_JLA_JPK_06_1 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_F_JLA_JPK_06_1;
        public static final int STR_M_ERR_F_JLA_JPK_06_5 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_F_JLA_JPK_06_5;
        public static final int STR_M_ERR_F_JLA_JPK_06_6 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_F_JLA_JPK_06_6;
        public static final int STR_M_ERR_F_JLA_JPK_06_7 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_F_JLA_JPK_06_7;
    }
}
