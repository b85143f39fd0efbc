/*
 * Gives each screen or pop the page value reported with tracking events, so every screen's events
 * carry the same value. Each value is decoded by StringDecoder when the constant is created, once,
 * on first use of Page. ProductSingleActivity reports SINGLE_WITHDRAWAL as its current page. Three
 * constants go to WebkitActivity to mark which document it shows.
 */
package com.ng.nova.loan.nairamax.report

import app.util.StringDecoder

/** The page id reported with each tracking event. */
enum class Page(val value: String) {
    ME(StringDecoder.decode("", "")),
    LOGIN(StringDecoder.decode("", "")),
    BASIC(StringDecoder.decode("", "")),
    PENDING_HOME(StringDecoder.decode("", "")),
    MULTIPLE_PRODUCT_HOME(StringDecoder.decode("", "")),
    BIND_BANK_ACCOUNT(StringDecoder.decode("", "")),
    MULTIPLE_WITHDRAWAL(StringDecoder.decode("", "")),
    REVIEW(StringDecoder.decode("", "")),
    POP_PRIVACY_POLICY(StringDecoder.decode("", "")),
    WELCOME(StringDecoder.decode("", "")),
    REPAYMENT_DETAIL(StringDecoder.decode("", "")),
    DEFAULT(StringDecoder.decode("", "")),
    /**
     * ProductSingleActivity returns this as currentPage and passes it to its scroll tracker and
     * its bank list pop.
     */
    SINGLE_WITHDRAWAL(StringDecoder.decode("", "")),
    CONTACT(StringDecoder.decode("", "")),
    FEEDBACK(StringDecoder.decode("", "")),
    CARD_REPAY(StringDecoder.decode("", "")),
    ONLINE_REPAY(StringDecoder.decode("", "")),
    EXTENSION_DETAIL(StringDecoder.decode("", "")),
    WORK(StringDecoder.decode("", "")),
    /**
     * ProductSingleActivity opens the loan agreement in WebkitActivity under this page.
     */
    LOAN_AGREEMENT(StringDecoder.decode("", "")),
    BVN(StringDecoder.decode("", "")),
    /**
     * AgreementActivity opens the terms entry under this page and the privacy entry under
     * PRIVACY_POLICY.
     */
    TERMS_AND_CONDITIONS(StringDecoder.decode("", "")),
    PRIVACY_POLICY(StringDecoder.decode("", "")),
    REJECT(StringDecoder.decode("", "")),
    QUESTIONNAIRE(StringDecoder.decode("", "")),
    CANCEL_ACCOUNT(StringDecoder.decode("", "")),
    AMOUNT_CONFIRM(StringDecoder.decode("", "")),
    AMOUNT_INCREASE_CONFIRM(StringDecoder.decode("", "")),
    ABOUT_US(StringDecoder.decode("", "")),
    BANK_ACCOUNT(StringDecoder.decode("", "")),
    ESTIMATE_DETAIL(StringDecoder.decode("", "")),
    REPAYMENT_BILL_DETAIL(StringDecoder.decode("", "")),
    REPAYMENT_BILL(StringDecoder.decode("", "")),
    MULTIPLE_APPLY_RESULT(StringDecoder.decode("", "")),
    SETTING(StringDecoder.decode("", "")),
    COUPONS(StringDecoder.decode("", "")),
    NOTIFICATION(StringDecoder.decode("", ""));
}
