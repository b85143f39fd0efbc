/*
 * The request for the list of supported banks: it sends no fields, only its API path.
 */
package com.ng.nova.loan.nairamax.bean.request_param;

import app.api.ApiProvider;

import app.constants.SecondaryConstants;

public final class SupportBankParam implements ApiProvider {
    @Override
    public String getApi() {
        return SecondaryConstants.secondary16;
    }
}
