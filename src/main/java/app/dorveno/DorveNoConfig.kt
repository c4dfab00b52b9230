package app.dorveno

/** The pre-chat form's settings: whether it only shows what was submitted, and what submitting a valid form does. */
class DorveNoConfig(val readOnly: Boolean, val onSubmitForm: () -> Unit)
