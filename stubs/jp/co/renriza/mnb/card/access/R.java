package jp.co.renriza.mnb.card.access;

/**
 * Stands for the resource class of the card-access SDK (an AAR that is not served): the message
 * strings it names are the app's own (res/values/nfc_strings.xml), each holding its message code.
 */
public final class R {
    public static final class string {
        public static final int STR_M_ERR_COM_1 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_COM_1;
        public static final int STR_M_ERR_COM_5 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_COM_5;
        public static final int STR_M_ERR_COM_6 = com.MinnaNoGinko.bankapp.R.string.STR_M_ERR_COM_6;
    }
}
