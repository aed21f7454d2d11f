/*
 * Wraps parsing of a Volley NetworkResponse as suspend blocks that take a CoroutineScope, so the
 * parse can run as coroutine work. Each class keeps the response, the screen or fragment that
 * parses it, a flag and a Ref.ObjectRef holder typed with a star projection, and its invoke hands
 * them to that parser. The scan result screen's classes also carry the scanned code. The holder's
 * real element type must match the cast made in invoke, because an unchecked cast is not verified
 * when made and a mismatch only fails where the element is later read.
 */
package app.result

import app.actions.BookResult
import app.actions.FoodResult
import app.actions.UpcSearchResult
import com.android.volley.NetworkResponse
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.ui.result.ScanResultActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Reads the scan result screen's Open Food Facts answer (ResultActionHandler kind 0). */
class ScanResponseHandler(
    private val response: NetworkResponse,
    private val activity: ScanResultActivity,
    private val code: String,
    private val ref: Ref.ObjectRef<*>,
    private val flag: Boolean
) : suspend (CoroutineScope) -> Unit {
    /**
     * The holder is cast to FoodResult? because ProductFetchTask takes a holder of that type.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) =
        activity.ProductFetchTask(response, code, ref as Ref.ObjectRef<FoodResult?>, flag)
}

/** Reads the scan result screen's searchupc answer (ResultActionHandler kind 1). */
class LookupResponseHandler(
    private val response: NetworkResponse,
    private val activity: ScanResultActivity,
    private val code: String,
    private val ref: Ref.ObjectRef<*>,
    private val flag: Boolean
) : suspend (CoroutineScope) -> Unit {
    /**
     * Cast to UpcSearchResult?, the holder type productLookupCoroutine takes, before handing
     * everything over.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) = productLookupCoroutine(
        response, ref as Ref.ObjectRef<UpcSearchResult?>, code, activity, flag
    )
}

/** Reads the scan result screen's Google Books answer (ResultActionHandler's other kinds). */
class DetailsResponseHandler(
    private val response: NetworkResponse,
    private val activity: ScanResultActivity,
    private val code: String,
    private val ref: Ref.ObjectRef<*>,
    private val flag: Boolean
) : suspend (CoroutineScope) -> Unit {
    /**
     * Cast to BookResult?, the holder type bookInfoFetcher takes.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) =
        activity.bookInfoFetcher(response, code, ref as Ref.ObjectRef<BookResult?>, flag)
}

/** Reads the result fragment's Open Food Facts answer (ResultActionCallback type 0). */
class QueryLookupTask(
    private val response: NetworkResponse,
    private val ref: Ref.ObjectRef<*>,
    private val fragment: ProductFragment,
    private val flag: Boolean
) : suspend (CoroutineScope) -> Unit {
    /**
     * Same food-holder cast as ScanResponseHandler, passed to the fragment's fetchProduct without
     * a code.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) =
        fragment.fetchProduct(response, ref as Ref.ObjectRef<FoodResult?>, flag)
}

/** Reads the result fragment's Google Books answer (ResultActionCallback type 1). */
class BookLookupTask(
    private val response: NetworkResponse,
    private val ref: Ref.ObjectRef<*>,
    private val fragment: ProductFragment,
    private val flag: Boolean
) : suspend (CoroutineScope) -> Unit {
    /**
     * Builds a new BookInfoFetcher2 on each call and returns what its fetch returns.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        BookInfoFetcher2(response, fragment, flag).fetch()
}

/** Reads the result fragment's searchupc answer (ResultActionCallback's other types). */
class UpcLookupTask(
    private val response: NetworkResponse,
    private val ref: Ref.ObjectRef<*>,
    private val fragment: ProductFragment,
    private val flag: Boolean
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs a ProductResponseHandler in the same scope, so its work stays under this coroutine.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) =
        ProductResponseHandler(response, ref as Ref.ObjectRef<UpcSearchResult?>, fragment, flag).invoke(scope)
}
