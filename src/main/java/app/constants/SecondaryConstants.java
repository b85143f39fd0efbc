/*
 * Declares a large set of string fields, each assigned at class initialization from
 * StringDecoder.decode with two string arguments. The decode calls run in source order, and two
 * static blocks make further calls whose results are dropped. One sits after secondary33 and holds
 * ten calls; the other sits after secondary35 and holds one. Numbered fields come first, followed
 * by fields with descriptive names. Nothing is computed after initialization, and the class
 * exposes no methods.
 */
package app.constants;

import app.util.StringDecoder;

/**
 * Abstract but with no abstract members or declared constructor: it cannot be instantiated with
 * new, and its fields are meant to be read statically.
 */
public
abstract class
SecondaryConstants {

    /**
     * Reading any field here makes the JVM initialize the whole class once, under its
     * class-initialization lock, so every decode call below runs on that first access. Threads
     * that read fields at the same time see them fully assigned.
     */
    public static final String secondary01 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary02 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary03 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary04 =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * The declaration is split over several lines, but its meaning is the same as the single-line
     * fields.
     */
    public
    static final String secondary05 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary06 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary07 =
            StringDecoder.decode(
                    "",
                    "");
    public
    static final String secondary08 =
            StringDecoder.decode(
                    "",
                    "");
    public
    static final String secondary09 =
            StringDecoder.decode(
                    "",
                    "");
    public
    static final String secondary10 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary11 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary12 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary13 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary14 =
            StringDecoder.decode(
                    "",
                    "");
    public
    static final String secondary15 =
            StringDecoder.decode(
                    "",
                    "");
    public
    static final String secondary16 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary17 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary18 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary19 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary20 =
            StringDecoder.decode(
                    "",
                    "");
    public
    static final String secondary21 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary22 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary23 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary24 =
            StringDecoder.decode(
                    "",
                    "");
    public
    static final String secondary25 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary26 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary27 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary28 =
            StringDecoder.decode(
                    "",
                    "");
    public
    static final String secondary29 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary30 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary31 =
            StringDecoder.decode(
                    "",
                    "");
    public
    static final String secondary32 =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * Last field assigned before the ten-call static block below; anything initialized after that
     * block depends on those calls having finished first.
     */
    public
    static final String secondary33 =
            StringDecoder.decode(
                    "",
                    "");

    static {
        // Return values are not kept.
        StringDecoder.decode("", "");
        // These calls run one after another in this order and their return values are discarded.
        // Deleting or moving them changes how many decode calls happen during initialization and
        // where they fall among the field assignments.
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        // Final call of the block; secondary34 is assigned only after this returns.
        StringDecoder.decode("", "");
    }

    /**
     * Assigned after the ten discarded calls above. Moving this field above the static block would
     * change its place in the decode call sequence.
     */
    public static final String secondary34 =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * Followed by a one-call static block, so secondary36 is assigned only after one more
     * discarded decode call.
     */
    public static final String secondary35 =
            StringDecoder.decode(
                    "",
                    "");

    static {
        // Return value is not kept.
        StringDecoder.decode("", "");
    }

    /**
     * First field after the second static block.
     */
    public static final String secondary36 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary37 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary38 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary39 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary40 =
            StringDecoder.decode(
                    "",
                    "");
    public
    static final String secondary41 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary42 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary43 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary44 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary45 =
            StringDecoder.decode(
                    "",
                    "");
    public
    static final String secondary46 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary47 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary48 =
            StringDecoder.decode(
                    "",
                    "");
    public
    static final String secondary49 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary50 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String secondary51 =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * Last numbered field; the fields that follow use descriptive names but are filled the same
     * way.
     */
    public static final String secondary52 =
            StringDecoder.decode(
                    "",
                    "");

    /**
     * Like every field here, this is static final but not a compile-time constant, since its value
     * comes from a method call. Other classes read it at run time instead of having it inlined,
     * and it cannot serve as a switch case label or an annotation value.
     */
    public static final String COUPON_LIST =
            StringDecoder.decode(
                    "",
                    "");
    public static final String FAQ_LIST =
            StringDecoder.decode(
                    "",
                    "");
    public static final String LOGOUT_API =
            StringDecoder.decode(
                    "",
                    "");
    public static final String USER_PROCESS_API =
            StringDecoder.decode(
                    "",
                    "");
    public static final String adjustReportApi =
            StringDecoder.decode(
                    "",
                    "");
    public static final String cancelAccountApi =
            StringDecoder.decode(
                    "",
                    "");
    public static final String changeBankCardApi =
            StringDecoder.decode(
                    "",
                    "");
    public static final String contactDataApi =
            StringDecoder.decode(
                    "",
                    "");
    public static final String extendDataApi =
            StringDecoder.decode(
                    "",
                    "");
    public static final String feedbackApi =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * Its value is whatever decode returns for its two arguments; the field name is not checked
     * against that value anywhere in this class.
     */
    public static final String loginApi =
            StringDecoder.decode(
                    "",
                    "");
    public static final String productApi =
            StringDecoder.decode(
                    "",
                    "");
    public static final String productByTypeApi =
            StringDecoder.decode(
                    "",
                    "");
    public static final String productDetailApi =
            StringDecoder.decode(
                    "",
                    "");
    public static final String queryAreaInfoApi =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * TertiaryConstants also declares a field named queryUserApi with its own decode call. The two
     * are separate fields, and importing both statically by simple name causes an ambiguity error
     * where the name is used.
     */
    public static final String queryUserApi =
            StringDecoder.decode(
                    "",
                    "");
    public static final String repayOfflineApi =
            StringDecoder.decode(
                    "",
                    "");
    public static final String repayProductApi =
            StringDecoder.decode(
                    "",
                    "");
    public static final String repaymentTrialApi =
            StringDecoder.decode(
                    "",
                    "");
    public static final String requestRepayApi =
            StringDecoder.decode(
                    "",
                    "");
    public static final String researchDataApi =
            StringDecoder.decode(
                    "",
                    "");
    public static final String sendOtpApi =
            StringDecoder.decode(
                    "",
                    "");
    public static final String userCancelStateApi =
            StringDecoder.decode(
                    "",
                    "");
    public static final String workDataApi =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * Two consecutive fields with similar names; they are independent fields filled by separate
     * decode calls.
     */
    public static final String PATH_BURIED_POINT_UPLOAD =
            StringDecoder.decode(
                    "",
                    "");
    public static final String PATH_BATCH_BURIED_POINT_UPLOAD =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * Final initializer. If this or any earlier decode call throws, the class fails with
     * ExceptionInInitializerError, and later access gives NoClassDefFoundError.
     */
    public static final String SETTLED_ORDER_LIST =
            StringDecoder.decode(
                    "",
                    "");
}
