package app.chipgroup

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.nonagon.signalgeneration.b_2
import com.google.android.gms.internal.ads.d0_2
import com.google.android.material.chip.ChipGroup
import java.io.Serializable
import listener.ChipGroupHolder
import widget.CheckableChip

/**
 * Stores meta-info regarding the checked state of the ChipGroup's child views.
 */
class ChipGroupState {

  /**
   * Typed loosely so the second constructor can reuse it; holds either a chip map or a context.
   */
  val chipsById: Any?
  val checkedIds: Serializable?

  var owner: Any? = null
  var singleSelection = false
  var selectionEnforced = false

  /**
   * Chip-tracking form: both fields start as empty collections, so the casts in the methods below
   * succeed.
   */
  constructor() {
    chipsById = HashMap<Int, CheckableChip>()
    checkedIds = HashSet<Int>()
  }

  // The same fields also hold a context, a name and a callback.
  constructor(
      context: Context?,
      name: String?,
      callback: d0_2,
      singleSelection: Boolean,
      selectionEnforced: Boolean,
  ) {
    // In this form the casts in the selection methods would fail, so only the first constructor
    // suits them.
    this.chipsById = context
    this.checkedIds = name

    this.owner = callback
    this.singleSelection = singleSelection
    this.selectionEnforced = selectionEnforced
  }

  fun selectIfNecessary(chip: CheckableChip): Boolean {
    val checkedChipId = chip.id
    // A chip already checked here returns false without touching any chip, so repeated clicks
    // produce no change.
    val ids = checkedIds as HashSet<Int>

    // Disable reselection by clicks on already checked chip.
    if (checkedChipId in ids) {
      return false
    }

    // Unchecks the previous single selection, if any.
    val oldCheckedChip = (chipsById as HashMap<Int, CheckableChip>)[getSingleCheckedId()]
    if (oldCheckedChip != null) {
      // Passing false skips the keep-last-checked rule, so the old chip is always released when a
      // new one takes over.
      unselectIfNecessary(oldCheckedChip, false)
    }

    // Marks chip selected.
    val isChanged = ids.add(checkedChipId)
    // Only writes when needed, so a chip that is already checked does not fire its own change
    // listener again.
    if (!chip.isChecked) chip.isChecked = true

    return isChanged
  }

  fun getCheckedChildIds(container: ViewGroup): ArrayList<Int> {
    // Get checked chip ids in child order.
    val checkedChipIds = mutableListOf<Int>()
    // Copied first so the child walk does not read the live set while listeners may change it.
    val snapshot = (checkedIds as HashSet<Int>).toSet()
    // Result follows child order in the container, not the unordered set; ids of absent children
    // are dropped.
    for (i in 0 until container.childCount) {
      val view = container.getChildAt(i)
      if (view is CheckableChip && view.id in snapshot) {
        checkedChipIds += view.id
      }
    }
    return ArrayList(checkedChipIds)
  }

  /**
   * Returns the first checked chip id when single selection is enabled, otherwise [View.NO_ID].
   */
  fun getSingleCheckedId(): Int =
      if (singleSelection && (checkedIds as HashSet<Int>).isNotEmpty())
          (checkedIds as HashSet<Int>).first()
      else View.NO_ID

  fun dispatchCheckedChange() {
    // Without an owner of the expected holder type nothing is dispatched.
    val viewHolder = owner as b_2? ?: return
    val newCheckedIds = HashSet(checkedIds as HashSet<Int>)

    (viewHolder.c as ChipGroup).apply {
      val listener = h
      if (listener != null) {
        i.getCheckedChildIds(this)

        val holder = listener as ChipGroupHolder
        val group = holder.group as ChipGroup
        if (group.i.singleSelection) {
          // The holder's listener hears the one checked chip of a single-selection group.
          holder.listener.onCheckedChanged(group, group.getCheckedChipId())
        }
      }
    }
  }

  /** Un-selects the chip, and returns true if it is un-selected, otherwise false. */
  fun unselectIfNecessary(chip: CheckableChip, generateChange: Boolean): Boolean {
    val chipId = chip.id
    val ids = checkedIds as HashSet<Int>
    if (chipId !in ids) {
      return false
    }

    // When the caller asks for change handling, selection is enforced and this chip is the last
    // one checked, it stays checked, so at least one stays selected.
    if (generateChange &&
            selectionEnforced &&
            ids.size == 1 &&
            ids.contains(chipId)) {
      // Keeps the only checked chip checked.
      chip.isChecked = true
      return false
    }

    // Un-selects the chip.
    val isChanged = ids.remove(chipId)
    // Cleared only if still checked, avoiding a redundant change callback.
    if (chip.isChecked) chip.isChecked = false

    return isChanged
  }
}
