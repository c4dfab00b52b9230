package app.database.dao

import entity.OptionSource

/** The base of the option item DAO (OptionItemDao): a DatabaseOptionItem row is inserted or updated. */
abstract class BaseOptionItemDao : BaseDao<OptionSource>()
