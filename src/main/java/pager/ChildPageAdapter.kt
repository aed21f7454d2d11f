package pager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.zenlatia.qrcodereader.barcodescanner.barcodereader.forandroid.widgets.SmartViewPager

/** Pages the views a pager already holds as children, one page each; no page is ever removed. */
class ChildPageAdapter(private val pageCount: Int, private val pager: SmartViewPager) : PagerAdapter() {
    override fun getCount(): Int = pageCount

    /**
     * The existing child is returned and not added again, so [pageCount] must not exceed the
     * pager's child count.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any = pager.getChildAt(position)

    /**
     * Left empty because the pages stay children of the pager.
     */
    override fun destroyItem(container: ViewGroup, position: Int, page: Any) {}

    override fun isViewFromObject(view: View, page: Any): Boolean = view === page

    /**
     * This is null when the pager has no title callback.
     */
    override fun getPageTitle(position: Int): CharSequence? = pager.pageTitleCallBack?.invoke(position)
}
