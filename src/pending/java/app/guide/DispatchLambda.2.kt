/*
 * Runs the rest of DispatchLambda's branches: an extension reads the instance's kind, casts
 * receiver and argument to the types that kind expects, and runs one small action. The actions
 * include hiding map sheets, deleting database rows, queueing a delete sync, opening an edit
 * dialog, building serialization descriptors and laying out child order for a codec that splits
 * children into attributes and elements. Each branch returns Unit or the value it computed, and a
 * kind with no branch throws IllegalArgumentException. If receiver or argument has the wrong type
 * for its kind, the cast fails with ClassCastException before any work is done. restOther ignores
 * kind and hands the summary's activity to the receiver callback.
 */
package app.guide
import android.app.Activity
import android.util.Log
import androidx.fragment.app.Fragment
import app.activity.ActivitySummary
import app.activity.FriendManager
import app.activity.LocalLibraryStore
import app.activity.RouteImporter
import app.activity.SyncSettings
import app.db.LibraryItemInfo
import app.db.QueryBinder
import app.db.RowMapper
import app.db.StateReducer
import app.db.TableNotifier
import app.db.UserCollection
import app.dispatch3.PremiumUpsellFragment
import app.epoxy.addModels
import app.layout.SheetOffset
import app.library.BottomSheetController
import app.library.ItemActionCoroutine
import app.library.LibraryAction
import app.library.LibraryItemType
import app.library.LibraryListState
import app.library.LibrarySelection
import app.library.LocationKind
import app.library.edit.FeatureEditDialog
import app.map.MapSheetController
import app.map.MapSpot
import app.pass.PassValueCalculatorEpoxyFragment
import app.purchase.PassPurchaseListener
import app.sync.LibrarySyncManager
import app.work.LibraryUtils
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding
import com.zalmetix.slopes.sync.local.DeleteLibraryItemFromLocalSyncWorker
import com.zalmetix.slopes.ui.epoxy.TextItem_
import com.zalmetix.slopes.ui.guide.GuideFragment
import com.zalmetix.slopes.ui.library.LibraryListFragment
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.zalmetix.slopes.ui.logbook.timeline.TimelineScrollView
import com.google.android.gms.internal.measurement.M1_2
import com.google.android.gms.internal.measurement.g2_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melvinia.beacon.ui.BeaconActivity
import java.time.Instant
import java.time.ZoneId
import java.util.UUID
import kotlin.jvm.internal.Ref

