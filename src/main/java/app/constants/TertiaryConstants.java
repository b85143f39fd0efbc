/*
 * Declares string fields that are each assigned once, at class initialization, from
 * StringDecoder.decode called with two string arguments. The calls run in the order the fields
 * appear. Unlike the other constants classes, it has no static blocks, so every decode call here
 * feeds a field. Eighteen numbered fields come first, followed by fields with descriptive names.
 * There are no methods.
 */
package app.constants;

import app.util.StringDecoder;

/**
 * Abstract with no abstract members, so it cannot be instantiated with new; callers read its
 * fields through the class name.
 */
public
abstract class
TertiaryConstants {

    /**
     * Reading any field triggers initialization of the whole class, so all decode calls in this
     * class run on that first access, once, under the JVM's class-initialization lock.
     */
    public static final String tertiary01 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary02 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary03 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary04 =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * Split over several lines, but otherwise declared the same way as the single-line fields.
     */
    public
    static final String tertiary05 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary06 =
            StringDecoder.decode(
                    "",
                    "");
    public
    static final String tertiary07 =
            StringDecoder.decode(
                    "",
                    "");
    public
    static final String tertiary08 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary09 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary10 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary11 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary12 =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * Each numbered field gets its own decode call; the fields do not depend on one another's
     * values.
     */
    public static final String tertiary13 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary14 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary15 =
            StringDecoder.decode(
                    "",
                    "");
    public
    static final String tertiary16 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String tertiary17 =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * Last numbered field; the fields after it use descriptive names but are filled the same way.
     */
    public static final String tertiary18 =
            StringDecoder.decode(
                    "",
                    "");

    /**
     * The value comes from a method call, not a literal. So, although the field is static final,
     * it is not a compile-time constant: it is not inlined into callers and cannot be used as a
     * switch case label.
     */
    public static final String APPLY_PAGE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CONFIRM_PAGE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String NEXT_PAGE_ALT_REJECT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String NEXT_PAGE_ALT_REVIEW =
            StringDecoder.decode(
                    "",
                    "");
    public static final String NEXT_PAGE_AMOUNT_INCREASE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String NEXT_PAGE_REJECT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String NEXT_PAGE_REVIEW =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * The field name says nothing the code enforces; the value is whatever decode returns for
     * these two arguments.
     */
    public static final String PRODUCT_LIST_PAGE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String QUOTA_CONFIRM =
            StringDecoder.decode(
                    "",
                    "");
    public static final String REAPPLY_PAGE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String REPAY =
            StringDecoder.decode(
                    "",
                    "");
    public static final String REPAY_PAGE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String SINGLE_APPLY =
            StringDecoder.decode(
                    "",
                    "");
    public static final String SINGLE_AVAILABLE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String SINGLE_CONTINUE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String SINGLE_PENDING =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * Status-named fields are plain strings like the rest; this class has no enum or check tying
     * them together.
     */
    public static final String STATUS_APPROVED =
            StringDecoder.decode(
                    "",
                    "");
    public static final String STATUS_REVIEW =
            StringDecoder.decode(
                    "",
                    "");
    public static final String STATUS_SUCCESS =
            StringDecoder.decode(
                    "",
                    "");
    public static final String STATUS_WAIT_APPLY =
            StringDecoder.decode(
                    "",
                    "");
    public static final String STATUS_WAIT_REAPPLY =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * Second-to-last initializer; after it only queryUserApi remains to be assigned.
     */
    public static final String WITHDRAW_PAGE =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * Shares its name with SecondaryConstants.queryUserApi but is a separate field with its own
     * decode call. Static imports of both by simple name are ambiguous wherever the name is used.
     */
    public static final String queryUserApi =
            StringDecoder.decode(
                    "",
                    "");
}
