/*
 * Input modes of the UI; Main is the only one declared.
 */
package unnamed

enum class InputMode { Main }
