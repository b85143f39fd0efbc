/*
 * Holds a nullable feedback type and non-null content text.
 */
package com.ng.nova.loan.nairamax.bean

data class FeedbackBean(
    val type: String? = null,
    val content: String = ""
)
