/*
 * Coroutine body that makes one call on focusManager, then a suspending call with 100L, and once
 * that completes passes the requester to R0.r_2.b. Each invoke goes through create, so every run
 * gets a fresh instance.
 */
package app.ui.form

class FocusRequestEffect(
    val focusManager: R0.i_2,
    val requester: R0.r_2,
    completion: p6.c_2<*>?,
) : r6.i_2(2, completion), z6.n_2<Any?, Any?, Any?> {

    var label = 0

    override fun create(value: Any?, completion: p6.c_2<*>): p6.c_2<*> =
        FocusRequestEffect(focusManager, requester, completion)

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope, completion as p6.c_2<*>) as FocusRequestEffect).invokeSuspend(l6.q_2.a)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = q6.a_2.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            k0.C_2.j(result)
        } else {
            k0.C_2.j(result)
            (focusManager as R0.m_2).c(8, true, true)
            // Stored before the suspending call so that a resume with label 1 skips the
            // focusManager call and goes straight to R0.r_2.b.
            label = 1
            // Give the focus change time to settle before requesting focus.
            if (R7.C_2.m(100L, this) === suspended) {
                return suspended
            }
        }
        R0.r_2.b(requester)
        return l6.q_2.a
    }
}
