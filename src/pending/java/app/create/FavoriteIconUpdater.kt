/*
 * Runs a one-step coroutine body that looks up the screen's creation record and sets two favourite
 * icons to match. The lookup runs a UserIdQuery through AppUtilsKt.withTransaction on the DAO's
 * db. The outcome is written into a shared BooleanRef so the caller can read it after the body
 * finishes.
 */
package app.create

import android.widget.ImageView
import app.core.AdInputInfo
import app.core.AppUtilsKt
import app.coroutine2.SuspendLambda
import app.dispatch.ModelDao
import app.dispatch.UserIdQuery
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.data.persistant.CreationModel
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.create.QRCreatedActivity
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class FavoriteIconUpdater(@JvmField val activity: QRCreatedActivity, @JvmField val isFavoriteRef: Ref.BooleanRef, completion: Continuation<Any?>) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * Builds a fresh copy bound to the same activity and shared ref, and invoke then runs that
     * copy at once.
     */
    override fun create(value: Any?, completion: Continuation<Any?>) = FavoriteIconUpdater(activity, isFavoriteRef, completion)
    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? = create(p1, p2).invokeSuspend(Unit)
    override fun invokeSuspend(result: Any?): Any? {
        // A null DAO leaves fileModel null, which sends control to the non-favourite branch below.
        val dao = activity.lazyHelper.value as ModelDao?
        val fileModel = if (dao != null) {
            // Throws if creationModel is null while the DAO exists.
            val userId = activity.creationModel!!.user_Id
            AppUtilsKt.withTransaction(dao.db, true, false, UserIdQuery(userId, 0)) as CreationModel?
        } else {
            null
        }
        var isFavorite = false
        // A missing record and a record with isfavorite false both show the non-favourite icons
        // and leave the flag false.
        if (fileModel != null && fileModel.isfavorite) {
            (activity.binding.ivFavorite as ImageView).setImageResource(2131165601)
            ((activity.binding.favoriteLayout as AdInputInfo).iconView as ImageView).setImageResource(2131165826)
            isFavorite = true
        } else {
            (activity.binding.ivFavorite as ImageView).setImageResource(2131165910)
            ((activity.binding.favoriteLayout as AdInputInfo).iconView as ImageView).setImageResource(2131165825)
        }
        // Written on both paths, so a stale true from an earlier run is cleared when the record is
        // no longer a favourite.
        this.isFavoriteRef.element = isFavorite

        // The body has no suspension point and ignores the incoming result, so each run finishes
        // in one call.
        return Unit
    }
}
