package com.ng.nova.loan.nairamax.ui

import com.ng.nova.loan.nairamax.LoanTestBase
import com.ng.nova.loan.nairamax.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The coupons of the user by status, as the server replacement keeps them. */
class CouponActivityTest : LoanTestBase() {

    @Test
    fun couponsAreListedByStatus() {
        // A loan of Quick Cash takes the new user's Quick Cash coupon; the Salary Advance one stays available
        takeLoan("08031130001", "P1001", "5000")
        val coupons = fromMe(R.id.coupon, CouponActivity::class.java)
        waitFor(message = "the coupons") { screenText(coupons).contains("Available(1)") }
        val available = screenText(coupons)
        assertTrue(available, available.contains("Unavailable(1)") && available.contains("Available in Salary Advance"))
        assertFalse(available, available.contains("Available in Quick Cash"))
        assertTrue("an available coupon shows its use button", available.lines().contains("Use"))
        // An available coupon leads to its product
        clickText(coupons, "Available in Salary Advance")
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ProductSingleActivity::class.java.name, next?.component?.className)

        tap(coupons.findViewById(R.id.tab_unavailable))
        waitFor(message = "the used coupon") { screenText(coupons).contains("Available in Quick Cash") }
        assertFalse(screenText(coupons).contains("Available in Salary Advance"))
    }
}
