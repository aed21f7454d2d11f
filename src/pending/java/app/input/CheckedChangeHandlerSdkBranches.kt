/*
 * A two-argument function object whose result depends on kind. Kinds 6 and 7 pass a String and an
 * optional string map, together with the owner, to a static method. Kind 8 is one step of a fold
 * over coroutine context elements, with the running count in p1 and the element in p2. Other kinds
 * return null.
 */
package app.input

// Moved aside from app/input/CheckedChangeHandler.kt, lines unchanged: its kinds 6 and 7 (InMobi
// SDK internals) and 8 (kotlinx.coroutines flow internals under R8 names), which no app code
// selects and no served package holds.

import Y7.o0_2
import Y7.p0_2
import Y7.p_2
import Y7.z0_2
import c8.y_2
import com.inmobi.media.Ub
import com.inmobi.media.w6_2
import d8.u_2
import kotlin.coroutines.CoroutineContext

class CheckedChangeHandlerSdkBranches(val owner: Any, val kind: Int) {
    fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            6 -> {
                val scheme = p1 as String
                val headers = p2 as Map<String, String>?
                Ub.a(owner as Ub, scheme, headers)
            }
            7 -> {
                val scheme = p1 as String
                val headers = p2 as Map<String, String>?
                w6_2.a(owner as w6_2, scheme, headers)
            }
            8 -> {
                // Counts matching context elements; the job must descend from the collecting job.
                var acc = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                // The element stored under the same key is the baseline that both branches compare
                // against.
                val current = (owner as y_2<*>).u[key]
                if (key === o0_2.a) {
                    val expected = current as p0_2?
                    var c: p0_2? = element as p0_2
                    while (true) {
                        if (c == null) break
                        // Climbs the parent chain until it reaches the expected element, null, or
                        // a value that is not a u_2.
                        if (c === expected || c !is u_2<*>) break
                        val handle = z0_2.b_4.get(c) as p_2?
                        c = handle?.parent
                    }
                    // Fails with IllegalStateException unless the climb ended on the expected
                    // element.
                    check(c === expected) {
                        "Flow invariant is violated:\n" +
                            "\t\tEmission from another coroutine is detected.\n" +
                            "\t\tChild of $c, expected child of $expected.\n" +
                            "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                            "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    }
                    if (expected != null) acc++
                    acc
                } else {
                    // Compared by identity: for example, acc 2 with the same element gives 3,
                    // while a different element gives Int.MIN_VALUE.
                    if (element !== current) Int.MIN_VALUE else acc + 1
                }
            }
            else -> null
        }
    }
}
