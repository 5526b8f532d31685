package app.adapter

import yads.k45
import yads.or5

class ProfileIdFunction(val key: String, val kind: Int) : (Any?) -> Any? {

    // kind 0 tests whether a profile has the given id; any other kind delegates to the library
    override fun invoke(v: Any?): Any? {
        return when(kind)
        {
            // A value that is not a ConnectionProfile throws ClassCastException here rather than
            // returning false.
            0 -> (v as ConnectionProfile).id == key
            else -> or5.a(key, v as k45)
        }

    }


}
