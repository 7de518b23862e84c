package guide.app.core.util

/** One choice of the category filter dialog. */
class FilterItem(val name: String, var isChecked: Boolean)
