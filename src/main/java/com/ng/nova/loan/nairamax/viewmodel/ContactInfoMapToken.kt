package com.ng.nova.loan.nairamax.viewmodel

import com.google.gson.reflect.TypeToken

// 辅助类：用于 TypeToken
class ContactInfoMapToken : TypeToken<Map<String, List<ContactInformationViewModel.ContactState.ContactInfo>>>()
