package app.dorveno

/** The pre-chat form's fields in order and the values entered, by field name. */
class DorveNoFormState(val fields: List<DorveNoField>, val values: Map<String, String>)
