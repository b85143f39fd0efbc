/*
 * Derives a pair of page numbers from a ProcessBean's step fields.
 */
@file:JvmName("ProcessBeanKt")

package com.ng.nova.loan.nairamax.bean

import app.util.StringDecoder

/**
 * First counts basic, contact, work, questionnaire equal to the decoded string, plus one (two
 * matches give 3); second is 5 if bvn matches, else 4.
 */
fun ProcessBean.getPageIndex(): Pair<Int, Int> =
    Pair(
        listOf(basic, contact, work, questionnaire).count { it == StringDecoder.decode("", "") } + 1,
        if (bvn == StringDecoder.decode(
                "",
                ""
            )
        ) 5 else 4
    )
