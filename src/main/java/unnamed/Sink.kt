/*
 * Mutable holder for an index written by one party and read by another; -1 means none yet.
 */
package unnamed

/** Where IndexEmitter reports the index of the entry it yields. */
class Sink {
    var index = -1
}
