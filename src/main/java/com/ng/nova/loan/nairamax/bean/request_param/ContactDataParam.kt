/*
 * Wraps the contact entries from ContactInformationViewModel's ContactState into one request whose
 * path is always contactDataApi.
 */
package com.ng.nova.loan.nairamax.bean.request_param

import app.api.ApiProvider
import app.constants.SecondaryConstants
import com.ng.nova.loan.nairamax.viewmodel.ContactInformationViewModel

data class ContactDataParam(val contactList: List<ContactInformationViewModel.ContactState.ContactInfo>) :
    ApiProvider {
    override fun getApi(): String {
        return SecondaryConstants.contactDataApi
    }
}
