/*
 * Holds the app's shared constant values as public static final fields, for other classes to read
 * directly. Each String field and each element of the three lists is produced by a
 * StringDecoder.decode call with two arguments, so the values exist only once the class has been
 * initialized at runtime. Two int fields are plain literals. The class has no state beyond these
 * fields and no methods, and the private constructor keeps it from being instantiated.
 */
package app.constants;

import app.util.StringDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static fields are initialized in textual order the first time any String or list field here is
 * read, so the first such read runs every decode call below in sequence. If one of those calls
 * throws, class initialization fails with ExceptionInInitializerError, and later accesses get
 * NoClassDefFoundError.
 */
public
final class
Constants {

    /**
     * This value comes from a method call rather than a literal, so it is not a compile-time
     * constant. Callers read it at runtime instead of having it inlined, and it cannot be used as
     * a switch case label or an annotation value. The same holds for every decoded String field in
     * this class.
     */
    public static final String ABOUT_US_EVENT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ACCOUNT_LIST_EVENT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ACCOUNT_NUMBER_EVENT =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * Unlike the decoded fields, this is a compile-time constant, so javac copies the literal 10
     * into each class that reads it. Changing it takes effect only in callers that are recompiled.
     */
    public static final int ACCOUNT_NUMBER_LENGTH = 10;
    public static final String ADD_BANK_CARD_TYPE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ADJUST_API =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ADJUST_CALLBACK_VALUE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ADJUST_TOKEN_LOAN_APPROVED =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ADJUST_TOKEN_LOAN_SUCCESS =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ADJUST_TOKEN_ORDER_START =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ADJUST_TOKEN_SIGN_IN =
            StringDecoder.decode(
                    "",
                    "");
    public static final String APPLY_NOW_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String BANK_NAME_EVENT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String BIND_ACCOUNT_PAGE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String BIND_BANK_ACCOUNT_EVENT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String BVN_FIELD =
            StringDecoder.decode(
                    "",
                    "");
    public static final String BVN_PAGE_ID =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CALENDAR_ADD_SUCCESS =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CANCEL_ACCOUNT_CANCEL =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CANCEL_ACCOUNT_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CANCEL_ACCOUNT_CONFIRM =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CANCEL_ACCOUNT_GET_CODE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CANCEL_ACCOUNT_OTP =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CANCEL_ACCOUNT_PAGE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CANCEL_ACCOUNT_POP_CANCEL =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CANCEL_ACCOUNT_POP_CONFIRM =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CANCEL_ACCOUNT_REASON =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CANCEL_ACCOUNT_SUCCESS_OK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CANCEL_CONFIRM_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CANCEL_DISMISS_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CARD_TYPE_UNMASKED =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CLICK_CARD_REPAY =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CLICK_FEEDBACK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CLICK_NEXT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CLICK_ONLINE_REPAY =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CLICK_TAB_HOME =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CLICK_TAB_ME =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CONFIRM_CLICK_EVENT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CONFIRM_EVENT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CONTACT1_NAME_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CONTACT1_PHONE_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CONTACT1_RELATION_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CONTACT2_NAME_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CONTACT2_PHONE_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String CONTACT2_RELATION_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String COUPON_AVAILABLE_TAB_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String COUPON_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String COUPON_ITEM_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String COUPON_PAGE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String COUPON_UNAVAILABLE_TAB_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String C_AGREE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String C_DISAGREE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String C_FEEDBACK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String DEFAULT_PATTERN =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * Arrays.asList returns a fixed-size list backed by a four-element array. Calling add or
     * remove on it throws UnsupportedOperationException, while set is allowed and changes the
     * shared list for every reader. The final modifier fixes only the reference, not the contents.
     */
    public static final List<String> EMAIL_DOMAINS = Arrays.asList(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""));
    public static final String EMAIL_PATTERN =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EMAIL_REGEX =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_ADD_BANK_CARD =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_ADJUST_TRACK_FAILURE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_ADJUST_TRACK_SUCCESS =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_AGREEMENT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_AGREEMENT_ITEM =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_AMOUNT_INCREASE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_APPEXIT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_APPSTART =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_BANK_SELECT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_CARD_REPAY_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_CLICK_DELAY_PAY_1 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_CLICK_DELAY_PAY_2 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_COPY_ACCOUNT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_CURRENT_INTERNET_LOANS =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_CURRENT_MAX_LOAN_AMOUNT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_DESIRED_CREDIT_LIMIT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_DESIRED_LOAN_TERM =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_FEEDBACK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_FEEDBACK_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_FEEDBACK_CONFIRM =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_FEEDBACK_SOLVED =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_FEEDBACK_UNSOLVED =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_GET_MONEY =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_HAS_BORROWED =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_LOGIN_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_NAVIGATE_MAIN =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_NOT_NOW =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_OFFLINE_REPAY =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_OFFLINE_REPAY_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_OTP_FOCUS =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_PAGE_LOG =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_PAGE_PRODUCT_MULTI =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_POLICY_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_PRODUCT_SELECT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_PRODUCT_UNSELECT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_REPAY =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_REPAYMENT_DETAIL =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_REPAY_CONFIRM =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_REPAY_NOTICE_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_REPAY_TYPE_2 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_RESEARCH_PAGE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_RESEND_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_RESEND_EFFECT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_RESULT_FEEDBACK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_SELECT_ALL =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_SELECT_NOTICE_CONFIRM =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_SEND_OTP =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_SHOW_BANK_LIST =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_SUBMIT_BVN =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_SUBMIT_RESEARCH =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_TERMS_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EVENT_UNSELECT_ALL =
            StringDecoder.decode(
                    "",
                    "");
    public static final String EXTEND_PAGE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String FEEDBACK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String FEEDBACK_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String FIELD_ADDRESS =
            StringDecoder.decode(
                    "",
                    "");
    public static final String FIELD_ADDRESS_DETAIL =
            StringDecoder.decode(
                    "",
                    "");
    public static final String FIELD_BIRTH_DATE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String FIELD_EMAIL =
            StringDecoder.decode(
                    "",
                    "");
    public static final String FIELD_GENDER =
            StringDecoder.decode(
                    "",
                    "");
    public static final String FIELD_LOAN_PURPOSE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String FIELD_RESIDENCE_DATE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String FIRST_NAME_EVENT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String FIRST_NAME_FIELD =
            StringDecoder.decode(
                    "",
                    "");
    public static final String GET_MONEY_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ITEM_CLICK_EVENT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String KEY_SEARCH_INPUT_RECORDS =
            StringDecoder.decode(
                    "",
                    "");
    public static final String LAST_NAME_EVENT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String LAST_NAME_FIELD =
            StringDecoder.decode(
                    "",
                    "");
    public static final String LOAN_APPROVED =
            StringDecoder.decode(
                    "",
                    "");
    public static final String LOAN_SUCCESS =
            StringDecoder.decode(
                    "",
                    "");
    public static final String LOGIN =
            StringDecoder.decode(
                    "",
                    "");
    public static final String LOGIN_PAGE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String MAIN_OPEN =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ME_ABOUT_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ME_AGREEMENT_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ME_BANK_ACCOUNT_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ME_COUPON_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ME_CUSTOMER_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ME_LOGOUT_CANCEL_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ME_LOGOUT_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ME_LOGOUT_CONFIRM_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ME_MORE_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ME_NOTIFICATION_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ME_ORDER_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ME_PAGE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ME_SHARE_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String MIDDLE_NAME_EVENT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String MIDDLE_NAME_FIELD =
            StringDecoder.decode(
                    "",
                    "");
    public static final String MORE_PAGE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String MULTIPLE_PRODUCT_HOME_PAGE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String NEXT_BUTTON_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String NEXT_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String NOTICE_PAGE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ORDER_DETAIL_EVENT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ORDER_HISTORY_EVENT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String ORDER_START =
            StringDecoder.decode(
                    "",
                    "");
    public static final String PAGE_APPLY_RESULT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String PAGE_EVENT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String PAGE_ID =
            StringDecoder.decode(
                    "",
                    "");
    public static final String PAGE_MAIN =
            StringDecoder.decode(
                    "",
                    "");
    public static final String PAGE_ME =
            StringDecoder.decode(
                    "",
                    "");
    public static final String PAGE_MULTIPLE_PRODUCT_HOME =
            StringDecoder.decode(
                    "",
                    "");
    public static final String PAGE_PENDING_HOME =
            StringDecoder.decode(
                    "",
                    "");
    public static final String PAGE_PERSONAL_INFO =
            StringDecoder.decode(
                    "",
                    "");
    public static final String PAGE_REPAY =
            StringDecoder.decode(
                    "",
                    "");
    public static final String PENDING_HOME_PAGE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String PHONE_INPUT =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * This is a compile-time int constant, like ACCOUNT_NUMBER_LENGTH, so its literal 10 is
     * inlined into the classes that read it. Changing it needs those classes to be recompiled as
     * well.
     */
    public static final int PHONE_LENGTH = 10;
    public static final String PHONE_REGEX =
            StringDecoder.decode(
                    "",
                    "");
    public static final String POLICY_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String POPUP_CONFIRM_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String POPUP_NEGATIVE_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String PRIVACY_POLICY_POP =
            StringDecoder.decode(
                    "",
                    "");
    public static final String PRIVACY_POLICY_POP_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String PRODUCT_ITEM_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String P_CONFIRM_PRODUCT_AMOUNT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String P_REJECT_FAIL =
            StringDecoder.decode(
                    "",
                    "");
    public static final String P_REVIEW_STATUS =
            StringDecoder.decode(
                    "",
                    "");
    public static final String QUERY_USER =
            StringDecoder.decode(
                    "",
                    "");
    public static final String QUOTA_CONFIRM_AGREEMENT_CHECK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String QUOTA_CONFIRM_AGREEMENT_SELECT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String QUOTA_CONFIRM_AGREEMENT_UNCHECK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String QUOTA_CONFIRM_GET_MONEY_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String QUOTA_CONFIRM_HELP_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String QUOTA_CONFIRM_PAGE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String QUOTA_CONFIRM_REPAYMENT_TRIAL_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * Wrapping the Arrays.asList result in a new ArrayList produces a resizable copy of its five
     * decoded elements. Unlike EMAIL_DOMAINS and TOKEN_INVALID_CODES, this list accepts add and
     * remove. Because the list is one shared static instance, any such change is seen by every
     * later reader for the rest of the process. It is an ordinary ArrayList, so concurrent
     * modification from several threads needs external synchronization.
     */
    public static final ArrayList<String> REASON_LIST = new ArrayList<>(Arrays.asList(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")));
    public static final String REPAYMENT_TRIAL_PAGE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String REPAY_NOTICE_CANCEL =
            StringDecoder.decode(
                    "",
                    "");
    public static final String REPAY_NOTICE_CONFIRM =
            StringDecoder.decode(
                    "",
                    "");
    public static final String RESEND_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String SEND_OTP =
            StringDecoder.decode(
                    "",
                    "");
    public static final String SHARE_CANCEL =
            StringDecoder.decode(
                    "",
                    "");
    public static final String SHARE_COPY =
            StringDecoder.decode(
                    "",
                    "");
    public static final String SHARE_INSTAGRAM =
            StringDecoder.decode(
                    "",
                    "");
    public static final String SHARE_MESSENGER =
            StringDecoder.decode(
                    "",
                    "");
    public static final String SHARE_WHATSAPP =
            StringDecoder.decode(
                    "",
                    "");
    public static final String SIGN_IN =
            StringDecoder.decode(
                    "",
                    "");
    public static final String SLIDE_EVENT_CODE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String SPECIAL_PAGE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String SUBMIT_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String SUBMIT_PRODUCT_EVENT_CODE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String SUBMIT_RESEARCH_EVENT_CODE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String SUBMIT_WORK_INFO =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * Because this String is built at runtime, a comparison with a literal or with a string from
     * another source should use equals. Reference identity with == depends on whether decode
     * returns an interned instance, and that is not visible here.
     */
    public static final String SUCCESS_CODE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String TERMS_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String TOKEN_APPLY_VIEWS =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * This is a fixed-size list of two decoded elements built by Arrays.asList. contains and
     * indexOf compare elements with equals, and add or remove throws
     * UnsupportedOperationException. Like EMAIL_DOMAINS, its elements can still be replaced
     * through set, which would affect every reader.
     */
    public static final List<String> TOKEN_INVALID_CODES = Arrays.asList(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""));
    public static final String TOKEN_LANDING_VIEWS =
            StringDecoder.decode(
                    "",
                    "");
    public static final String TOKEN_LOGIN =
            StringDecoder.decode(
                    "",
                    "");
    public static final String UNCANCELABLE_CONFIRM_CLICK =
            StringDecoder.decode(
                    "",
                    "");
    public static final String WORK_ADDRESS =
            StringDecoder.decode(
                    "",
                    "");
    public static final String WORK_ADDRESS_DETAIL =
            StringDecoder.decode(
                    "",
                    "");
    public static final String WORK_COMPANY_NAME =
            StringDecoder.decode(
                    "",
                    "");
    public static final String WORK_EMPLOYMENT_STATUS =
            StringDecoder.decode(
                    "",
                    "");
    public static final String WORK_INFO =
            StringDecoder.decode(
                    "",
                    "");
    public static final String WORK_INFO_PAGE =
            StringDecoder.decode(
                    "",
                    "");
    public static final String WORK_MONTHLY_SALARY =
            StringDecoder.decode(
                    "",
                    "");
    public static final String WORK_NEXT =
            StringDecoder.decode(
                    "",
                    "");
    public static final String WORK_TIME =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * The camelCase fields from here on are declared and initialized the same way as the
     * upper-case ones above. They are also decoded at class initialization and are not
     * compile-time constants.
     */
    public static final String basicInfoSubmitEvent =
            StringDecoder.decode(
                    "",
                    "");
    public static final String cardRepayEventCode =
            StringDecoder.decode(
                    "",
                    "");
    public static final String contactSubmitTrack =
            StringDecoder.decode(
                    "",
                    "");
    public static final String loanAgreementEventCode =
            StringDecoder.decode(
                    "",
                    "");
    public static final String loginEventCode =
            StringDecoder.decode(
                    "",
                    "");
    public static final String onlineRepayEventCode =
            StringDecoder.decode(
                    "",
                    "");
    public static final String paramsB1 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String paramsB2 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String paramsL1 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String paramsL2 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String paramsOther =
            StringDecoder.decode(
                    "",
                    "");
    public static final String paramsS1 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String paramsS2 =
            StringDecoder.decode(
                    "",
                    "");
    public static final String privacyEventCode =
            StringDecoder.decode(
                    "",
                    "");
    public static final String splashEventCode =
            StringDecoder.decode(
                    "",
                    "");
    public static final String submitProducts =
            StringDecoder.decode(
                    "",
                    "");
    /**
     * This is the last static initializer in textual order. Once it returns, class initialization
     * is complete and every field above holds its final value for the rest of the process.
     */
    public static final String termsEventCode =
            StringDecoder.decode(
                    "",
                    "");

    /**
     * The private constructor, together with the final class modifier, means the class can be
     * neither instantiated nor subclassed from outside, so its members are reached only through
     * static access.
     */
    private Constants() {
    }
}
