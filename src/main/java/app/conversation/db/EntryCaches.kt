package app.conversation.db

/** A field of the entry DAO under its recovered name: R8's merged class of a kind number, whose members no file holds. */
class ListCache(val kind: Int)

/** A field of the entry DAO under its recovered name: R8's merged class of a kind number, whose members no file holds. */
class KeyedCache(val kind: Int)
