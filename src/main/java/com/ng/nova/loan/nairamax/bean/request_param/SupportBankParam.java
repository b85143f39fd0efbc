/*
 * Provides an ApiProvider whose getApi() always returns the constant
 * SecondaryConstants.secondary16, whatever else it reads.
 */
package com.ng.nova.loan.nairamax.bean.request_param;

import app.api.ApiProvider;

import app.constants.SecondaryConstants;

public final class SupportBankParam implements ApiProvider {
    @Override
    public String getApi() {
        String base = SecondaryConstants.secondary01;
        return SecondaryConstants.secondary16;
    }
}
