package app.actions

import android.content.Context
import app.dispatch.ResultActionHandler

/** Runs the action on its [ResultAction.data]: its [ResultAction.handlerType] branch, or [onActionElementClicked]. */
val ResultAction.action: (Context) -> Any?
    get() = if (handlerType >= 0) ResultActionHandler(handlerType) else { context -> onActionElementClicked(context, this) }
/**
 * Same function as action; each read builds a new one.
 */
val ResultAction.handler: (Context) -> Any? get() = action
