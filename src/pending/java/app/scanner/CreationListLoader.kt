package app.scanner

import database.QueryBlock

class CreationListLoader(
    val viewModel: ResultViewModel,
    val filters: List<*>
) {

    fun load() {
        val creations = viewModel.creationsHolder.value

        val list: List<*>? =
            viewModel.databaseLazy.value?.let { dao ->
                val builder = StringBuilder()
                builder.append("select * from creation where _type in (")
                // Adds one placeholder per filter, so the number of bound arguments matches the IN
                // list.
                E4.b_2.a(filters.size, builder)
                val sql = builder.append(")  ORDER BY dateInMillis DESC").toString()

                // A null database leaves the list null, and that null is still published.
                p2.f_2.E(dao.db, true, false, QueryBlock(sql, filters, 2)) as List<*>?
            }

        creations.j(list)
    }

}
