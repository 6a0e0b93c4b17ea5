/*
 * Rounds half up through BigDecimal.valueOf, which reads the double's decimal text, so 2.675 to
 * two places gives 2.68.
 */
package subscription

import java.math.BigDecimal
import java.math.RoundingMode

object NumberRounder {
    /** Rounds half up to the given number of decimal places. */
    fun round(value: Double, places: Int): Double {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).toDouble()
    }
}