// The rest of DispatchLambda: kinds 0, 1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 28, which no file in the tree constructs. Each goes back into the
// `when` of DispatchLambda.kt once a caller needs it and its names compile (kind 9 stands there now).
private fun DispatchLambda.rest(p1: Any?): Any? {
    // No branch reads p1; every input comes from the receiver and argument fields.
    return when (kind) {
        0 -> {
          val sheet = receiver as MapSheetController
          val fragment = argument as GuideFragment
          sheet.hide()
          // g() runs only when the fragment has a pending update and the current entry's
          // destination id is R.id.bottomSheetDialogFragment; a null current entry leaves
          // everything as it is.
          if (fragment.hasPendingUpdate) {
            val current = M1_2.B(fragment).b.f()
            if (current != null && current.u.b == R.id.bottomSheetDialogFragment) {
              M1_2.B(fragment).g()
            }
          }
          Unit
        }
        1 -> {
          val binding = receiver as FragmentMapWithBottomSheetRecyclerViewBinding
          val fragment = argument as GuideFragment
          val peek = BottomSheetBehavior.from(binding.bottomSheet).G()
          // requireView is called only for its check: it throws IllegalStateException when the
          // fragment has no view, so the peek height plus SheetOffset.extra is returned only for a
          // fragment that has a view.
          fragment.requireView()
          peek + SheetOffset.extra
        }
        2 -> {
          val state = receiver as B1.q_2
          val popUpTo = argument as B1.m_2
          // The back stack is trimmed while holding the lock on state.a. takeWhile keeps only the
          // entries before popUpTo, so popUpTo and everything above it are dropped: [A, B, C, D]
          // with popUpTo C becomes [A, B]. If popUpTo is not in the stack, the whole list is kept.
          synchronized(state.a) {
            val backStack = state.b
            val remaining = (backStack.value as Iterable<B1.m_2>).takeWhile { it != popUpTo }
            backStack.m(null, remaining)
          }
          Unit
        }
        3 -> {
          val friendIds = receiver as Collection<String>
          val friendManager = argument as FriendManager
          // Each friend id is deleted in its own statement and followed by its own notification,
          // so an empty collection touches nothing.
          for (friendId in friendIds) {
            val queries = friendManager.queries
            (queries.driver as J2.g).i(
                -707277669,
                "DELETE FROM friendship WHERE friend_id = ?",
                QueryBinder(friendId, 3),
            )
            // notifyQueries gets the same identifier that was passed to i for the delete.
            queries.notifyQueries(-707277669, TableNotifier(11))
          }
          Unit
        }
        4 -> {
          val userCollection = receiver as UserCollection
          val importer = argument as RouteImporter
          val name = userCollection.name
          val queries = (importer.store as LocalLibraryStore).queries
          // All userCollection names are read again on every call, and toSet removes duplicates
          // before uniqueName compares the collection's name against them.
          LibraryUtils.uniqueName(
              name,
              k8.u0_2.b(
                  -557975798,
                  arrayOf("userCollection"),
                  queries.driver as J2.g,
                  "UserCollection.sq",
                  "selectNames",
                  "SELECT name FROM userCollection",
                  RowMapper(0),
              ).c().toSet(),
          )
        }
        5 -> {
          val itemIds = receiver as Collection<String>
          val importer = argument as RouteImporter
          for (itemId in itemIds) {
            val store = importer.store as LocalLibraryStore
            // An id that is not in the store is skipped completely, so its children are not
            // visited either.
            val item = store.find(itemId) ?: continue
            // The child ids are read before remove, while the parent row still exists.
            val childIds = store.childIds(itemId)
            store.remove(itemId)
            // A delete sync is queued only when the item is owned by the current user and sync is
            // enabled. Otherwise the item is removed only from the local store.
            if (LibraryUtils.isOwnedBy(item, importer.currentUserId())) {
              val syncManager = importer.syncManager as LibrarySyncManager
              if ((syncManager.settings as SyncSettings).isSyncEnabled()) {
                // The unique work name and the work tag are the same value, derived from the item
                // id.
                val uniqueWorkName = LibrarySyncManager.workName(itemId)
                val workTag = LibrarySyncManager.workName(itemId)
                val builder: Lc.x_2 =
                    t2.A_2(DeleteLibraryItemFromLocalSyncWorker::class.java)
                        .m(syncManager.constraints) as t2.A_2
                val dataBuilder = M1.x_2(1)
                // The worker's input data carries the item id under "KEY_MAP_FEATURE_ID". Note
                // that e receives the value first and the key second.
                for (pair in arrayOf(Pair("KEY_MAP_FEATURE_ID", itemId))) {
                  dataBuilder.e(pair.second, pair.first)
                }
                val inputData: t2.i_2 = dataBuilder.c()
                (builder.c as B2.s_2).e = inputData
                val request =
                    (((builder.a(workTag) as t2.A_2).a("TAG_LIBRARY_WORK") as t2.A_2)
                        .a("TAG_LIBRARY_LOCAL_WORK_DELETE") as t2.A_2).c() as t2.B_2
                // The request is enqueued as unique work under the item's name with the
                // APPEND_OR_REPLACE policy.
                syncManager.workManager.q(uniqueWorkName, t2.n.APPEND_OR_REPLACE, request)
              }
            }
            // Children are deleted after their parent through importer.delete, whatever the
            // outcome of the sync check.
            for (childId in childIds as Iterable<String>) {
              importer.delete(childId)
            }
          }
          Unit
        }
        6 -> {
          val serializer = receiver as Bd.w
          val serialName = argument as String
          // The cached descriptor in c is used when present. Otherwise a new one is built with one
          // element per enum constant, named by the constant. The new one is returned without
          // being written back to c.
          var descriptor: Bd.T? = serializer.c as Bd.v_2?
          if (descriptor == null) {
            val values = serializer.b as Array<Enum<*>>
            descriptor = Bd.v_2(serialName, values.size)
            for (value in values) {
              descriptor.m(value.name, false)
            }
          }
          descriptor
        }
        7 -> {
          val state = receiver as B1.q_2
          val fragment = argument as Fragment
          // Every entry in the list is passed to state.c. The verbose log line is written only
          // when C1.h_2.n() returns true.
          for (entry in state.f_2.t.value as Iterable<B1.m_2>) {
            if (C1.h_2.n()) {
              Log.v(
                  "FragmentNavigator",
                  "Marking transition complete for entry $entry due to " +
                      "fragment $fragment viewmodel being cleared",
              )
            }
            state.c(entry)
          }
          Unit
        }
        8 -> {
          val workManager = receiver as u2.p_2
          val id = argument as UUID
          val workDatabase = workManager.g_2
          // The database call runs first, then u2.g.b is called with the same database and the
          // manager's f and i.
          workDatabase.p(B4.B_2(8, workManager, id))
          u2.g.b(workManager.f, workDatabase, workManager.i)
          Unit
        }
        10 -> {
          val controller = receiver as BottomSheetController
          val item = argument as LibraryItemInfo
          // The sheet is dismissed before the item action is launched in the view model's scope
          // for this item's id.
          controller.dismiss()
          val viewModel = controller.viewModel
          val itemId = item.id
          app.startup.B_2.x(viewModel.scope(), null, null, ItemActionCoroutine(viewModel, itemId, null, 0), 3)
          Unit
        }
        11 -> {
          val controller = receiver as BottomSheetController
          val spot = argument as MapSpot
          val fragment = controller.fragment
          var name = spot.name
          // A spot without a name gets a default name for a marked location, built from the
          // current instant in the system time zone.
          if (name == null) {
            name = LibraryUtils.defaultName(
                fragment.requireContext(),
                LocationKind.MARKED_LOCATION,
                null,
                Instant.now(),
                ZoneId.systemDefault(),
                null,
            )
          }
          // The dialog opens in the fragment's child fragment manager for a single place.
          FeatureEditDialog.show(
              fragment.childFragmentManager,
              LibraryItemType.PLACE,
              listOf(spot.place),
              name,
          )
          Unit
        }
        12 -> {
          val binding = receiver as FragmentMapWithBottomSheetRecyclerViewBinding
          val fragment = argument as LibraryListFragment
          val peek = BottomSheetBehavior.from(binding.bottomSheet).G()
          // As in kind 1, requireView only checks that the fragment has a view before the offset
          // is returned.
          fragment.requireView()
          peek + SheetOffset.extra
        }
        13 -> {
          val sheet = receiver as MapSheetController
          val fragment = argument as LibraryListFragment
          sheet.hide()
          // After the sheet hides, the list is rendered again from the view model's current state.
          // The cast throws if e() returns anything other than a LibraryListState.
          val state = fragment.viewModel.e() as LibraryListState
          fragment.render(state.content)
          Unit
        }
        14 -> {
          val descriptor = receiver as zd.g
          val json = argument as Cd.c_2
          val nameToIndex = LinkedHashMap<String, Int>()
          // Dd.m_2.n runs before any names are collected.
          Dd.m_2.n(json, descriptor)
          val elementCount = descriptor.e()
          for (index in 0 until elementCount) {
            // Only an element with exactly one Cd.t_2 annotation adds names; singleOrNull ignores
            // an element that has none or more than one.
            val jsonNames = descriptor.j(index).filterIsInstance<Cd.t_2>().singleOrNull()
            val suggestedNames = jsonNames?.names
            if (suggestedNames != null) {
              for (name in suggestedNames) {
                // The error message uses "enum value" when the descriptor's kind is zd.j_2.b, and
                // "property" otherwise.
                val entity = if (descriptor.h() == zd.j_2.b) "enum value" else "property"
                // A suggested name may map to only one element. If element 0 suggests "a" and "b"
                // and element 1 suggests "b", the check throws at element 1's "b". Repeating a
                // name within one element also throws.
                if (nameToIndex.containsKey(name)) {
                  throw Dd.l_2(
                      "The suggested name '$name' for $entity ${descriptor.f(index)} " +
                          "is already one of the names for $entity " +
                          "${descriptor.f(nameToIndex.getValue(name))} in $descriptor"
                  )
                }
                nameToIndex[name] = index
              }
            }
          }
          // An empty result is returned as emptyMap instead of the empty LinkedHashMap.
          if (nameToIndex.isEmpty()) emptyMap<String, Int>() else nameToIndex
        }
        15 -> {
          val dialog = receiver as FeatureEditDialog
          val selection = argument as LibrarySelection
          dialog.viewModel.l(StateReducer(24, selection))
          Unit
        }
        16 -> {
          val dialog = receiver as FeatureEditDialog
          val action = argument as LibraryAction
          dialog.viewModel.l(StateReducer(23, action))
          Unit
        }
        17 -> {
          val driver = receiver as J2.g
          // The result is driver.t?.R(). When that is null, fallback is used instead, and a null
          // fallback then throws NullPointerException.
          val fallback = argument as X1.a_2?
          driver.t?.R() ?: fallback!!
        }
        18 -> {
          val driver = receiver as J2.g
          val sql = argument as String
          J2.b_2(driver.s().u(sql))
        }
        19 -> {
          val controller = receiver as com.airbnb.epoxy.v_2
          val fragment = argument as PassValueCalculatorEpoxyFragment
          val item = TextItem_()
          // The fixed id gives this explanation row the same model id on every build.
          item.id("no-passes-explanation")
          // getString looks the text up through the fragment's context, so it throws
          // IllegalStateException when the fragment is not attached.
          val text = fragment.getString(2132018473)
          item.t()
          item.text = text
          controller.addModels(listOf(item))
          Unit
        }
        20 -> {
          val view = receiver as TimelineScrollView
          val mode = argument as TimelineFragment.Mode
          // Heart-rate details are shown only in VITALS mode; any other mode clears them by
          // passing null.
          view.binding.timelineView.setHeartRateDetails(
              if (mode == TimelineFragment.Mode.VITALS) view.heartRateDetails else null
          )
          Unit
        }
        21 -> {
          val owner = receiver as Rd.m0_2
          val context = argument as Rd.c0_2
          Sd.f(Rd.l0_2(owner, context.w, context.x))
        }
        22 -> {
          val reader = receiver as Rd.h0_2
          val descriptor = argument as Td.F_2
          val text = f6.a_2.i0(reader.W())
          // The reader's text is split on every delimiter in the descriptor's F array.
          text.split(*descriptor.F)
        }
        23 -> {
          val element = receiver as Td.i_2
          val config = argument as Rd.P_2
          val descriptor = element.J
          val parent = element.t
          // When the descriptor's kind is zd.i_2.b, the parent's x is returned directly. Otherwise
          // config resolves a value from the parent's namespace and the descriptor.
          if (descriptor.h() == zd.i_2.b) {
            parent.x
          } else {
            config.a(parent.u.namespace, descriptor)
          }
        }
        24 -> {
          val composite = receiver as Td.v_2
          val codecConfig = argument as Rd.C_2
          val typeInfo = composite.x
          val serialDescriptor = typeInfo.a
          val orderConstraints = (typeInfo.i as Lazy<*>).value as Collection<*>?
          val children: Td.t_2
          if (orderConstraints == null) {
            val hasValueChildPolicy = codecConfig.Q().f.z()
            // MAX_VALUE means the policy allows a value child but none has been found yet, and -1
            // means the policy does not allow one. After the loop, a value still at MAX_VALUE
            // becomes -1.
            var valueChildIndex = if (hasValueChildPolicy) Int.MAX_VALUE else -1
            val elementCount = serialDescriptor.e()
            val childList = ArrayList<Td.B_2>(elementCount)
            var attrMapChildIndex = -3
            for (index in 0 until elementCount) {
              val elementInfo = Td.i_2(codecConfig.Q(), composite, index, null, null, 56)
              val useName = codecConfig.Q().f.t(elementInfo, elementInfo)
              val child =
                  codecConfig.Q().g.c(
                      useName,
                      elementInfo,
                      elementInfo,
                      true,
                      Td.y_2(useName, elementInfo, elementInfo, codecConfig, true),
                  )
              // If several elements have z set, the last one wins. The index stays at -3 when none
              // has it.
              if (elementInfo.z == true) {
                attrMapChildIndex = index
              }
              // An element flagged D whose child is Td.s_2 always takes the value slot. Otherwise,
              // with the policy on, only the first Td.s_2 child takes it. Example: with Td.s_2
              // children at 1 and 3 and no D flags, the slot gets 1. If element 3 is flagged D,
              // the slot gets 3.
              if (elementInfo.D && child is Td.s_2 ||
                  valueChildIndex == Int.MAX_VALUE && hasValueChildPolicy && child is Td.s_2) {
                valueChildIndex = index
              }
              childList.add(child)
            }
            children =
                Td.t_2(
                    composite,
                    childList,
                    if (valueChildIndex == Int.MAX_VALUE) -1 else valueChildIndex,
                    attrMapChildIndex,
                    null,
                    null,
                )
          } else {
            val childCount = composite.o()
            val childArray = arrayOfNulls<Td.B_2>(childCount)
            val policy = codecConfig.Q().f
            val valueChild = Ref.IntRef()
            // This path uses -3 both when the policy is off and, after the end mapping, when no
            // value child was found.
            valueChild.element = if (!policy.z()) -3 else Int.MAX_VALUE
            val attrMapChild = Ref.IntRef()
            attrMapChild.element = -3
            // Each order node is flattened together with the nodes reachable from it into one
            // list, and G then fills childArray for every node in that list.
            for (orderNode in g2_2.j0(composite.o(), orderConstraints) as ArrayList<Td.M_2>) {
              val visitedNodes = BooleanArray(g2_2.u(orderNode) + 1)
              val flattened = ArrayList<Td.M_2>()
              flattened.add(orderNode)
              g2_2.t(orderNode, visitedNodes, flattened)
              for (node in flattened) {
                Td.v_2.G(node, childArray, codecConfig, composite, valueChild, policy, attrMapChild)
              }
            }
            // requireNoNulls throws if any child slot is still empty. The policy may return a
            // rewritten set of constraints.
            val updatedConstraints = policy.e(orderConstraints, childArray.toList().requireNoNulls())
            if (orderConstraints != updatedConstraints) {
              println("Order constraints updated for validity")
              // With rewritten constraints, the slots are cleared and filled again. valueChild and
              // attrMapChild are not reset, so they keep whatever the first pass set.
              childArray.fill(null, 0, childCount)
              for (orderNode in g2_2.j0(composite.o(), updatedConstraints) as ArrayList<Td.M_2>) {
                val visitedNodes = BooleanArray(g2_2.u(orderNode) + 1)
                val flattened = ArrayList<Td.M_2>()
                flattened.add(orderNode)
                g2_2.t(orderNode, visitedNodes, flattened)
                for (node in flattened) {
                  Td.v_2.G(node, childArray, codecConfig, composite, valueChild, policy, attrMapChild)
                }
              }
            }
            for (index in 0 until childCount) {
              if (childArray[index] == null) {
                throw IllegalArgumentException("null element found in $childArray.")
              }
            }
            val childList = (childArray as Array<Td.B_2>).toList()
            val orderNodes = g2_2.j0(composite.o(), updatedConstraints) as ArrayList<Td.M_2>
            val orderMatrix = Sd.d_2(childList.size)
            val elementCount = serialDescriptor.e()
            val nodesByChild = arrayOfNulls<Td.M_2>(elementCount)
            val elementNodes = ArrayList<Td.M_2>(serialDescriptor.e())
            val attributeNodes = ArrayList<Td.M_2>(serialDescriptor.e())
            // Only nodes with no predecessors start placement through g2_2.y.
            for (node in orderNodes) {
              if (node.b.isEmpty()) {
                g2_2.y(nodesByChild, childList, attributeNodes, elementNodes, node)
              }
            }
            // Any element that no constraint reached gets its own node, and its child's r()
            // decides whether it joins the attribute or the element group.
            for (index in 0 until elementCount) {
              if (nodesByChild[index] == null) {
                val node = Td.M_2(index)
                nodesByChild[index] = node
                when (childList[index].r()) {
                  Rd.v_2.Attribute -> attributeNodes.add(node)
                  else -> elementNodes.add(node)
                }
              }
            }
            val orderedChildren = IntArray(serialDescriptor.e()) { -1 }
            val childPositions = IntArray(serialDescriptor.e()) { -1 }
            val boundaryConstraints = ArrayList<Td.K_2>(childList.size)
            var position = 0
            // Attributes are placed first, so every attribute gets an earlier position than every
            // element.
            for (group in arrayOf(attributeNodes, elementNodes)) {
              val beforeNodes = ArrayList<Td.M_2>(group.size)
              val unorderedNodes = ArrayList<Td.M_2>(group.size)
              val afterNodes = ArrayList<Td.M_2>(group.size)
              for (node in group) {
                val bucket =
                    when (node.d) {
                      Td.L_2.BEFORE -> beforeNodes
                      Td.L_2.NONE -> unorderedNodes
                      Td.L_2.AFTER -> afterNodes
                    }
                bucket.add(node)
              }
              // A BEFORE node gets the boundary pair (index, -2), and the matrix records it ahead
              // of every unordered and AFTER node in the same group.
              for (node in beforeNodes) {
                val childIndex = node.a
                boundaryConstraints.add(Td.K_2(childIndex, -2))
                for (other in unorderedNodes) {
                  orderMatrix.d(childIndex, other.a)
                }
                for (other in afterNodes) {
                  orderMatrix.d(childIndex, other.a)
                }
              }
              // An AFTER node gets the pair (-2, index), and the matrix records it against every
              // unordered node.
              for (node in afterNodes) {
                val childIndex = node.a
                boundaryConstraints.add(Td.K_2(-2, childIndex))
                for (other in unorderedNodes) {
                  orderMatrix.b(childIndex, other.a)
                }
              }
              // Within each group, the BEFORE, NONE and AFTER buckets are placed in that order.
              // Each bucket is sorted topologically using only the edges inside it: ready starts
              // with the nodes that have no predecessor in the bucket.
              for (bucket in arrayOf(beforeNodes, unorderedNodes, afterNodes)) {
                val inBucket = BooleanArray(childList.size)
                for (node in bucket) {
                  inBucket[node.a] = true
                }
                val ready =
                    bucket.filterTo(ArrayList(bucket.size)) { node -> node.b.none { inBucket[it.a] } }
                val visited = BooleanArray(childList.size)

                // Nodes whose predecessors are not yet placed sort after all others
                fun orderKey(node: Td.M_2): Int {
                  val childIndex = node.a
                  if (visited[childIndex]) return childIndex
                  // A node that still has an unplaced predecessor gets the key elementCount, which
                  // sorts it after every other node. Other nodes are keyed by their child index,
                  // so declaration order breaks ties.
                  if (node.b.any { childPositions[it.a] < 0 }) return serialDescriptor.e()
                  visited[childIndex] = true
                  return childIndex
                }

                while (ready.isNotEmpty()) {
                  val nextIndex =
                      when {
                        ready.isEmpty() -> -1
                        ready.size == 1 -> 0
                        else -> {
                          var bestKey = orderKey(ready[0])
                          var bestIndex = 0
                          for (index in 1 until ready.size) {
                            val key = orderKey(ready[index])
                            // The strict comparison keeps the earlier ready entry when two keys
                            // are equal. Example: with children 4 and 2 both free to go, 2 is
                            // placed first.
                            if (bestKey > key) {
                              bestKey = key
                              bestIndex = index
                            }
                          }
                          bestIndex
                        }
                      }
                  val node = ready.removeAt(nextIndex)
                  val childIndex = node.a
                  // The next free position is assigned, and the two arrays record the same
                  // placement from both directions.
                  orderedChildren[position] = childIndex
                  childPositions[childIndex] = position
                  position++
                  for (successor in node.c) {
                    orderMatrix.b(successor.a, childIndex)
                    // A successor joins ready only if it belongs to the same bucket. Successors in
                    // other buckets are placed when their own bucket is processed.
                    if (inBucket[successor.a] && !ready.contains(successor)) {
                      ready.add(successor)
                    }
                  }
                }
              }
            }
            children =
                Td.t_2(
                    composite,
                    childList,
                    if (valueChild.element == Int.MAX_VALUE) -3 else valueChild.element,
                    attrMapChild.element,
                    childPositions,
                    orderMatrix,
                )
          }
          children
        }
        25 -> {
          val codecConfig = receiver as Rd.C_2
          val serializerParent = (argument as Td.S_2).u
          // Builds a single child for the argument's serializer parent the same way as the
          // per-element children in kind 24, but with the flag set to false.
          val useName = codecConfig.Q().f.t(serializerParent, serializerParent)
          codecConfig.Q().g.c(
              useName,
              serializerParent,
              serializerParent,
              false,
              Td.y_2(useName, serializerParent, serializerParent, codecConfig, false),
          )
        }
        26 -> {
          val config = receiver as Rd.P_2
          val typeInfo = argument as Td.T
          config.f.d(typeInfo.a)
        }
        28 -> {
          val callback = receiver as B1.s_2
          val activity: Activity = argument as BeaconActivity
          // f(false) is called on the callback before the activity is finished.
          callback.f(false)
          activity.finish()
          Unit
        }
        else -> throw IllegalArgumentException("DispatchLambda kind $kind is not in the build")
    }
}

// The final branch of DispatchLambda (kinds outside 0 to 28; no caller in the tree):
private fun DispatchLambda.restOther(): Any? =
      when (kind) {
        else -> {
          // The callback's return value is discarded, and Unit is always returned.
          val callback = receiver as (Any?) -> Any?
          val summary = argument as ActivitySummary
          callback.invoke(summary.activity)
          Unit
        }
      }

// The constructors of DispatchLambda for kinds 7 and 2 (no caller in the tree); they go back with those kinds:
/*
  /**
   * Only state and fragment are kept, for kind 7; entry and navigator are accepted but not stored.
   */
  constructor(
      entry: B1.m_2,
      state: B1.q_2,
      navigator: C1.h_2,
      fragment: Fragment,
  ) : this(7, state, fragment)

  /**
   * Builds kind 2, which pops state's back stack at popUpTo; saveState is not stored.
   */
  constructor(
      state: B1.q_2,
      popUpTo: B1.m_2,
      saveState: Boolean,
  ) : this(2, state, popUpTo)

*/
