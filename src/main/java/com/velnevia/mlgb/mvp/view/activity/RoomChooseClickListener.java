/*
 * Handles taps on the choose-mate row of the surrender preview. Each tap collects the other mates'
 * sharings, builds parallel lists of room labels and room ids, and opens a bottom pick dialog with
 * the labels. Picking a position shows that label, enables the post button and rewrites the
 * activity's request body: the picked room's entry gets the user's balance as flow-in, the user's
 * own entry gets it as flow-out. pickedFlowIn carries state between taps so an earlier pick is
 * reset.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.view.View;
import android.widget.TextView;

import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.body.SharingBody;
import com.velnevia.mlgb.mvp.model.entity.Sharing;
import com.velnevia.mlgb.mvp.view.dialog.BottomPickDialog;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class RoomChooseClickListener implements View.OnClickListener {
    /**
     * The user's own sharing passed in by the activity; its balance is the amount moved on every
     * pick.
     */
    final Sharing sharing;
    final ElectricSurrenderPreviewActivity activity;
    /**
     * The body entry that received the balance at the last pick.
     */
    private SharingBody pickedFlowIn;

    RoomChooseClickListener(Sharing sharing, ElectricSurrenderPreviewActivity activity) {
        this.sharing = sharing;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // Sharings of the other mates
        Iterable sharings = ElectricSurrenderPreviewActivity.shareResultOf(activity).getSharings();
        // Every sharing whose user id differs from the result's sharing user id is offered as a
        // target; the own entry is left out.
        List others = new ArrayList();
        for (Object item : sharings) {
            if (!Intrinsics.areEqual((Object) ((Sharing) item).getUser_id(),
                    (Object) ElectricSurrenderPreviewActivity.shareResultOf(activity).getSharing_user_id())) {
                others.add(item);
            }
        }

        // The current user's own entry
        Iterator<Sharing> ownIterator = ElectricSurrenderPreviewActivity.shareResultOf(activity).getSharings().iterator();
        Sharing own = null;
        while (ownIterator.hasNext()) {
            Sharing item = ownIterator.next();
            if (Intrinsics.areEqual((Object) item.getUser_id(),
                    (Object) ElectricSurrenderPreviewActivity.shareResultOf(activity).getSharing_user_id())) {
                own = item;
                break;
            }
        }
        final Sharing selected = own;

        // Labels and ids are built from the same list in the same order, so a dialog position
        // indexes both.
        final List roomNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(others, 10));
        Iterator nameIterator = others.iterator();
        while (nameIterator.hasNext()) {
            roomNames.add("房间" + ((Sharing) nameIterator.next()).getRoom_name());
        }

        final List roomIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(others, 10));
        Iterator idIterator = others.iterator();
        while (idIterator.hasNext()) {
            roomIds.add(((Sharing) idIterator.next()).getRoom_id());
        }

        BottomPickDialog dialog = new BottomPickDialog(activity, roomNames, new Function1<Integer, Unit>() {
            // The picked room receives the balance, the user's own room gives it away
            public final void onRoomPicked(int pos) {
                TextView roomName = (TextView) activity.findCachedView(R.id.tv_room_name);
                roomName.setText((CharSequence) roomNames.get(pos));
                TextView post = (TextView) activity.findCachedView(R.id.tv_post);
                post.setEnabled(true);
                // If the body has no sharings list, neither flow-in nor flow-out is set, yet the
                // label and post button still change.
                Iterable bodySharings = ElectricSurrenderPreviewActivity.bodyOf(activity).getSharings();
                Object flowOutItem = null;
                if (bodySharings != null) {
                    Iterator bodyIterator = bodySharings.iterator();
                    Object flowInItem = null;
                    while (bodyIterator.hasNext()) {
                        Object item = bodyIterator.next();
                        if (Intrinsics.areEqual((Object) ((SharingBody) item).getRoom_id(), (Object) (String) roomIds.get(pos))) {
                            flowInItem = item;
                            break;
                        }
                    }

                    SharingBody flowIn = (SharingBody) flowInItem;
                    if (flowIn != null) {
                        // The picked room receives the user's whole balance. An earlier pick gets
                        // back its untouched flow-in value from the share result, so only one room
                        // holds the balance.
                        SharingBody previous = RoomChooseClickListener.this.pickedFlowIn;
                        // Example: with an own balance of 30, picking room B sets B's flow-in to
                        // 30; picking room C then resets B to its flow-in from the share result
                        // and sets C to 30. Picking B twice skips the reset.
                        if (previous != null && previous != flowIn) {
                            for (Sharing item : ElectricSurrenderPreviewActivity.shareResultOf(activity).getSharings()) {
                                if (Intrinsics.areEqual((Object) item.getRoom_id(), (Object) previous.getRoom_id())) {
                                    previous.setBalance_flow_in(item.getBalance_flow_in());
                                    break;
                                }
                            }
                        }
                        flowIn.setBalance_flow_in(RoomChooseClickListener.this.sharing.getBalance());
                        RoomChooseClickListener.this.pickedFlowIn = flowIn;
                    }
                }

                Iterable ownBodySharings = ElectricSurrenderPreviewActivity.bodyOf(activity).getSharings();
                if (ownBodySharings != null) {
                    // The own room's entry is matched by the id of the sharing found again on this
                    // tap; if none was found, only an entry with a null room id would match.
                    for (Object item : ownBodySharings) {
                        String roomId = ((SharingBody) item).getRoom_id();
                        if (Intrinsics.areEqual((Object) roomId,
                                selected != null ? (Object) selected.getRoom_id() : (Object) null)) {
                            flowOutItem = item;
                            break;
                        }
                    }

                    SharingBody flowOut = (SharingBody) flowOutItem;
                    if (flowOut != null) {
                        // The same balance is written on each pick, so repeated picks leave the
                        // flow-out unchanged.
                        flowOut.setBalance_flow_out(RoomChooseClickListener.this.sharing.getBalance());
                    }
                }
            }

            @Override
            public Unit invoke(Integer pos) {
                onRoomPicked(pos);
                return Unit.INSTANCE;
            }
        });
        dialog.show();
    }
}
