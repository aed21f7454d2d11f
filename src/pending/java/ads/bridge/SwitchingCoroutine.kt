/*
 * A two-argument coroutine body whose result depends on caseIndex: 1 builds a SettingsMessage with
 * 4 ORed into its bit field and marked enabled, 2 returns the default StateMessage, and any other
 * index returns Unit. create and invoke each make a fresh instance with arity 2 and the same
 * block.
 */
package ads.bridge

import ads_mobile_sdk.SettingsMessage
import ads_mobile_sdk.StateMessage

// Several small suspend blocks share this class; caseIndex selects the block that runs.
class SwitchingCoroutine(
  i: Int, b: C7.b_2,
  @JvmField val caseIndex: Int
) : E7.i_2(i, b), Function2<Any?, Any?, Any?> {
  override fun create(value: Any?, completion: C7.b_2): C7.b_2 {
    return when (caseIndex) {
      // Indexes outside 0 to 2 become 3, which invokeSuspend treats like 0 by returning Unit.
      0 -> SwitchingCoroutine(2, completion, 0)
      1 -> SwitchingCoroutine(2, completion, 1)
      2 -> SwitchingCoroutine(2, completion, 2)
      else -> SwitchingCoroutine(2, completion, 3)
    }
  }

  override fun invoke(value: Any?, completion: Any?): Any? {
    return when (caseIndex) {
      // invoke ignores value and runs the new instance at once with Unit as the resumed value.
      0 -> SwitchingCoroutine(2, completion as C7.b_2, 0).invokeSuspend(Unit)
      1 -> SwitchingCoroutine(2, completion as C7.b_2, 1).invokeSuspend(Unit)
      2 -> SwitchingCoroutine(2, completion as C7.b_2, 2).invokeSuspend(Unit)
      else -> SwitchingCoroutine(2, completion as C7.b_2, 3).invokeSuspend(Unit)
    }
  }

  public override fun invokeSuspend(value: Any?): Any? {
    return when (caseIndex) {
      0 -> return Unit
      1 -> {
        val builder = SettingsMessage.newBuilder()
        builder.copyOnWrite()
        val message = builder.instance as SettingsMessage
        // ORs 4 into the existing bit field, so 0 becomes 4 and 3 becomes 7, before the message is
        // marked enabled and built.
        SettingsMessage.setBitField0(message, SettingsMessage.getBitField0(message) or 4)
        SettingsMessage.markEnabled(message)
        builder.build() as SettingsMessage
      }
      2 -> {
        return StateMessage.getDefaultInstance()
      }
      else -> return Unit
    }
  }

}
