/*
 * Holds string fields whose values all come from StringDecoder.decode, each called with two string
 * arguments while the class initializes. Java runs static field initializers and static blocks in
 * source order, so the decode calls happen top to bottom. Two static blocks between the fields
 * also call decode and throw the result away. The class has no methods, and callers only read the
 * fields.
 */
package app.constants;

import app.util.StringDecoder;

/**
 * Abstract with no abstract members, so it cannot be created with new but can still be subclassed;
 * its fields are read through the class name.
 */
public
abstract class
PrimaryConstants {

    /**
     * First initializer to run; reading any one field starts initialization of the whole class, so
     * every decode call below runs then, not only the one for the field being read.
     */
    public static final String primary1 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String primary2 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String primary3 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String primary4 =
            StringDecoder.decode(
                    "",
                    "");

    static {
        // Return value is not kept.
        StringDecoder.decode(
                "",
                "");
    }

    /**
     * Initialized only after the static block above has made its discarded decode call, because
     * blocks and field initializers run in the order they appear.
     */
    public
    static final String primary5 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String primary6 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String primary7 =
            StringDecoder.decode(
                    "",
                    "");

    static {
        // Return value is not kept.
        StringDecoder.decode(
                "",
                "");
    }

    /**
     * The named fields are filled by the same mechanism as the numbered ones; nothing in this code
     * checks that a value matches its field name.
     */
    public static final String AD_ID_KEY =
            StringDecoder.decode(
                    "",
                    "");
    public static final String INIT_DATA =
            StringDecoder.decode(
                    "",
                    "");
    public static final String KEY_CODE_TIME =
            StringDecoder.decode(
                    "",
                    "");
    public static final String KEY_CUSTOMER_ACCOUNT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String KEY_MOBILE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String KEY_OTP_SEND_TIME =
            StringDecoder.decode(
                    "",
                    "");
    public static final String KEY_PRIMARY =
            StringDecoder.decode(
                    "",
                    "");
    public static final String KEY_SAFETY_TOKEN =
            StringDecoder.decode(
                    "",
                    "");
    public static final String TOKEN_KEY =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * Last initializer. If any decode call in this class throws, initialization fails with
     * ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
     */
    public static final String USER_ID =
            StringDecoder.decode(
                    "",
                    "");
}
