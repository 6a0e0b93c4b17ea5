/*
 * Checks that AssetMethods.getMethodNames lists the four photo methods in a fixed order and
 * returns the same array instance on each call.
 */
package asset.paths

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class AssetMethodsTest {
    @Test
    fun getMethodNamesGivesTheSameArrayEachTime() {
        val names = AssetMethods.getMethodNames()
        assertEquals(listOf("fetchPathProperties", "getAssetPathList", "getAssetListPaged", "getAssetListRange"), names.toList())
        assertSame(names, AssetMethods.getMethodNames())
    }
}
