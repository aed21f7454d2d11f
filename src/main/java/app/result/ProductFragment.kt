package app.result

/** The result fragment under the name its product and book look-ups use. */
typealias ProductFragment = ActionsSheet

/** The result fragment's helpers under the names it uses for them. */
typealias ResultClickListener = ResultFragmentClickListener
typealias ResultObserver = ObserverAdapter
typealias SelectedResultHandler = ResultCallback
typealias ResultSpanSizeLookup = GridSpanLookup
