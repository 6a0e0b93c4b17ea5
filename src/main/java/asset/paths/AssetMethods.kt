/*
 * Holds four method-name strings in a private array, exposed through a companion-object getter.
 */
package asset.paths

class AssetMethods {
    companion object {
        private val methodNames = arrayOf(
            "fetchPathProperties",
            "getAssetPathList",
            "getAssetListPaged",
            "getAssetListRange",
        )

        fun getMethodNames(): Array<String> {
            return methodNames
        }
    }
}
