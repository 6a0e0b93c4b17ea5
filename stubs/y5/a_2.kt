// Stand-in for the Firebase app handle (no registry serves Firebase), under the name the app uses.
package y5

class a_2 private constructor() {
    companion object {
        val a = a_2()
    }
}
