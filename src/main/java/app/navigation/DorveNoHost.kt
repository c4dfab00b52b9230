package app.navigation

/** What the pre-chat form's screen (app.dorveno.DorveNoScreen) hands on: the form is submitted, closed, or left. */
interface DorveNoHost {
    fun submitForm()

    fun close()

    val onExit: () -> Unit
}
