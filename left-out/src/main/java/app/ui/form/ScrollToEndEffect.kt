/*
 * Runs the same steps as ScrollToBottomEffect on its own scrollState: one call to b0.K0_2.g with
 * f() minus g() as the offset, then the unit value.
 */
package app.ui.form

class ScrollToEndEffect(
    val scrollState: Z.I0_2,
    completion: p6.c_2<*>?,
) : r6.i_2(2, completion), z6.n_2<Any?, Any?, Any?> {

    var label = 0

    override fun create(value: Any?, completion: p6.c_2<*>): p6.c_2<*> =
        ScrollToEndEffect(scrollState, completion)

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope, completion as p6.c_2<*>) as ScrollToEndEffect).invokeSuspend(l6.q_2.a)

    /**
     * Label 0 starts the call. Label 1 is a resume after it suspended and skips straight to the
     * return. Any other label throws.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = q6.a_2.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            k0.C_2.j(result)
        } else {
            k0.C_2.j(result)
            val state = scrollState
            val max = state.f()
            label = 1
            if (b0.K0_2.g(state, max - state.g(), this) === suspended) {
                return suspended
            }
        }
        return l6.q_2.a
    }
}
