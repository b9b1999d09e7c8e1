/*
 * Tests a delegation diff adapter wrapped in a fast adapter. Two view-binding delegates each claim
 * the models their predicate accepts. The first test checks the view type and bound text for each
 * row, then sets a list with one changed model. It records the observer callbacks to check that
 * the diff reports only that row. The second test wraps the fast adapter with withEndless and
 * checks that the load callback fires when the last row is bound and not before.
 */
package com.belrorix.fastadapterdelegate

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewbinding.ViewBinding
import com.belrorix.fastadapterdelegate.delegates.ModelItemDelegate
import com.belrorix.fastadapterdelegate.delegates.adapters.delegationDiffModelAdapter
import com.belrorix.fastadapterdelegate.delegates.item.common.DefaultModelItem
import com.belrorix.fastadapterdelegate.delegates.item.common.defaultModelItemInterceptor
import com.belrorix.fastadapterdelegate.delegates.item.viewbinding.ViewBindingModelItemDelegate
import com.belrorix.fastadapterdelegate.diffutil.diffUtilItemCallback
import com.belrorix.fastadapterdelegate.wrappers.withEndless
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DelegationAdapterTest {

    /**
     * id is the diff identity; each subclass passes its key as id.
     */
    sealed class Row(val id: Int) {
        data class Title(val key: Int, val text: String) : Row(key)
        data class Divider(val key: Int) : Row(key)
    }

    class TextBinding(private val root: TextView) : ViewBinding {
        override fun getRoot(): View = root
    }

    /**
     * Parent for created view holders; it is never attached to a window.
     */
    private val parent = FrameLayout(RuntimeEnvironment.getApplication())

    /**
     * The cast lets both delegates be passed to the adapter as delegates of Row; viewType is what
     * getItemViewType reports for the models the predicate accepts.
     */
    @Suppress("UNCHECKED_CAST")
    private fun delegate(viewType: Int, predicate: (Any?) -> Boolean) =
        ViewBindingModelItemDelegate<Row, DefaultModelItem<Row>, TextBinding>(
            { _, parent -> TextBinding(TextView(parent.context)) },
            viewType,
            predicate,
            ::defaultModelItemInterceptor,
            null,
        ) {
            // Dividers have no text and bind as "-", which the first test expects at index 1.
            bind { (binding.root as TextView).text = (model as? Row.Title)?.text ?: "-" }
        } as ModelItemDelegate<Row>

    /**
     * Rows are the same item when ids match and the same content when the data classes are equal.
     * A new text under an old id therefore gives a change, not a removal plus an insertion.
     */
    private val adapter = delegationDiffModelAdapter(
        diffUtilItemCallback<Row>({ old, new -> old.id == new.id }, { old, new -> old == new }),
        delegate(TITLE) { it is Row.Title },
        delegate(DIVIDER) { it is Row.Divider },
    )
    private val fastAdapter = fastAdapter(adapter)

    /**
     * Creates a fresh holder for the position's view type and binds it with an empty payload list,
     * which is a full bind.
     */
    private fun bound(position: Int): TextView =
        fastAdapter.onCreateViewHolder(parent, fastAdapter.getItemViewType(position))
            .also { fastAdapter.onBindViewHolder(it, position, mutableListOf()) }
            .itemView as TextView

    @Test
    fun `each model gets its delegate's row type and a diff update changes only the changed rows`() {
        adapter.set(listOf(Row.Title(1, "a"), Row.Divider(2), Row.Title(3, "c")))
        assertEquals(listOf(TITLE, DIVIDER, TITLE), (0..2).map(fastAdapter::getItemViewType))
        assertEquals(listOf("a", "-", "c"), (0..2).map { bound(it).text.toString() })

        val changes = mutableListOf<String>()
        // Registered after the first set, so only callbacks from the second set are recorded.
        fastAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { changes += "all" }
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) { changes += "changed $start+$count" }
            override fun onItemRangeInserted(start: Int, count: Int) { changes += "inserted $start+$count" }
            override fun onItemRangeRemoved(start: Int, count: Int) { changes += "removed $start+$count" }
        })
        adapter.set(listOf(Row.Title(1, "a"), Row.Divider(2), Row.Title(3, "C")))
        // Only the row with id 3 differs ("c" to "C"), at index 2, so one change of one row:
        // "changed 2+1".
        assertEquals(listOf("changed 2+1"), changes)
        assertEquals("C", bound(2).text.toString())
    }

    @Test
    fun `the endless wrapper asks for the next page when the last row is bound`() {
        var loads = 0
        // With two rows, index 1 is the last: binding index 0 leaves loads at 0, and binding index
        // 1 raises it to 1.
        val endless = fastAdapter.withEndless { loads++ }
        adapter.set(listOf(Row.Title(1, "a"), Row.Title(2, "b")))
        val holder = endless.onCreateViewHolder(parent, endless.getItemViewType(0))
        endless.onBindViewHolder(holder, 0)
        assertEquals(0, loads)
        endless.onBindViewHolder(holder, 1)
        assertEquals(1, loads)
    }

    private companion object {
        const val TITLE = 1
        const val DIVIDER = 2
    }
}
