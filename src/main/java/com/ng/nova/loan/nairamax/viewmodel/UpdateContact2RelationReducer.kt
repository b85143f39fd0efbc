/*
 * Reducer that sets contact2's relation and is applied by updateContact2Relation. Every other
 * field of contact2 and ContactState is copied unchanged.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.viewmodel.ContactInformationViewModel.ContactState
import org.orbitmvi.orbit.syntax.IntentContext

internal class UpdateContact2RelationReducer(
   private val relation: String,
) : (IntentContext<ContactState>) -> ContactState {
   override fun invoke(state: IntentContext<ContactState>): ContactState {
      return state.state.copy(contact2 = state.state.contact2.copy(relation = relation))
   }
}
